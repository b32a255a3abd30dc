package com.norsatia.cyvidex.core.exSprite;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.norsatia.cyvidex.core.util.GReflectionTools;

/**
 * 图片数字精灵。数字图片是一条横排的"0123456789"，后面可以跟若干额外字符（如"/"、":%"、"x"），
 * 每个字符占同样宽的一格。
 */
public class GNumSprite extends Actor
{
    /**
     * The strip, cut into 10 + extras.length() cells of equal width: cell 0-9 are the digits,
     * cell 10 + i is extras.charAt(i).
     */
    private TextureAtlas.AtlasRegion region;

    private String extras;

    private TextureRegion[] cells;

    private float cellWidth;

    /** Extra gap between two cells; negative values make the glyphs overlap. */
    private int spacing;

    /**
     * Which point of the number sits at (x, y): a 3 x 3 grid counted down each column,
     * anchor / 3 is the column (0 left, 1 centre, 2 right) and anchor % 3 the row (0 top,
     * 1 middle, 2 bottom). 0 is the top-left corner, 4 the centre, 8 the bottom-right corner.
     */
    private int anchor;

    private int num;

    private String text;

    /** Rolling counter (steps > 0): the shown value runs to target in steps frames once started. */
    private int steps;

    private int target;

    private int rollStep;

    private boolean start;

    private GReflectionTools.GMethod intGetter;

    private GReflectionTools.GMethod stringGetter;

    /**
     * @param region  数字图片
     * @param num     数字
     * @param spacing 字间距
     */
    public GNumSprite(TextureAtlas.AtlasRegion region, int num, int spacing)
    {
        this(region, num, "", spacing, 0);
    }

    /**
     * @param region  数字图片
     * @param num     数字
     * @param spacing 字间距
     * @param anchor  锚点
     */
    public GNumSprite(TextureAtlas.AtlasRegion region, int num, int spacing, byte anchor)
    {
        this(region, num, "", spacing, anchor);
    }

    /**
     * @param region  数字图片，数字后面接着extras中的字符
     * @param num     数字
     * @param extras  额外字符
     * @param spacing 字间距
     * @param anchor  锚点
     */
    public GNumSprite(TextureAtlas.AtlasRegion region, int num, String extras, int spacing, int anchor)
    {
        this(region, String.valueOf(num), extras, spacing, anchor);
        this.num = num;
    }

    /**
     * @param region  数字图片，数字后面接着extras中的字符
     * @param text    显示的字符串
     * @param extras  额外字符
     * @param spacing 字间距
     * @param anchor  锚点
     */
    public GNumSprite(TextureAtlas.AtlasRegion region, String text, String extras, int spacing, int anchor)
    {
        this.spacing = spacing;
        this.anchor = anchor;
        setAtlasRegion(region, extras);
        setNum(text);
    }

    /**
     * 滚动数字，setStart(true)后从from滚动到to。
     *
     * @param region  数字图片
     * @param from    起始数字
     * @param to      目标数字
     * @param spacing 字间距
     * @param steps   滚动的帧数
     */
    public GNumSprite(TextureAtlas.AtlasRegion region, int from, int to, int spacing, int steps)
    {
        this(region, from, "", spacing, 0);
        this.steps = steps;
        this.target = to;
    }

    @Override
    public void act(float delta)
    {
        super.act(delta);
        if (intGetter != null)
        {
            Integer value = intGetter.invoke();
            if (value != null && value != num)
            {
                setNum(value);
            }
        }
        if (stringGetter != null)
        {
            String value = stringGetter.invoke();
            if (value != null && !value.equals(text))
            {
                setNum(value);
            }
        }
        if (start && num != target)
        {
            // Moves rollStep per frame and stops exactly on the target.
            int next = num < target ? Math.min(num + rollStep, target) : Math.max(num - rollStep, target);
            show(next);
        }
    }

    /**
     * Polls model.getter() each frame and shows its int value whenever it changes. The setter
     * name is not used: the sprite only displays the model.
     */
    public void bindIntValue(Object model, String getter, String setter, Object unused)
    {
        intGetter = GReflectionTools.GMethod.getMethod(model, getter);
    }

    /**
     * Polls model.getter() each frame and shows its String value whenever it changes. The
     * setter name is not used: the sprite only displays the model.
     */
    public void bindStringValue(Object model, String getter, String setter, Object unused)
    {
        stringGetter = GReflectionTools.GMethod.getMethod(model, getter);
    }

    @Override
    public void draw(Batch batch, float parentAlpha)
    {
        Color color = getColor();
        float oldColor = batch.getPackedColor();
        batch.setColor(color.r, color.g, color.b, color.a * parentAlpha);

        float left = -(anchor / 3) * getWidth() / 2;
        float top = -(anchor % 3) * getHeight() / 2;
        float height = getHeight();
        float dx = left;
        for (int i = 0; i < text.length(); i++)
        {
            int cell = getCell(text.charAt(i));
            if (cell < 0)
            {
                continue;
            }
            // Each cell turns and scales around the actor's origin, so the whole number turns as
            // one piece.
            batch.draw(cells[cell], getX() + dx, getY() + top, getOriginX() - dx, getOriginY() - top,
                    cellWidth, height, getScaleX(), getScaleY(), getRotation());
            dx += cellWidth + spacing;
        }
        batch.setPackedColor(oldColor);
    }

    /**
     * @return the cell of c in the strip, or -1 for a character the strip does not hold (such as
     * the minus sign of a negative number), which is skipped.
     */
    private int getCell(char c)
    {
        if (c >= '0' && c <= '9')
        {
            return c - '0';
        }
        int index = extras.indexOf(c);
        return index < 0 ? -1 : 10 + index;
    }

    public int getNum()
    {
        return num;
    }

    /**
     * 设置锚点，锚点决定数字的哪一点位于(x, y)。
     *
     * @param anchor 锚点
     */
    public void setAnchor(int anchor)
    {
        this.anchor = anchor;
    }

    /**
     * 更换数字图片。
     *
     * @param region 数字图片，数字后面接着extras中的字符
     * @param extras 额外字符
     */
    public void setAtlasRegion(TextureAtlas.AtlasRegion region, String extras)
    {
        this.region = region;
        this.extras = extras == null ? "" : extras;
        int count = 10 + this.extras.length();
        cells = new TextureRegion[count];
        cellWidth = region.getRegionWidth() / (float) count;
        // Cells are cut in texture coordinates so a flipped region stays flipped.
        float u = region.getU();
        float du = (region.getU2() - u) / count;
        for (int i = 0; i < count; i++)
        {
            cells[i] = new TextureRegion(region);
            cells[i].setU(u + du * i);
            cells[i].setU2(u + du * (i + 1));
        }
        if (text != null)
        {
            setNum(text);
        }
    }

    /**
     * 设置数字。滚动数字开始后，只改变滚动的目标。
     *
     * @param num 数字
     */
    public void setNum(int num)
    {
        if (steps > 0 && start)
        {
            setTarget(num);
            return;
        }
        show(num);
    }

    /**
     * A number is drawn over the button or frame it labels (prices on buy buttons): the touch goes
     * to what lies under it.
     */
    @Override
    public Actor hit(float x, float y, boolean touchable)
    {
        return null;
    }

    /**
     * @param text 显示的字符串，只有数字和额外字符会显示
     */
    public void setNum(String text)
    {
        this.text = text;
        int count = 0;
        for (int i = 0; i < text.length(); i++)
        {
            if (getCell(text.charAt(i)) >= 0)
            {
                count++;
            }
        }
        setSize(count == 0 ? 0 : count * cellWidth + (count - 1) * spacing, region.getRegionHeight());
    }

    /**
     * 开始或停止滚动数字。
     *
     * @param start 是否滚动
     */
    public void setStart(boolean start)
    {
        this.start = start;
        if (start)
        {
            setTarget(target);
        }
    }

    private void setTarget(int target)
    {
        this.target = target;
        // At least one per frame, so the run takes at most steps frames.
        rollStep = Math.max(1, Math.abs(target - num) / Math.max(1, steps));
    }

    private void show(int num)
    {
        this.num = num;
        setNum(String.valueOf(num));
    }
}
