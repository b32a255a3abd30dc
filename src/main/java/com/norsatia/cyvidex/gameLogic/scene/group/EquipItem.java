/*
 * Builds one clickable equipment slot for MyPlaneGroup. It has a captioned frame, a level tag and
 * a looping frame particle; when an Equip is given it also has the medium icon and, at quality 3,
 * an extra particle. A click calls context.openHouseWare with the slot type and the slot's center
 * once the player's max rank is above 2, and shows a toast otherwise.
 */
package com.norsatia.cyvidex.gameLogic.scene.group;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.norsatia.cyvidex.core.exSprite.particle.GParticleSprite;
import com.norsatia.cyvidex.gameLogic.game.GData;
import com.norsatia.cyvidex.gameLogic.game.GUserData;
import com.norsatia.cyvidex.gameLogic.game.item.Equip;
import com.norsatia.cyvidex.gameLogic.scene.frame.CommonUtils;
import com.norsatia.cyvidex.gameLogic.scene.frame.CoordTools;
import com.norsatia.cyvidex.gameLogic.scene.frame.SoundManager;

public class EquipItem extends Group {

    protected MyPlaneGroup context;
    private int type;
    private Image iFrame;
    private Equip.EquipIcon iIcon;
    private Label iTxt;
    private Image levelbg;
    private Label level;
    private GParticleSprite pFrame,   pItemMax;


    /**
     * type indexes the three-entry caption table, so only 0, 1 and 2 work; a null equip leaves the
     * slot without an icon, with empty level text and without the quality particle.
     */
    public EquipItem(MyPlaneGroup context, String text, TextureAtlas common, Equip equip, byte type) {
        this.setTouchable(Touchable.enabled);

        Color color = new Color(0.07058823529411765F, 0.92941176470588238F, 1, 1);
        this.context = context;
        this.type = type;
        iTxt = CommonUtils.getTextBitmap(new String[]{"战机","副武器","僚机"}[type], color, 0.8f);
        iFrame = new Image(common.findRegion("2"));
        if (null != equip)
            iIcon = equip.getIconCopy('m');

        this.addActor(iTxt);
        iTxt.setAlignment(Align.center | Align.top);
        this.addActor(iFrame);
        // The icon is later offset from the frame center by roughly half the size its scale
        // removes, truncated to int; e.g. scale 0.5 and width 100 give x offset 50/2+1 = 26, and
        // height 100 gives y offset 25-2 = 23.
        if (null != equip)
            this.addActor(iIcon);
        //设置文字
        CoordTools.centerTo(iFrame, iTxt);

        //设置图标
        if (null != equip)
            CoordTools.centerOffestTo(iFrame, iIcon, (int) ((1 - iIcon.getScaleX()) * (int) iIcon.getWidth()) / 2 + 1, (int) ((1 - iIcon.getScaleY()) * iIcon.getHeight()) / 2 - 2);

        // The caption is recentered on the frame and then set above it with a negative margin of
        // -10.
        CoordTools.centerOffestTo(iFrame, iTxt, 0, 0);

        CoordTools.MarginTopTo(iFrame, iTxt, -10f);

        //设置名字
        levelbg = new Image(common.findRegion("name"));
        // The level text reads from equip when one is given; an empty slot shows no level.
        level = CommonUtils.getTextBitmap(null != equip ? "Lv:" + equip.getLevel() + "/" + equip.getLevelMax() : "",  Color.YELLOW, 1);

        CoordTools.horizontalCenterTo(iFrame, levelbg);
        CoordTools.MarginBottomTo(iFrame, levelbg, -13f);

        // The icon's own level display is turned off because the Lv:level/max tag below the frame
        // shows it.
        if (null != equip)
            iIcon.showLevel(false);

        this.addActor(levelbg);
        this.addActor(level);
        level.setAlignment(Align.center);
        CoordTools.centerOffestTo(levelbg, level,-5, 0);

        // The bounds take the frame's width and the frame plus caption height, e.g. a 120-tall
        // frame with a 30-tall caption gives 150.
        setBounds(0, 0, iFrame.getWidth(), iFrame.getHeight() + iTxt.getHeight());
        this.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // The rank gate needs a max rank of 3 or more; the confirm sound plays in both
                // branches.
                if (GUserData.getUserData().getMaxRank() > 2)
                    context.openHouseWare(type, EquipItem.this.getCenterX(), EquipItem.this.getCenterY());
                else
                    CommonUtils.toast("第三关后开启", Color.WHITE, 1f);
                SoundManager.sure();
                super.clicked(event, x, y);
            }
        });

        // The LV4M particle is added only for equipment of quality 3.
        if (null != equip && equip.getQuality() == 3) {
            pItemMax= GData.getNewParticleSprite("ui_LV4M");
            addActor(pItemMax);
            CommonUtils.setParticleState(this,pItemMax,0,-9);
        }
        pFrame= GData.getNewParticleSprite("UI_zhuji_Daojukuang");
        addActor(pFrame);
        CommonUtils.setParticleState(this,pFrame,2,2);
    }

    /**
     * The center uses the group's own position and size, e.g. x 40 and width 120 give 100.
     */
    public float getCenterX() {
        return this.getX() + this.getWidth() / 2;
    }

    public float getCenterY() {
        return this.getY() + this.getHeight() / 2;
    }
}
