/*
 * Runs the game's startup loading screen. init first hides the main-menu buttons, but only for
 * players whose max rank is at least 3. It then fills the hint lines, lays out the background,
 * loading image and percent sign, attaches a LoadingGroup and registers named text colours. The
 * group's listener drives the work: begin starts loading atlases, UI animations, particles, game
 * data, fonts and networking; update redraws the percentage; end initialises user data, story
 * scripts, sounds, tasks and daily awards, registers server-update handlers and sends a network
 * request whose 200 reply calls NetUtil.jump.
 */
package com.norsatia.cyvidex.gameLogic.scene;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Colors;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.sg.garrobex.HttpClient;
import com.sg.garrobex.entity.DynamicActivity;
import com.sg.garrobex.entity.Time;
import com.sg.garrobex.entity.UserBoss;
import com.sg.garrobex.entity.UserBossPattern;
import com.sg.garrobex.entity.UserDataExtend;
import com.sg.garrobex.entity.UserDayStatistics;
import com.sg.garrobex.entity.UserDepotCore;
import com.sg.garrobex.entity.UserEquipmentCore;
import com.sg.garrobex.entity.UserPhoto;
import com.sg.garrobex.entity.UserShop;
import com.sg.garrobex.entity.UserShopEndless;
import com.sg.garrobex.entity.UserSpecial;
import com.sg.garrobex.entity.UserVip;
import com.norsatia.net.NetUtil;
import com.norsatia.cyvidex.core.exSprite.GNumSprite;
import com.norsatia.cyvidex.core.util.GAssetsManager;
import com.norsatia.cyvidex.core.util.GLayer;
import com.norsatia.cyvidex.core.util.GRecord;
import com.norsatia.cyvidex.gameLogic.game.GDailyAwards;
import com.norsatia.cyvidex.gameLogic.game.GData;
import com.norsatia.cyvidex.gameLogic.game.GTask;
import com.norsatia.cyvidex.gameLogic.game.GTimeManager;
import com.norsatia.cyvidex.gameLogic.game.GUserData;
import com.norsatia.cyvidex.gameLogic.scene.frame.CommonScreen;
import com.norsatia.cyvidex.gameLogic.scene.frame.CommonUtils;
import com.norsatia.cyvidex.gameLogic.scene.frame.CoordTools;
import com.norsatia.cyvidex.gameLogic.scene.frame.OtherData;
import com.norsatia.cyvidex.gameLogic.scene.frame.SoundManager;
import com.norsatia.cyvidex.gameLogic.scene.frame.UIFrameImpl;
import com.norsatia.cyvidex.gameLogic.scene.mainScene.GScene;

// 加载页面
public class LoadingScreen extends CommonScreen {
    public static boolean isLoadingTest = false;
    public static boolean isFirst = true;

    // 加载动画中的图片
    private TextureAtlas ATLAS;
    private Image imgLoadingBG;
    private LoadingGroup loadingGroup;
    // 百分比数字
    private GNumSprite num;
    // 百分号
    private Image baifenhao;
    private String[] talks;
    private Label text;

    @Override
    public void init() {
        super.init();
        GScene.runing = 2;
        // 隐藏主界面按钮
        if (UIFrameImpl.me != null && UIFrameImpl.me.getBtns() != null &&
                GUserData.getUserData().getMaxRank() >= 3) {
            // Hides every button of the current UIFrameImpl. This only happens when an instance
            // with a button array exists and the player's max rank is at least 3; otherwise the
            // buttons stay as they are.
            for (int i = 0; i < UIFrameImpl.me.getBtns().length; i++) {
                UIFrameImpl.me.getBtns()[i].setVisible(false);
            }
        }
        initData();
        // initUI must run before initLoadingGroup because the listener's update callback calls
        // updateProgressUI, which reads ATLAS and baifenhao set in initUI.
        initUI();
        initLoadingGroup();
        initColor();
    }
    private void initColor(){
        // Registers named colours in libGDX's global Colors table, so markup-enabled text
        // elsewhere can refer to them by these names.
        Colors.put("BtitleColour",new Color(getColor(0,255,0)));
        Colors.put("StitleColour",new Color(getColor(0,186,255)));
        Colors.put("contentColour",new Color(getColor(255,255,255)));
        Colors.put("keyColour",new Color(getColor(0,252,0)));
        Colors.put("timeColour",new Color(getColor(255,238,0)));
        Colors.put("giftColour",new Color(getColor(0,252,0)));
        Colors.put("otherColour",new Color(getColor(192,0,255)));

    }
    private int getColor(int r,int g,int b){
        // Packs the channels into an RGBA8888 int with alpha fixed at 255, for example (0,186,255)
        // gives 0x00BAFFFF. Nothing is masked, so a channel outside 0 to 255 spills into its
        // neighbouring byte.
        return r<<24|g<<16|b<<8|255;
    }
    /**
     * 初始化数据
     */
    private void initData() {
        // Builds a fresh array on every init call, so a re-entered screen replaces the previous
        // hint lines.
        talks = new String[]{
                "提升驾驶员等级，可使用更高等级的战机和战机装备。",
                "战机和战机装备的材料可在关卡中获得。",
                "可聘请不同类型的驾驶员，配合战机使用，会有意向不到的效果。",
                "进阶装备可大幅提升装备能力。" ,
                "获得驾驶员碎片可对驾驶员进行进阶，按百分比提升驾驶员的能力。",
                "琉璃----幽默、睿智、宇宙联盟特级战斗指导员，并被指派各危险任务",
                "克丽丝----年仅16岁就被选拔进入宇宙联盟，学习能力超强，悟性极高",
                "巴特利----机智，果敢，具有非凡的勇气",
                "加载条是不是很烦人呢，据说读完我，加载就结束了！"
        };
    }


    /**
     * 初始化加载组件
     */
    private void initLoadingGroup() {

        loadingGroup = new LoadingGroup();
        // The listener splits loading into three phases: begin starts the resource loads, update
        // receives the progress value, and end performs the setup that needs the loaded resources.
        loadingGroup.addLoadingListener(new LoadingGroup.LoadingListener() {
            @Override
            public void begin() {
                // The particle files are loaded here and only initialised later by
                // GData.initParticles in end.
                loadOtherATLAS();

                GData.loadUIAnim();

                loadAllParticles();
                loadAllData();

                CommonUtils.loadFont();
                NetUtil.initNet();
            }

            @Override
            public void update(float progress) {
                // The float progress is truncated rather than rounded, so 57.9 is shown as 57.
                updateProgressUI((int) progress);
            }

            @Override
            public void end() {
                // User data is initialised first because later steps in this callback, such as
                // initBossChallengeInfo, work on the same GUserData instance.
                GUserData.getUserData().init();
                CommonUtils.loadRankJson();
                loadJuqingUI();
                GData.initParticles();
                SoundManager.initSoundManager();
                // The server-update handlers are registered before the network request below is
                // created.
                registerEntity();
                GTask.initTask();
                GDailyAwards.init();
                SoundManager.mainBgm();
                GUserData.getUserData().initBossChallengeInfo();
                NetUtil.Request request = new NetUtil.Request();
                request.downloadFail();
                request.addListener(new NetUtil.RequestListener() {
                    @Override
                    public void response(int stateCode) {
                        // NetUtil.jump and the optional record write happen only on state code
                        // 200. super.response is called for every state code, including failures.
                        if (stateCode == 200) {
                            NetUtil.jump();
                            if (OpenScreen.isAuto)
                                GRecord.writeRecord_2(99);
                        }
                        super.response(stateCode);
                    }
                });
            }
        });
        // The group is added after the background images from initUI, so it joins the same UI
        // layer last.
        addToLayer(GLayer.ui, loadingGroup);
    }


    /**
     * 初始化ui
     */
    private void initUI() {
        // The loading atlas comes from the inherited getTextureAtlas, while the opening background
        // atlas is fetched directly from GAssetsManager. ATLAS is kept in a field because
        // updateProgressUI reads region "06" from it on every update.
        ATLAS = getTextureAtlas("ui/ui_loading.pack");
        TextureAtlas openbgATLAS = GAssetsManager.getTextureAtlas("ui/ui_openbg.pack");
        Image openbg = new Image(openbgATLAS.findRegion("bg"));
        addToLayer(GLayer.ui, openbg);

        imgLoadingBG = new Image(ATLAS.findRegion("08"));
        addToLayer(GLayer.ui, imgLoadingBG);
        // The image is centred first and then offset by 50 right and 100 up, so the offset is
        // relative to the screen centre.
        CoordTools.center(imgLoadingBG);
        imgLoadingBG.moveBy(50, 100);

        baifenhao = new Image(ATLAS.findRegion("05"));
        addToLayer(GLayer.ui, baifenhao);

        // Draws an initial 0 so a number is visible before the loading group reports any progress.
        updateProgressUI(0);
    }

    /**
     * 加载所有数据
     */
    static void loadAllData() {
        // Loads the database first, then the child shooter pack, then the shooter pack.
        GData.loadDB();
        GData.loadChildShooterPak();
        GData.loadShooterPak();
    }

    /**
     * 加载所有粒子效果
     */
    static void loadAllParticles() {
        GData.loadParticles();
    }

    static void loadAllUIATLAS() {
        // Requests each UI atlas by path through GAssetsManager. Callers can later fetch them by
        // the same path strings.
        GAssetsManager.loadTextureAtlas("ui/ui_account.pack");
        GAssetsManager.loadTextureAtlas("ui/ui_account_bg.pack");

        GAssetsManager.loadTextureAtlas("ui/ui_advance.pack");
        GAssetsManager.loadTextureAtlas("ui/ui_advance_bg.pack");
        GAssetsManager.loadTextureAtlas("ui/ui_icon.pack");
        GAssetsManager.loadTextureAtlas("ui/ui_icon2.pack");

        GAssetsManager.loadTextureAtlas("ui/ui_iteminfo.pack");
        GAssetsManager.loadTextureAtlas("ui/menu.pack");
        GAssetsManager.loadTextureAtlas("ui/ui_myplane_bg.pack");
        GAssetsManager.loadTextureAtlas("ui/ui_rankinfo.pack");
        GAssetsManager.loadTextureAtlas("ui/ui_ranselect.pack");
        GAssetsManager.loadTextureAtlas("ui/ui_rankbg.pack");
        GAssetsManager.loadTextureAtlas("ui/main.pack");
        GAssetsManager.loadTextureAtlas("ui/frame_bg.pack");
        GAssetsManager.loadTextureAtlas("ui/ui_jiaoxue.pack");

        GAssetsManager.loadTextureAtlas("ui/ui_warehouse.pack");
    }

    /**
     * 加载剧情ui
     */
    static void loadJuqingUI() {
        // Loads the story script before initialising it; both calls must name the same file.
        GData.loadActionScript("juqing.json");
        GData.initActionScript("juqing.json");
    }

    static void loadAllSound() {
        GData.initSound();
    }

    static void loadOtherATLAS() {
        GAssetsManager.loadTextureAtlas("sucai.pack");
        GAssetsManager.loadTextureAtlas("p0.pack");
        GAssetsManager.loadTextureAtlas("p1.pack");
        GAssetsManager.loadTextureAtlas("p2.pack");
        GAssetsManager.loadTextureAtlas("p3.pack");
    }

    /**
     * 注册被服务器修改内容的实例
     */
    static void registerEntity() {
        // Maps each server entity class to a callback run when HttpClient receives that entity.
        // Time updates the game clock through GTimeManager, and most of the other handlers pass
        // the entity to GUserData.updateData.
        HttpClient.registUpdateEntity(Time.class, new HttpClient.UpdateEntity<Time>() {
            @Override
            public void update(Time entity) {
                GTimeManager.updateTime(entity.getTime());
            }
        });
        HttpClient.registUpdateEntity(UserShop.class, new HttpClient.UpdateEntity<UserShop>() {
            @Override
            public void update(UserShop entity) {
                GUserData.getUserData().updateData(entity);
                // Besides storing the shop data, this handler refreshes the black-market shop
                // display and sets the shop tip flag in OtherData.
                GUserData.getUserData().getBlackShop().shopShow();
                OtherData.instance().setShowShopTip(true);
            }
        });
        HttpClient.registUpdateEntity(UserVip.class, new HttpClient.UpdateEntity<UserVip>() {
            @Override
            public void update(UserVip entity) {
                GUserData.getUserData().updateData(entity);
            }
        });
        HttpClient.registUpdateEntity(UserDayStatistics.class, new HttpClient.UpdateEntity<UserDayStatistics>() {
            @Override
            public void update(UserDayStatistics data) {
                GUserData.getUserData().updateData(data);
            }
        });

        HttpClient.registUpdateEntity(UserBoss.class, new HttpClient.UpdateEntity<UserBoss>() {
            @Override
            public void update(UserBoss entity) {
                GUserData.getUserData().updateData(entity);
            }
        });
        HttpClient.registUpdateEntity(UserBossPattern.class, new HttpClient.UpdateEntity<UserBossPattern>() {
            @Override
            public void update(UserBossPattern data) {
                GUserData.getUserData().updateData(data);
            }
        });
        HttpClient.registUpdateEntity(UserSpecial.class, new HttpClient.UpdateEntity<UserSpecial>() {
            @Override
            public void update(UserSpecial data) {
                GUserData.getUserData().updateData(data);
            }
        });
        HttpClient.registUpdateEntity(DynamicActivity.class, new HttpClient.UpdateEntity<DynamicActivity>() {
            @Override
            public void update(DynamicActivity data) {
                GUserData.getUserData().updateData(data);
            }
        });
        HttpClient.registUpdateEntity(UserPhoto.class, new HttpClient.UpdateEntity<UserPhoto>() {
            @Override
            public void update(UserPhoto data) {
                GUserData.getUserData().updateData(data);
            }
        });
        HttpClient.registUpdateEntity(UserDataExtend.class, new HttpClient.UpdateEntity<UserDataExtend>() {
            @Override
            public void update(UserDataExtend data) {
                GUserData.getUserData().updateData(data);
            }
        });

        GUserData.getUserData().removeBagItem(8);
        HttpClient.registUpdateEntity(UserDepotCore.class, new HttpClient.UpdateEntity<UserDepotCore>() {
            @Override
            public void update(UserDepotCore data) {
                GUserData.getUserData().updateData(data);
            }
        });
        HttpClient.registUpdateEntity(UserEquipmentCore.class, new HttpClient.UpdateEntity<UserEquipmentCore>() {
            @Override
            public void update(UserEquipmentCore data) {
                GUserData.getUserData().updateData(data);
            }
        });

        HttpClient.registUpdateEntity(UserShopEndless.class, new HttpClient.UpdateEntity<UserShopEndless>() {
            @Override
            public void update(UserShopEndless data) {
                GUserData.getUserData().updateData(data);
            }
        });
    }

    /**
     * 更新加载进度UI
     *
     * @param num 进度百分比
     */
    private void updateProgressUI(int num) {
        // Repeats the rank-gated hiding for the first button only, so it stays hidden on each
        // progress update.
        if (UIFrameImpl.me != null && UIFrameImpl.me.getBtns() != null &&
                GUserData.getUserData().getMaxRank() >= 3) {
            UIFrameImpl.me.getBtns()[0].setVisible(false);
        }
        if (this.num != null) {
            // The previous number sprite is removed before a new one is built. Without this,
            // sprites would pile up in the UI layer on each update.
            this.num.remove();
        }
        this.num = new GNumSprite(ATLAS.findRegion("06"), num, -1);
        addToLayer(GLayer.ui, this.num);
        // Starts from the screen centre with an offset, then aligns the number against baifenhao
        // with zero margin and centres it vertically on it.
        CoordTools.center(this.num);
        this.num.moveBy(-10, 135);
        CoordTools.MarginRightTo(this.num, baifenhao, 0);
        CoordTools.verticalCenterTo(this.num, baifenhao);
        baifenhao.moveBy(0, 3);
    }

    @Override
    public void dispose() {
        super.dispose();
    }
}
