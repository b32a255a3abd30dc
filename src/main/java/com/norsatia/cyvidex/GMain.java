/*
 * Entry point for the game. It keeps a logical size that starts at 480 by 848, and init rescales
 * one axis of it to the device's aspect ratio. The static helpers turn offsets, percentages and
 * design coordinates into positions using whatever size is current, so they only give adapted
 * values once init has run. create unzips local data, registers keys, runs init and then chooses
 * the first screen. dispose saves pool state, then clears the stage, releases textures and closes
 * the stage.
 */
package com.norsatia.cyvidex;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.norsatia.cyvidex.core.util.GAssetsManager;
import com.norsatia.cyvidex.core.util.GDevice;
import com.norsatia.cyvidex.core.util.GDirectedGame;
import com.norsatia.cyvidex.core.util.GScreen;
import com.norsatia.cyvidex.core.util.GScreenshotFactory;
import com.norsatia.cyvidex.core.util.GShapeTools;
import com.norsatia.cyvidex.core.util.GStage;
import com.norsatia.cyvidex.core.util.Util;
import com.norsatia.cyvidex.gameLogic.ad.ADCountdown;
import com.norsatia.cyvidex.gameLogic.game.GPool;
import com.norsatia.cyvidex.gameLogic.scene.GMainScene;
import com.norsatia.cyvidex.gameLogic.scene.LoadingScreen;
import com.norsatia.cyvidex.gameLogic.scene.StartLoadScreen;
import com.norsatia.cyvidex.gameLogic.scene.frame.CrossInterface;
import com.norsatia.cyvidex.gameLogic.scene.frame.MoreGame;
import com.norsatia.cyvidex.gameLogic.scene.test.GMapPlaneTest;
import com.norsatia.cyvidex.gameLogic.scene.test.GPlaneShooterTest;
import com.norsatia.cyvidex.gameLogic.scene.test.GShooterTest;
import com.norsatia.cyvidex.gameLogic.scene.test.HitDebug;

/**
 * 游戏入口类,负责资源管理及游戏逻辑
 *
 */

public class GMain extends GDirectedGame {

    public static boolean isDebug = false;//gdx 调试开关

    public static boolean isHuaWei = false;
    public static boolean isVivo = false;

    /**
     * 网络开关
     */
    public static boolean online = false;

    /**
     * 游戏单例对象
     */
    public static GMain me;

    /**
     * Not final: init, setGameWidth and setGameHeight all overwrite these sizes, and every static
     * helper reads the current value.
     */
    private static int GAME_WIDTH = 480;

    private static int GAME_HEIGHT = 848;

    /*
     * 版本号
     */
    String version;

    /*
     * 屏幕适配后的游戏高度
     */
    public static int screenHeight;

    ///测试工具
    public static boolean isTest = false;

    public static final int TEST_CHILD_SHOOTER = 0;

    public static final int TEST_SHOOTER_DATA = 1;

    public static final int TEST_PARTICLE = 2;

    public static final int TEST_MAP = 3;

    public static final int TEST_HIT_DEBUG = 4;

    /**
     * Only read when isTest is true, to choose which test screen create opens.
     */
    public static int testType = TEST_HIT_DEBUG;

    public static GScreen testScreen;//测试时返回的界面

    ///当前界面ID
    public static int screenId = -1;

    ///设计基准高度
    private static final int STANDARD_HEIGHT = 848;

    public static final byte ACHIVEMENT_ID = 0;
    public static final byte MENU_ID = 1;
    public static final byte SELECT_PLANE_ID = 2;

    public static final byte SELECT_RANK_ID = 3;
    public static final byte SELECT_BOSS_ID = 4;
    public static final byte MAGIC_PALNE_ID = 5;

    public static final byte STRENGHTEN_PLANE_ID = 6;
    public static final byte PLAYUI_ID = 7;
    public static final byte EVALUATION_ID = 8;

    public static boolean isStartGameGift = false;

    public static boolean isOpenGift = false;

    public static MoreGame moreGame;//更多游戏

    public static CrossInterface crossInterface;//交叉推广接口

    /*
     * 创建游戏并记录版本号
     */
    public GMain(String version) {
        this.version = version;
        // The singleton is set in the constructor, so me is null until the game object is built.
        me = this;
    }

    /*
     * 游戏主场景
     */
    public static GScreen gameScreen() {
        // Each call builds a new scene; no instance is cached.
        return new GMainScene();
    }

    /*
     * 距离底部指定偏移的y值
     */
    public static int bottomY(int offsetY) {
        // The result is measured from the far edge, so with a height of 848, bottomY(100) gives
        // 748.
        return GAME_HEIGHT - offsetY;
    }

    /*
     * 游戏中点x值
     */
    public static int centerX() {
        return GAME_WIDTH / 2;
    }

    /*
     * 游戏中点y值
     */
    public static int centerY() {
        return GAME_HEIGHT / 2;
    }

    /*
     * 高度
     */
    public static int gameHeight() {
        return GAME_HEIGHT;
    }

    /*
     * 宽度
     */
    public static int gameWidth() {
        return GAME_WIDTH;
    }

    private void init() {

        ADCountdown.initADCountdown();

        // Both sizes are ints, so the division truncates: 480 / 848 is 0, and 0 > 1f is false. The
        // height-adapting branch is taken unless the width is at least twice the height.
        boolean isWide = (GAME_WIDTH / GAME_HEIGHT) > 1f;
        float width = Gdx.graphics.getWidth();
        float height = Gdx.graphics.getHeight();
        // In test mode the design size is kept as is, with no aspect scaling.
        if (!isTest) {
            //根据宽或者高 长宽比 屏幕等比缩放
            if (!isWide) {
                // The width stays fixed and the height follows the screen ratio. For example, a
                // 1080 by 2340 screen gives 480 * 2340 / 1080 = 1040.
                GAME_HEIGHT = (int) (1f * GAME_WIDTH * height / width);
            } else {
                GAME_WIDTH = (int) (1f * GAME_HEIGHT * width / height);
            }
        }

        final Color color = Color.BLACK;//设置黑边

        //记录屏幕高度
        screenHeight = GAME_HEIGHT;

        // The border callbacks capture the black color. Each draws two filled rectangles, one at
        // the zero edge of the axis and one at the far game edge.
        GStage.init(GAME_WIDTH, GAME_HEIGHT, 0, 0, new GStage.GStageBorder() {// 游戏边框

            public void drawHorizontalBorder(SpriteBatch sb, float w, float h) {
                GShapeTools.drawRectangle(sb, color, 0, h, w, -h, true);
                // GAME_HEIGHT is read at draw time, so a later setGameHeight moves this band.
                GShapeTools.drawRectangle(sb, color, 0, GAME_HEIGHT, w, -h, true);
            }

            public void drawVerticalBorder(SpriteBatch sb, float w, float h) {
                GShapeTools.drawRectangle(sb, color, h, 0, -h, w, true);
                GShapeTools.drawRectangle(sb, color, GAME_WIDTH, 0, -h, w, true);
            }
        });

    }

    /*
     * 打开加载界面
     */
    public static GScreen loadScreen() {
        return new LoadingScreen();
    }

    /*
     * 游戏中从横向所占比例出发计算横向绝对位置
     */
    public static int percentX(float percent) {
        // The result is truncated toward zero. For example, percentX(0.5f) with a width of 480
        // gives 240.
        return (int) (percent * GAME_WIDTH);
    }

    /*
     * 游戏中从竖向所占比例出发计算竖向绝对位置
     */
    public static int percentY(float percent) {
        return (int) (percent * GAME_HEIGHT);
    }

    /*
     * 相对于本设计坐标系的绝对值
     */
    public static int relativeY(int coordinate) {
        // Scales a coordinate from the 848 design height to the current height. The multiply comes
        // before the integer divide, so 424 with a height of 1040 gives 1040 * 424 / 848 = 520.
        return GAME_HEIGHT * coordinate / STANDARD_HEIGHT;
    }

    /*
     * 距离右边指定偏移的x值
     */
    public static int rightX(int offsetX) {
        return GAME_WIDTH - offsetX;
    }

    /*
     * 设置屏幕高度
     */
    public static void setGameHeight(int height) {
        // Only the stored value changes. The stage set up in init is not resized here.
        GAME_HEIGHT = height;
    }

    /*
     * 宽度设置
     */
    public static void setGameWidth(int game_width) {
        GAME_WIDTH = game_width;
    }

    @Override
    public void create() {
        //解压
        Util.unzipToLocal(version);
        // Key 45 is registered as a custom key so that runCustomKey receives it. The back key is
        // forwarded to whichever screen is current.
        GDevice.setDeviceKeyListener(new int[]{45}, new GDevice.GDeviceKeyListener(false, true) {
            @Override
            public void runBackKey() {
                currScreen.backKeyPressed();//返回键
            }

            @Override
            public void runMenuKey() {
            }

            @Override
            public void runCustomKey(int keyCode) {
                switch (keyCode) {
                    case 45://截屏键
                        GScreenshotFactory.saveScreenshot();
                        break;
                }
            }
        });
        // init runs before setScreen, so the first screen is created after the size has been
        // adapted.
        init();
        setScreen(isTest ? testScreen() : new StartLoadScreen());
    }

    /*
     * 测试工具: testType 对应的界面
     */
    private static GScreen testScreen() {
        switch (testType) {
            case TEST_CHILD_SHOOTER:
                return new GShooterTest();
            case TEST_SHOOTER_DATA:
                return new GPlaneShooterTest();
            case TEST_MAP:
                return new GMapPlaneTest();
            case TEST_HIT_DEBUG:
                return new HitDebug();
        }
        // Any testType without a case lands here, including TEST_PARTICLE, and the normal start
        // screen opens.
        return new StartLoadScreen();
    }

    /*
     * 释放资源
     */
    @Override
    public void dispose() {
        //保存对象池里的值
        GPool.saveAllFreeMin();
        // The pool is saved first. The stage is cleared before textures and assets are released,
        // and it is disposed only at the end.
        GStage.clearStage();

        //关闭所有纹理资源
        GShapeTools.dispose();
        GAssetsManager.dispose();

        //关闭舞台系统及其资源
        GStage.dispose();
    }
}
