/*
 * Warehouse screen laid over the main UI frame passed to the constructor. The constructor may
 * request an ad and holds the GDT flag at 1 until the request reports back. create() in the base
 * class then runs the hooks. initRes loads and registers two atlases. initFrame adds a
 * WareHouseGroupMenu with page 0 checked. initConfig replaces the frame's background and hides its
 * buttons, tips and particle effects. whenRemove restores the background and bottom image when the
 * screen is taken away.
 */
package com.norsatia.cyvidex.gameLogic.scene.group;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.norsatia.cyvidex.GMain;
import com.norsatia.cyvidex.gameLogic.ad.ADInfo;
import com.norsatia.cyvidex.gameLogic.ad.ADMessage;
import com.norsatia.cyvidex.gameLogic.ad.ADNoticeInterface;
import com.norsatia.cyvidex.gameLogic.scene.OpenScreen;
import com.norsatia.cyvidex.gameLogic.scene.frame.DisposeTools;
import com.norsatia.cyvidex.gameLogic.scene.frame.UIFrameImpl;

/**
 * <p/>
 * 仓库界面
 */
public class WareHouseScreen extends UIFrameGroupImpl {

    private TextureAtlas  ATLASMain;
    private TextureAtlas ATLASBg;
    private WareHouseGroupMenu  warehouse;
    private UIFrameImpl screen;
    public WareHouseScreen(UIFrameImpl screen){
        this.screen=screen;
        //广点通展示
        if(OpenScreen.isCaseA==4&&ADInfo.isADSubPayOpen()&&GMain.crossInterface.getIntoSelectGift() == 0){
            // The flag is raised before the request, and each of the three callbacks sets it back
            // to 0, whatever the outcome.
            GMain.crossInterface.setGDT(1);
            ADMessage.sendAD(6, new ADNoticeInterface() {
                @Override
                public void sendFail() {
                    GMain.crossInterface.setGDT(0);
                }
                @Override
                public void sendSuccess() {
                    GMain.crossInterface.setGDT(0);
                }
                @Override
                public void sendCancel() {
                    GMain.crossInterface.setGDT(0);
                }
            });
        }
    }
    @Override
    public void initRes() {
        super.initRes();
        // Both atlases are also registered with DisposeTools so they are released at the end, not
        // by this screen.
        ATLASMain=getTextureAtlas("ui/menu.pack");
        ATLASBg=getTextureAtlas("ui/ui_advance_bg.pack");
        DisposeTools.addATLASToDisposeWhileEnd("ui/menu.pack");
        DisposeTools.addATLASToDisposeWhileEnd("ui/ui_advance_bg.pack");
    }

    @Override
    public void initBackground() {
        super.initBackground();
    }
    @Override
    public void initTeach() {

    }

    @Override
    public void initConfig() {
        super.initConfig();
        screen.getMessageBtn().setVisible(true);
        // ATLASBg is read here, so initRes must have run first, which create() guarantees.
        screen.setImgBg(new TextureRegionDrawable(ATLASBg.findRegion("14")));
        screen.getImgBottom().setVisible(false);
        screen.getMessageBtn().setVisible(false);
        screen.getShopBtn().setVisible(false);
        //活动中心
        screen.getXshuodongBtn().setVisible(false);
        //首冲特惠
        screen.getFisrtbuyBtn().setVisible(false);
        //关闭所有提示
        UIFrameImpl.getFirstBuyTip().setVisible(false);
        UIFrameImpl.getVipTip().setVisible(false);
        screen.getTreasureTip().setVisible(false);
        screen.getpShop().setVisible(false);
        screen.getpShouchong().setVisible(false);
        screen.getpVip().setVisible(false);
        screen.getpFindTreasure().setVisible(false);
        screen.getTips()[5].setVisible(false);
    }
    @Override
    public void initAction() {
        super.initAction();
    }
    @Override
    public void initData() {
        super.initData();
    }
    @Override
    public void initButton() {
        super.initButton();
    }
    @Override
    public void initFrame() {
        super.initFrame();
        warehouse=new WareHouseGroupMenu(this,WareHouseGroupMenu.ALL).create();
        warehouse.setCheckPageId(0);
        // Transform is turned on for the menu so that scale or rotation applied to it takes
        // effect.
        warehouse.setTransform(true);
        addActor(warehouse);
    }
    @Override
    //还原游戏主界面
    public void whenRemove() {
        // Only the background and bottom image are restored; buttons and tips hidden in initConfig
        // are left hidden.
        screen.getImgBg().setVisible(true);
        screen.getImgBottom().setVisible(true);
    }
    @Override
    public void initListener() {
        super.initListener();
    }
    @Override
    public void initParticles() {
        super.initParticles();
    }
    @Override
    public void act(float delta) {
        super.act(delta);
    }
}
