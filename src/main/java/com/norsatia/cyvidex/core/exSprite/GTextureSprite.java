package com.norsatia.cyvidex.core.exSprite;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;

/**
 * 精灵类，直接拓展{@link Actor},便于布局和持续的处理。
 *
 */
public class GTextureSprite extends Actor
{
    /**
     * Every Actor setter below is mirrored onto this sprite; draw() uses only the sprite, so a
     * change that reaches the Actor but not the sprite does not show on screen.
     */
    private TextureAtlas.AtlasSprite sprite;

    private float skewX;

    private float skewY;

    /**
     * @param texture 图片
     */
    public GTextureSprite(Texture texture)
    {
        this(texture, 0, 0, texture.getWidth(), texture.getHeight());
    }

    /**
     * @param texture 图片
     * @param srcX    开始截取的x值
     * @param srcY    开始截取的y值
     * @param srcW    截取的区域的宽
     * @param srcH    截取的区域的高
     */
    public GTextureSprite(Texture texture, int srcX, int srcY, int srcW, int srcH)
    {
        // srcX and srcY are pixel offsets within the texture, and the region keeps a reference to
        // that texture without copying it.
        this(new TextureAtlas.AtlasRegion(texture, srcX, srcY, srcW, srcH));
    }

    /**
     * @param region 图片区域
     */
    public GTextureSprite(TextureAtlas.AtlasRegion region)
    {
        this.sprite = new TextureAtlas.AtlasSprite(region);
        // The Actor starts at the sprite's pixel size; these overridden setters also pass that
        // size back to the sprite.
        this.setWidth(this.sprite.getWidth());
        this.setHeight(this.sprite.getHeight());
    }

    /**
     * @param region 图片区域
     */
    public GTextureSprite(TextureRegion region)
    {
        this(region, 0, 0, region.getRegionWidth(), region.getRegionHeight());
    }

    /**
     * @param region 图片区域
     * @param srcX    开始截取的x值
     * @param srcY    开始截取的y值
     * @param srcW    截取的区域的宽
     * @param srcH    截取的区域的高
     */
    public GTextureSprite(TextureRegion region, int srcX, int srcY, int srcW, int srcH)
    {
        // The source rectangle is measured from the region's corner within its texture.
        this(region.getTexture(), region.getRegionX() + srcX, region.getRegionY() + srcY, srcW, srcH);
    }

    @Override
    public void draw(Batch batch, float parentAlpha)
    {
        // The Actor color is copied each frame, so color and fade actions that edit it in place
        // show; the sprite multiplies its alpha by parentAlpha.
        this.sprite.setColor(this.getColor());
        this.sprite.draw(batch, parentAlpha);
    }

    /**
     *
     * @return 纹理左下角的x值
     */
    public float getLeftBottomX()
    {
        // Corner getters and setters read the live vertex array. Direct edits there, including
        // skew, last until a rotation, scale, size or origin change makes the sprite rebuild its
        // vertices; plain moves only translate them.
        return this.sprite.getVertices()[5];
    }

    /**
     * @return 纹理左下角的y值
     */
    public float getLeftBottomY()
    {
        return this.sprite.getVertices()[6];
    }

    /**
     * @return 纹理左上角的x值
     */
    public float getLeftTopX()
    {
        return this.sprite.getVertices()[0];
    }

    /**
     * @return 纹理左上角的y值
     */
    public float getLeftTopY()
    {
        return this.sprite.getVertices()[1];
    }

    /**
     * @return 纹理右下角的x值
     */
    public float getRightBottomX()
    {
        return this.sprite.getVertices()[10];
    }

    /**
     * @return 纹理右下角的y值
     */
    public float getRightBottomY()
    {
        return this.sprite.getVertices()[11];
    }

    /**
     * @return 纹理右上角的x值
     */
    public float getRightTopX()
    {
        return this.sprite.getVertices()[15];
    }

    /**
     * @return 纹理右上角的y值
     */
    public float getRightTopY()
    {
        return this.sprite.getVertices()[16];
    }

    /**
     * 移动，修改{@link Actor}中的x，y坐标，并且修改精灵的坐标。
     *
     * @param x x坐标
     * @param y y坐标
     */
    @Override
    public void moveBy(float x, float y)
    {
        super.moveBy(x, y);
        this.sprite.translate(x, y);
    }

    /**
     * 旋转，修改{@link Actor}的{@link Actor#rotation}值，并且修改精灵的旋转角度，旋转角度围绕（{@link Actor#originX},{@link Actor#originY}）
     *
     * @param amount 角度
     */
    @Override
    public void rotateBy(float amount)
    {
        super.rotateBy(amount);
        this.sprite.rotate(amount);
    }

    /**
     * 缩放，修改{@link Actor}的{@link Actor#scaleX}，{@link Actor#scaleY}值，并且修改精灵的缩放比。
     *
     * @param amount 缩放比
     */
    @Override
    public void scaleBy(float amount)
    {
        super.scaleBy(amount);
        // Actor.scaleBy adds the same amount to both axes, so the sprite gets the same increment
        // on each axis to stay equal.
        this.sprite.setScale(this.sprite.getScaleX() + amount, this.sprite.getScaleY() + amount);
    }

    @Override
    public void scaleBy(float scaleX, float scaleY)
    {
        super.scaleBy(scaleX, scaleY);
        this.sprite.setScale(this.sprite.getScaleX() + scaleX, this.sprite.getScaleY() + scaleY);
    }

    /**
     * 设置位置以及边框大小，修改{@link Actor}的{@link Actor#width}，{@link Actor#height},
     * {@link Actor#x}，{@link Actor#y}的值，并且修改精灵的位置以及边框大小。
     *
     * @param x      x坐标
     * @param y      y坐标
     * @param width  宽
     * @param height 高
     */
    @Override
    public void setBounds(float x, float y, float width, float height)
    {
        super.setBounds(x, y, width, height);
        this.sprite.setBounds(x, y, width, height);
    }

    /**
     * @param r 红色
     * @param g 绿色
     * @param b 蓝色
     * @param a 透明度
     */
    @Override
    public void setColor(float r, float g, float b, float a)
    {
        super.setColor(r, g, b, a);
        this.sprite.setColor(r, g, b, a);
    }

    /**
     * @param color 颜色
     */
    @Override
    public void setColor(Color color)
    {
        super.setColor(color);
        this.sprite.setColor(color);
    }

    /**
     * 设置高，修改{@link Actor}的{@link Actor#height}值，并且修改精灵的高。
     *
     * @param height 高
     */
    @Override
    public void setHeight(float height)
    {
        super.setHeight(height);
        this.sprite.setSize(this.sprite.getWidth(), height);
    }

    /**
     * 以x,y增加的方式设置纹理左下角坐标
     *
     * @param x x坐标
     * @param y y坐标
     */
    public void setLeftBottom(float x, float y)
    {
        // Adds to the current value, while the "2" variant overwrites it.
        float[] vertices = this.sprite.getVertices();
        vertices[5] += x;
        vertices[6] += y;
    }

    /**
     * 设置纹理左下角坐标
     *
     * @param x x坐标
     * @param y y坐标
     */
    public void setLeftBottom2(float x, float y)
    {
        float[] vertices = this.sprite.getVertices();
        vertices[5] = x;
        vertices[6] = y;
    }

    /**
     * 以x,y增加的方式设置纹理左上角坐标
     *
     * @param x x坐标
     * @param y y坐标
     */
    public void setLeftTop(float x, float y)
    {
        float[] vertices = this.sprite.getVertices();
        vertices[0] += x;
        vertices[1] += y;
    }

    /**
     * 设置纹理左上角坐标
     *
     * @param x x坐标
     * @param y y坐标
     */
    public void setLeftTop2(float x, float y)
    {
        float[] vertices = this.sprite.getVertices();
        vertices[0] = x;
        vertices[1] = y;
    }

    /**
     * 设置原点位置，这个属性决定了移动，旋转和缩放的原点。修改{@link Actor}的
     * {@link Actor#originX}，{@link Actor#originY}，并且修改精灵的原点。
     *
     * @param originX x值
     * @param originY y值
     */
    @Override
    public void setOrigin(float originX, float originY)
    {
        super.setOrigin(originX, originY);
        this.sprite.setOrigin(originX, originY);
    }

    /**
     * 设置原点x值，修改{@link Actor}的{@link Actor#originX}，并且修改精灵的原点。
     *
     * @param originX x值
     */
    @Override
    public void setOriginX(float originX)
    {
        super.setOriginX(originX);
        // The super call runs first, so getOriginY() already returns the stored value and the
        // sprite gets both coordinates of the current origin.
        this.sprite.setOrigin(originX, this.getOriginY());
    }

    /**
     * 设置原点y值，修改{@link Actor}的 {@link Actor#originY}，并且修改精灵的原点。
     *
     * @param originY y值
     */
    @Override
    public void setOriginY(float originY)
    {
        super.setOriginY(originY);
        this.sprite.setOrigin(this.getOriginX(), originY);
    }

    /**
     * 设置位置，修改{@link Actor}的{@link Actor#x}, {@link Actor#y}，并且修改精灵的位置坐标。
     *
     * @param x x坐标
     * @param y y坐标
     */
    @Override
    public void setPosition(float x, float y)
    {
        super.setPosition(x, y);
        this.sprite.setPosition(x, y);
    }

    @Override
    public void setPosition(float x, float y, int alignment)
    {
        super.setPosition(x, y, alignment);
        this.sprite.setPosition(this.getX(), this.getY());
    }

    /**
     * 以增加x,y的方式设置纹理右下角坐标
     *
     * @param x x坐标
     * @param y y坐标
     */
    public void setRightBottom(float x, float y)
    {
        float[] vertices = this.sprite.getVertices();
        vertices[10] += x;
        vertices[11] += y;
    }

    /**
     * 设置纹理右下角坐标
     *
     * @param x x坐标
     * @param y y坐标
     */
    public void setRightBottom2(float x, float y)
    {
        float[] vertices = this.sprite.getVertices();
        vertices[10] = x;
        vertices[11] = y;
    }

    /**
     * 以x,y值增加的方式设置纹理右上角坐标
     *
     * @param x x坐标
     * @param y y坐标
     */
    public void setRightTop(float x, float y)
    {
        float[] vertices = this.sprite.getVertices();
        vertices[15] += x;
        vertices[16] += y;
    }

    /**
     * 设置纹理右上角坐标
     *
     * @param x x坐标
     * @param y y坐标
     */
    public void setRightTop2(float x, float y)
    {
        float[] vertices = this.sprite.getVertices();
        vertices[15] = x;
        vertices[16] = y;
    }

    /**
     * 设置旋转角度，修改{@link Actor}的{@link #rotation}值，并且修改精灵的旋转角度，旋转角度围绕（{@link #originX},
     * {@link #originY}）
     *
     * @param rotation 旋转角度
     */
    @Override
    public void setRotation(float rotation)
    {
        super.setRotation(rotation);
        this.sprite.setRotation(rotation);
    }

    @Override
    public void setScale(float scaleX, float scaleY)
    {
        super.setScale(scaleX, scaleY);
        this.sprite.setScale(scaleX, scaleY);
    }

    @Override
    public void setScaleX(float scaleX)
    {
        super.setScaleX(scaleX);
        // The other axis is read from the Actor, which holds the value the sprite was last given.
        this.sprite.setScale(scaleX, this.getScaleY());
    }

    @Override
    public void setScaleY(float scaleY)
    {
        super.setScaleY(scaleY);
        this.sprite.setScale(this.getScaleX(), scaleY);
    }

    /**
     * 设置大小，修改{@link Actor}的{@link #width}, {@link #height}值，并且修改精灵的大小。
     *
     * @param width  宽
     * @param height 高
     */
    @Override
    public void setSize(float width, float height)
    {
        super.setSize(width, height);
        this.sprite.setSize(width, height);
    }

    /**
     * 设置倾斜值，计算所有的顶点。根据公式：
     * <pre>
     *    X传递：跟Y大小有关的量+X大小的量
     *    Y传递：跟X大小有关的量+Y大小的量
     * </pre>
     * 计算出传递值，增加到自身。
     *
     * @param skewX x方向倾斜值
     * @param skewY y方向倾斜值
     */
    public void setSkew(float skewX, float skewY)
    {
        this.skewX = skewX;
        this.skewY = skewY;
        // Offsets are taken from the pivot at (getX() + getOriginX(), getY() + getOriginY()), not
        // from the vertex's own corner. Skew is added to the vertices as they are now, so calling
        // this twice compounds rather than replaces the first skew.
        float[] vertices = this.sprite.getVertices();
        int index = 0;
        while (index < vertices.length)
        {
            float xValue = vertices[index] - (this.getX() + this.getOriginX());
            float yValue = vertices[index + 1] - (this.getY() + this.getOriginY());

            // Both offsets were read before either coordinate is changed, so the x shift does not
            // feed into the y shift. Example: a vertex 10 above the pivot with skewX 0.5 moves 5
            // to the right.
            vertices[index] += yValue * skewX;
            vertices[index + 1] += xValue * skewY;

            // Sprite vertices are stored as 5 floats each (x, y, packed color, u, v), so the loop
            // steps 5 and visits the four corners at 0, 5, 10 and 15.
            index += 5;
        }

    }

    /**
     * 设置宽，修改{@link Actor}的{@link Actor#width}值，并且修改精灵的宽。
     *
     * @param width 宽
     */
    @Override
    public void setWidth(float width)
    {
        super.setWidth(width);
        this.sprite.setSize(width, this.sprite.getHeight());
    }

    /**
     * 设置x坐标，修改{@link Actor}的{@link Actor#x}，并且修改精灵的x坐标。
     *
     * @param x x坐标
     */
    @Override
    public void setX(float x)
    {
        super.setX(x);
        this.sprite.setX(x);
    }

    /**
     * 设置y坐标，修改{@link Actor}的 {@link Actor#y}，并且修改精灵的y坐标。
     *
     * @param y y坐标
     */
    @Override
    public void setY(float y)
    {
        super.setY(y);
        this.sprite.setY(y);
    }

    /**
     * 增加当前大小，修改{@link Actor}的 {@link Actor#width},{@link Actor#height}，并且修改精灵的大小。
     *
     * @param amount 大小增量
     */
    @Override
    public void sizeBy(float amount)
    {
        super.sizeBy(amount);
        // The same amount is added to both width and height, matching Actor.sizeBy.
        this.sprite.setSize(this.sprite.getWidth() + amount, this.sprite.getHeight() + amount);
    }

    @Override
    public void sizeBy(float width, float height)
    {
        super.sizeBy(width, height);
        this.sprite.setSize(this.sprite.getWidth() + width, this.sprite.getHeight() + height);
    }

}
