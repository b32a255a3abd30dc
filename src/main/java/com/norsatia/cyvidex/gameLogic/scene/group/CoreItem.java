/*
 * Builds one clickable core slot for the plane screen: a caption chosen by type, a frame, the
 * core's icon and level when a core is given, and particle effects. Clicking opens the storage
 * view on the owning MyPlaneGroup, or shows a toast while the player's best rank is 2 or lower.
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
import com.norsatia.cyvidex.gameLogic.game.item.Core;
import com.norsatia.cyvidex.gameLogic.scene.frame.CommonUtils;
import com.norsatia.cyvidex.gameLogic.scene.frame.CoordTools;
import com.norsatia.cyvidex.gameLogic.scene.frame.SoundManager;

public class CoreItem extends Group {

    private Label iTxt;
    private Image iFrame;
    private Image levelbg;
    private Label level;
    private GParticleSprite pItemMax;
    private GParticleSprite pFrame;
    protected MyPlaneGroup context;
    private Core.CoreIcon iIcon;
    private int type;

    public CoreItem(MyPlaneGroup mpg, String btnName, TextureAtlas atlas, Core core, byte type){
        setTouchable(Touchable.enabled);
        final Color color = new Color(0.07058824f,0.92941177f,1,1);
        this.context = mpg;
        this.type = type;
        // type indexes this array, so only 0, 1 and 2 are valid; the click handler maps them to
        // storage types 3, 4 and 5.
        String[] btnNames = new String[]{"战机核心", "副武器核心", "僚机核心"};
        iTxt = CommonUtils.getTextBitmap(btnNames[type], color, 0.8f);
        iFrame = new Image(atlas.findRegion("23"));

        // With a null core, iIcon and level stay null, so each use of them below sits behind the
        // same null check.
        if(core != null){
            iIcon = core.getIconCopy('m');
        }

        addActor(iTxt);
        iTxt.setAlignment(Align.center | Align.top);
        addActor(iFrame);
        if(core != null)
        addActor(iIcon);
        CoordTools.centerTo(iFrame, iTxt);
        // Shifts the centered icon by half the space its scale leaves free: width 100 at scale 0.5
        // gives (int)(0.5 * 100) / 2 + 1 = 26 in x.
        if(core != null)
        CoordTools.centerOffestTo(iFrame, iIcon, (int)((1-iIcon.getScaleX()) * (int)iIcon.getWidth()) / 2 + 1, (int)((1-iIcon.getScaleY()) * iIcon.getHeight()) / 2 - 2);
        CoordTools.centerOffestTo(iFrame, iTxt, 0, 0);
        CoordTools.MarginTopTo(iFrame, iTxt, -10);

        levelbg = new Image(atlas.findRegion("name"));

        if(core != null)
        level = CommonUtils.getTextBitmap("Lv:"+core.getLevel()+"/"+core.getLevelMax(), Color.YELLOW, 1f);

        CoordTools.horizontalCenterTo(iFrame, levelbg);
        CoordTools.MarginBottomTo(iFrame, levelbg, -13);

        if(core != null)
        iIcon.showLevel(false);

        addActor(levelbg);
        if(core != null) {
            addActor(level);
            level.setAlignment(Align.center);
            CoordTools.centerOffestTo(levelbg, level, -5,0);
        }

        // The group's size covers the frame plus the caption, and getCenterX and getCenterY halve
        // it.
        setBounds(0, 0, iFrame.getWidth(), iFrame.getHeight() + iTxt.getHeight());
        addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                if(GUserData.getUserData().getMaxRank()>2)
                    context.openHouseWare((byte)(3+type), getCenterX(), getCenterY());
                else
                    CommonUtils.toast("第三关后开启", Color.WHITE, 1);
                // The sound plays on both branches, including when the slot is still locked.
                SoundManager.sure();
                super.clicked(event, x, y);
            }
        });

        // The extra particle is added only for a core of quality 3, while the frame particle below
        // is added for every slot.
        if(core != null && core.getQuality() == 3){
            pItemMax = GData.getNewParticleSprite("ui_LV4M");
            addActor(pItemMax);
            CommonUtils.setParticleState(this, pItemMax, 0, -9);
        }

        pFrame = GData.getNewParticleSprite("UI_zhuji_Daojukuang");
        addActor(pFrame);
        CommonUtils.setParticleState(this, pFrame, 2, 2);
    }

    /**
     * Center in the parent's coordinates, since getX is the group's position there; the click
     * handler passes it to openHouseWare.
     */
    public float getCenterX(){
        return getX() + getWidth() / 2;
    }

    public float getCenterY(){
        return getY() + getHeight() / 2;
    }
}
