/*
 * Draws a square texture as a pie-style progress fill that sweeps counterclockwise from the right
 * edge's midpoint around the region's centre. setProgress clamps the value and calls updateUI,
 * which rebuilds two polygon sprites: a fan of whole 45° triangles and, when a remainder is left,
 * one partial triangle. draw renders the fan, then rotates the partial triangle about the centre
 * so it starts where the fan ends.
 */
package com.norsatia.cyvidex.gameLogic.scene.mainScene;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.norsatia.cyvidex.core.exSprite.GPolygonTextureSprite;

/**
 * 爆炸进度条
 */
public class BoomProgress extends Actor{

    /**
     * Triangle fan covering every completed 45° sector, rebuilt on each progress change.
     */
    private GPolygonTextureSprite circle;
    /**
     * Single triangle for the leftover angle below 45°; it is only rebuilt when that remainder is
     * non-zero.
     */
    private GPolygonTextureSprite circleLeft;
    private float progress;
    private int w;
    private int h;
    private float leftDeg;
    private float[] leftPoints;
    private short[] lefttriangles;
    private short num;

    float max=0.1f;


    private TextureRegion region;

    public BoomProgress(TextureRegion region, float progress) {
        setWidth(region.getRegionWidth());
        setHeight(region.getRegionHeight());
        this.region = region;
        setProgress(progress);
    }

    private void updateUI() {
        w = region.getRegionWidth() / 2;
        h = region.getRegionHeight() / 2;

        float deg = 360 * progress;

        // Eight perimeter points run counterclockwise (y up) from the right midpoint, one every
        // 45°, and index 8 is the centre.
        int[][] points = {
                {w * 2, h},
                {w * 2, h * 2},
                {w   , h * 2},
                {0   , h * 2},
                {0   , h},
                {0   , 0},
                {w   , 0},
                {w * 2, 0},
                {w, h}};
        // Angle left after the whole sectors; for example, progress 0.3 gives 108°, so this is
        // 18°.
        leftDeg = deg % 45.0f;
        float[] vertices = new float[points.length * 2];
        for (int i = 0; i < points.length; i++) {
            for (int j = 0; j < 2; j++) {
                vertices[i * 2 + j] = points[i][j];
            }
        }
        short[] triangles;
        // Number of whole sectors; 108° gives 2, so triangles {8,0,1} and {8,1,2} are drawn.
        num = (short)((short)(deg/45));
        triangles = new short[num * 3];
        for (short i = 0; i < num; i++) {
            for (short j = 0; j < 3; j++) {
                if(j!=0) {
                    // The modulo wraps the last sector at 360° to index 0, giving {8,7,0}.
                    triangles[i * 3 + j] = (short)((short)(i + j-1) % 8);
                }else{
                    triangles[i * 3 + j] = 8;
                }
            }
        }
        circle = new GPolygonTextureSprite(region, vertices, triangles);
        if(leftDeg!=0.0f) {
            leftPoints = new float[6];
            lefttriangles = new short[]{0, 1, 2};
            leftPoints[0] = w;
            leftPoints[1] = h;
            leftPoints[2] = w * 2;
            leftPoints[3] = h;
            leftPoints[4] = w * 2;
            // Since leftDeg is below 45°, its tangent is below 1, so this y stays inside the
            // region's top edge.
            leftPoints[5] = (float) Math.tan(leftDeg * MathUtils.degreesToRadians) * h + h;
            circleLeft = new GPolygonTextureSprite(region, leftPoints, lefttriangles);
        }
    }

    @Override
    public void act(float delta) {
        super.act(delta);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        // The origin is the centre, so the rotation of the partial triangle pivots there.
        circle.setOrigin(w, h);
        circle.setPosition(getX(), getY());
        circle.draw(batch, parentAlpha);

        if (leftDeg != 0.0f) {
            circleLeft.setOrigin(w, h);
            if ((num == 5 || num==7)) {
                circleLeft.setRotation(num *45-1);
            }
            else {
                circleLeft.setRotation(num * 45);
            }
            circleLeft.setPosition(getX(), getY());
            circleLeft.draw(batch, parentAlpha);
        }
    }

    public void setProgress(float progress) {
        // Only the upper bound is clamped, and the geometry is rebuilt at once.
        this.progress = Math.min(progress, 1);
        updateUI();
    }
}
