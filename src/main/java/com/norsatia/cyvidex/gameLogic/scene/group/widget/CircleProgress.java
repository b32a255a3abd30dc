/*
 * Draws a fixed pie of a texture region as progress: initUI cuts the region into eight 45-degree
 * wedges around its center, then builds one polygon sprite from the whole wedges and a triangle
 * for any remainder, which draw rotates into place.
 */
package com.norsatia.cyvidex.gameLogic.scene.group.widget;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.norsatia.cyvidex.core.exSprite.GPolygonTextureSprite;

/**
 * 实现一个圆形的进度条
 */
public class CircleProgress extends Actor {

    private GPolygonTextureSprite circle;
    private GPolygonTextureSprite circleLeft;
    private TextureRegion region;

    private float progress = 0.66f;

    private float leftDeg;

    private int w;
    private int h;
    private float[] leftPoints;
    private short[] lefttriangles;
    private short num;
    //timer
    float time = 0;
    float max = 0.1f;

    public CircleProgress(TextureRegion t,int x,int y, float p){
        setX(x);
        setY(y);
        setWidth(t.getRegionWidth());
        setHeight(t.getRegionHeight());
        // Clamped only from above; p = 1 gives all eight wedges and no remainder.
        progress = Math.min(p,1);
        region = t;
        initUI();
    }

    private void initUI(){

        w = region.getRegionWidth() / 2;
        h = region.getRegionHeight() / 2;

        float deg = progress * 360;
        // Eight edge points counterclockwise from the right middle, then the center at index 8.
        int[][] points = {{w*2,h},{w*2,h*2},{w,h*2},{0,h*2},{0,h},{0,0},{w,0},{w*2,0},{w,h}};
        leftDeg = deg % 45;

        float[] vertices = new float[points.length * 2];
        for (int i = 0; i < points.length; i++) {
            for (int j = 0; j < 2; j++) {
                vertices[i * 2 + j] = points[i][j];
            }
        }

        /*
        计算图形的外侧角数量
         */
        num = (short) (deg / 45);
        /*
        计算三角形构成
         */
        short[] triangles = new short[num*3];
        // Wedge i is the triangle (center, point i, point i+1), wrapping at 8; for example,
        // progress 0.66 gives 237.6 degrees, num 5 and wedges 0 to 4, leaving 12.6 degrees.
        for(short i=0;i<num;i++){
            for(short j=0;j<3;j++){
                if(j != 0)
                    triangles[i*3+j] = (short) ((i+j-1)%8);
                else triangles[i*3+j] = 8;
            }
        }
        /*
        创建新的多边形形象
         */
        circle = new GPolygonTextureSprite(region,vertices,triangles);

        /*
        如果角度没有完整的话处理左边的角
         */
        if(leftDeg != 0){
            leftPoints = new float[6];
            lefttriangles = new short[]{0,1,2};
            leftPoints[0] = w;
            leftPoints[1] = h;
            leftPoints[2] = w*2;
            leftPoints[3] = h;
            leftPoints[4] = w * 2;
            // The third point sits tan(leftDeg)·h above the center on the right edge, so before
            // rotation the triangle spans leftDeg from the right middle.
            leftPoints[5] = (float) Math.tan(leftDeg * (MathUtils.PI / 180)) * h + h;
            circleLeft = new GPolygonTextureSprite(region,leftPoints,lefttriangles);
        }
    }

    public void act(float delta){
        super.act(delta);
    }

    public void draw(Batch batch, float parentAlpha) {

        circle.setOrigin(w,h);

        circle.setPosition(getX(),getY());

        circle.draw(batch,parentAlpha);
        // circleLeft is null when leftDeg is zero.
        if(leftDeg != 0) {
            circleLeft.setOrigin(w,h);
            // Rotates the remainder by num·45 degrees about the center, one degree less when num
            // is 5 or 7.
            if(num == 5 || num == 7)
                circleLeft.setRotation(num*45-1);
            else circleLeft.setRotation(num*45);
            circleLeft.setPosition(getX(),getY());
            circleLeft.draw(batch, parentAlpha);
        }
    }
}
