/*
 * Builds and drives the main menu frame: a top bar with currency, energy and score readouts, six
 * tab buttons that slide in along the bottom, side buttons for notices, rewards, treasure, VIP,
 * shop and codes, and a central group that hosts one sub-screen at a time. init runs its setup
 * steps in a fixed order and then publishes the instance in the static field me, which static
 * helpers and sub-screens use. setUI swaps the hosted screen: it resets the frame, refreshes badge
 * tips, builds the group for the requested MainUI and records that type. A per-frame update
 * service keeps particle effects pinned to their buttons and redraws the energy bar.
 */
package com.norsatia.cyvidex.gameLogic.scene.frame;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.ButtonGroup;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Align;
import com.norsatia.net.GSecretUtil;
import com.norsatia.net.NetUtil;
import com.norsatia.cyvidex.GMain;
import com.norsatia.cyvidex.core.exSprite.GNumSprite;
import com.norsatia.cyvidex.core.exSprite.particle.GParticleSprite;
import com.norsatia.cyvidex.core.exSprite.particle.GParticleSystem;
import com.norsatia.cyvidex.core.transitions.GTransition;
import com.norsatia.cyvidex.core.util.GAssetManagerImpl;
import com.norsatia.cyvidex.core.util.GLayer;
import com.norsatia.cyvidex.core.util.GRecord;
import com.norsatia.cyvidex.core.util.GReflectionTools;
import com.norsatia.cyvidex.core.util.GScreen;
import com.norsatia.cyvidex.core.util.GStage;
import com.norsatia.cyvidex.gameLogic.ad.ADInfo;
import com.norsatia.cyvidex.gameLogic.ad.ADMessage;
import com.norsatia.cyvidex.gameLogic.ad.ADNoticeInterface;
import com.norsatia.cyvidex.gameLogic.flyer.base.GImage;
import com.norsatia.cyvidex.gameLogic.game.GCharacter;
import com.norsatia.cyvidex.gameLogic.game.GData;
import com.norsatia.cyvidex.gameLogic.game.GPlayData;
import com.norsatia.cyvidex.gameLogic.game.GTask;
import com.norsatia.cyvidex.gameLogic.game.GUserData;
import com.norsatia.cyvidex.gameLogic.scene.OpenScreen;
import com.norsatia.cyvidex.gameLogic.scene.frame.loginReward.LoginMainGroup;
import com.norsatia.cyvidex.gameLogic.scene.frame.ranking.RankMainGroup;
import com.norsatia.cyvidex.gameLogic.scene.group.AcountGroup;
import com.norsatia.cyvidex.gameLogic.scene.group.AdvanceGroup;
import com.norsatia.cyvidex.gameLogic.scene.group.BlackShopGroup;
import com.norsatia.cyvidex.gameLogic.scene.group.BlessGroup;
import com.norsatia.cyvidex.gameLogic.scene.group.BossRankAcountGroup;
import com.norsatia.cyvidex.gameLogic.scene.group.BossRankGroup;
import com.norsatia.cyvidex.gameLogic.scene.group.BroadcastGroup;
import com.norsatia.cyvidex.gameLogic.scene.group.CharacterSelectGroup;
import com.norsatia.cyvidex.gameLogic.scene.group.EMailGroup;
import com.norsatia.cyvidex.gameLogic.scene.group.EndLessShopGroup;
import com.norsatia.cyvidex.gameLogic.scene.group.EndlessAcountGroup;
import com.norsatia.cyvidex.gameLogic.scene.group.EquipRankGroup;
import com.norsatia.cyvidex.gameLogic.scene.group.FriendGroup;
import com.norsatia.cyvidex.gameLogic.scene.group.LeaderboardGroup;
import com.norsatia.cyvidex.gameLogic.scene.group.MainMenuGroup;
import com.norsatia.cyvidex.gameLogic.scene.group.MyPlaneGroup;
import com.norsatia.cyvidex.gameLogic.scene.group.OptionGroup;
import com.norsatia.cyvidex.gameLogic.scene.group.RankSelectGroup;
import com.norsatia.cyvidex.gameLogic.scene.group.RewardGroup;
import com.norsatia.cyvidex.gameLogic.scene.group.SpecialGroup;
import com.norsatia.cyvidex.gameLogic.scene.group.SpecialRankAcountGroup;
import com.norsatia.cyvidex.gameLogic.scene.group.Tip;
import com.norsatia.cyvidex.gameLogic.scene.group.TreasureHuntGroup;
import com.norsatia.cyvidex.gameLogic.scene.group.UIFrameGroupImpl;
import com.norsatia.cyvidex.gameLogic.scene.group.VIPGroup;
import com.norsatia.cyvidex.gameLogic.scene.group.WareHouseScreen;
import com.norsatia.cyvidex.gameLogic.scene.group.WorldPKGroup;
import com.norsatia.cyvidex.gameLogic.scene.mainScene.GScene;

/**
 * Abstract, so subclasses supply the rest of the screen. The GUpdateService side is served by
 * update(), which GStage calls under the key runScreen that initData registers and dispose
 * removes.
 */
public abstract class UIFrameImpl extends CommonScreen implements UIFrame, GStage.GUpdateService {

    /**
     * Holds the sub-screen chosen by setUI. It spans the whole game area, and only its children
     * take touches, so its empty area lets touches through. reset clears it before each switch.
     */
    protected ManageGroup centerGroup = new ManageGroup();
    /**
     * setBtnJihuo assigns this, and morejincai replaces it if called, so only the latest button is
     * reachable through getJihuo.
     */
    SimpleButton jihuo;
    SimpleButton duijiang;
    private TextureAtlas ATLASFrame, ATLASFrameBG, ATLASAccount;
    /** 顶端信息组件 */
    private ManageGroup infoGroup;
    /**
     * Cached in setTop. updateEnergy reads it on every frame, so it depends on setTop having run.
     */
    GUserData userData;
    private UIFrameGroupImpl ui;
    private Image imgBg;
    private Image imgBottom;
    
    /**
     * Set when the option button opens a RewardGroup; returned by getRewardGroup.
     */
    RewardGroup rewardGroup;
    
    private SimpleButton optionBtn;
    
    private SimpleButton xshuodongBtn, fisrtbuyBtn;
    private Texture texFirstbuy, texJihuo, texDuijiang;
    private SimpleButton messageBtn;
    private SimpleButton treasureBtn;
    private SimpleButton shopBtn;
    private SimpleButton rankingBtn;
    private SimpleButton vipBtn;
    private ImageButton buyDiamond;
    private SimpleButton buyGold, buyEnergy,buyGold1;
    private Image image;
    private Image goldicon,goldkuang;
    private GNumSprite energy, leftTime;
    GNumSprite scorePer, power;
    private GImage imgEnergy;
    private Image imgMax;
    private Label userName, totleScore, totlePower;
    private Image iconEnergy;
    /**
     * The six bottom tabs, indexed like ups, downs and methods. The ButtonGroup holds them in
     * reverse order.
     */
    private ImageButton[] btns;
    private LoginMainGroup loginMainGroup;
    private Image didiImage;
    private boolean showDialogTip;
    private Image title;//附标题
    private ButtonGroup group;
    private Tip xstip = new Tip();
    private MainUI mainUI;
    public static Tip emailTip = new Tip();
    public static Tip firstBuyTip = new Tip();
    public static Tip vipTip = new Tip();
    public static Tip characterUpgradeTip=new Tip();
    public Tip equipTip = new Tip();
    /**
     * Index into btns of the last tab clicked, not counting index 5.
     */
    private int curButtonId = 0;
    /**
     * Index into the ButtonGroup, not into btns, of the last tab that opened its screen. Locked
     * tabs re-check this entry. The default 5 is the group's last entry, which is btns[0], the
     * menu tab.
     */
    private int preIndex = 5;
    /**
     * Six badges. initData allocates the array and setBottom creates each entry. setRewardTip
     * writes only the last one and places all of them on the option button.
     */
    private Tip[] tips;
    /** 广告领取免费礼品 */
    private Group freeGift;
    /**
     * tip and i are used only by the T key in gKeyDown: the first press creates the badge and
     * later presses show an increasing count.
     */
    Tip tip = null;
    int i = 0;
    /**
     * Set as the last step of init. Static code such as buyEnergy and setEmailTipNum reaches the
     * frame through this field, and setEmailTipNum does nothing while it is null.
     */
    public static UIFrameImpl me;
    private Tip treasureTip = new Tip();
    /**
     * Set by openVip and cleared to null by every setUI call.
     */
    private static VIPGroup _vipGroup;
    /**
     * True while one of the tab-bar screens is shown. setUI sets it to false for every other
     * screen and unchecks the tabs.
     */
    boolean isClicked = true;
    private String[] heads = { "oudi", "tianyuan", "qianfeng", "xiaowu", "wanghan" };
    private String[] ups;
    private String[] downs;
    private String[] methods;
    /**
     * Set to true when the DEL key opens the exit dialog.
     */
    public static boolean exitIsShow = false;

    /**
     * Particle effects drawn over UI elements. run re-pins several of them to their targets on
     * every frame.
     */
    private GParticleSprite pBase;
    private GParticleSprite pBuy1;
    private GParticleSprite pBuy2;
    private GParticleSprite pBuy3;

    /**
     * One effect per bottom tab, with the same index as btns.
     */
    private GParticleSprite[] pMenus;
    private GParticleSprite pDiamond;
    private GParticleSprite pVip;
    private GParticleSprite pFindTreasure;

    private GParticleSprite pGold;

    private GParticleSprite pXianshi;

    private GParticleSprite pShouchong;

    private GParticleSprite pShop;

    /**
     * Chooses between two prompts using the first task from GTask.getCurTask(0), and ignores that
     * task unless its id is 0. If there is no such task, if it is fully claimed, or if its
     * progress is under 100, the diamond purchase flow runs. Otherwise the player is told that
     * energy can still be claimed from the daily tasks, and confirming opens a RewardGroup.
     */
    public static void buyEnergy() {
        SoundManager.sure();
        GTask task = null;
        // An empty list gives null here instead of an index error.
        task = GTask.getCurTask((byte) 0).size == 0 ? null : GTask.getCurTask((byte) 0).get(0);
        if (task != null && !(task.getId() == 0)) {
            task = null;
        }
        // Example: a task with progress 100 and count 0 of max 1 skips this block and shows the
        // daily-task prompt, while progress 60 enters it.
        if (task == null || task.getCount() == task.getCountMax() || task.getProgress() < 100) {
            GUserData userData = GUserData.getUserData();
            // When the bar is already full, the method only shows a toast and sends no request.
            if (userData.getEnergy() < userData.getEnergyMax()) {
                if (GUserData.getUserData().getBuyEnegyLeftToday() > 0) {
                    final DialogManager.SimpleDialog tmp = DialogManager.getInstance().CreateSimpleDialog();
                    tmp.setTxt("是否消耗▲[YELLOW]X50[]购买体力？\n(本日剩余次数" + GUserData.getUserData().getBuyEnegyLeftToday() + "次)");
                    tmp.getBtnBuy().addListener(new BtnClickAdapter() {
                        @Override
                        public void onClick(InputEvent event) {
                            // The 50-diamond balance is checked when the button is clicked, not
                            // when the dialog opened.
                            if (GUserData.getUserData().getDiamond() >= 50) {
                                NetUtil.Request req = new NetUtil.Request();
                                req.buyEnergy();
                                req.addListener(new NetUtil.RequestListener() {
                                    @Override
                                    public void response(int code) {
                                        // Local state changes only on code 200: 50 diamonds are
                                        // deducted, energy is filled to its max, the record is
                                        // saved, the bar is redrawn through me and the dialog
                                        // closes. Any other code leaves the dialog open.
                                        if (code == 200) {
                                            GUserData.getUserData().setDiamond(GUserData.getUserData().getDiamond() - 50);
                                            GUserData.getUserData().setEnergy(GUserData.getUserData().getEnergyMax());
                                            GRecord.writeRecorddata(0);
                                            UIFrameImpl.me.updateEnergy();
                                            CommonUtils.toast("体力已满！", Color.WHITE, 1f);
                                            tmp.exitAction();
                                        }
                                        // The base listener's handling runs for every code,
                                        // whether or not the request succeeded.
                                        super.response(code);
                                    }
                                });
                            } else {
                                DialogManager.getInstance().CreateDiamondldNotEnough();
                            }
                        }
                    });
                    tmp.getBtnCancle().addListener(new BtnClickAdapter() {
                        @Override
                        public void onClick(InputEvent event) {
                            tmp.exitAction();
                        }
                    });
                } else
                    CommonUtils.toast("⊙体力购买次数已达上限", Color.WHITE, 1f);
            } else {
                CommonUtils.toast("⊙体力已达上限", Color.WHITE, 1f);
            }
            return;
        }
        // Reached only when the id-0 task exists, is not fully claimed and has progress of at
        // least 100.
        final DialogManager.SimpleDialog tmp = DialogManager.getInstance().CreateSimpleDialog();
        tmp.setTxt("体力不足,本日在日常中还可以领取体力,确定跳转领取!");
        tmp.getTxt().setWidth(200);
        tmp.getTxt().moveBy(80, 0);
        tmp.getBtnBuy().addListener(new BtnClickAdapter() {
            @Override
            public void onClick(InputEvent event) {
                new RewardGroup(UIFrameImpl.me);
                tmp.exitAction();
            }
        });
        tmp.getBtnCancle().addListener(new BtnClickAdapter() {
            @Override
            public void onClick(InputEvent event) {
                tmp.exitAction();
            }
        });
    }

    /**
     * 获取激活码的信息 加送礼物
     */
    private void getActiveSecret() {
        // Prompts for a code. GSecretUtil.checkNum turns the text into an integer, and a negative
        // result is reported as an invalid code.
        Gdx.input.getTextInput(new Input.TextInputListener() {
            @Override
            public void input(String text) {
                int code = GSecretUtil.checkNum(text);
                if (code >= 0) {
                    if (!GSecretUtil.isGiftGet(code)) {
                        // Codes 0–7 grant the gift with the same id, codes 10–28 grant gift 8 and
                        // codes 50–68 grant gift 9. Codes 8, 9, 29–49 and 69 and above grant
                        // nothing here, but they are still marked as collected below. Example:
                        // code 12 calls getJihuoGift(8).
                        if (code > 7) {
                            if (code >= 10 && code < 29) {
                                getJihuoGift(8);
                            } else if (code >= 50 && code < 69) {
                                getJihuoGift(9);
                            }
                        } else {
                            getJihuoGift(code);
                        }
                        // The code is marked and the record saved immediately, while the gift
                        // request itself is sent half a second later by getJihuoGift.
                        GSecretUtil.setGiftGet(code);
                        GRecord.writeRecorddata(0);
                    } else {
                        CommonUtils.toast("激活码已兑换", Color.WHITE, 1f);
                    }

                } else {
                    CommonUtils.toast("激活码不正确", Color.WHITE, 1f);
                }
            }

            @Override
            public void canceled() {
            }
        }, "请输入激活码", null, null);
    }

    public static Tip getCharacterUpgradeTip() {
        return characterUpgradeTip;
    }

    public static Tip getFirstBuyTip() {
        return firstBuyTip;
    }

    public static Tip getVipTip() {
        return vipTip;
    }

    public static VIPGroup get_vipGroup() {
        return _vipGroup;
    }

    private void initFirstbuy() {
        RankSelectGroup.GiftGroup newGroup = null;
        System.err.println("GUserData.getUserData().getBuyCurstu()================"
                + GUserData.getUserData().getBuyCurstu());
        // Status 0 or 3 opens gift group 2, and status 1 opens gift group 3. Any other status
        // opens nothing and plays no sound.
        switch (GUserData.getUserData().getBuyCurstu()) {
        case 0:
        case 3:
            newGroup = new RankSelectGroup.GiftGroup(2);
            break;
        case 1:
            newGroup = new RankSelectGroup.GiftGroup(3);
            break;
        }
        if (newGroup != null) {
            SoundManager.sure();
            GStage.addToLayer(GLayer.ui, newGroup);
        }
    }

    private void openVip() {
        // The new group is stored statically so get_vipGroup can reach it. The next setUI call
        // clears that reference.
        _vipGroup = new VIPGroup(this);
        addToLayer(GLayer.top, _vipGroup);
        // Hands the current screen type to the VIP group.
        _vipGroup.setLastUi(getMainUI());
    }

    private void removeParticles(Group group) {
        // Walks child groups depth first and skips GParticleSprite children, which are still
        // removed when their parent is cleared. Each visited group is cleared after its children,
        // so the deepest groups are emptied first.
        for (Actor actor : group.getChildren()) {
            if (actor instanceof Group && !(actor instanceof GParticleSprite))
                removeParticles((Group) actor);
        }
        group.clear();
    }

    private void setADFreeGift() {
        // All three ad callbacks are empty, so the ad's outcome does not change this frame.
        freeGift = ADMessage.initADFreeGift(15, 150, new ADNoticeInterface() {
            @Override
            public void sendSuccess() {
            }

            @Override
            public void sendFail() {

            }

            @Override
            public void sendCancel() {
            }
        });
        GStage.addToLayer(GLayer.ui, freeGift);
    }

    // 底部排列的 按钮
    private void setBottom() {
        // ups, downs and methods are parallel arrays. Entry i gives the normal region, the checked
        // region and the name of the public method of this class that button i invokes by
        // reflection. Renaming menu, selectMember, endlessMode, shop, buyDiamond or reward
        // therefore breaks that tab.
        ups = new String[] { "12", "13", "14", "15", "16", "17" };
        downs = new String[] { "18", "19", "20", "21", "22", "23" };
        methods = new String[] { "menu", "selectMember", "endlessMode", "shop", "buyDiamond", "reward" };
        float by = GMain.bottomY(78);
        float bx = GMain.gameWidth();
        group = new ButtonGroup();
        int i = ups.length;
        TextureRegionDrawable region1, region2;
        // i runs from 5 down to 0, so the ButtonGroup receives btns[5] first, and group index g
        // holds btns[5 - g]. Example: group.getButtons().get(5) is btns[0], the menu tab.
        while (--i >= 0) {
            region1 = new TextureRegionDrawable(ATLASFrame.findRegion(ups[i]));
            region2 = new TextureRegionDrawable(ATLASFrame.findRegion(downs[i]));
            // The up region also serves as the pressed image, and the third drawable is the
            // checked state.
            btns[i] = new ImageButton(region1, region1, region2);
            final String method = methods[i];
            btns[i].addListener(new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    GReflectionTools.invokeMethod(UIFrameImpl.this, method);
                }
            });
            // Each button starts one screen width to the right, at x = width + i*79, and slides
            // left by that width, so it ends at x = i*79. The delay staggers the buttons by 0.1 s,
            // so btns[5] starts last, after 0.5 s, and moves for another 0.5 s.
            btns[i].setPosition(bx + i * 79, by);
            SequenceAction seq = Actions.sequence();
            seq.addAction(Actions.delay(i * 0.1f));
            seq.addAction(Actions.moveBy(-bx, 0, 0.5f, Interpolation.exp10Out));
            btns[i].addAction(seq);
            GStage.addToLayer(GLayer.ui, btns[i]);
            final int index = i;
            btns[i].addListener(new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    // Tab 5 calls reward, which opens an OptionGroup on the top layer instead of
                    // switching screens, so it leaves curButtonId unchanged.
                    if (index != 5) {
                        curButtonId = index;

                    }
                }
            });
            if (i == 4 && GMain.crossInterface.isNosdk()) {
            }

            group.add(btns[i]);
            tips[i] = new Tip();
            tips[i].showNum(true);
        }
        // On the very first run, group entry 4 (btns[1]) is checked and the first-run flag is
        // cleared and saved. Later runs check entry 5 (btns[0]).
        if (!GUserData.getUserData().isFirst()) {
            ((ImageButton) group.getButtons().get(5)).setChecked(true);
        } else {
            GUserData.getUserData().setFirst(false);
            GRecord.writeRecord(0);
            ((ImageButton) group.getButtons().get(4)).setChecked(true);
        }
    }

    public static void setEmailTipNum(int num) {
        // Has no effect until init has published me. A non-zero count shows the badge unless the
        // current screen is the warehouse, reward or upgrade screen, where the badge is left as it
        // is. A zero count always hides it.
        if (me != null) {
            emailTip.setNum(num);
            if (emailTip.getNum() != 0) {
                if (me.mainUI != MainUI.WAREHOUSE && me.mainUI != MainUI.REWARD && me.mainUI != MainUI.UPGRADE) {
                    emailTip.setVisible(true);
                }
            } else {
                emailTip.setVisible(false);
            }
        }
    }

    private void setFirstbuyBtn() {
        // The texture is kept in texFirstbuy so that dispose can free it.
        fisrtbuyBtn = new SimpleButton(new TextureRegion(texFirstbuy = new Texture(GAssetManagerImpl.reolver
                .resolve("particle/logo/shouchong.png")))).setListener(new BtnClickAdapter() {
            public void onClick(InputEvent event) {
                initFirstbuy();
            }
        }).create();
        CoordTools.MarginScreenLeft(fisrtbuyBtn, 410);
        CoordTools.MarginScreenTop(fisrtbuyBtn, 83);
        // A vertical flip draws the image mirrored around its origin, so the button is moved up by
        // its height to keep the same box. initParticles moves pShouchong by the opposite amount.
        fisrtbuyBtn.setScaleY(-1);
        fisrtbuyBtn.moveBy(0, fisrtbuyBtn.getHeight());
        // Added only when the SDK flag reports an SDK. The same flag gates the purchase buttons,
        // particles and badges elsewhere in this class.
        if (!GMain.crossInterface.isNosdk()) {
            GStage.addToLayer(GLayer.ui, fisrtbuyBtn);
        }
    }

    public static void setHeadImg(TextureRegion region) {
    }

    private void setMessageBtn() {
        // Fetches the notices first. The broadcast group opens only when the request returns code
        // 200.
        messageBtn = new SimpleButton(ATLASFrame.findRegion("47")).setListener(new BtnClickAdapter() {
            @Override
            public void onClick(InputEvent event) {
                NetUtil.Request req = new NetUtil.Request();
                req.getNotice();
                req.addListener(new NetUtil.RequestListener() {
                    public void failed(int code) {
                        super.failed(code);
                    };

                    public void response(int code) {
                        if (code == 200) {
                            BroadcastGroup group = new BroadcastGroup();
                            GStage.addToLayer(GLayer.top, group);
                        }
                        super.response(code);
                    };
                });
            }
        }).create();
        CoordTools.MarginScreenLeft(messageBtn, 10);
        CoordTools.MarginScreenTop(messageBtn, 85);
    }

    private void setOptionBtn() {
        optionBtn = new SimpleButton(ATLASFrame.findRegion("48")).setListener(new BtnClickAdapter() {
            @Override
            public void onClick(InputEvent event) {
                SoundManager.sure();
                // Opens when the tutorial flag is off or the best stage is above 4. Otherwise it
                // shows a toast and re-checks the tab at preIndex, so the bottom bar keeps its
                // last valid selection.
                if (!NetUtil.isTeachA() || GUserData.getUserData().getMaxRank() > 4) {
                    rewardGroup = new RewardGroup(me);
                    setEmailTipVisible(false);
                    preIndex = group.getCheckedIndex();
                } else {
                    CommonUtils.toast("第四关后开启", Color.WHITE, 1);
                    ((ImageButton) group.getButtons().get(preIndex)).setChecked(true);

                }
            }
        }).create();
        CoordTools.MarginScreenTop(optionBtn, 85);
        // Placed relative to messageBtn, so setMessageBtn must run first, as it does in
        // initButton.
        CoordTools.MarginRightTo(messageBtn, optionBtn, -messageBtn.getWidth());
        addToLayer(GLayer.ui, optionBtn);
    }

    private void setShopBtn() {
        shopBtn = new SimpleButton(getATLASFrame().findRegion("shangcheng")).setListener(new BtnClickAdapter() {
            @Override
            public void onClick(InputEvent event) {
                DialogManager.getInstance().CreateListDialog(1);
            }
        }).create();
        CoordTools.MarginScreenLeft(shopBtn, 408);
        CoordTools.MarginScreenTop(shopBtn, 156);
    }

    // 顶端TOP 排列的 按钮
    private void setTop() {
        // Updates the user data before the readouts below take their initial values.
        GUserData.getUserData().updateValue();
        userData = GUserData.getUserData();

        infoGroup = new ManageGroup();
        // Starts 80 units below its rest position. initAction slides it up by 80.
        infoGroup.setY(-80);
        infoGroup.setTouchable(Touchable.childrenOnly);
        image = new Image(ATLASFrame.findRegion("51"));
        infoGroup.addActor(image);
        image.setY(0);

        // 用户名
        userName = CommonUtils.getTextBitmap(userData.getId() + "", Color.WHITE, 1f);
        // The user id label is omitted when the platform flag on GMain is set.
        if (!GMain.isHuaWei)
            infoGroup.addActor(userName);

        // 总分数
        totleScore = CommonUtils.getTextBitmap("总分数：", CommonUtils.getColor(0), 0.8f);
        // 总战力
        totlePower = CommonUtils.getTextBitmap("总战力：", CommonUtils.getColor(0), 0.8f);

        infoGroup.addActor(totleScore);
        infoGroup.addActor(totlePower);

        userName.setPosition(85, 13);
        totleScore.setPosition(85, 35);
        totlePower.setPosition(85, 55);

        // The region held in diamond draws the score, power and recovery-time digits, apple draws
        // the gold digits and pineapple draws the diamond count.
        TextureAtlas.AtlasRegion diamond = ATLASFrame.findRegion("zhanlishuzi");
        TextureAtlas.AtlasRegion apple = ATLASFrame.findRegion("jinbishuzi");
        TextureAtlas.AtlasRegion pineapple = ATLASFrame.findRegion("zuanshishuzi");
        
        // Each readout is bound to userData through the named getter and setter, so it can follow
        // later value changes without being rebuilt here.
        scorePer = new GNumSprite(diamond, userData.getScorePerStr(),":%", -1, 0);
        scorePer.setPosition(138, 33);
        scorePer.bindStringValue(userData, "getScorePerStr", "setScorePer", null);
        infoGroup.addActor(scorePer);
        
        power = new GNumSprite(diamond, userData.getPower(),":%", -1, 0);
        power.setPosition(138, 54);
        power.bindIntValue(userData, "getPower", "setPower", null);
        infoGroup.addActor(power);
        
        // 金币数字
        GNumSprite gold = new GNumSprite(apple, userData.getGold(), -1, (byte) 0);
        gold.setPosition(246, 18);
        gold.bindIntValue(userData, "getGold", "setGold", null);
        buyGold = new SimpleButton(ATLASFrame.findRegion("53")).setListener(new BtnClickAdapter() {
            @Override
            public void onClick(InputEvent event) {
                buyGold();
            }
        }).create(320, 12);
        GMain.crossInterface.isNosdk();

        // 钻石数字
        GNumSprite diamondNum = new GNumSprite(pineapple, userData.getDiamond(), -1, (byte) 0);
        diamondNum.setPosition(385, 18);
        diamondNum.bindIntValue(userData, "getDiamond", "setDiamond", null);
        infoGroup.addActor(diamondNum);

        
        TextureRegionDrawable draw = new TextureRegionDrawable(ATLASFrame.findRegion("53"));
        // The pressed state reuses the same region, tinted gray.
        Drawable draw1 = new TextureRegionDrawable(ATLASFrame.findRegion("53")).tint(Color.GRAY);
        buyDiamond = new ImageButton(draw, draw1);
        buyDiamond.setPosition(442, 12);
        buyDiamond.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                buyDiamond();
            }
        });
        if (!GMain.crossInterface.isNosdk()) {
            infoGroup.addActor(buyDiamond);
        }

        // 购买体力按钮
        buyEnergy = new SimpleButton(ATLASFrame.findRegion("53")).setListener(new BtnClickListener() {
            @Override
            public void onClick(InputEvent event) {
                buyEnergy();
            }

            @Override
            public void onDown(InputEvent event) {

            }

            @Override
            public void onUp(InputEvent event) {
            }
        }).create(442, 42);
        if (!GMain.crossInterface.isNosdk()) {
            infoGroup.addActor(buyEnergy);
        }

        imgEnergy = new GImage(ATLASFrame.findRegion("52"));
        imgEnergy.setPosition(226, 45);
        infoGroup.addActor(imgEnergy);
        energy = new GNumSprite(ATLASFrame.findRegion("54"), userData.getEnergyStr(), "/", -1, 4);
        energy.setPosition(302, 50 + 5);
        energy.bindStringValue(userData, "getEnergyStr", "setEnergy", null);
        infoGroup.addActor(energy);
        iconEnergy = new Image(ATLASFrame.findRegion("56"));
        infoGroup.addActor(iconEnergy);

        // These positions use Align.center, so the coordinates give the centre of the actor, not
        // its corner.
        iconEnergy.setPosition(225, 50 + 5, Align.center);
        leftTime = new GNumSprite(diamond, userData.getRecoverTimeString(), ":%", -1, 4);
        leftTime.setPosition(412, 56 + 5, Align.center);
        leftTime.bindStringValue(userData, "getRecoverTimeString", "setEnergy", null);
        infoGroup.addActor(leftTime);

        // imgMax and leftTime share one slot. updateEnergy shows exactly one of them, depending on
        // whether energy is full.
        imgMax = new Image(ATLASFrame.findRegion("55"));
        infoGroup.addActor(imgMax);
        imgMax.setPosition(413, 50 + 4, Align.center);

        didiImage = new Image(ATLASFrame.findRegion("didi"));
        infoGroup.addActor(didiImage);
        didiImage.setPosition(0, 64);
        
        //显示在功能按钮下方的金币显示
        goldicon=new Image(ATLASAccount.findRegion("100"));
        goldicon.setPosition(180, 80);
        
        goldkuang=new Image(ATLASFrame.findRegion("11"));
        goldkuang.setPosition(200, 80);
        
        TextureAtlas.AtlasRegion appleInCentr = ATLASFrame.findRegion("jinbishuzi");
        GNumSprite goldNumInCentr = new GNumSprite(appleInCentr, userData.getGold(), -1, (byte) 0);
        goldNumInCentr.setPosition(210, 85);
        goldNumInCentr.bindIntValue(userData, "getGold", "setGold", null);
        // 购买金币按钮
        buyGold1 = new SimpleButton(ATLASFrame.findRegion("53")).setListener(new BtnClickAdapter() {
            @Override
            public void onClick(InputEvent event) {
                buyGold();
            }
        }).create(300, 80);
        
        infoGroup.addActor(goldkuang);
        infoGroup.addActor(goldicon);
        infoGroup.addActor(goldNumInCentr);
        if (!GMain.crossInterface.isNosdk()) {
            infoGroup.addActor(buyGold1);
        }
    }

    private void setTreasureBtn() {
        treasureBtn = new SimpleButton(ATLASFrame.findRegion("50")).setListener(new BtnClickAdapter() {
            @Override
            public void onClick(InputEvent event) {
                SoundManager.sure();
                openTreasure();
            }
        }).create();
        CoordTools.MarginScreenRight(treasureBtn, 75);
        CoordTools.MarginScreenTop(treasureBtn, 83);
        // The treasure button is omitted under the same platform flag that hides the user name.
        if (!GMain.isHuaWei)
            addToLayer(GLayer.ui, treasureBtn);
    }

    private void setVipBtn() {
        vipBtn = new SimpleButton(ATLASFrame.findRegion("49")).setListener(new BtnClickAdapter() {
            @Override
            public void onClick(InputEvent event) {
                SoundManager.sure();
                openVip();
            }
        }).create();
        CoordTools.MarginLeftTo(treasureBtn, vipBtn, 170);
        CoordTools.MarginScreenTop(vipBtn, 83);
        addToLayer(GLayer.ui, vipBtn);

        // The VIP button is created on every build but is hidden when an SDK is present. reset
        // also hides it on each screen switch.
        if (!GMain.crossInterface.isNosdk()) {
            vipBtn.setVisible(false);
        }
    }

    private void setXianShiBtn() {
        xshuodongBtn = new SimpleButton(getATLASFrame().findRegion("xianshi")).setListener(new BtnClickAdapter() {
            @Override
            public void onClick(InputEvent event) {
                setXianshi();
            }
        }).create();
        CoordTools.MarginScreenLeft(xshuodongBtn, 412);
        CoordTools.MarginScreenTop(xshuodongBtn, 80);
    }

    public static void set_vipGroup(VIPGroup _vipGroup) {
        UIFrameImpl._vipGroup = _vipGroup;
    }

    /**
     * Loops forever: it waits 3 s, then shakes 8 times. Each shake rotates +2.5°, −5° and +2.5°
     * over 0.02 s, 0.04 s and 0.02 s, so each shake lasts 0.08 s, the burst lasts 0.64 s and the
     * net rotation is zero.
     */
    private Action sharkAction() {
        return Actions.forever(Actions.sequence(Actions.delay(3),
                Actions.repeat(8, Actions.sequence(Actions.rotateBy(2.5f, 0.02f), Actions.rotateBy(-5, 0.04f),
                        Actions.rotateBy(2.5f, 0.02f)))));
    }

    public void buyDiamond() {
        SoundManager.sure();
        // Opens the same list dialog (type 1) as the shop button; buyGold opens type 0.
        DialogManager.getInstance().CreateListDialog(1);
    }

    public void buyGold() {
        SoundManager.sure();
        DialogManager.getInstance().CreateListDialog(0);
    }

    public void checkEmailTip(Actor actor) {
        // Resets the count to 0 and re-attaches the badge at offset (35, −10) from actor. The
        // count only becomes non-zero when setEmailTipNum is called.
        emailTip.setNum(0);
        emailTip.showNum(true);
        GStage.addToLayer(GLayer.ui, emailTip);
        CoordTools.locateTo(actor, emailTip, 35, -10);
    }

    public void checkHasEmail() {
        if (emailTip.getNum() != 0) {
            emailTip.setVisible(true);
        } else {
            emailTip.setVisible(false);
        }
    }

    /**
     * Frees the atlases queued through DisposeTools, including the two queued in initRes, then the
     * three textures kept for buttons. It then unregisters the per-frame service, so run no longer
     * touches freed resources.
     */
    @Override
    public void dispose() {
        DisposeTools.disposeAllATLAS();
        if (texFirstbuy != null)
            texFirstbuy.dispose();
        if (texJihuo != null)
            texJihuo.dispose();
        if (texDuijiang != null)
            texDuijiang.dispose();
        GStage.removeUpdateService("runScreen");
        ui = null;
    }

    public void endlessMode() {
        // Unlocked once the best stage is above 1, and opens the MYPLANE screen. When locked, the
        // previous tab is re-checked.
        if (GUserData.getUserData().getMaxRank() > 1) {
            setUI(MainUI.MYPLANE);
            SoundManager.sure();
            preIndex = group.getCheckedIndex();
        } else {
            CommonUtils.toast("第一关后开启", Color.WHITE, 1);
            ((ImageButton) group.getButtons().get(preIndex)).setChecked(true);
        }

    }

    public void freeUI2() {
        if (ui != null) {
            ui = null;
        }
    }

    public void friend() {
        SoundManager.sure();
        setUI(MainUI.FRIEND);
        preIndex = group.getCheckedIndex();
    }

    @Override
    public void gClick(InputEvent event, float x, float y) {
        super.gClick(event, x, y);
    }

    @Override
    public boolean gKeyDown(int keyCode) {
        // Keyboard shortcuts for opening dialogs and screens directly. Every key returns true,
        // including keys with no case.
        switch (keyCode) {
        case Input.Keys.Z:
            DialogManager.getInstance().CreateSimpleDialog()
                    .setTxt("200%/:：=+-金币*&^#@!~`ABCDEFGKLMNOP▲今天天气好晴朗cdefghijklmnopqrstuvwxyz[GREEN]123456[]7890");
            break;
        // Records that the exit dialog is up through the static exitIsShow flag.
        case Input.Keys.DEL:
            DialogManager.getInstance().CreateExitDialog();
            exitIsShow = true;
            break;
        case Input.Keys.X:
            // 金币不足 的时候 转到 金币页
            DialogManager.getInstance().CreateGoldNotEnough();
            break;
        case Input.Keys.A:
            setUI(MainUI.WORLDPK);
            break;
        case Input.Keys.B:
            CommonUtils.getFinishDialog();
            break;
        case Input.Keys.R:
            setScreen(new OpenScreen());
            break;
        case Input.Keys.S:

            // S and D set the score to 9999 and the score percentage to 110 before opening the
            // stage or endless result screen.
            GPlayData.setScorePer(110);
            GPlayData.setScore(9999);
            setUI(MainUI.ACCOUNT);
            break;
        case Input.Keys.D:
            GPlayData.setScorePer(110);
            GPlayData.setScore(9999);
            setUI(MainUI.ENDLESS_ACOUNT);
            break;
        case Input.Keys.P:
            // Raises the best stage one step at a time with maxRankUp until it reaches the entered
            // number, and calls setNewRank only on the final step. Example: best 3 and input 6
            // give three maxRankUp calls and one setNewRank call. Non-numeric input, or a number
            // not above the current best, changes nothing.
            Gdx.input.getTextInput(new Input.TextInputListener() {
                @Override
                public void input(String text) {
                    int maxRank;
                    try {
                        maxRank = Integer.parseInt(text.trim());
                    } catch (NumberFormatException e) {
                        return;
                    }
                    GUserData userData = GUserData.getUserData();
                    int count = userData.getMaxRank();
                    while (count < maxRank) {
                        userData.maxRankUp();
                        count++;
                        if (count == maxRank)
                            RankSelectGroup.setNewRank();
                    }
                }

                @Override
                public void canceled() {
                }
            }, "强制选择关卡", "", "hint");
            break;

        case Input.Keys.T:
            if (tip != null) {
                tip.showNum(true);
                tip.setNum(i++);
            } else {
                tip = new Tip();
                tip.setPosition(200, 200);
                addToLayer(GLayer.top, tip);
            }
            break;
        }
        return true;
    }

    
    @Override
    public boolean gKeyUp(int keyCode) {
        return super.gKeyUp(keyCode);
    }

    public TextureAtlas getATLASFrame() {
        return ATLASFrame;
    }

    public ImageButton[] getBtns() {
        return btns;
    }

    public int getCurButtonId() {
        return curButtonId;
    }

    public Image getDidiImage() {
        return didiImage;
    }

    public Tip getEquipTip() {
        return equipTip;
    }

    public SimpleButton getFisrtbuyBtn() {
        return fisrtbuyBtn;
    }

    public ButtonGroup getGroup() {
        return group;
    }

    public Image getImgBg() {
        return imgBg;
    }

    public Image getImgBottom() {
        return imgBottom;
    }

    public Group getInfoGroup() {
        return infoGroup;
    }

    public SimpleButton getJihuo() {
        return jihuo;
    }

    public void getJihuoGift(final int giftid) {
        // The work is queued as a stage action with a 0.5 s delay, so the caller returns at once.
        // The award request goes out only when the stage runs that action. Ids outside 0–9 leave
        // gift null.
        GStage.getStage().addAction(Actions.delay(0.5f, Actions.run(new Runnable() {
            @Override
            public void run() {
                String[] gift = null;
                NetUtil.Request req = new NetUtil.Request();
                switch (giftid) {
                case 0:
                    gift = new String[] { "Diamond@1000", "Gold@40000", "EndlessGoods@04@5", "Card@5" };
                    break;
                case 1:
                    gift = new String[] { "Diamond@2450", "Gold@80000", "EndlessGoods@04@10", "Card@10" };
                    break;
                case 2:
                    gift = new String[] { "Diamond@328" };
                    break;
                case 3:
                    gift = new String[] { "Diamond@656000" };
                    break;
                case 4:
                    gift = new String[] { "Diamond@2800", "Diamond@200" };
                    break;
                case 5:
                    gift = new String[] { "Diamond@288", "Gold@01000", "EndlessGoods@04@1", "Material@10@-1" };
                    break;
                case 6:
                    gift = new String[] { "Gold@40000", "EndlessGoods@04@3", "Card@2" };
                    break;
                case 7:
                    gift = new String[] { "EndlessGoods@04@15", "Card@10" };
                    break;
                case 8:
                    gift = new String[] { "Diamond@100", "Gold@10000", "Equipment@18@-1@1", "EndlessGoods@04@5" };
                    break;

                case 9:
                    gift = new String[] { "Gold@5000", "EndlessGoods@04@1" };
                    break;
                }
                req.getAward(gift);
                req.addListener(new NetUtil.RequestListener() {
                    @Override
                    public void response(int code) {
                        // The record is saved only on code 200.
                        if (code == 200) {
                            GRecord.writeRecorddata(0);
                        }
                    }
                });
            }
        })));

    }

    public LoginMainGroup getLoginMainGroup() {
        return loginMainGroup;
    }

    public MainUI getMainUI() {
        return mainUI;
    }

    public SimpleButton getMessageBtn() {
        return messageBtn;
    }

    public SimpleButton getOptionBtn() {
        return optionBtn;
    }

    public SimpleButton getRankingBtn() {
        return rankingBtn;
    }

    public RewardGroup getRewardGroup() {
        return rewardGroup;
    }

    public SimpleButton getShopBtn() {
        return shopBtn;
    }

    public Tip[] getTips() {
        return tips;
    }

    public Image getTitle() {
        return title;
    }

    public SimpleButton getTreasureBtn() {
        return treasureBtn;
    }

    public Tip getTreasureTip() {
        return treasureTip;
    }

    public Group getUI() {
        return ui;
    }

    public SimpleButton getVipBtn() {
        return vipBtn;
    }

    public SimpleButton getXshuodongBtn() {
        return xshuodongBtn;
    }

    public Tip getXstip() {
        return xstip;
    }
    
    public SimpleButton getduijiang() {
		return duijiang;
	}

    public GParticleSprite getpFindTreasure() {
        return pFindTreasure;
    }

    public GParticleSprite getpShop() {
        return pShop;
    }

    public GParticleSprite getpShouchong() {
        return pShouchong;
    }

    public GParticleSprite getpVip() {
        return pVip;
    }

    public GParticleSprite getpXianshi() {
        return pXianshi;
    }

    public void init() {
        // The order matters. initData registers the update service and sizes the arrays that
        // setBottom fills. initRes loads the atlases that background, frame and buttons read.
        // initFrame builds infoGroup before initParticles attaches effects to it, and initButton
        // creates the first-buy and shop buttons before initParticles pins effects to them. me is
        // set last, so static helpers see the frame only once it is complete.
        initData();
        initRes();
        initBackground();
        initFrame();
        initButton();
        initParticles();
        initListener();
        initConfig();
        initAction();
        initTeach();
        me = this;
    }

    @Override
    public void initAction() {
        // Slides the top bar up by 80 over 0.5 s after a 0.1 s delay, which cancels the −80 start
        // offset from setTop.
        if (infoGroup != null) {
            infoGroup.addAction(Actions.sequence(Actions.delay(0.1f), Actions.moveBy(0, 80, 0.5f, Interpolation.swingOut)));
        }
        CommonUtils.setOrigin(treasureBtn, 0, 0);
    }

    @Override
    public void initBackground() {
        imgBg = new Image(ATLASFrameBG.findRegion("14"));
        GStage.addToLayer(GLayer.bottom, imgBg);
    }

    @Override
    public void initButton() {
        // optionBtn is placed relative to messageBtn and vipBtn relative to treasureBtn, so those
        // pairs must keep this order.
        setMessageBtn();
        setOptionBtn();
        setTreasureBtn();
        setVipBtn();
        setBottom();

        setFirstbuyBtn();
        setShopBtn();
        setXianShiBtn();
        setRankingBtn();
        setBtnJihuo();
		setBtnDuijiang();
        // The ad free-gift group exists only when both ad flags are on. freeGift stays null
        // otherwise, which is why reset and setUI check it.
        if (ADInfo.isADSubPayOpen() && GMain.crossInterface.isBestirAd())
            setADFreeGift();
    }

    @Override
    public void initConfig() {

    }

    @Override
    public void initData() {
        // The six-entry arrays match the six bottom tabs built in setBottom.
        GStage.registerUpdateService("runScreen", this);
        tips = new Tip[6];
        btns = new ImageButton[6];
        showDialogTip = false;
    }

    @Override
    public void initFrame() {
        // setTop must run here, before infoGroup is added to the layer below and before
        // initParticles adds effects to it.
        showTouchEffect(true);
        setTop();
        imgBottom = new Image(ATLASFrame.findRegion("35"));
        CoordTools.center(imgBottom);
        imgBottom.setTouchable(Touchable.disabled);
        CoordTools.MarginScreenBottom(imgBottom, 20);
        GStage.addToLayer(GLayer.bottom, imgBottom);
        centerGroup.setBounds(0, 0, GMain.gameWidth(), GMain.gameHeight());
        centerGroup.setTouchable(Touchable.childrenOnly);
        addToLayer(GLayer.ui, centerGroup);
        addToLayer(GLayer.ui, infoGroup);
    }

    @Override
    public void initListener() {
    }

    @Override
    public void initParticles() {
        pMenus = new GParticleSprite[6];
        for (int i = 0; i < pMenus.length; i++) {
            pMenus[i] = GData.getNewParticleSprite("UI_all_CaiDan");
            addToLayer(GLayer.ui, pMenus[i]);
        }

        pBuy1 = GData.getNewParticleSprite("UI_all_Jia");
        pBuy2 = GData.getNewParticleSprite("UI_all_Jia");
        pBuy3 = GData.getNewParticleSprite("UI_all_Jia");
        infoGroup.addActor(pBuy1);
        infoGroup.addActor(pBuy2);
        infoGroup.addActor(pBuy3);

        pBase = GData.getNewParticleSprite("ui_all_DiZuo");
        pGold = GData.getNewParticleSprite("ui_all_Jinbi");
        infoGroup.addActor(pGold);
        pDiamond = GData.getParticleSprite("ui_zuanshishanguang");
        infoGroup.addActor(pDiamond);
        // pBase goes on the bottom layer, and run keeps it on the bottom image.
        addToLayer(GLayer.bottom, pBase);
        pFindTreasure = GData.getNewParticleSprite("UI_all_XunBao");
        // The treasure effect is mirrored horizontally and the VIP effect vertically.
        pFindTreasure.getParticle().getEffect().setFlip(true, false);
        addToLayer(GLayer.ui, pFindTreasure);
        pVip = GData.getNewParticleSprite("ui_VIPAnNiu");
        pVip.getParticle().getEffect().setFlip(false, true);
        addToLayer(GLayer.ui, pVip);
        // pShouchong joins the layer only when an SDK is present, but it is always positioned on
        // the first-buy button. Moving it down by the button's height cancels the lift applied to
        // the flipped button.
        pShouchong = new GParticleSystem("jifei/ui_shouchonglibao.px", 1, 1).create(0, 0);
        if (!GMain.crossInterface.isNosdk())
            GStage.addToLayer(GLayer.ui, pShouchong);
        CommonUtils.setParticleState(fisrtbuyBtn, pShouchong);
        pShouchong.moveBy(0, -fisrtbuyBtn.getHeight());
        pShop = new GParticleSystem("jifei/ui_shangchenglibao.px", 1, 1).create(0, 0);
        CommonUtils.setParticleState(shopBtn, pShop);
    }

    @Override
    public void initRes() {
        // ATLASFrame is the shared atlas from CommonUtils and is not queued for disposal here. The
        // background and account atlases are loaded and queued, so dispose frees them.
        ATLASFrame = CommonUtils.getPublicAtlas();
        ATLASFrameBG = getTextureAtlas("ui/ui_advance_bg.pack");
        DisposeTools.addATLASToDisposeWhileEnd("ui/ui_advance_bg.pack");
        ATLASAccount= getTextureAtlas("ui/ui_account.pack");
        DisposeTools.addATLASToDisposeWhileEnd("ui/ui_account.pack");

    }

    @Override
    public void initTeach() {
    }

    public boolean isClicked() {
        return isClicked;
    }

    public void menu() {
        // Runs only the first queued MyPlaneGroup runnable, then drops the whole queue.
        if (MyPlaneGroup.getOrderRunnables().size > 0) {
            MyPlaneGroup.getOrderRunnables().get(0).run();
            MyPlaneGroup.clearOrderRunnable();
        }
        SoundManager.sure();
        setUI(MainUI.MAINMENU);
        preIndex = group.getCheckedIndex();
    }

    public void morejincai() {
        Texture texture = new Texture(GAssetManagerImpl.reolver.resolve("particle/logo/more.png"));
        TextureRegion region = new TextureRegion(texture);
        jihuo = new SimpleButton(region).create(5, 290).setListener(new BtnClickAdapter() {
            @Override
            public void onClick(InputEvent event) {
                GMain.crossInterface.moreGame();
            }
        });
        jihuo.setScaleY(-1);
        GStage.addToLayer(GLayer.ui, jihuo);
    }

    public void openTreasure() {
        // Unlocked once the best stage is above 2.
        if (GUserData.getUserData().getMaxRank() > 2) {
            GStage.addToLayer(GLayer.top, new TreasureHuntGroup(this));
        } else {
            CommonUtils.toast("第二关后开启", Color.WHITE, 1);
        }
    }

    public void removeTitle() {
    }

    // 把一级界面恢复到初始状态
    public void reset() {
        // Restores the default visibility of the frame's buttons, badges and effects before setUI
        // builds the next screen. The current ui group is detached and centerGroup emptied, but
        // the ui field still refers to the old group.
        imgBg.setVisible(true);
        imgBg.setPosition(0, 0);
        imgBottom.setVisible(true);
        getMessageBtn().setVisible(true);
        rankingBtn.setVisible(true);
        getOptionBtn().setVisible(false);
        getDidiImage().setVisible(true);
        getTreasureBtn().setVisible(false);
        getVipBtn().setVisible(false);
        getJihuo().setVisible(false);
        if (freeGift != null)
            freeGift.setVisible(false);
        getShopBtn().setVisible(true);
        getXshuodongBtn().setVisible(true);
        // First-buy button, shop and first-buy effects, and the first-buy badge are shown only
        // when an SDK is present.
        if (!GMain.crossInterface.isNosdk()) {
            getFisrtbuyBtn().setVisible(true);
            getpShop().setVisible(true);
            getpShouchong().setVisible(true);
            getFirstBuyTip().setVisible(true);
        }
        getduijiang().setVisible(false);
        getVipTip().setVisible(true);
        CoordTools.center(imgBottom);
        if ((float) GMain.gameHeight() / (float) GMain.gameWidth() >= 1.7666667f) {
            CoordTools.MarginScreenBottom(imgBottom, 20);
        } else {
            CoordTools.MarginScreenBottom(imgBottom, 20);
        }
        if (ui != null) {
            ui.remove();
        }
        getpVip().setVisible(true);
        getpFindTreasure().setVisible(true);
        centerGroup.clear();
    }

    public void reward() {
        SoundManager.sure();
        // Opens an OptionGroup on the top layer without changing the hosted screen.
        GStage.addToLayer(GLayer.top, new OptionGroup(this));
        preIndex = group.getCheckedIndex();
    }

    public void run(float delta) {
        // Runs on every frame through update. It re-pins each tab effect, the base effect, two of
        // the buy effects and the VIP effect to their actors, so they follow the slide-in
        // animations, then redraws the energy bar.
        for (int i = 0; i < pMenus.length; i++) {
            CommonUtils.setParticleState(btns[i], pMenus[i]);
        }
        CommonUtils.setParticleState(imgBottom, pBase);
        if (!GMain.crossInterface.isNosdk()) {
            CommonUtils.setParticleState(buyEnergy, pBuy2, -3, -2);
            CommonUtils.setParticleState(buyDiamond, pBuy3, -3, -2);
        }
        // The diamond shimmer is offset (124, −17) from the top-bar background image.
        CommonUtils.setParticleState(image, pDiamond, 124, -17);
        CommonUtils.setParticleState(vipBtn, pVip);

        updateEnergy();

    }

    public void selectMember() {
        // Open when the tutorial flag is off or the best stage is above 2. Otherwise the previous
        // tab is re-checked.
        if (!NetUtil.isTeachA() || GUserData.getUserData().getMaxRank() > 2) {
            SoundManager.sure();
            setUI(MainUI.CHARACTORS);
            preIndex = group.getCheckedIndex();
        } else {
            CommonUtils.toast("第二关后开启", Color.WHITE, 1);
            ((ImageButton) group.getButtons().get(preIndex)).setChecked(true);

        }
    }

    public void setBtnDuijiang() {
    	Texture texture = new Texture(GAssetManagerImpl.reolver.resolve("particle/logo/duijiang.png"));
        // The texture is kept in texDuijiang so that dispose can free it. The button is flipped
        // vertically like the other logo buttons.
        texDuijiang = texture;
        TextureRegion region = new TextureRegion(texture);
        duijiang = new SimpleButton(region).create(5, 320).setListener(new BtnClickAdapter() {
          @Override
            public void onClick(InputEvent event) {
                GMain.crossInterface.toTextActivity();
            }
        });
        duijiang.setScaleY(-1);
        int index = OpenScreen.isCaseA;
        
    }
    
    
    public void setBtnJihuo() {
        Texture texture = new Texture(GAssetManagerImpl.reolver.resolve("particle/logo/jihuo.png"));
        // The texture is kept in texJihuo for dispose. The click opens the code prompt in
        // getActiveSecret.
        texJihuo = texture;
        TextureRegion region = new TextureRegion(texture);
        jihuo = new SimpleButton(region).create(5, 220).setListener(new BtnClickAdapter() {
            @Override
            public void onClick(InputEvent event) {
                getActiveSecret();
            }
        });
        jihuo.setScaleY(-1);
        GStage.addToLayer(GLayer.ui, jihuo);
    }

    public void setBtns(ImageButton[] btns) {
        this.btns = btns;
    }

    public void setCharaterUpgradeTip() {
    	boolean tip=false;
        /* 角色升级红点*/
    	for(int i=0;i<GUserData.getUserData().characterCount();i++){
    		GCharacter character = GUserData.getUserData().getCharacter(i);
    		 if (character.isLock())
                 continue;
    		 if (GUserData.getUserData().getBuyLvlUpMax() - GUserData.getUserData().getTeamerUpCount() > 0
                     || character.getChip() > character.getUpgradeChip()) {
    			 characterUpgradeTip.setNum(1);
    		     characterUpgradeTip.showNum(false);
    		     GStage.addToLayer(GLayer.ui, characterUpgradeTip);
    		     characterUpgradeTip.setPosition(140, 760);
    		     characterUpgradeTip.setVisible(true);
    		     // Setting i to the count ends the loop after the first match.
    		     i=GUserData.getUserData().characterCount();
    		     tip=true;
             }
    	}
        // If no character matched, the badge is hidden.
        if (!tip) {
            if (characterUpgradeTip != null) {
                characterUpgradeTip.setVisible(false);
            }
        }
	
    }
    public void setClicked(boolean isClicked) {
        this.isClicked = isClicked;
    }

    public void setCurButtonId(int curButtonId) {
        this.curButtonId = curButtonId;
    }

    public void setEmailTipVisible(boolean visible) {
        emailTip.setVisible(visible);
    }

    public void setEquipTip() {
    	// Hides the badge first, then shows it with a plain dot at (215, 760) when at least one
    	// piece of equipment can be upgraded.
    	if (equipTip != null) {
            equipTip.setVisible(false);
        }
        if (GUserData.getUserData().getUpgradeEquipNum() <= 0) {
            if (equipTip != null) {
                equipTip.setVisible(false);
            }
        } else {
            equipTip.setNum(1);
            equipTip.showNum(false);
            GStage.addToLayer(GLayer.ui, equipTip);
            equipTip.setPosition(215, 760);
            equipTip.setVisible(false);
            equipTip.setVisible(true);
        }
    }

    public void setFirstBuyTip() {
        // Requires at least one task in VIP task group 8. When that task is unfinished, this only
        // re-attaches and places the badge; reset is what makes it visible on each screen switch.
        GTask task = GTask.getVipTask((byte) 8).get(0);
        if (task.isFinish()) {
            if (firstBuyTip != null)
                firstBuyTip.setVisible(false);
        } else {
            firstBuyTip.setNum(1);
            firstBuyTip.showNum(false);
            GStage.addToLayer(GLayer.ui, firstBuyTip);
            firstBuyTip.setPosition(435, 75);
        }
    }

    public void setHeadImg(GCharacter user) {

    }

    public void setImgBg(Drawable img) {
        // Passing null restores the default background region from the background atlas.
        if (img != null) {
            imgBg.setDrawable(img);
        } else
            imgBg.setDrawable(new TextureRegionDrawable(ATLASFrameBG.findRegion("14")));

    }

    public void setImgBottom(Image imgBottom) {
        this.imgBottom = imgBottom;
    }

    public void setInfoGroup(ManageGroup infoGroup) {
        this.infoGroup = infoGroup;
    }

    public void setLoginMainGroup(LoginMainGroup loginMainGroup) {
        this.loginMainGroup = loginMainGroup;
    }

    protected void setMainUI(MainUI mainUi) {
        mainUI = mainUi;
    }

    public void setPower(int power) {
       this.power.setNum(power);
    }

    public void setRankingBtn() {
        rankingBtn = new SimpleButton(ATLASFrame.findRegion("paihangb")).setListener(new BtnClickAdapter() {
            @Override
            public void onClick(InputEvent event) {
                setUI(MainUI.RANKINGMAIN);
            }
        }).create();
        CoordTools.MarginScreenLeft(rankingBtn, 10);
        CoordTools.MarginScreenTop(rankingBtn, 165);
    }

    public void setRewardTip() {
        // The last badge shows the count of completed tasks. The toast appears only the first time
        // that count is non-zero, because showDialogTip is reset only in initData. Example: 2
        // completed tasks on first call give a toast, and later calls stay silent.
        tips[tips.length - 1].setNum(GTask.getCompleteTaskCount());
        if (tips[tips.length - 1].getNum() != 0 && !showDialogTip) {
            showDialogTip = true;
            CommonUtils.toast("有新的奖励任务完成！", Color.WHITE, 2);
            CommonUtils.setTop();
        }
        for (int i = 0; i < tips.length; i++) {
            // Every badge is placed at the same offset from the option button, and each one is
            // visible only when its count is non-zero.
            CoordTools.locateTo(optionBtn, tips[i], 35, -10);
            if (tips[i].getNum() != 0) {
                tips[i].setVisible(true);
            } else {
                tips[i].setVisible(false);
            }
        }
    }

    public void setScorePer(int scorePer) {
        this.scorePer.setNum(scorePer);
    }

    @Override
    public void setScreen(GScreen screen, GTransition transition) {
        super.setScreen(screen, transition);
    }

    public void setTips(Tip[] tips) {
        this.tips = tips;
    }

    public void setTreasureBtn(SimpleButton treasureBtn) {
        this.treasureBtn = treasureBtn;
    }

    public void setTreasureTip() {
        // The badge is a plain dot shown next to the treasure button while the black shop is
        // showing. It is added to the layer only when the platform flag is off.
        if (GUserData.getUserData().getBlackShop().isShow()) {
            treasureTip.setVisible(true);
            CoordTools.locateTo(getTreasureBtn(), treasureTip, 45, -8);
            treasureTip.showNum(false);
            if (!GMain.isHuaWei)
                addToLayer(GLayer.ui, treasureTip);
        } else {
            treasureTip.setVisible(false);
            treasureTip.showNum(false);
        }
    }

    /**
     * Switches the hosted screen. It returns at once if the type is already current. Otherwise it
     * resets the frame, refreshes the badges when an SDK is present, clears static references held
     * by the previous screen, builds the group for menuType and adds it to centerGroup. For types
     * without a case, the ui field is left as it was and the old group is added again.
     */
    public void setUI(MainUI menuType) {

        if (getMainUI() == menuType) {
            return;
        }
        System.gc();

        // reset runs before any new group is built, so the old screen is detached first.
        reset();

        if (!GMain.crossInterface.isNosdk()) {
            setFirstBuyTip();
            setVipTip();
            setRewardTip();
            setTreasureTip();
        }

        MainUI oldType = MainUI.REWARD;

        getRankingBtn().setVisible(false);

        // 上一个界面为座位界面时清除其引用
        if (getUI() instanceof CharacterSelectGroup) {
            CharacterSelectGroup.setMe(null);
        }
        if (menuType != MainUI.MAINMENU) {
            if (MainMenuGroup.getMe() != null) {
                // The bottom image is hidden for the reward, warehouse and login-reward screens,
                // and only while MainMenuGroup has a live instance.
                if (menuType == MainUI.REWARD || menuType == MainUI.WAREHOUSE || menuType == MainUI.LOGINREWARD) {
                    getDidiImage().setVisible(false);
                } else {
                    getDidiImage().setVisible(true);
                }
            }
        } else {
            if (freeGift != null)
                freeGift.setVisible(true);
            getJihuo().setVisible(true);
            getduijiang().setVisible(true);
            // The main menu re-attaches the email badge to the message button and requests the
            // email list, except when coming from the player-head screen.
            checkEmailTip(messageBtn);
            if (getMainUI() != MainUI.PLAYERHEAD) {
                NetUtil.checkEmailList(null);
            }
            checkHasEmail();
            EMailGroup.getEmailNum();
        }
        switch (menuType) {
        case REWARD:
            // Creates an AcountGroup only when ui is null, so otherwise the previous group is
            // kept. A RewardGroup is constructed separately, and this method does not keep it.
            if (ui == null) {
                ui = new AcountGroup(this).create();
            }
            new RewardGroup(this);
            setEmailTipVisible(false);

            break;
        case FRIEND:
            ui = new FriendGroup(this).create();
            break;
        case ADVANCE:
            setEmailTipVisible(false);
            AdvanceGroup advanceGroup = new AdvanceGroup(this);
            advanceGroup.create();
            advanceGroup.setMode(1);
            ui = advanceGroup;
            break;

        case WAREHOUSE:
            ui = new WareHouseScreen(this).create();
            setEmailTipVisible(false);
            break;
        case ACCOUNT:
            ui = new AcountGroup(this).create();
            break;
      case RANKINGMAIN:
            // Built with the static me rather than this; the two are the same object once init has
            // finished.
            ui = new RankMainGroup(me).create();
            ((RankMainGroup)ui).initMainGroup(0);
                     
            break;

        case UPGRADE:
            setEmailTipVisible(false);
            AdvanceGroup advanceGroup1 = new AdvanceGroup(this);
            advanceGroup1.create();
            ui = advanceGroup1;
            advanceGroup1.setMode(0);
            break;
        case COREUPGRADE:
            setEmailTipVisible(false);
            AdvanceGroup adGroup = new AdvanceGroup(this);
            adGroup.create();
            ui = adGroup;
            adGroup.setMode(2);
            break;
        case COREADVANCE:
            setEmailTipVisible(false);
            AdvanceGroup coreGroup = new AdvanceGroup(this);
            coreGroup.create();
            coreGroup.setMode(3);
            ui = coreGroup;
            break;
        case BLACKSHOP:
            ui = new BlackShopGroup(this).create();
            break;
        case MAINMENU:
            // The tabs become visible once the best stage is at least 3. Tab 4 (buyDiamond) stays
            // hidden when there is no SDK.
            if (me != null && !(GUserData.getUserData().getMaxRank() < 3)) {
                for (int i = 0; i < me.getBtns().length; i++) {
                    me.getBtns()[i].setVisible(true);
                    if (i == 4 && GMain.crossInterface.isNosdk()) {
                        me.getBtns()[i].setVisible(false);
                    }
                }
            }
            GScene.runing = 0;
            MainMenuGroup.setFirstAwordClose(true);
            getRankingBtn().setVisible(true);
            ui = new MainMenuGroup(this).create();
            break;

        case ENDLESS:
            ui = new LeaderboardGroup(this).create();
            break;
        case BLESSGROUP:
             ui=new BlessGroup(this).setType(0).create();
            break;
        case CHARACTORS:
            ui = new CharacterSelectGroup(this).create();
            break;
        case ENDLESSSHOP:
            ui = new EndLessShopGroup(me).create();
            break;
        case MYPLANE:
            ui = new MyPlaneGroup(this).create();
            break;
        case RANKSELECT:
            ui = new RankSelectGroup(this).create();
            break;
        case BOSSACCOUNT:
            ui = new BossRankAcountGroup(this).create();
            break;
        case SPECIALACOUNT:
            ui = new SpecialRankAcountGroup(this).create();
            break;
        case WORLDPK:
            ui = new WorldPKGroup(this).create();
            break;
        case SPECIALRANK:
            ui = new SpecialGroup(this).create();
            break;
        case BOSSRANK:
            ui = new BossRankGroup(this).create();
            break;
        case PLANERANK:
            ui = new EquipRankGroup(this, 1).create();
            break;
        case WEAPONRANK:
            ui = new EquipRankGroup(this, 0).create();
            break;
        case SWINGRANK:
            ui = new EquipRankGroup(this, 2).create();
            break;
        case ENDLESS_ACOUNT:
            ui = new EndlessAcountGroup(this).create();
            break;
        }

        centerGroup.addActor(ui);
        setMainUI(menuType);

        // Any screen other than the three equipment ranks drops EquipRankGroup's static instance.
        if (menuType != MainUI.WEAPONRANK && menuType != MainUI.PLANERANK && menuType != MainUI.SWINGRANK) {
            EquipRankGroup.setMe(null);
        }

        set_vipGroup(null);

        // Screens reached from the tab bar keep the checked tab. All others uncheck every tab and
        // clear isClicked.
        if (menuType == MainUI.MAINMENU || menuType == MainUI.CHARACTORS || menuType == MainUI.MYPLANE
                || menuType == MainUI.WAREHOUSE || menuType == MainUI.FRIEND || menuType == MainUI.REWARD) {
            isClicked = true;
        } else {
            group.uncheckAll();
            isClicked = false;
        }
    }

    public void setVipTip() {
        // Always shows a plain dot at (125, 75) and re-attaches the badge on each call.
        vipTip.setNum(1);
        vipTip.showNum(false);
        GStage.addToLayer(GLayer.ui, vipTip);
        vipTip.setPosition(125, 75);
    }

    public void setXianshi() {
        // Opens the login reward group and selects its page 2.
        loginMainGroup = new LoginMainGroup(this).create();
         loginMainGroup.initMainGroup(2);
    }

    public void setXsTip() {
        // Hides the badge when no claimable tasks remain. Otherwise it shows the count next to its
        // button.
        int num = updateTip();

        if (num <= 0) {
            if (xstip != null)
                xstip.setVisible(false);
        } else {
            xstip.setNum(num);
            xstip.showNum(true);
            CoordTools.locateTo(getXshuodongBtn(), xstip, 30, -5);
            GStage.addToLayer(GLayer.ui, xstip);
        }
    }

    public void shop() {
        if (GUserData.getUserData().getMaxRank() > 2) {
            setUI(MainUI.WAREHOUSE);
            SoundManager.sure();
            preIndex = group.getCheckedIndex();
        } else {
            CommonUtils.toast("第二关后开启", Color.WHITE, 1);
            ((ImageButton) group.getButtons().get(preIndex)).setChecked(true);
        }
    }

    public boolean update(float delta) {
        // Returns false after doing the per-frame work.
        run(delta);
        return false;
    }
    public void updateEnergy() {
        // The fill fraction is capped at 1, and the bar is clipped to that share of its width.
        // Example: 30 of 120 energy with a 160-wide image gives 0.25 and a 40-pixel clip. A max of
        // 0 gives a clip of 0 for zero energy and a full bar otherwise.
        float percent = Math.min(userData.getEnergy() * 1f / userData.getEnergyMax(), 1);
        imgEnergy.setClip(0, 0, (int) (percent * imgEnergy.getWidth()), (int) imgEnergy.getHeight());
        if (userData.getEnergy() < userData.getEnergyMax()) {
            imgMax.setVisible(false);
            leftTime.setVisible(true);
        } else {
            imgMax.setVisible(true);
            leftTime.setVisible(false);
        }
    }

    public int updateTip() {
        // Counts tasks in VIP task groups 5, 6 and 7 whose progress has reached 100 and that are
        // not fully claimed. Example: two such tasks in group 5 and one in group 7 give 3.
        int num = 0;
        Array<GTask> tasks5 = GTask.getVipTask((byte) 5);
        for (int i = 0; i < tasks5.size; i++) {
            GTask task = tasks5.get(i);
            if (task.getProgress() >= 100 && task.getCount() != task.getCountMax()) {
                num++;
            }
        }
        Array<GTask> tasks6 = GTask.getVipTask((byte) 6);
        for (int i = 0; i < tasks6.size; i++) {
            GTask task = tasks6.get(i);
            if (task.getProgress() >= 100 && task.getCount() != task.getCountMax()) {
                num++;
            }
        }
        Array<GTask> tasks7 = GTask.getVipTask((byte) 7);
        for (int i = 0; i < tasks7.size; i++) {
            GTask task = tasks7.get(i);
            if (task.getProgress() >= 100 && task.getCount() != task.getCountMax()) {
                num++;
            }
        }

        return num;
    }

}
