/*
 * Shows a plane's attack power as a number beside a progress bar whose fill is that power divided
 * by the maximum power of the plane's equipment in slot 0. The constructor runs initData before
 * initUI, because the bar's first fill comes from CUR_MAX_POWER, and calls setPower last, once the
 * label and the bar exist.
 */
package com.norsatia.cyvidex.gameLogic.scene.group;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.norsatia.cyvidex.gameLogic.flyer.plane.UserPlane;
import com.norsatia.cyvidex.gameLogic.game.GUserData;
import com.norsatia.cyvidex.gameLogic.scene.frame.CommonUtils;
import com.norsatia.cyvidex.gameLogic.scene.frame.CoordTools;
import com.norsatia.cyvidex.gameLogic.scene.frame.ManageGroup;
import com.norsatia.cyvidex.gameLogic.scene.group.widget.ProgressBar;

/**静态显示的参数
 *
 */
public class BuyPlaneInfo extends ManageGroup {
    /**
     * These limits are static, so every instance shares them, and initData overwrites
     * CUR_MAX_POWER and CUR_MAX_SCORE on each construction.
     */
    private static float MAX_POWER = 5500;
    private static float MAX_SCORE = 100;
    private static float CUR_MAX_POWER = 0;
    private static float CUR_MAX_SCORE = 0;


    private ProgressBar progressPower;
    private Label[] num;
    private TextureAtlas.AtlasRegion ATLASB;
    private TextureAtlas.AtlasRegion ATLASF;

    GUserData userData = GUserData.getUserData();
    private UserPlane userPlane;
    private int power;

    public BuyPlaneInfo(UserPlane usplan,TextureAtlas.AtlasRegion atlasb,TextureAtlas.AtlasRegion atlasf){
        this.power = usplan.getPower();
        ATLASB = atlasb;
        ATLASF = atlasf;
        userPlane = usplan;
        initData();
        initUI();
        setPower(power);
    }

    private void initData(){
        CUR_MAX_POWER = userPlane.getEquip((byte)0).getMaxPower();
        CUR_MAX_SCORE = 0;
    }

    private void initUI(){
        Color color = new Color(0.07058824f,0.92941177f,1,1);
        Label powerTxt = CommonUtils.getTextBitmap("  战机攻击", color, 0.9f);
        addActor(powerTxt);
        powerTxt.setY(2);

        progressPower = new ProgressBar(ATLASB, ATLASF, CUR_MAX_POWER / MAX_POWER, 500, 500);
        addActor(progressPower);
        progressPower.setPosition(130,4);

        // Holds a single label; the loop below would space further labels 19 units apart in y.
        num = new Label[1];
        num[0] = CommonUtils.getTextBitmap(""+power, Color.WHITE, 0.9f);

        num[0].setWidth(30);

        for(int i=0; i<num.length; i++){
            addActor(num[i]);
            num[i].setY(i*19+2);
        }
        CoordTools.MarginLeftTo(progressPower, num[0], 10);
    }

    public int getPower(){
        return power;
    }

    public void setPower(int power){
        this.power = power;
        num[0].setText(""+power);
        // The fill is a fraction of the slot 0 maximum: power 2750 against a maximum of 5500 gives
        // 0.5.
        progressPower.adjustF(power / (float) userPlane.getEquip((byte)0).getMaxPower());
    }
}
