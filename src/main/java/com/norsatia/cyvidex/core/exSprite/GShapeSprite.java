package com.norsatia.cyvidex.core.exSprite;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.norsatia.cyvidex.core.util.GShapeTools;

/**
 * 图形精灵，用{@link #setColor}的颜色绘制一个矩形（如全屏遮罩）。
 */
public class GShapeSprite extends Actor
{
    private final Color drawColor = new Color();

    private boolean filled;

    /**
     * 设置为矩形，修改{@link Actor}的位置和大小。
     *
     * @param filled 是否填充
     * @param x      x坐标
     * @param y      y坐标
     * @param width  宽
     * @param height 高
     */
    public void createRectangle(boolean filled, float x, float y, float width, float height)
    {
        this.filled = filled;
        setBounds(x, y, width, height);
    }

    @Override
    public void draw(Batch batch, float parentAlpha)
    {
        drawColor.set(getColor());
        drawColor.a *= parentAlpha;
        GShapeTools.drawRectangle(batch, drawColor, getX(), getY(), getWidth(), getHeight(), filled);
    }
}
