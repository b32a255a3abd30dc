/*
 * Shows a splash sequence, then runs the first asset load with a progress bar and moves to
 * OpenScreen once loading is done. init picks the logo sequence by channel and, when the last
 * logo's delay ends, calls initUI, then initLoadingGroup, then initColor. The LoadingGroup
 * listener queues assets in begin, feeds percentages to updateProgressUI, and in end sets up
 * network, sound, user data and tasks. The static timing fields are shared by every instance and
 * change how the shown percentage is scaled.
 */
package com.norsatia.cyvidex.gameLogic.scene;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Colors;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;
import com.sg.MainGame;
import com.sg.garrobex.HttpClient;
import com.norsatia.net.NetUtil;
import com.norsatia.cyvidex.GMain;
import com.norsatia.cyvidex.core.exSprite.GNumSprite;
import com.norsatia.cyvidex.core.util.GAssetManagerImpl;
import com.norsatia.cyvidex.core.util.GAssetsManager;
import com.norsatia.cyvidex.core.util.GLayer;
import com.norsatia.cyvidex.core.util.GMessage;
import com.norsatia.cyvidex.core.util.GRes;
import com.norsatia.cyvidex.gameLogic.game.GDailyAwards;
import com.norsatia.cyvidex.gameLogic.game.GData;
import com.norsatia.cyvidex.gameLogic.game.GTask;
import com.norsatia.cyvidex.gameLogic.game.GUserData;
import com.norsatia.cyvidex.gameLogic.scene.frame.CommonScreen;
import com.norsatia.cyvidex.gameLogic.scene.frame.CommonUtils;
import com.norsatia.cyvidex.gameLogic.scene.frame.CoordTools;
import com.norsatia.cyvidex.gameLogic.scene.frame.SoundManager;
import com.norsatia.cyvidex.gameLogic.scene.mainScene.GScene;

/**
 * 开头加载屏幕
 * 加载最基本的内容，完成后进入的 下一个屏幕
 */
public class StartLoadScreen extends CommonScreen {

    public static boolean isLoadingTest = false;
    public static boolean isFirst = true;
    // 载入完成的延迟
    public static float delayTime = 0;
    /**
     * Seconds left in the completion delay; while positive and delayTime is non-zero,
     * updateProgressUI lowers it by each frame's delta, never below 0.
     */
    public static float lastTime = 0f;
    public static float startCountTime = 0;
    /**
     * Set once the displayed value reaches 99 (shown as 100); after that the 0.8 scaling is no
     * longer applied when lastTime is 0.
     */
    public static boolean readyIn = false;
    private LoadingGroup loadingGroup;

    // 百分号
    private Image baifenhao;

    // 资源
    private TextureAtlas ATLAS;
    private GNumSprite num;
    private TextureAtlas atlasBg;
    private Image bg;

    private Image imgLoadingBG;

    /**
     * Packs the channels as RGBA8888 with full alpha, the layout libGDX's Color(int) reads; for
     * example getColor(0, 255, 0) gives 0x00FF00FF.
     */
    private int getColor(int red, int green, int blue) {
        return red << 24 | green << 16 | blue << 8 | 0xff;
    }

    private void initColor() {
        // Registered names let libGDX font markup such as [BtitleColour] pick these colors.
        Colors.put("BtitleColour", new Color(getColor(0, 255, 0)));
        Colors.put("StitleColour", new Color(getColor(0, 186, 255)));
        Colors.put("contentColour", new Color(getColor(255, 255, 255)));
        Colors.put("keyColour", new Color(getColor(0, 252, 0)));
        Colors.put("timeColour", new Color(getColor(255, 238, 0)));
        Colors.put("giftColour", new Color(getColor(0, 252, 0)));
        Colors.put("otherColour", new Color(getColor(192, 0, 255)));
    }

    /**
     * 初始化加载组件
     */
    private void initLoadingGroup(){
        loadingGroup = new LoadingGroup();

        loadingGroup.addLoadingListener(new LoadingGroup.LoadingListener() {

            @Override
            public void begin() {

                //读取UI动画
                GData.loadUIAnim();
                CommonUtils.loadFont();

                // 加载开头屏幕需要的UI
                GAssetsManager.loadTextureAtlas("ui/ui_open1.pack");
                GAssetsManager.loadTextureAtlas("ui/ui_openbg.pack");

                // 加载声音
                String[] sounds = GData.loadList(GRes.getSoundPath(""));
                for (String soundName : sounds) {
                    GAssetsManager.loadSound(soundName);
                }

                LoadingScreen.loadOtherATLAS();

                GData.loadUIAnim();

                LoadingScreen.loadAllParticles();

                LoadingScreen.loadAllData();

                // 加载字体
                CommonUtils.loadFont();

                NetUtil.initNet();
            }

            //完成之后初始化数据
            @Override
            public void end() {

                // 结束屏幕 进入游戏的 加载屏幕
                Runtime.getRuntime().freeMemory();

                // The HTTP client is set up with NetUtil.userid, so NetUtil.initNet in begin must
                // have run before this.
                HttpClient.init(NetUtil.userid);

                NetUtil.Request request = new NetUtil.Request();

                request.login();

                request.addListener(new NetUtil.RequestListener() {
                    @Override
                    public void response(int i) {
                        super.response(i);
                    }
                });

                Runtime.getRuntime().freeMemory();

                // 初始化所有特效
                GData.initParticles();
                SoundManager.initSoundManager();

                // 游戏背景音
                SoundManager.mainBgm();

                // 初始化用户数据
                GUserData.getUserData().init();


                //加载排行榜数据
                CommonUtils.loadRankJson();
                LoadingScreen.loadJuqingUI();

                LoadingScreen.registerEntity();


                GTask.initTask();
                GDailyAwards.init();

                GUserData.initBossChallengeInfo();

                GMain.crossInterface.loginBaidu();

                // Switching screens goes through an action on loadingGroup, so it happens only
                // after delayTime seconds of that group acting on the stage; with the default 0 it
                // happens on the group's next act.
                loadingGroup.addAction(Actions.delay(delayTime, Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        System.err.println("or in this");
                        setScreen(new OpenScreen());
                    }
                })));
            }

            @Override
            public void update(float percent) {
                // The float percentage is truncated, so 45.9 shows as 45 before scaling.
                updateProgressUI((int) percent);
            }
        });

        // 加入舞台
        addToLayer(GLayer.ui, loadingGroup);
    }

    /**
     * 初始化UI
     */
    private void initUI(){

        ATLAS = getTextureAtlas("ui/ui_loading.pack");

        atlasBg  = GAssetsManager.getTextureAtlas("ui/ui_openbg.pack");

        bg = new Image(atlasBg.findRegion("bg"));
        addToLayer(GLayer.ui, bg);

        //加载条
        imgLoadingBG = new Image(ATLAS.findRegion("08"));
        addToLayer(GLayer.ui,imgLoadingBG);
        CoordTools.center(imgLoadingBG);
        imgLoadingBG.moveBy(50,100);

        // 百分号
        baifenhao = new Image(ATLAS.findRegion("05"));
        addToLayer(GLayer.ui, baifenhao);

        // 数字
        num = new GNumSprite(ATLAS.findRegion("06"), 0, -1);
        addToLayer(GLayer.ui, num);

        //调用更新UI回调函数
        updateProgressUI(0);
    }

    // 加载声音
    static void loadAllSound() {
        GData.initSound();
    }

    /**
     * 更新加载进度的显示
     */
    private void updateProgressUI(int percent) {

        if (delayTime != 0 && lastTime >= 0) {
            lastTime -= Gdx.graphics.getDeltaTime();
            if (lastTime <= 0) {
                lastTime = 0;
            }
        }
        // While the delay runs, 80% of the value is shown plus a share of the other 20% that grows
        // as time passes; with delayTime 2, lastTime 1 and percent 50 the result is 40 + 5 = 45.
        if (lastTime > 0) {
            percent = (int) (percent * 0.8f + percent * (delayTime - lastTime) / delayTime * 0.2f);
        } else {
            if (readyIn == false) {
                // Before readyIn is set, only 80% of the progress is shown, so 100 displays as 80.
                percent = (int) (percent * 0.8f);
            }
        }

        // The test runs on the already scaled value, so 99 is replaced by 100 and readyIn is set
        // from then on.
        if (percent == 99) {
            percent = 100;
            readyIn = true;
        }
        num.setNum(percent);

        // Position is worked out again after each setNum, because the number's width depends on
        // how many digits it has.
        CoordTools.center(num);
        num.moveBy(-10,135);

        CoordTools.MarginRightTo(num, baifenhao,0);
        CoordTools.verticalCenterTo(num,baifenhao);

        // Runs on every call, so the percent sign is nudged 3 units after it has been aligned with
        // the number again.
        baifenhao.moveBy(0,3);
    }

    @Override
    public void dispose() {
        super.dispose();
    }

    @Override
    public void init() {
        super.init();
        GScene.runing = 2;
        // Channel 18 shows an extra splash image for 3 seconds, then the logo for 2; any other
        // channel shows only the logo, for 5 seconds if isBaidu is true and 3 otherwise.
        if (!(GMessage.channalID == 18)) {
            final Texture logoTexture = new Texture(GAssetManagerImpl.reolver.resolve("particle/logo/zhonggao.jpg"));
            TextureRegion logoRegion = new TextureRegion(logoTexture);
            // Flips the region vertically before it is drawn.
            logoRegion.flip(false, true);
            final Image logo = new Image(logoRegion);
            logo.setScale(1);
            logo.setPosition(MainGame.WIDTH / 2, MainGame.HEIGHT / 2, Align.center);
            addToLayer(GLayer.ui, logo);

            logo.addAction(Actions.delay(GMain.crossInterface.isBaidu() ? 5f : 3f, Actions.run(new Runnable() {
                @Override
                public void run() {
                    logo.remove();
                    // The texture was created here rather than through the asset manager, so it is
                    // disposed here once the image is gone.
                    logoTexture.dispose();
                    initUI();

                    //初始化加载组建
                    initLoadingGroup();
                    initColor();
                }
            })));
        } else {
            final Texture splashTexture = new Texture(GAssetManagerImpl.reolver.resolve("particle/logo/yyh_splash.jpg"));
            TextureRegion logoRegion = new TextureRegion(splashTexture);
            logoRegion.flip(false, true);
            final Image logo = new Image(logoRegion);
            addToLayer(GLayer.ui, logo);

            logo.addAction(Actions.delay(3f, Actions.run(new Runnable() {
                @Override
                public void run() {
                    logo.remove();
                    splashTexture.dispose();

                    final Texture logoTexture = new Texture(GAssetManagerImpl.reolver.resolve("particle/logo/zhonggao.jpg"));
                    TextureRegion logoRegion = new TextureRegion(logoTexture);
                    logoRegion.flip(false, true);
                    final Image logo = new Image(logoRegion);
                    logo.setScale(1);
                    logo.setPosition(MainGame.WIDTH / 2, MainGame.HEIGHT / 2 - 5, Align.center);
                    addToLayer(GLayer.ui, logo);

                    logo.addAction(Actions.delay(2f, Actions.run(new Runnable() {
                        @Override
                        public void run() {
                            logo.remove();
                            logoTexture.dispose();
                            initUI();
                            //初始化加载组建
                            initLoadingGroup();
                            initColor();
                        }
                    })));
                }
            })));
        }
    }
}
