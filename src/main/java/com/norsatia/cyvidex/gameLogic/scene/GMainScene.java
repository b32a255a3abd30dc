/*
 * Main game screen. It shows a loading view with a percentage while LoadingGroup streams the game
 * assets, then builds the map, the scene and the play UI. After that, a registered "runScreen"
 * update service calls update, and update calls run every frame. Touch drags move the user plane
 * by the pointer's movement since its last event. dispose undoes initGame, unregisters the service
 * and goes back to menu music.
 */
package com.norsatia.cyvidex.gameLogic.scene;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.norsatia.cyvidex.core.exSprite.GNumSprite;
import com.norsatia.cyvidex.core.util.GAssetsManager;
import com.norsatia.cyvidex.core.util.GLayer;
import com.norsatia.cyvidex.core.util.GRes;
import com.norsatia.cyvidex.core.util.GScreen;
import com.norsatia.cyvidex.core.util.GSound;
import com.norsatia.cyvidex.core.util.GStage;
import com.norsatia.cyvidex.gameLogic.flyer.plane.UserPlane;
import com.norsatia.cyvidex.gameLogic.game.GData;
import com.norsatia.cyvidex.gameLogic.game.GPlayData;
import com.norsatia.cyvidex.gameLogic.game.GUserData;
import com.norsatia.cyvidex.gameLogic.scene.frame.CoordTools;
import com.norsatia.cyvidex.gameLogic.scene.frame.DisposeTools;
import com.norsatia.cyvidex.gameLogic.scene.frame.UIFrameImpl;
import com.norsatia.cyvidex.gameLogic.scene.mainScene.GMap;
import com.norsatia.cyvidex.gameLogic.scene.mainScene.GPlayUI;
import com.norsatia.cyvidex.gameLogic.scene.mainScene.GScene;

public class GMainScene extends GScreen implements GStage.GUpdateService {
    public static int isShowAD = 1;

    /**
     * Static, so other classes can reach the current play UI through getUi. setUi replaces it.
     */
    static GPlayUI ui;
    public static GPlayUI getUi() {
        return ui;
    }
    GMap map;
    private TextureAtlas ATLAS;
    private Image imgLoadingBG;
    private GNumSprite num;
    private Image baifenhao;
    private LoadingGroup loadingGroup;
    /**
     * Last known position for each pointer, for pointer indices 0 to 9. Higher pointer indices are
     * ignored for movement.
     */
    private static float[] downX = new float[10];
    private static float[] downY = new float[10];
    Image role;
    Image bg;
    Image bgloading;



    /**
     * 初始化数据和场景
     */
    private void initGame() {
        // The map, the scene and the UI must exist before the update service is registered,
        // because run uses all three on the next frame.
        map = GMap.getMap();
        GScene.init(this);

        map.init(this);
        ui = GPlayUI.getUI();
        ui.init(this);

        GStage.registerUpdateService("runScreen", this);// 注册游戏运行更新服务
        GScene.runing = 1;
    }

    private void initLoading() {
        // Once the player's highest rank reaches 3, the first button of the shared UI frame is
        // hidden.
        if(UIFrameImpl.me!=null&&UIFrameImpl.me.getBtns()!=null&& GUserData.getUserData().getMaxRank()>=3){
            UIFrameImpl.me.getBtns()[0].setVisible(false);
        }
        // Cutscene and icon atlases are unloaded only when they are loaded, to free memory before
        // the game assets come in.
        if (GAssetsManager.isLoaded(GRes
                .getTextureAtlasPath("spine/newCG2.atlas"))) {
            GAssetsManager.unloadTextureAtlas("spine/newCG2.atlas");
        }
        if (GAssetsManager.isLoaded(GRes
                .getTextureAtlasPath("ui/ui_icon2.pack"))) {
            GAssetsManager.unloadTextureAtlas("ui/ui_icon2.pack");
        }
        TextureAtlas atlas = GAssetsManager
                .getTextureAtlas("ui/ui_openbg.pack");
        bgloading = new Image(atlas.findRegion("bg"));
        addToLayer(GLayer.ui, bgloading);

        ATLAS = GAssetsManager.getTextureAtlas("ui/ui_loading.pack");

        // 将loading图集加入自动释放库
        DisposeTools.addATLASToDisposeWhileEnd("ui/ui_loading.pack");

        imgLoadingBG = new Image(ATLAS.findRegion("08"));
        addToLayer(GLayer.ui, imgLoadingBG);
        CoordTools.center(imgLoadingBG);
        imgLoadingBG.moveBy(50, 100);

        baifenhao = new Image(ATLAS.findRegion("05"));

        addToLayer(GLayer.ui, baifenhao);

        // ATLAS and baifenhao must already exist at this point, because updateProgressUI looks up
        // its digit region in ATLAS and aligns the number to baifenhao.
        updateProgressUI(0);

        loadingGroup = new LoadingGroup();

        loadingGroup.addLoadingListener(new LoadingGroup.LoadingListener() {
            // Called once, on the group's first act, to queue the loads. Game modes 1 to 3 also
            // queue boss skeletons and particles, and any other mode skips them.
            public void begin() {
                //首先加载只有游戏开始才加载的骨骼动作图
                GData.loadGameAnim();

                GData.unloadParticles(1);

                GData.clearEquipRes();

                //依据关卡模式读取骨骼动画和粒子
                switch (GPlayData.getGameMode()) {
                    case 1:
                    case 2:
                    case 3:
                    {
                        GData.loadBossAnim();
                        GData.loadBossParticles();
                    }
                    break;

                    default:
                    break;
                }
            }

            // Runs after loading is done. Boss particles are initialised only for the modes that
            // loaded them, and equipment resources are loaded before initGame builds the scene.
            // After that, every loading actor is removed.
            public void end() {
                switch (GPlayData.getGameMode()) {
                    case 1:
                    case 2:
                    case 3:
                    {
                        GData.initBossParticles();
                    }
                    break;

                    default:
                    break;
                }
                GScene.getUserPlane().loadCurEquipRes();
                //初始化游戏
                initGame();
                //释放Loading
                loadingGroup.remove();
                bgloading.remove();
                imgLoadingBG.remove();
                baifenhao.remove();
                num.remove();
                if (UIFrameImpl.me != null) {
                   UIFrameImpl.me.freeUI2();
                }

            }

            @Override
            public void update(float progress) {
                updateProgressUI((int) progress);
            }

        });

        addToLayer(GLayer.ui, loadingGroup);

    }

    /**
     * Stores a pointer's position only when its index fits the arrays.
     */
    private void setDown(int pointer, float x, float y) {
        if (pointer < downX.length) {
            downX[pointer] = x;
            downY[pointer] = y;
        }
    }

    /**
     * Rebuilds the number sprite on each call instead of updating it. It is placed at the centre,
     * moved by (-10, 135), and then aligned against the percent image.
     */
    private void updateProgressUI(int progress) {
        if (num != null) {
            num.remove();
        }

        num = new GNumSprite(ATLAS.findRegion("06"), progress, -1);
        addToLayer(GLayer.ui, num);
        CoordTools.center(num);
        num.moveBy(-10, 135);

        CoordTools.MarginRightTo(num, baifenhao, 0);
        CoordTools.verticalCenterTo(num, baifenhao);
        baifenhao.moveBy(0, 3);
    }

    public void addToLayer(GLayer layer,Actor actor){
        GStage.addToLayer(layer,actor);
    }

    @Override
    public void dispose() {
        // Sets the running flag to 0 before anything is torn down, then unregisters the update
        // service so run is no longer called.
        GScene.runing = 0;
        map.dispose();
        GScene.dispose();
        ui.dispose();

        GStage.removeUpdateService("runScreen");// 注销游戏运行更新服务

        GSound.initMusic(GSound.MUSIC_MENU);
        GSound.playMusic();
    }

    @Override
    public boolean gKeyDown(int keycode) {
        // Every key press is consumed here, but the actual handling happens on key release.
        return true;
    }

    @Override
    public boolean gKeyUp(int keycode) {
        UserPlane u = GScene.getUserPlane();

        switch (keycode) {

            case Input.Keys.A:
                // Releasing the A key calls the user plane's debugShield.
                u.debugShield();
                break;
        }

        return false;
    }

    @Override
    public boolean gTouchDown(int x, int y, int pointer, int button) {
        // A touch is ignored while the game is paused or while the plane is not under user
        // control. The pointer's start position is not recorded in that case.
        if (GScene.isGamePause() || !GScene.getUserPlane().isUserCtrl()) {
            return false;
        }
        setDown(pointer, x, y);


        return true;
    }

    @Override
    public boolean gTouchDragged(int x, int y, int pointer) {
        if (pointer < downX.length) {
            // Movement since the last event for this pointer. Example: a touch down at (100,200)
            // followed by a drag to (110,195) gives move(10,-5). The stored position is updated
            // even when the move is then refused, so the next accepted drag does not jump.
            float dx = x - downX[pointer];
            float dy = y - downY[pointer];
            setDown(pointer, x, y);
            UserPlane userPlane = GScene.getUserPlane();
            if (!userPlane.isUserCtrl() || GScene.isGamePause()) {
                return false;
            }


            userPlane.move(dx, dy);
            return true;
        }
        return false;
    }

    @Override
    public boolean gTouchUp(int x, int y, int pointer, int button) {
        if (GScene.getUserPlane().isUserCtrl()) {

            // Lifting any finger sends a zero move to stop the plane.
            GScene.getUserPlane().move(0, 0);
            return true;
        }
        return false;
    }

    @Override
    public void init() {
        initLoading();
    }

    @Override
    public void pause() {
        // ui is null until loading has finished, so pausing during loading shows no pause UI.
        if (ui != null) {
            ui.showPauseUI();
        }
        super.pause();
    }

    @Override
    public void resume() {
        super.resume();
    }

    @Override
    public void run(float delta) {

        //未暂停时更新场景
        if (!GScene.isGamePause()) {
            map.run(delta);
            GScene.run(delta);
            ui.run(delta);
        }
    }

    public void setUi(GPlayUI ui) {
        GMainScene.ui = ui;
    }

    @Override
    public boolean update(float delta) {
        // Called each frame through the "runScreen" service. It returns false every time.
        this.run(delta);
        return false;
    }



}
