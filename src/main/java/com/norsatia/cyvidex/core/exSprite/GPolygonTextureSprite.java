package com.norsatia.cyvidex.core.exSprite;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.badlogic.gdx.graphics.g2d.PolygonRegion;
import com.badlogic.gdx.graphics.g2d.PolygonSprite;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;

/**
 * 多边形纹理精灵，用三角形切出纹理的一部分来绘制（如圆形进度条的扇形）。
 * The stage batch must be a {@link PolygonSpriteBatch}.
 */
public class GPolygonTextureSprite extends Actor
{
    private final PolygonSprite sprite;

    /**
     * @param region    图片区域
     * @param vertices  顶点(x, y)，以区域左上角为原点的像素坐标
     * @param triangles 三角形的顶点序号
     */
    public GPolygonTextureSprite(TextureRegion region, float[] vertices, short[] triangles)
    {
        sprite = new PolygonSprite(new PolygonRegion(region, vertices, triangles));
        setSize(sprite.getWidth(), sprite.getHeight());
    }

    @Override
    public void draw(Batch batch, float parentAlpha)
    {
        // The Actor values are handed over on each draw, so every setter of Actor reaches the
        // sprite.
        sprite.setBounds(getX(), getY(), getWidth(), getHeight());
        sprite.setOrigin(getOriginX(), getOriginY());
        sprite.setRotation(getRotation());
        sprite.setScale(getScaleX(), getScaleY());
        sprite.setColor(getColor());
        sprite.draw((PolygonSpriteBatch) batch, parentAlpha);
    }
}
