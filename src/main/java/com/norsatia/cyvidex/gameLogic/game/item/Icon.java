/*
 * Draws an item's icon as a scene2d actor, with optional overlays: a count on a background strip,
 * a second count sprite for treasure lists, and a marker image. The constructors and update()
 * resolve textures from the two atlases. showNum and showTreasureHuntNum create the number sprites
 * lazily. draw reads the item's current count every frame, so the counts follow the item without a
 * call to update. setSize picks the scale, and setCanShowDetail adds a click that opens an info
 * panel for the item.
 */
package com.norsatia.cyvidex.gameLogic.game.item;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.norsatia.cyvidex.core.exSprite.GNumSprite;
import com.norsatia.cyvidex.core.util.GAssetsManager;
import com.norsatia.cyvidex.core.util.GLayer;
import com.norsatia.cyvidex.core.util.GStage;
import com.norsatia.cyvidex.gameLogic.scene.group.ItemInfoGroup;

public class Icon extends Actor {

    //sprite
    protected TextureRegion icon;
    /**
     * draw and update dereference this whenever showNum is true.
     */
    protected GNumSprite num;
    /**
     * Marker image drawn when showNoenghCailiao is set; update replaces it with a new Image on
     * every call.
     */
    protected Image cailiaobuzu;
    /**
     * Its position is set once, in showTreasureHuntNum; draw sets only its origin, scale, rotation
     * and count.
     */
    protected GNumSprite treasureHuntnum;
    //other
    protected final String ATLAS = "ui/ui_icon.pack";
    /**
     * Atlas for the count background, the number glyphs and the marker image; ATLAS above holds
     * the item icons themselves.
     */
    protected final String ATLAS_2 = "ui/ui_icon2.pack";
    protected boolean isSmall = false;
    /**
     * 是否根据num自动变化颜色，默认true
     */
    protected boolean autoColor = true;
    protected boolean treasureHuntShowNum = false;
    protected boolean showNoenghCailiao = false;
    protected boolean showNum;
    protected Item item;
    protected TextureRegion bg;

    /**
     * The item must not be null, since update reads it right away to resolve the icon region.
     */
    public Icon(Item item, boolean isSmall) {
        this.isSmall = isSmall;

        this.item = item;
        bg = GAssetsManager.getTextureAtlas(ATLAS_2).findRegion("bgBottom");
        update();

    }

    /**
     * Same as the two-argument form, with isSmall left false.
     */
    public Icon(Item item) {
        this.item = item;
        bg = GAssetsManager.getTextureAtlas(ATLAS_2).findRegion("bgBottom");
        update();

    }


    @Override
    public void draw(Batch batch, float parentAlpha) {
        // The tint starts as the actor color; with autoColor on, an item count of zero or less
        // replaces it with gray, e.g. a count of 0 draws the icon gray.
        Color col;
        col = getColor();
        if (autoColor) {
            if (item.getNum() <= 0) {
                col = Color.GRAY;
            }
        }
        // The tint is applied before the null check, so the batch keeps it even when there is no
        // icon to draw.
        batch.setColor(col.r, col.g, col.b, col.a * parentAlpha);
        if (icon == null) {
            return;
        } else {
            float x = getX();
            float y = getY();
            float originX = getOriginX();
            float originY = getOriginY();
            float scaleX = getScaleX();
            float scaleY = getScaleY();
            float rotation = getRotation();
            // Drawn at the region's pixel size, with the actor's scale and rotation applied around
            // its origin.
            batch.draw(icon, x, y, originX, originY, icon.getRegionWidth(),
                    icon.getRegionHeight(),
                    scaleX, scaleY, rotation);

            if (showNum) {
                col = Color.GRAY;
                batch.setColor(col.r, col.g, col.b, col.a * parentAlpha);
                // The background strip is offset 4 right and 74 up; shifting the origin back by
                // the same amounts keeps scale and rotation pivoting on the icon's origin.
                batch.draw(bg, x + 4f, y + 74f, originX - 4f, originY - 74f, bg.getRegionWidth(),
                        bg.getRegionHeight(), scaleX, scaleY, rotation);
                // Compensating factor capped at 1.5: scale 1 gives 1, and scale 0.5 gives 1/0.5 =
                // 2, capped to 1.5, so the number is drawn at 1.5 x 0.5 = 0.75 instead of
                // shrinking to 0.5.
                float fx = Math.min(1.5f, 1 / scaleX);
                float fy = Math.min(1.5f, 1 / scaleY);
                num.setNum(item.getNum());

                // Offsets are divided by the same factor: at scale 1 the number sits at x + 100, y
                // + 105, and at scale 0.5 at about x + 66.7, y + 70; the negative origin points
                // back at the icon so rotation pivots with it.
                num.setPosition(100 / fx + x, 105f / fy + y);
                num.setOrigin(-100f / fx, -105f / fy);
                num.setScale(fx * scaleX, fx * scaleY);
                num.setRotation(rotation);
                num.draw(batch, parentAlpha);
            }
            if (treasureHuntShowNum) {
                col = Color.GRAY;
                batch.setColor(col.r, col.g, col.b, col.a * parentAlpha);
                batch.draw(bg, x + 4f, y + 74f, originX - 4f, originY - 74f, bg.getRegionWidth(),
                        bg.getRegionHeight(), scaleX, scaleY, rotation);
                float fx = Math.min(1.5f, 1 / scaleX);
                float fy = Math.min(1.5f, 1 / scaleY);
                // The count is refreshed every frame; the position is not touched here.
                treasureHuntnum.setNum(item.getNum());

                treasureHuntnum.setOrigin(-100f / fx, -105f / fy);
                treasureHuntnum.setScale(fx * scaleX, fx * scaleY);
                treasureHuntnum.setRotation(rotation);
                treasureHuntnum.draw(batch, parentAlpha);

            }
            if (isShowNoenghCailiao()) {
                // The marker is drawn in plain white at a fixed offset, without the actor's scale
                // or rotation.
                batch.setColor(Color.WHITE);
                cailiaobuzu.setPosition(x - 5, 30 + y);
                cailiaobuzu.draw(batch, parentAlpha);
            }

        }
    }


    public GNumSprite getDrawNum() {
        return num;
    }

    @Override
    public float getHeight() {
        // Unscaled size of the region; until an icon is set, the actor's stored size is used.
        return icon == null ? super.getHeight() : icon.getRegionHeight();
    }

    public int getNum() {
        return item.getNum();
    }

    public GNumSprite getTreasureHuntnum() {
        return treasureHuntnum;
    }

    @Override
    public float getWidth() {
        return icon == null ? super.getWidth() : icon.getRegionWidth();
    }

    public boolean isShowNoenghCailiao() {
        return showNoenghCailiao;
    }

    public boolean isShowNum() {
        return showNum;
    }

    /**
     * Stops running actions, moves the actor to 0,0 and clears any tint set on it.
     */
    public void reset() {
        clearActions();
        setPosition(0, 0);
        setColor(Color.WHITE);
    }

    public void setAutoColor(boolean ac) {
        autoColor = ac;
    }

    public void setCanShowDetail() {
        // Each call registers another listener, and each listener opens its own info group per
        // click, so call this once per icon.
        addListener(new ClickListener() {

            @Override
            public void clicked(InputEvent event, float x, float y) {
                // The info group is built from the item at click time and added to the top layer.
                GStage.addToLayer(GLayer.top, new ItemInfoGroup(item).create().setAction());
                super.clicked(event, x, y);
            }
        });
    }

    public void setIcon(TextureRegion icon) {
        this.icon = icon;
    }

    public void setShowNoenghCailiao(boolean showNoenghCailiao) {
        this.showNoenghCailiao = showNoenghCailiao;
    }

    public void setShowNum(boolean showNum) {
        showNum(showNum);

    }

    /**
     * 条目尺寸 S小 M中 L大
     */
    public void setSize(char c) {
        // Unknown characters fall through default into 'L' and get full scale; 'x' matches only in
        // lowercase.
        switch (c) {
            default:
            case 'L':
            case 'l':
                setScale(1.0f);
                break;
            case 'M':
            case 'm':
                setScale(0.7090909f);
                break;
            case 'S':
            case 's':
                setScale(0.45454547f);
                break;
            case 'x':
                setScale(0.54545456f);
                break;
            case 'a':
            case 'A':
                setScale(0.36363637f);
                break;

        }

    }


    /**
     * The sprite is created on the first true call and reused after that. setShowNum goes through
     * here, so num exists after either is called with true.
     */
    public void showNum(boolean showNum) {
        this.showNum = showNum;
        if (!this.showNum) {
            return;
        }
        if (num != null) {
            return;
        }
        TextureAtlas atlas = GAssetsManager.getTextureAtlas(ATLAS_2);
        // The starting count is the item's count at this moment; draw overwrites it every frame.
        num = new GNumSprite(atlas.findRegion("num_green"), item.getNum(), -3, (byte) 8);


    }

    /**
     * for treasure
     */
    public void showTreasureHuntNum(boolean showNum) {
        this.treasureHuntShowNum = showNum;
        if (!this.treasureHuntShowNum) {
            return;
        }

        if (treasureHuntnum != null) {
            return;
        }

        TextureAtlas atlas = GAssetsManager.getTextureAtlas(ATLAS_2);
        treasureHuntnum = new GNumSprite(atlas.findRegion("num_green"), item.getNum(), -3, (byte) 8);

        // Both factors resolve to 1.4102565, since it is below the 1.5 cap, so the sprite lands at
        // about x + 70.9, y + 74.5 of the actor's position at this call.
        float fx = Math.min(1.5f, 1.4102565f);
        float fy = Math.min(1.5f, 1.4102565f);
        treasureHuntnum.setPosition(100f / fx + getX(), 105f / fy + getY());


    }

    public void update() {

        // Clears any tint. The icon name must not be null, since its length is read.
        setColor(Color.WHITE);
        TextureAtlas atlas = GAssetsManager.getTextureAtlas(ATLAS);
        String iconName = item.getIconName();
        if (iconName.length() >= 5) {
            iconName.substring(0, 5);
        }
        // A missing region leaves icon null, so draw returns after setting the tint, and
        // getWidth/getHeight fall back to the actor's size.
        icon = atlas.findRegion(iconName);
        if (icon != null) {
            setWidth(icon.getRegionWidth());
            setHeight(icon.getRegionHeight());
        }
        // These flags become true through the show methods, which create the sprites first.
        if (showNum) {
            num.setNum(item.getNum());
        }
        if (treasureHuntShowNum) {
            treasureHuntnum.setNum(item.getNum());
        }
        atlas = GAssetsManager.getTextureAtlas(ATLAS_2);
        // Builds a new marker image on every update call.
        cailiaobuzu = new Image(atlas.findRegion("upgrade3"));
    }

    /**
     * Implemented by Item; getIcon and getIconCopy take the same size characters as setSize.
     */
    public static interface IconInterface {

        public Icon getIcon(char size);

        public Icon getIconCopy(char size);

        public String getIconName();
    }
}
