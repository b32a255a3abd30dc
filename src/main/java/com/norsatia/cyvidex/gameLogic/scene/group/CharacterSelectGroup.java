/*
 * Builds a libGDX scene2d panel for picking, launching, upgrading and buying one of five
 * characters, shown as a carousel of floating portraits that moves on arrow clicks or a horizontal
 * fling. Each move slides the old slot out and the new one in, then passes the GCharacter for the
 * new slot to two observers: LeftTopInfoBoard, which updates in place, and UpgradeGroup, which
 * rebuilds itself. The canMove flag is cleared when the outgoing slide starts and set again after
 * the incoming slide and the notify have run, so a new move is refused while one is still
 * animating. The upgrade, advance, buy and launch buttons send NetUtil requests. On a 200 response
 * they change GUserData, can show a JinjieParticle power popup, and call notifyObservers again so
 * both panels redraw. initFrame reads the atlases that initRes loads, and it must create the board
 * and upgrade panel before initObserver registers them.
 */
package com.norsatia.cyvidex.gameLogic.scene.group;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.ParallelAction;
import com.badlogic.gdx.scenes.scene2d.ui.ButtonGroup;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.sg.garrobex.entity.StaticVipLimitUp;
import com.norsatia.net.NetUtil;
import com.norsatia.cyvidex.GMain;
import com.norsatia.cyvidex.core.exSprite.GNumSprite;
import com.norsatia.cyvidex.core.exSprite.particle.GParticleSprite;
import com.norsatia.cyvidex.core.exSprite.particle.GParticleSystem;
import com.norsatia.cyvidex.core.util.GAssetsManager;
import com.norsatia.cyvidex.core.util.GLayer;
import com.norsatia.cyvidex.core.util.GRecord;
import com.norsatia.cyvidex.core.util.GSound;
import com.norsatia.cyvidex.core.util.GStage;
import com.norsatia.cyvidex.gameLogic.ad.ADInfo;
import com.norsatia.cyvidex.gameLogic.ad.ADMessage;
import com.norsatia.cyvidex.gameLogic.ad.ADNoticeInterface;
import com.norsatia.cyvidex.gameLogic.flyer.base.GImage;
import com.norsatia.cyvidex.gameLogic.game.GCharacter;
import com.norsatia.cyvidex.gameLogic.game.GData;
import com.norsatia.cyvidex.gameLogic.game.GStrRes;
import com.norsatia.cyvidex.gameLogic.game.GUserData;
import com.norsatia.cyvidex.gameLogic.scene.OpenScreen;
import com.norsatia.cyvidex.gameLogic.scene.frame.BtnClickAdapter;
import com.norsatia.cyvidex.gameLogic.scene.frame.BtnClickListener;
import com.norsatia.cyvidex.gameLogic.scene.frame.CommonUtils;
import com.norsatia.cyvidex.gameLogic.scene.frame.CoordTools;
import com.norsatia.cyvidex.gameLogic.scene.frame.DialogManager;
import com.norsatia.cyvidex.gameLogic.scene.frame.DisposeTools;
import com.norsatia.cyvidex.gameLogic.scene.frame.MainUI;
import com.norsatia.cyvidex.gameLogic.scene.frame.ManageGroup;
import com.norsatia.cyvidex.gameLogic.scene.frame.SimpleButton;
import com.norsatia.cyvidex.gameLogic.scene.frame.SoundManager;
import com.norsatia.cyvidex.gameLogic.scene.frame.UIFrameImpl;
import com.norsatia.cyvidex.gameLogic.scene.frame.teach.UITeach;
import com.norsatia.cyvidex.gameTest.Test;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Observable;
import java.util.Observer;

/**
 * Listens to its own two arrow buttons through BtnClickListener and keeps the last built instance
 * in the static me so other code can reach it.
 */
public class CharacterSelectGroup extends UIFrameGroupImpl implements BtnClickListener {

    private LeftTopInfoBoard leftTopinfoBoard;
    /**
     * A HashSet, so registering the same observer twice keeps one entry; the board and the upgrade
     * panel are updated in no fixed order.
     */
    private HashSet<Observer> observers = new HashSet<Observer>();
    /**
     * Overwritten by every constructor call, so it always points at the most recently built panel.
     */
    public static CharacterSelectGroup me;
    private Group charselectGroup;

    private Image line;
    private TextureAtlas ATLASUI;
    private TextureAtlas ATLASBG;
    private TextureAtlas publicAtlas;
    private Image bottom;

    //切换人物状态
    private boolean canMove = true;
    /**
     * Carousel position, kept in 0..charsId.length-1 by the wrap logic in next() and previous().
     */
    private int currentIndex;

    /**
     * Added as children of charselectGroup, so they move with the carousel but are not inside any
     * slot group that slides out.
     */
    private SimpleButton btnLeft, btnRight;
    /**
     * Static because removeAtlas() is static; it holds the atlas of the character images used by
     * initCharGroup.
     */
    private static TextureAtlas atlas;
    private ArrayList<ManageGroup> groupChars;
    private UpgradeGroup detailGroup;
    /**
     * Length in seconds of every slide and fade, and also the wait before the tip refresh after a
     * move.
     */
    private static final float DELAY = 0.3f;
    /**
     * Set once the launch button has been pressed; after that, updateBtn can show the "already
     * launched" image even while the max rank is still 1.
     */
    private boolean isTeachB_fisrtChoice = false;
    String[] skills = new String[]{"38", "39", "35", "37", "36"};
    String[] levels = new String[]{"41", "42", "43", "44", "45"};
    String[] namePOpen = new String[]{"ui_renwu_oudi_S", "ui_renwu_tianyuan_S", "ui_renwu_qianfeng_S", "ui_renwu_xiaowu_S", "ui_renwu_wanghan_S"};

    private StaticVipLimitUp[] staticVipLimitUps;
    /**
     * Maps carousel position to character id and to the index in groupChars. It is the identity
     * map 0..4, and its length is the wrap bound for currentIndex.
     */
    private int[] charsId = new int[]{0, 1, 2, 3, 4};
    String[] nameChar = {"oudi", "yuhaoming", "qianfeng", "xiaowu", "wanghan"};

    /**
     * One floating image per character, in the same order as groupChars, so a character id indexes
     * both.
     */
    private ArrayList<Image> anims = new ArrayList<Image>();
    String[] actorName = {"girl1", "boy2", "girl3", "boy1", "girl2"};
    private UIFrameImpl screen;

    @Override
    public void whenRemove() {

    }

    /**
     * Besides storing the host screen and registering itself in me, it can send ad request 6 when
     * three conditions hold. While that request is pending the crossInterface GDT flag is 1, and
     * each of the three outcomes (success, failure, cancel) sets it back to 0.
     */
    public CharacterSelectGroup(final UIFrameImpl screen) {
        this.screen = screen;
        CharacterSelectGroup.setMe(this);
        if (OpenScreen.isCaseA == 4&&ADInfo.isADSubPayOpen()&&GMain.crossInterface.getIntoSelectGift()==0) {
            GMain.crossInterface.setGDT(1);
            ADMessage.sendAD(6, new ADNoticeInterface() {
                @Override
                public void sendSuccess() {
                    GMain.crossInterface.setGDT(0);
                }

                @Override
                public void sendFail() {
                    GMain.crossInterface.setGDT(0);
                }

                @Override
                public void sendCancel() {
                    GMain.crossInterface.setGDT(0);
                }
            });
        }
    }

    private void addObserver(Observer observer) {
        observers.add(observer);
    }

    public static CharacterSelectGroup getMe() {
        return me;
    }

    /**
     * The action returns true on its first act, so in a sequence it runs notifyObservers exactly
     * once, right after the slide-in before it has finished.
     */
    private Action getNotifyObserversAction() {
        return new Action() {
            public boolean act(float delta) {
                notifyObservers();
                return true;
            }
        };
    }

    /**
     * The y position subtracts the screen delta so the frame keeps its place on taller screens.
     * Touch is disabled so the frame cannot take touches meant for the carousel below it.
     */
    private void initBottom() {
        bottom = new Image(publicAtlas.findRegion("kuang5"));
        addActor(bottom);
        bottom.setY(600 - CommonUtils.getScreenDelta());
        bottom.setTouchable(Touchable.disabled);
    }

    /**
     * Creates one 480x400 transform group per character, each holding a portrait that bobs up and
     * down, and hides all of them except slot 0. It then adds the arrow buttons, places the
     * carousel and creates the upgrade panel. Because currentIndex is still 0 here, setCharacter
     * runs only when two tutorial steps are done and the user's current character is not id 0.
     */
    private void initCharGroup() {
        // The atlas is also registered with DisposeTools, so it is released when the screen ends,
        // separately from removeAtlas().
        atlas = GAssetsManager.getTextureAtlas("spine/newCG2.atlas");
        DisposeTools.addATLASToDisposeWhileEnd("spine/newCG2.atlas");

        charselectGroup = new ManageGroup();
        addActor(charselectGroup);
        groupChars = new ArrayList<ManageGroup>();

        // Uses nameChar.length (5), while reading actorName with the same index, so the two arrays
        // must stay the same length.
        for (int i = 0; i < nameChar.length; i++) {
            Image animi = new Image(atlas.findRegion(actorName[i]));
            // "boy1" and "girl3" are turned 90 degrees about their centre; "girl3" is also
            // mirrored vertically by the y scale of -1.
            if (actorName[i].equals("boy1")) {
                animi.setOrigin(animi.getWidth() / 2, animi.getHeight() / 2);
                animi.setRotation(90);
            }
            if (actorName[i].equals("girl3")) {
                animi.setOrigin(animi.getWidth() / 2, animi.getHeight() / 2);
                animi.setRotation(90);
                animi.setScale(1, -1);
            }
            // A count of -1 repeats forever: 10 px down over 1 s, then 10 px back up, so each
            // cycle ends where it started.
            animi.addAction(Actions.repeat(-1, Actions.sequence(Actions.moveBy(0, -10, 1f), Actions.moveBy(0, 10, 1f))));
            anims.add(animi);
            GUserData.getUserData().getCharacter(i).isLock();
            GUserData.getUserData().getCharacter(i).equals(GUserData.getUserData().getCurCharacter());
            ManageGroup groupChar = new ManageGroup();
            groupChar.setTransform(true);
            groupChars.add(groupChar);
            groupChar.addActor(animi);
            groupChar.setBounds(0, 0, 480, 400);
            CoordTools.center(animi);
            // The offset is applied after centring inside the group, so it is relative to the
            // centre and not to the group's corner.
            animi.moveBy(-60, -195);
            groupChar.setVisible(false);
            charselectGroup.addActor(groupChar);
        }
        btnLeft = new SimpleButton(ATLASUI.findRegion("12")).create().addListener(this);
        btnRight = new SimpleButton(ATLASUI.findRegion("11")).create().addListener(this);

        CommonUtils.fill(charselectGroup,groupChars.get(0));
        charselectGroup.addActor(btnLeft);
        charselectGroup.addActor(btnRight);

        // Both buttons are first centred on the carousel and raised 70 px. They are then pushed
        // apart unevenly, left by -265 and right by +165.
        CoordTools.centerOffestTo(charselectGroup, btnLeft, 0, 70);
        CoordTools.centerOffestTo(charselectGroup, btnRight, 0, 70);

        btnLeft.moveBy(-265, 0);
        btnRight.moveBy(165, 0);

        CoordTools.centerTo(this, charselectGroup);
        CoordTools.MarginScreenTop(charselectGroup, 145);
        // The 55 px shift is applied after the centring and the top margin, so it is the last word
        // on the carousel's x position.
        charselectGroup.moveBy(55, 0);

        // Matches currentIndex 0. Every other slot stays hidden until a slide-in action makes it
        // visible.
        groupChars.get(0).setVisible(true);

        detailGroup = new UpgradeGroup();
        addActor(detailGroup);

        CoordTools.centerTo(this, detailGroup);
        // The upgrade panel sits 180 px above this group's inner bottom edge.
        CoordTools.MarginInnerBottomTo(this, detailGroup, 180);

        // setCharacter only queues actions, and the notify inside them runs on a later act. By
        // then initFrame has already registered the observers.
        if (UITeach.hasTeach(22) && UITeach.hasTeach(14) && !(currentIndex == GUserData.getUserData().getCurCharacter().getId())) {
            setCharacter();
        }
    }

    private void initLeftTopInfoBoard() {
        leftTopinfoBoard = new LeftTopInfoBoard();
        addActor(leftTopinfoBoard);
        CoordTools.locateTo(this, leftTopinfoBoard, 10, 180);
    }

    /**
     * Both fields must already be set. A null entry would be kept by the HashSet and would throw
     * when notifyObservers calls update on it.
     */
    private void initObserver() {
        addObserver(leftTopinfoBoard);
        addObserver(detailGroup);
    }

    /**
     * The frame line, the title frame and the title image are all made untouchable, so they draw
     * over the carousel without stealing flings or clicks from it.
     */
    private void initTop() {
        line = new Image(publicAtlas.findRegion("kuang2"));
        line.setPosition(0, 185);
        line.setHeight(430);
        addActor(line);

        Image temp4 = new Image(publicAtlas.findRegion("kuang1"));
        Image temp5 = new Image(ATLASUI.findRegion("01"));

        addActor(temp4);
        addActor(temp5);
        temp4.setPosition(GMain.gameWidth() / 2, 200, Align.center);
        temp5.setPosition(GMain.gameWidth() / 2+3, 163, Align.center);
        temp4.setTouchable(Touchable.disabled);
        temp5.setTouchable(Touchable.disabled);
        line.setTouchable(Touchable.disabled);
    }

    /**
     * The current slot first clears canMove and slides out to the left, then the index moves
     * forward with wrap (position 4 goes to 0). The new slot slides in from the right, notifies
     * the observers and sets canMove again. After DELAY seconds, setEquipTip and setGoldLvlUpTip
     * refresh the tips.
     */
    private void next() {
        if (!canMove)
            return;
        addAction(Actions.delay(0.1f, Actions.run(new Runnable() {
            @Override
            public void run() {
            }
        })));

        // The action clears canMove only when it first acts, so the flag is not changed inside
        // this call.
        groupChars.get(charsId[currentIndex]).addAction(Actions.sequence(setCanMove(false), getLeftOutAction()));

        currentIndex++;
        if (currentIndex >= charsId.length) {
            currentIndex = 0;
        }
        groupChars.get(charsId[currentIndex]).addAction(Actions.sequence(getRightInAction(), getNotifyObserversAction(), setCanMove(true)));
        addAction(Actions.delay(DELAY, Actions.run(new Runnable() {
            @Override
            public void run() {
                setEquipTip();
                setGoldLvlUpTip();
            }
        })));

    }

    /**
     * The observable argument is always null; observers rely only on arg, which they cast to
     * GCharacter. The character looked up is the one at charsId[currentIndex].
     */
    private void notifyObservers() {
        for (Observer observer : observers) {
            observer.update(null, GUserData.getUserData().getCharacter(charsId[currentIndex]));
        }
    }

    /**
     * Mirrors next(): the current slot slides out to the right, and the index steps back with wrap
     * (position 0 goes to 4). The new slot comes in from the left, then the observers are notified
     * and canMove is set again.
     */
    private void previous() {
        if (!canMove)
            return;
        addAction(Actions.delay(0.1f, Actions.run(new Runnable() {
            @Override
            public void run() {
            }
        })));

        groupChars.get(charsId[currentIndex]).addAction(Actions.sequence(setCanMove(false), getRightOutAction()));

        currentIndex--;
        if (currentIndex < 0) {
            currentIndex = charsId.length - 1;
        }
        groupChars.get(charsId[currentIndex]).addAction(Actions.sequence(getLeftInAction(), getNotifyObserversAction(), setCanMove(true)));
        addAction(Actions.delay(DELAY, Actions.run(new Runnable() {
            @Override
            public void run() {
                setEquipTip();
                setGoldLvlUpTip();
            }
        })));
    }

    /**
     * Unloads the same atlas path that initCharGroup loads into the static atlas field.
     */
    public static void removeAtlas() {
        GAssetsManager.unloadTextureAtlas("spine/newCG2.atlas");
    }

    /**
     * The returned action writes the flag when it first acts and then finishes. This lets the flag
     * change inside an action sequence at an exact point.
     */
    private Action setCanMove(final boolean value) {
        return new Action() {
            public boolean act(float delta) {
                canMove = value;
                return true;
            }
        };
    }

    /**
     * Works like next(), but jumps straight to the user's current character id instead of stepping
     * by one. The id must be a valid index 0..4, because it is used directly as the position.
     */
    private void setCharacter() {


        groupChars.get(charsId[currentIndex]).addAction(Actions.sequence(setCanMove(false), getLeftOutAction()));

        setIndex();

        groupChars.get(charsId[currentIndex]).addAction(Actions.sequence(getRightInAction(), getNotifyObserversAction(), setCanMove(true)));

    }

    private void setIndex() {
        currentIndex = GUserData.getUserData().getCurCharacter().getId();

    }

    public static void setMe(CharacterSelectGroup me) {
        CharacterSelectGroup.me = me;
    }

    @Override
    public void act(float delta) {
        super.act(delta);
    }

    /**
     * The star advance is allowed once the level is at least star*20. For example, star 2 needs
     * level 40, so level 39 returns false. In that case a toast gives the required level, unless
     * checkUpgrade() returns 2.
     */
    public boolean canAdvanced(GCharacter character) {
        boolean temp = false;
        int str = character.getStar() * 20;

        if (character.getLevel() >= str) {
            temp = true;
        }
        if (!temp) {
            if (character.checkUpgrade() != 2)
                CommonUtils.toast("人物等级需要到" + character.getStar() * 20 + "级才可以进阶" + (character.getStar() + 1) + "星", Color.WHITE, 1.0f);
        }
        return temp;
    }

    /**
     * The exact opposite of canAdvanced: a level-up is allowed only while level < star*20. At star
     * 2, level 40 returns false and a toast asks for the next star, unless checkUpgrade() returns
     * 2. When checkLevelUp() returns 3, a max-level toast is shown whatever the result.
     */
    public boolean canUpdate(GCharacter character) {
        boolean temp = false;
        int ldlmt = character.getStar() * 20;
        if (character.getLevel() < ldlmt) {
            temp = true;
        }
        if (character.checkLevelUp() == 3) {
            CommonUtils.toast("人物等级已经满级!", Color.WHITE, 1.0f);
        }
        if (!temp) {
            if (character.checkUpgrade() != 2)
                CommonUtils.toast("人物星级需要到" + (character.getStar() + 1) + "星才可以继续升级", Color.WHITE, 1.0f);
        }
        return temp;
    }

    public void equipTipPos1() {

    }

    public void equipTipPos2() {

    }

    public UpgradeGroup getDetailGroup() {
        return detailGroup;
    }

    /**
     * Slides are measured against this whole group's width. An in-slide jumps one width off to the
     * left, sets alpha 0 and becomes visible, then moves to x 0 while fading in over DELAY.
     */
    public Action getLeftInAction() {
        return Actions.sequence(Actions.moveTo(-getWidth(), 0), Actions.alpha(0), Actions.visible(true),
                Actions.parallel(Actions.moveTo(0, 0, DELAY), Actions.alpha(1, DELAY)));
    }

    /**
     * An out-slide first resets to x 0 at full alpha, then moves one width left while fading out,
     * and finally hides. A hidden slot is neither drawn nor touched once it is off screen.
     */
    public Action getLeftOutAction() {
        return Actions.sequence(Actions.moveTo(0, 0), Actions.alpha(1),
                Actions.parallel(Actions.moveTo(-getWidth(), 0, DELAY), Actions.alpha(0, DELAY)), Actions.visible(false));
    }

    /**
     * Same steps as getLeftOutAction, but with zero-length tweens, so the slot jumps off at once.
     */
    public Action getLeftOutAction1() {
        return Actions.sequence(Actions.moveTo(0, 0), Actions.alpha(1),
                Actions.parallel(Actions.moveTo(-getWidth(), 0, 0), Actions.alpha(0, 0)), Actions.visible(false));
    }

    public Action getRightInAction() {
        return Actions.sequence(Actions.moveTo(getWidth(), 0), Actions.alpha(0), Actions.visible(true),
                Actions.parallel(Actions.moveTo(0, 0, DELAY), Actions.alpha(1, DELAY)));
    }

    /**
     * Zero-length version of getRightInAction, so the slot appears at x 0 at once.
     */
    public Action getRightInAction1() {
        return Actions.sequence(Actions.moveTo(getWidth(), 0), Actions.alpha(0), Actions.visible(true),
                Actions.parallel(Actions.moveTo(0, 0, 0), Actions.alpha(1, 0)));
    }

    /**
     * Leaves to the right. previous() pairs it with getLeftInAction, so the two slots move the
     * same way.
     */
    public Action getRightOutAction() {
        return Actions.sequence(Actions.moveTo(0, 0), Actions.alpha(1),
                Actions.parallel(Actions.moveTo(getWidth(), 0, DELAY), Actions.alpha(0, DELAY)), Actions.visible(false));
    }

    public void goldLvlUpPos1() {

    }

    public void goldLvlUpPos2() {

    }

    /**
     * Each arrow is made transparent and moved 15 px inward. After 1 s it fades in over 0.125 s
     * while moving 15 px back out, so it ends where it started.
     */
    @Override
    public void initAction() {
        super.initAction();

        leftTopinfoBoard.updateAction(DELAY);

        CommonUtils.setAlpha(btnLeft, 0);
        CommonUtils.setAlpha(btnRight, 0);
        btnLeft.moveBy(15, 0);
        btnRight.moveBy(-15, 0);

        ParallelAction p1 = Actions.parallel(Actions.alpha(1, 0.125f), Actions
                .moveBy(-15, 0, 0.125f));
        ParallelAction p2 = Actions.parallel(Actions.alpha(1, 0.125f), Actions.moveBy(15, 0, 0.125f));

        btnLeft.addAction(Actions.sequence(Actions.delay(1), p1));
        btnRight.addAction(Actions.sequence(Actions.delay(1), p2));
    }

    @Override
    public void initBackground() {
        super.initBackground();
    }

    @Override
    public void initButton() {
        super.initButton();

    }

    /**
     * setImgBg reads ATLASBG, so initRes must have run first. The VIP button is shown only when
     * crossInterface reports that an SDK is present; otherwise it keeps whatever visibility it
     * had.
     */
    @Override
    public void initConfig() {
        super.initConfig();
        setUIID(MainUI.CHARACTORS);
        screen.getImgBottom().setVisible(false);
        screen.getMessageBtn().setVisible(true);
        screen.getTreasureBtn().setVisible(true);
        if(!GMain.crossInterface.isNosdk()) {
            screen.getVipBtn().setVisible(true);
        }
        screen.getOptionBtn().setVisible(true);
        screen.setImgBg(new TextureRegionDrawable(ATLASBG.findRegion("1")));
        screen.getShopBtn().setVisible(false);
        screen.getpShop().setVisible(false);

    }

    @Override
    public void initData() {
        super.initData();
    }

    /**
     * Children added later draw on top, so the bottom frame goes first. initObserver comes last
     * because it needs both the info board and detailGroup to exist.
     */
    @Override
    public void initFrame() {
        super.initFrame();
        initBottom();
        initCharGroup();
        initTop();
        initLeftTopInfoBoard();
        initObserver();


        setGoldLvlUpTip();

        goldLvlUpPos2();
    }

    public void setGoldLvlUpTip() {

    }

    public void setEquipTip() {

    }

    /**
     * A positive x velocity, a rightward swipe, goes to the previous slot, and a negative one goes
     * to the next. A purely vertical fling (velocityX 0) does nothing.
     */
    @Override
    public void initListener() {
        super.initListener();

        charselectGroup.setTouchable(Touchable.enabled);
        charselectGroup.addListener(new ActorGestureListener() {
            @Override
            public void fling(InputEvent event, float velocityX, float velocityY, int button) {
                if (velocityX > 0) {
                    previous();
                } else if (velocityX < 0) {
                    next();
                }
                super.fling(event, velocityX, velocityY, button);
            }
        });
    }

    @Override
    public void initParticles() {

    }

    /**
     * All three atlases must be loaded here, before initFrame and initConfig read regions from
     * them.
     */
    @Override
    public void initRes() {
        super.initRes();
        publicAtlas = CommonUtils.getPublicAtlas();
        ATLASUI = getTextureAtlas("ui/ui_brothers.pack");
        ATLASBG = getTextureAtlas("ui/ui_brother_bg.pack");
        DisposeTools.addATLASToDisposeWhileEnd("ui/ui_brothers.pack");
        DisposeTools.addATLASToDisposeWhileEnd("ui/ui_brother_bg.pack");
    }

    /**
     * Runs only when the A-tutorial flag is set and the max rank is 1. It scripts a dark overlay
     * with two talks, a transparent overlay, and a custom step. Then, after 2 s, it shows a darker
     * overlay and a third talk, and a final step switches the UI to MYPLANE.
     */
    @Override
    public void initTeach() {
        if (NetUtil.isTeachA() && GUserData.getUserData().getMaxRank() == 1){
            {
                UITeach teach = new UITeach(-1);
                teach.begin();

                teach.blackBg(0.9f);

                teach.showTalk(0, GStrRes.teach0.get());
                teach.showTalk(1, GStrRes.teach1.get());

                teach.transBg();

                teach.newCommand(new UITeach.CustomAction() {

                    @Override
                    public void handle(float delta) {
                        // The added action does nothing but count time, and it finishes once more
                        // than 0.7 s has passed. endCommand is called straight away, so the
                        // tutorial does not wait for it.
                        anims.get(currentIndex).addAction(new Action(){

                            float time = 0;
                            @Override
                            public boolean act(float delta) {
                                time += delta;

                                return time > 0.7f;
                            }
                        });
                        teach.endCommand();
                    }
                });
                teach.delay(2);

                teach.blackBg();

                teach.showTalk(0, GStrRes.teach2.get());

                teach.newCommand(new UITeach.CustomAction() {

                    @Override
                    public void handle(float delta) {
                        screen.setUI(MainUI.MYPLANE);
                        teach.endCommand();
                    }
                });

                teach.end();


            }
        }

    }

    /**
     * canMove is checked here and again inside next() and previous(). A click that lands on
     * neither arrow does nothing.
     */
    @Override
    public void onClick(InputEvent event) {
        Actor actor = event.getTarget();
        if (actor.equals(btnLeft) && canMove) {
            previous();
        }
        if (actor.equals(btnRight) && canMove) {
            next();
        }
    }

    @Override
    public void onDown(InputEvent event) {

    }

    @Override
    public void onUp(InputEvent event) {

    }

    /**
     * Shows the displayed character's name, stars, level, skill and a button. The button is a
     * plain image when that character is already launched, and a launch button otherwise.
     * character starts as id 0 and is replaced on every observer update.
     */
    class LeftTopInfoBoard extends ManageGroup implements Observer {
        String[] actorName = new String[]{"46", "47", "48", "49", "50"};
        private Label level, skill, skillIntro;
        private Actor btnAttack;

        private ManageGroup groupTop;

        private GCharacter character = GUserData.getUserData().getCharacter(0);
        private String[] regionNames;
        private Image name;
        private Image imgBg;
        private Star star;

        public LeftTopInfoBoard() {
            initUI();
        }

        /**
         * Calling it has side effects: the button is moved 70 px left and made transparent at
         * once. The returned action waits delay seconds, then fades in over 0.1 s while moving
         * back. It must be added to btnAttack, or the button stays hidden and shifted.
         */
        private Action getActionBtn(float delay) {
            btnAttack.moveBy(-70, 0);
            CommonUtils.setAlpha(btnAttack, 0);

            return Actions.sequence(Actions.delay(delay),
                    Actions.parallel(Actions.alpha(1, 0.1f), Actions.moveBy(70, 0, 0.1f)));
        }

        /**
         * Same side-effect pattern as getActionBtn, applied to groupTop.
         */
        private Action getActionTop(float delay) {
            groupTop.moveBy(-70, 0);
            CommonUtils.setAlpha(groupTop, 0);

            return Actions.sequence(Actions.delay(delay),
                    Actions.parallel(Actions.alpha(1, 0.1f), Actions.moveBy(70, 0, 0.1f)));
        }

        /**
         * imgBg sets the size of both this board and groupTop before anything is placed relative
         * to them. updateBtn is called twice, but each call removes the previous btnAttack, so
         * only one button remains.
         */
        private void initUI() {

            groupTop = new ManageGroup();
            addActor(groupTop);
            // Indexed by character id, so it must hold one region name per character.
            regionNames = new String[]{"05", "59", "06", "03", "07"};

            imgBg = new Image(ATLASUI.findRegion("02"));

            CommonUtils.fill(this, imgBg);
            CommonUtils.fill(groupTop, imgBg);

            groupTop.addActor(imgBg);

            updateBtn();

            star = new Star(ATLASUI.findRegion("2"), -3, character.getStar(), false);
            groupTop.addActor(star);
            star.setPosition(5, 37);

            name = new Image(ATLASUI.findRegion(regionNames[character.getId()]));
            groupTop.addActor(name);
            CoordTools.locateTo(this, name, 7, 13);

            // Uses libGDX colour markup: [YELLOW] and [GREEN] colour the text, and [] closes each
            // colour.
            level = CommonUtils.getTextBitmap("[YELLOW]Lv:" + character.getLevel() + "/[][GREEN]" + GCharacter.getLevelMax() + "[]", Color.WHITE, 1f);

            level.setWidth(110);
            CoordTools.locateTo(this, level, 88, 23);
            groupTop.addActor(level);

            skill = CommonUtils.getTextBitmap(character.getSkillWithLv(),
                    Color.YELLOW, 1f);
            groupTop.addActor(skill);
            CoordTools.locateTo(this, skill, 60, 75);

            skillIntro = CommonUtils.getTextBitmap("  " + character.getSkillInfo(),
                    Color.WHITE, 0.8f);
            skillIntro.setWidth(150);
            // 9 is Align.left (8) plus Align.center (1): the text is left-aligned and centred
            // vertically.
            skillIntro.setAlignment(9);
            CoordTools.locateTo(this, skillIntro, 15, 112);
            groupTop.addActor(skillIntro);

            updateName();
            updateStars();
            updateLevel();
            updateSkillIntro();
            updateBtn();
        }

        /**
         * Removes the old button first, so rebuilding never stacks buttons. The launched image is
         * used when the first-choice flag is set or the max rank is not 1, and the displayed
         * character equals the current one; otherwise a launch SimpleButton is built. A locked
         * character's button is hidden.
         */
        private void updateBtn() {
            if (btnAttack != null)
                btnAttack.remove();
            if ((isTeachB_fisrtChoice || GUserData.getUserData().getMaxRank() != 1) && character.equals((GUserData.getUserData().getCurCharacter()))) {
                btnAttack = new Image(ATLASUI.findRegion("46"));
            }else {
                btnAttack = new SimpleButton(ATLASUI.findRegion("10")).addListener(new BtnClickAdapter() {
                    @Override
                    public void onClick(InputEvent event) {
                        SoundManager.sure();
                        GUserData.getUserData().getPower();
                        isTeachB_fisrtChoice = true;
                        // The character is captured at click time, because the field may change if
                        // the user swipes before the response arrives.
                        final GCharacter launched = character;
                        final Image animi = anims.get(GUserData.getUserData().getCurCharacter().getId());

                        NetUtil.Request request = new NetUtil.Request();
                        // The id is sent as a byte, which is enough for ids 0..4.
                        request.characterLaunch((byte) character.getId());
                        request.addListener(new NetUtil.RequestListener() {
                            @Override
                            public void response(int requestCode) {
                                // Only a 200 response changes state. It sets the current
                                // character, rebuilds this button, updates the head image and
                                // refreshes the power and score shown on the screen.
                                if (requestCode == 200) {
                                    final Image animi = anims.get(currentIndex);

                                    GUserData.getUserData().setCurCharacter(launched.getId());
                                    updateBtn();
                                    screen.setHeadImg(launched);
                                    GUserData.getUserData().updateValue();
                                    UIFrameImpl.me.setPower(GUserData.getUserData().getPower());
                                    UIFrameImpl.me.setScorePer(GUserData.getUserData().getScorePer());

                                    // The particle is added to the top layer and centred, so it
                                    // draws above the whole UI.
                                    GParticleSprite chuji = new GParticleSystem("chuji/UI_newchuji.px",1,1).create(0,0);
                                    GStage.addToLayer(GLayer.top,chuji);
                                    CoordTools.center(chuji);

                                    super.response(requestCode);
                                }
                            }
                        });

                    }
                }).create();
            }
            // The button is placed against groupTop but added to the board itself. This means the
            // groupTop slide animation does not move it.
            CoordTools.horizontalCenterTo(groupTop, btnAttack);
            CoordTools.MarginScreenLeft(btnAttack, 16);
            CoordTools.MarginBottomTo(groupTop, btnAttack, 5);
            addActor(btnAttack);
            if (!character.isLock()) {
                btnAttack.setVisible(true);
            } else {
                btnAttack.setVisible(false);
            }
        }

        private void updateLevel() {
            level.setText("[YELLOW]Lv:" + character.getLevel() + "/[][GREEN]" + GCharacter.getLevelMax() + "[]");
        }

        private void updateName() {
            // The width is reset to the new region's width. Otherwise the Image would keep the old
            // width and stretch or squeeze the new name.
            TextureRegionDrawable temp = new TextureRegionDrawable(ATLASUI.findRegion(regionNames[character.getId()]));
            name.setDrawable(temp);
            name.setWidth(temp.getRegion().getRegionWidth());
        }

        private void updateSkillIntro() {
            skill.setText(character.getSkillWithLv());
            skillIntro.setText("  " + character.getSkillInfo());

        }

        private void updateStars() {
            star.setNum(character.getStar());
        }

        @Override
        public void act(float delta) {
            super.act(delta);
        }

        /**
         * Refreshes every field from the new character. Unlocked characters wait 0.25 s before the
         * entry animation starts; locked ones start at once.
         */
        @Override
        public void update(Observable o, Object arg) {
            this.character = (GCharacter) arg;

            updateName();
            updateLevel();
            updateStars();
            updateSkillIntro();
            updateBtn();
            if (!character.isLock()) {
                updateAction(0.25f);
            } else {
                updateAction(0);
            }
        }

        /**
         * groupTop starts 0.16 s after the button, so the two slide in one after the other.
         */
        public void updateAction(float delay) {
            btnAttack.addAction(getActionBtn(delay));
            groupTop.addAction(getActionTop(0.16f + delay));
        }
    }

    /**
     * The panel under the carousel. It is cleared and rebuilt from scratch in initUI whenever the
     * character or tab changes. An unlocked character shows either the level-up tab or the
     * star-advance tab, chosen by type; a locked one shows its stats and a buy button.
     */
    class UpgradeGroup extends ManageGroup implements Observer {
        SimpleButton btn;

        private Image icon;
        private Image imgbg;
        private SimpleButton upgradebtn;
        private Label price;
        private GNumSprite chipNum;
        private Star star;
        /**
         * The chosen tab, used as an index into btnGroup in publicUI.
         */
        private int type;//0:升级;1:进阶;
        private ImageButton btnU, btnA;
        private ButtonGroup btnGroup;
        /**
         * Indexed by character id.
         */
        private String[] iconNames = {"50", "53", "52", "51", "54"};
        /**
         * Starts on the user's current character, and is replaced on each observer update.
         */
        private GCharacter character = GUserData.getUserData()
                .getCharacter(GUserData.getUserData().getCurCharacter().getId());

        public UpgradeGroup() {
            initUI();
            staticVipLimitUps = CommonUtils.getStaticVipLimitUp();
        }

        /**
         * Builds label rows that show each current stat, an arrow image, and the next-star value
         * in green. The next values are added only when getUpgradeCharacter() is not null, so a
         * character without a next star shows only the current column.
         */
        private void advanceUI() {
            GCharacter nextCharacter = character.getUpgradeCharacter();
            Label advanceLabel = CommonUtils.getTextBitmapUnwrap("星级：", Color.YELLOW, 1f);
            Star star = new Star(ATLASUI.findRegion("2"), -1, character.getStar(), false);
            Image star2 = new Image(ATLASUI.findRegion("21"));
            if (nextCharacter != null) {
                Star star1 = new Star(ATLASUI.findRegion("2"), -1, character.getStar() + 1, false);
                addActor(star1);
                star1.setCenterPosition(385, 18);
            }
            addActor(advanceLabel);
            addActor(star2);
            addActor(star);
            advanceLabel.setPosition(97, 11);
            star.setCenterPosition(220, 18);
            star2.setPosition(285, 11);

            Label label7 = CommonUtils.getTextBitmap("技能：", Color.YELLOW, 1f);
            Label label8 = CommonUtils.getTextBitmap(character.getSkillWithLv(), Color.WHITE, 1f);
            Image image7 = new Image(ATLASUI.findRegion("21"));
            if (nextCharacter != null) {
                Label label9 = CommonUtils.getTextBitmap(nextCharacter.getSkillWithLv(), Color.GREEN, 1f);
                addActor(label9);
                label9.setPosition(385, 39, Align.center);
            }
            addActor(label7);
            addActor(image7);
            addActor(label8);
            label7.setPosition(97, 33);
            label8.setPosition(220, 39, Align.center);
            image7.setPosition(285, 33);

            Label label10 = CommonUtils.getTextBitmap("生命加成：", Color.YELLOW, 1f);
            Label label11 = CommonUtils.getTextBitmap("+" + character.getHp(), Color.WHITE, 1f);
            Image image8 = new Image(ATLASUI.findRegion("21"));
            if (nextCharacter != null) {
                Label label12 = CommonUtils.getTextBitmap("+" + nextCharacter.getHp(), Color.GREEN, 1f);
                addActor(label12);
                label12.setPosition(370, 55);
            }
            addActor(label10);
            addActor(image8);
            addActor(label11);
            label10.setPosition(75, 55);
            label11.setPosition(205, 55);
            image8.setPosition(285, 55);

            Label label13 = CommonUtils.getTextBitmap("战机攻击：", Color.YELLOW, 1f);
            Label label14 = CommonUtils.getTextBitmap("+" + character.getUserPower(), Color.WHITE, 1f);
            Image image9 = new Image(ATLASUI.findRegion("21"));
            if (nextCharacter != null) {
                Label label15 = CommonUtils.getTextBitmap("+" + nextCharacter.getUserPower(), Color.GREEN, 1f);
                addActor(label15);
                label15.setPosition(370, 75);
            }
            addActor(label13);
            addActor(image9);
            addActor(label14);
            label13.setPosition(75, 75);
            label14.setPosition(205, 75);
            image9.setPosition(285, 75);

            Label label16 = CommonUtils.getTextBitmap("副武器加成：", Color.YELLOW, 1f);
            Label label17 = CommonUtils.getTextBitmap("+" + character.getWeaponPower(), Color.WHITE, 1f);
            Image image10 = new Image(ATLASUI.findRegion("21"));
            if (nextCharacter != null) {

                Label label18 = CommonUtils.getTextBitmap("+" + nextCharacter.getWeaponPower(), Color.GREEN, 1f);
                addActor(label18);
                label18.setPosition(370, 95);
            }
            addActor(label16);
            addActor(image10);
            addActor(label17);
            label16.setPosition(70, 95);
            label17.setPosition(205, 95);
            image10.setPosition(285, 95);

            Label label19 = CommonUtils.getTextBitmap("僚机加成：", Color.YELLOW, 1f);
            Label label20 = CommonUtils.getTextBitmap("+" + character.getWingPower(), Color.WHITE, 1f);
            Image image11 = new Image(ATLASUI.findRegion("21"));
            if (nextCharacter != null) {

                Label label21 = CommonUtils.getTextBitmap("+" + nextCharacter.getWingPower(), Color.GREEN, 1f);
                addActor(label21);
                label21.setPosition(370, 117);
            }
            addActor(label19);
            addActor(image11);
            addActor(label20);
            label19.setPosition(75, 117);
            label20.setPosition(205, 117);
            image11.setPosition(285, 117);

            Image portrait = new Image(ATLASUI.findRegion(iconNames[character.getId()]));
            addActor(portrait);
            portrait.setScale(0.27f);
            portrait.setPosition(132, 142);

            Image chipProgressBarBg = new Image(ATLASUI.findRegion("57"));
            addActor(chipProgressBarBg);
            chipProgressBarBg.setPosition(165, 148);

            GImage chipProgressBar = new GImage(ATLASUI.findRegion("56"));
            addActor(chipProgressBar);
            // The chip ratio is clamped to 1, so a surplus never overfills the bar. For example,
            // 30 of 50 chips gives 0.6, a clip 60% as wide as the bar. If getUpgradeChip() were 0,
            // a positive count would give Infinity, which clamps to 1, while 0/0 gives NaN, which
            // skips the clamp and casts to a clip width of 0.
            float temp = ((float) character.getChip()) / character.getUpgradeChip();

            if (temp >= 1) {
                temp = 1;
            }
            chipProgressBar.setClip(0, 0, (int) (temp * chipProgressBar.getWidth()), (int) chipProgressBar.getHeight());
            chipProgressBar.setPosition(167, 150);
            Label chipLabel = CommonUtils.getTextBitmap(character.getChip() + "/" + character.getUpgradeChip(), Color.WHITE, 0.8f);
            addActor(chipLabel);
            CoordTools.centerTo(chipProgressBarBg, chipLabel);
            chipLabel.moveBy(0, 1);


            // Checks canAdvanced, notes the power before the change, and sends characterAdvance.
            // On a 200 response it plays a sound, replaces any running power popup, and keeps the
            // advance tab by setting type 1 before notifyObservers rebuilds both panels.
            btn = new SimpleButton(ATLASUI.findRegion("24")).setMode(1).
                    setDownImage(ATLASUI.findRegion("28")).create().setListener(new BtnClickAdapter() {
                @Override
                public void onClick(InputEvent event) {
                    if (canAdvanced(character)) {
                        // Captured before the request, so the popup can count from the old power
                        // up to the new one.
                        final int lastNum = GUserData.getUserData().getPower();
                        NetUtil.Request temp = new NetUtil.Request();
                        temp.characterAdvance((byte) (character.getId()));
                        temp.addListener(new NetUtil.RequestListener(){
                            @Override
                            public void response(int requestCode) {
                                if(requestCode == 200) {
                                    GSound.playSound("jinjie");
                                    {
                                        if (CharacterSelectGroup.this.jinjieParticle != null) {
                                            CharacterSelectGroup.this.jinjieParticle.remove();
                                            CharacterSelectGroup.this.jinjieParticle = null;
                                        }
                                        CharacterSelectGroup.this.jinjieParticle = new JinjieParticle(GUserData.getUserData().getPower(), lastNum);
                                        type = 1;

                                        notifyObservers();

                                        screen.setCharaterUpgradeTip();
                                        setEquipTip();
                                    }

                                }
                                super.response(requestCode);
                            }
                        });

                        super.onClick(event);
                    }
                }

            });
            btn.setPosition(235, 197, Align.center);
            addActor(btn);
            initTeach1();
        }

        /**
         * Side effect: the panel is moved up 50 px and made transparent at once. The returned
         * action, after delay seconds, fades it in over 0.2 s while moving it back down.
         */
        private Action getAction(float delay) {
            moveBy(0, 50);
            CommonUtils.setAlpha(this, 0);

            return Actions.sequence(Actions.delay(delay),
                    Actions.parallel(Actions.alpha(1, 0.2f), Actions.moveBy(0, -50, 0.2f)));
        }

        private void initUI() {
            // clear() drops every child from the previous build, together with its listeners, so
            // tabs and buttons are never duplicated.
            clear();

            publicUI();

            // A locked character always gets lockUI, whatever type is. A type other than 0 or 1
            // shows only the shared part.
            if (!character.isLock()) {
                switch (type) {
                    case 0:
                        upgradeUI();

                        goldLvlUpPos2();
                        equipTipPos1();
                        break;
                    case 1:
                        advanceUI();

                        goldLvlUpPos1();
                        equipTipPos2();
                        break;
                    default:
                        break;
                }
            } else {
                lockUI();
            }
        }

        /**
         * Lays out four stat labels in a 2x2 grid, an intro text, a price line and a buy button.
         */
        private void lockUI() {
            Label hp = CommonUtils.getTextBitmap("[YELLOW]生命加成：[]+" + character.getHp(),
                    Color.WHITE, 1f);
            Label weaponPower = CommonUtils.getTextBitmap("[YELLOW]副武器加成：[]+" + character.getWeaponPower(),
                    Color.WHITE, 1f);
            Label userPower = CommonUtils.getTextBitmap("[YELLOW]战机攻击：[]+" + character.getUserPower(),
                    Color.WHITE, 1f);
            Label wingPower = CommonUtils.getTextBitmap("[YELLOW]僚机加成：[]+" + character.getWingPower(),
                    Color.WHITE, 1f);
            addActor(hp);
            addActor(weaponPower);
            addActor(userPower);
            addActor(wingPower);
            hp.setPosition(45, 11);
            weaponPower.setPosition(265, 11);
            userPower.setPosition(45, 33);
            wingPower.setPosition(265, 33);
            Label label1 = CommonUtils.getTextBitmap("人物介绍：", Color.YELLOW, 1f);
            addActor(label1);
            label1.setPosition(45, 55);
            Label label = CommonUtils.getTextBitmap(character.getInfo(), Color.CYAN, 0.9f);
            label.setWidth(430);
            // 10 is Align.left (8) plus Align.top (2), so the intro text is anchored to the top
            // left.
            label.setAlignment(10);
            addActor(label);
            label.setPosition(24, 75);
            Label price = CommonUtils.getTextBitmap("[CYAN]特聘驾驶员消耗[]▲" + character.getPrice(), Color.WHITE, 1f);
            addActor(price);
            price.setPosition(234, 156, Align.center);

            SimpleButton button = new SimpleButton(ATLASUI.findRegion("22")).setMode(1).
                    setDownImage(ATLASUI.findRegion("26")).create().setListener(new BtnClickAdapter() {
                @Override
                public void onClick(InputEvent event) {
                    super.onClick(event);
                    // A local price table indexed by character id; for example, id 2 is checked
                    // against and charged 2000.
                    final double[] priceInVirtualCurrency = {0, 1000, 2000, 3000, 4000};
                    final int id = character.getId();

                    // The balance is checked on the client before sending; if it is too low, a
                    // dialog opens and no request is made.
                    if (GUserData.getUserData().getDiamond() < priceInVirtualCurrency[id]) {
                        DialogManager.getInstance().CreateDiamondldNotEnough();
                        return;
                    }
                    NetUtil.Request req = new NetUtil.Request();
                    req.buyCharacter((byte) character.getId());
                    req.addListener(new NetUtil.RequestListener() {
                        @Override
                        public void response(int requestCode) {
                            // On a 200 response it subtracts the table price, writes record 0,
                            // unlocks the character locally and notifies the observers. The
                            // rebuilt panel then shows the tabs, since the character is no longer
                            // locked.
                            if (requestCode == 200) {
                                double buyCost = priceInVirtualCurrency[character.getId()];
                                GUserData.getUserData().setDiamond((int) (GUserData.getUserData().getDiamond() -buyCost));
                                GRecord.writeRecorddata(0);
                                character.unlock();

                                notifyObservers();
                            }
                            super.response(requestCode);
                        }
                    });
                }


            });
            button.setPosition(235, 197, Align.center);
            addActor(button);
        }

        /**
         * Builds the part shared by every state: the background, the icon and the chip count for
         * the slot at currentIndex. The level-up and advance tabs are added only for unlocked
         * characters.
         */
        private void publicUI() {
            imgbg = new Image(ATLASUI.findRegion("58"));
            CommonUtils.fill(this, imgbg);
            addActor(imgbg);

            icon = new Image(ATLASUI.findRegion(iconNames[currentIndex]));
            addActor(icon);
            icon.setPosition(55, -55);
            icon.setScale(.5f);

            chipNum = new GNumSprite(ATLASUI.findRegion("09"), "x"
                    + GUserData.getUserData().getCharacter(currentIndex).getChip(), "x", -1, 0);
            addActor(chipNum);
            chipNum.setPosition(110, -28);

            if (!character.isLock()) {
                // A ButtonGroup keeps at most one tab checked.
                btnGroup = new ButtonGroup();

                btnU = new ImageButton(new TextureRegionDrawable(ATLASUI.findRegion("shengji1")),
                        new TextureRegionDrawable(ATLASUI.findRegion("shengji2")),
                        new TextureRegionDrawable(ATLASUI.findRegion("shengji2")));
                btnA = new ImageButton(new TextureRegionDrawable(ATLASUI.findRegion("jinjie1")),
                        new TextureRegionDrawable(ATLASUI.findRegion("jinjie2")),
                        new TextureRegionDrawable(ATLASUI.findRegion("jinjie2")));

                // The order of adding must match the type values: btnU is button 0 (level-up) and
                // btnA is button 1 (advance), because type is used as the index when choosing the
                // checked tab.
                btnGroup.add(btnU);
                btnGroup.add(btnA);

                btnU.setPosition(238, -45);
                btnA.setPosition(346, -45);

                addActor(btnU);
                addActor(btnA);

                ((ImageButton) btnGroup.getButtons().get(type)).setChecked(true);

                btnU.addListener(new ClickListener() {
                    @Override
                    public void clicked(InputEvent event, float x, float y) {
                        // Setting type before initUI makes the rebuild draw the level-up tab. The
                        // rebuild also replaces this very button.
                        type = 0;
                        initUI();
                        super.clicked(event, x, y);
                    }
                });

                btnA.addListener(new ClickListener() {
                    @Override
                    public void clicked(InputEvent event, float x, float y) {
                        type = 1;
                        initUI();
                        super.clicked(event, x, y);
                    }
                });
            }
        }

        /**
         * Uses the same row layout as advanceUI, but the next column comes from
         * getLevelUpCharacter() and covers level, HP, score bonus and the three power values. That
         * column is left out when the result is null.
         */
        private void upgradeUI() {
            GCharacter upgradeCharacter = character.getLevelUpCharacter();
            Label label4 = CommonUtils.getTextBitmapUnwrap("等级：", Color.YELLOW, 1f);
            Label label3 = CommonUtils.getTextBitmap(character.getLevel() + "", Color.WHITE, 1f);
            Image image2 = new Image(ATLASUI.findRegion("21"));
            if (upgradeCharacter != null) {
                Label label6 = CommonUtils.getTextBitmap(upgradeCharacter.getLevel() + "", Color.GREEN, 1f);
                addActor(label6);
                label6.setPosition(380, 11);
            }
            addActor(label4);
            addActor(image2);
            addActor(label3);
            label4.setPosition(97, 11);
            label3.setPosition(215, 11);
            image2.setPosition(285, 11);

            Label label1 = CommonUtils.getTextBitmap("生命加成：", Color.YELLOW, 1f);
            Label label2 = CommonUtils.getTextBitmap("+" + character.getHp(), Color.WHITE, 1f);
            Image image1 = new Image(ATLASUI.findRegion("21"));
            if (upgradeCharacter != null) {
                Label label5 = CommonUtils.getTextBitmap("+" + upgradeCharacter.getHp(), Color.GREEN, 1f);
                addActor(label5);
                label5.setPosition(370, 33);
            }
            addActor(label1);
            addActor(image1);
            addActor(label2);
            label1.setPosition(75, 33);
            label2.setPosition(205, 33);
            image1.setPosition(285, 33);

            Label label16 = CommonUtils.getTextBitmap("分数加成：", Color.YELLOW, 1f);
            Label label17 = CommonUtils.getTextBitmap("+" + character.getScorePer() + "%", Color.WHITE, 1f);
            Image image10 = new Image(ATLASUI.findRegion("21"));
            if (upgradeCharacter != null) {

                Label label18 = CommonUtils.getTextBitmap("+" + upgradeCharacter.getScorePer() + "%", Color.GREEN, 1f);
                addActor(label18);
                label18.setPosition(370, 55);
            }
            addActor(label16);
            addActor(image10);
            addActor(label17);
            label16.setPosition(75, 55);
            label17.setPosition(205, 55);
            image10.setPosition(285, 55);

            Label label7 = CommonUtils.getTextBitmap("战机攻击：", Color.YELLOW, 1f);
            Label label8 = CommonUtils.getTextBitmap("+" + character.getUserPower(), Color.WHITE, 1f);
            Image image7 = new Image(ATLASUI.findRegion("21"));
            if (upgradeCharacter != null) {
                Label label9 = CommonUtils.getTextBitmap("+" + upgradeCharacter.getUserPower(), Color.GREEN, 1f);
                addActor(label9);
                label9.setPosition(370, 75);
            }
            addActor(label7);
            addActor(image7);
            addActor(label8);
            label7.setPosition(75, 75);
            label8.setPosition(205, 75);
            image7.setPosition(285, 75);

            Label label10 = CommonUtils.getTextBitmap("副武器加成：", Color.YELLOW, 1f);
            Label label11 = CommonUtils.getTextBitmap("+" + character.getWeaponPower(), Color.WHITE, 1f);
            Image image8 = new Image(ATLASUI.findRegion("21"));
            if (upgradeCharacter != null) {

                Label label12 = CommonUtils.getTextBitmap("+" + upgradeCharacter.getWeaponPower(), Color.GREEN, 1f);
                addActor(label12);
                label12.setPosition(370, 95);
            }
            addActor(label10);
            addActor(image8);
            addActor(label11);
            label10.setPosition(70, 95);
            label11.setPosition(205, 95);
            image8.setPosition(285, 95);

            Label label13 = CommonUtils.getTextBitmap("僚机加成：", Color.YELLOW, 1f);
            Label label14 = CommonUtils.getTextBitmap("+" + character.getWingPower(), Color.WHITE, 1f);
            Image image9 = new Image(ATLASUI.findRegion("21"));
            if (upgradeCharacter != null) {

                Label label15 = CommonUtils.getTextBitmap("+" + upgradeCharacter.getWingPower(), Color.GREEN, 1f);
                addActor(label15);
                label15.setPosition(370, 117);
            }
            addActor(label13);
            addActor(image9);
            addActor(label14);
            label13.setPosition(75, 117);
            label14.setPosition(205, 117);
            image9.setPosition(285, 117);

            if (upgradeCharacter != null) {
                // lmax is the daily allowance, and cishu is what is left (lmax minus the count
                // used). When cishu is negative, k = |cishu/5| with integer division toward zero,
                // and cishu is shown as 0. The diamond value is 20*2^k. For example, with lmax 10:
                // used 14 gives -4, k 0 and 20; used 15 gives -5, k 1 and 40.
                lmax = GUserData.getUserData().getBuyLvlUpMax();
                cishu = lmax - GUserData.getUserData().getTeamerUpCount();
                int k = 0;
                // Keeps the raw remaining count, which can be negative. The click handler uses it
                // to choose between the direct request and the confirm dialog.
                cishu_temp = cishu;
                if (cishu < 0) {
                    k = Math.abs(cishu / 5);
                    cishu = 0;
                }
                int diamond = (int) (20 * Math.pow(2, k));

                // When the used count has reached lmax, the label shows the computed diamond
                // value; otherwise it shows getLevelUpGold(). Either way it ends with the
                // remaining count, which is never shown below 0.
                Label price = CommonUtils.getTextBitmap("[CYAN]升到下一级消耗[]" + (GUserData.getUserData().getTeamerUpCount() >= lmax ? "▲" + diamond : "●" + character.getLevelUpGold()) + "[CYAN]  (今日金币升级剩余" + cishu + "次)[]", Color.WHITE, 1f);
                addActor(price);
                price.setPosition(234, 156, Align.center);
            }

            upgradebtn = new SimpleButton(ATLASUI.findRegion("23")).setMode(1).
                    setDownImage(ATLASUI.findRegion("27")).create().setListener(new BtnClickAdapter() {
                // Nothing happens unless canUpdate passes. If the remaining count is not exactly
                // 0, the cost is worked out again and the request is sent straight away, with
                // diamonds charged only when over the allowance. At exactly 0 a confirm dialog
                // opens instead, and its buy button always charges diamonds.
                @Override
                public void onClick(InputEvent event) {
                    int k = 0;
                    if (canUpdate(character)) {
                        // cishu_temp holds the value from the last build or the last click, so
                        // this branch choice can lag behind the server count until the panel is
                        // rebuilt.
                        if (cishu_temp != 0) {
                            lmax = GUserData.getUserData().getBuyLvlUpMax();
                            cishu = lmax - GUserData.getUserData().getTeamerUpCount();
                            cishu_temp = cishu;
                            if (cishu < 0) {
                                k = Math.abs(cishu / 5);
                                cishu = 0;
                            }
                            final int diamond = (int) (20 * Math.pow(2, k));
                            final int lastNum = GUserData.getUserData().getPower();
                            // Over the allowance with too few diamonds, the not-enough dialog
                            // opens and no request is sent.
                            if (cishu_temp < 0 && GUserData.getUserData().getDiamond() < diamond) {
                                DialogManager.getInstance().CreateDiamondldNotEnough();
                                return;
                            }
                            NetUtil.Request temp = new NetUtil.Request();
                            temp.characterTrain((byte) (character.getId()));
                            temp.addListener(new NetUtil.RequestListener(){
                                @Override
                                public void response(int requestCode) {
                                    if(requestCode == 200) {
                                        // Diamonds are charged only when the raw remaining count
                                        // was negative; within the allowance the request alone
                                        // does the level-up.
                                        if (cishu_temp < 0) {
                                            GUserData.getUserData().setDiamond((int) (GUserData.getUserData().getDiamond() - diamond));
                                            GRecord.writeRecorddata(0);
                                        }
                                        GSound.playSound("lvup");

                                        Test.gameUpgradeByNameStatistical("队员升级",character.getName());
                                        if (CharacterSelectGroup.this.jinjieParticle != null) {
                                            CharacterSelectGroup.this.jinjieParticle.remove();
                                            CharacterSelectGroup.this.jinjieParticle = null;
                                        }
                                        // Any popup still running is removed first, so at most one
                                        // is on screen. The new popup counts from lastNum up to
                                        // the fresh power.
                                        CharacterSelectGroup.this.jinjieParticle = new JinjieParticle(GUserData.getUserData().getPower(), lastNum);
                                        {
                                            GParticleSprite particleSprite = GData.getNewParticleSprite("ui_jiashiyuanshengji");
                                            // The level-up particle is flipped vertically and
                                            // placed at a fixed y that is shifted by the screen
                                            // delta.
                                            particleSprite.getEffect().setFlip(false, true);
                                            GStage.addToLayer(GLayer.top, particleSprite);
                                            particleSprite.setPosition(GMain.gameWidth() / 2, 596 - CommonUtils.getScreenDelta());
                                        }
                                        GUserData.getUserData().updateValue();
                                        UIFrameImpl.me.setPower(GUserData.getUserData().getPower());
                                        UIFrameImpl.me.setScorePer(GUserData.getUserData().getScorePer());

                                        // Set before notifyObservers so the rebuilt panel stays on
                                        // the level-up tab.
                                        type=0;

                                        notifyObservers();

                                        setGoldLvlUpTip();
                                    }
                                    super.response(requestCode);
                                }
                            });

                            super.onClick(event);
                        } else {
                            lmax = GUserData.getUserData().getBuyLvlUpMax();
                            cishu = lmax - GUserData.getUserData().getTeamerUpCount();
                            cishu_temp = cishu;
                            if (cishu < 0) {
                                k = Math.abs(cishu / 5);
                                cishu = 0;
                            }
                            // k is 0 here because the remaining count is exactly 0, so the dialog
                            // charges 20.
                            final int diamond = (int) (20 * Math.pow(2, k));
                            final DialogManager.SimpleDialog dialog = new DialogManager.SimpleDialog();
                            GStage.addToLayer(GLayer.top, dialog);
                            dialog.setTxt("今日金币升级次数已用完，" + "是否使用钻石升级？");
                            dialog.getBtnBuy().addListener(new BtnClickAdapter() {
                                @Override
                                public void onClick(InputEvent event) {
                                    if (GUserData.getUserData().getDiamond()<diamond){
                                        DialogManager.getInstance().CreateDiamondldNotEnough();
                                        return;
                                    }
                                    final int lastNum = GUserData.getUserData().getPower();
                                    NetUtil.Request temp = new NetUtil.Request();
                                    temp.characterTrain((byte) (character.getId()));
                                    temp.addListener(new NetUtil.RequestListener(){
                                        @Override
                                        public void response(int requestCode) {
                                            if(requestCode == 200) {
                                                // In this dialog path, diamonds are charged on every
                                                // 200 response, because the daily allowance is used
                                                // up.
                                                GUserData.getUserData().setDiamond((int) (GUserData.getUserData().getDiamond() - diamond));
                                                GRecord.writeRecorddata(0);
                                                GSound.playSound("lvup");

                                                Test.gameUpgradeByNameStatistical("队员升级",character.getName());

                                                if (CharacterSelectGroup.this.jinjieParticle != null) {
                                                    CharacterSelectGroup.this.jinjieParticle.remove();
                                                    CharacterSelectGroup.this.jinjieParticle = null;
                                                }
                                                CharacterSelectGroup.this.jinjieParticle = new JinjieParticle(GUserData.getUserData().getPower(), lastNum);
                                                {
                                                    GParticleSprite particleSprite = GData.getNewParticleSprite("ui_jiashiyuanshengji");
                                                    GStage.addToLayer(GLayer.top, particleSprite);
                                                    particleSprite.setPosition(GMain.gameWidth() / 2, 596 - CommonUtils.getScreenDelta());
                                                }
                                                GUserData.getUserData().updateValue();
                                                UIFrameImpl.me.setPower(GUserData.getUserData().getPower());
                                                UIFrameImpl.me.setScorePer(GUserData.getUserData().getScorePer());

                                                type=0;

                                                notifyObservers();

                                                setGoldLvlUpTip();
                                                // The dialog closes only after a 200 response. On
                                                // any other code it stays open.
                                                dialog.exitAction();
                                            }
                                            super.response(requestCode);
                                        }
                                    });
                                }
                            });
                            dialog.getBtnCancle().addListener(new BtnClickAdapter() {
                                @Override
                                public void onClick(InputEvent event) {
                                    dialog.exitAction();
                                }
                            });
                        }
                    }
                    else{
                        return;
                    }
                }

            });
            upgradebtn.setPosition(235, 197, Align.center);
            addActor(upgradebtn);
        }

        public void initTeach1() {
            if (NetUtil.isTeachA()) {

            }
        }

        public void setType(int type) {
            // Only changes which tab the next initUI builds; nothing is redrawn here.
            this.type = type;
        }

        /**
         * 更新数量
         */
        public void update() {
            // Refreshes only the chip count text of the displayed character, without rebuilding
            // the panel.
            chipNum.setNum("x" + character.getChip());
        }

        @Override
        public void update(Observable o, Object arg) {
            // Each update replaces the character and rebuilds the whole panel on the current tab.
            this.character = (GCharacter) arg;
            initUI();
        }

        public void updateAction(float delay) {
            // getAction shifts and hides the panel as soon as it is called, so this starts the
            // entry animation at once.
            addAction(getAction(delay));
        }
    }

    /**
     * Holds the popup currently on screen. Each creator removes the old one and sets this field to
     * null before making a new one.
     */
    private JinjieParticle jinjieParticle;

    /**
     * Shows a power-change popup on the ui layer: a background, an image, a number that counts
     * from oldPower to num, and a particle. All three images start transparent and fade in over
     * 0.5 s after 1 s; counting starts at 1.5 s, and every part is removed at 2.5 s.
     */
    public static class JinjieParticle{
        int num;
        GParticleSprite p;
        GNumSprite numSprite;
        Image bg, upgradeimg3;

        /**
         * The first argument is the new power and the second the old one. Callers pass
         * (getPower(), lastNum), so a change from 1200 to 1350 counts up from 1200.
         */
        JinjieParticle(final int num,int oldPower) {
            // Reads the same atlas path that initRes registers, so it depends on that atlas still
            // being loaded.
            final TextureAtlas ATLASUI = GAssetsManager.getTextureAtlas("ui/ui_brothers.pack");
            numSprite = new GNumSprite(ATLASUI.findRegion("zhanliup02"),oldPower, num, 0, 50);
            numSprite.setAnchor(2);
            bg = new Image(ATLASUI.findRegion("zhanliup03"));
            upgradeimg3 = new Image(ATLASUI.findRegion("zhanliup01"));
            GStage.addToLayer(GLayer.ui, bg);
            GStage.addToLayer(GLayer.ui, upgradeimg3);
            GStage.addToLayer(GLayer.ui, numSprite);

            bg.setColor(bg.getColor().r,bg.getColor().g,bg.getColor().b,0);
            upgradeimg3.setColor(upgradeimg3.getColor().r,upgradeimg3.getColor().g,upgradeimg3.getColor().b,0);
            numSprite.setColor(numSprite.getColor().r,numSprite.getColor().g,numSprite.getColor().b,0);

            // The timers are added to the stage, not to this object, so they run even after the
            // JinjieParticle reference is dropped.
            GStage.getStage().addAction(Actions.delay(1, Actions.run(new Runnable() {
                @Override
                public void run() {
                    bg.addAction(Actions.fadeIn(0.5f));
                    upgradeimg3.addAction(Actions.fadeIn(0.5f));
                    numSprite.addAction(Actions.fadeIn(0.5f));
                }
            })));
            GStage.getStage().addAction(Actions.delay(1.5f, Actions.run(new Runnable() {
                @Override
                public void run() {
                    numSprite.setStart(true);
                    numSprite.setNum(num);
                }
            })));

            p = GData.getNewParticleSprite("ui_jiashiyuanjinjie");
            GStage.addToLayer(GLayer.ui, p);
            p.getEffect().setFlip(false,true);
            p.setPosition(GMain.gameWidth()/2,  380 - CommonUtils.getScreenDelta());

            CoordTools.center(bg);
            bg.moveBy(0, -235);
            CoordTools.centerTo(bg, upgradeimg3);
            upgradeimg3.moveBy(-75, 50);
            CoordTools.centerTo(bg, numSprite);
            numSprite.moveBy(30, 90);

            CommonUtils.setParticleState(bg, p, 0, 55);
            p.setVisible(true);

            // Done after the particle has been placed relative to bg, so only the background moves
            // the extra 35 px.
            bg.moveBy(0, 35);

            GStage.getStage().addAction(Actions.delay(2.5f, Actions.run(new Runnable() {
                @Override
                public void run() {
                    numSprite.setNum(num);
                    numSprite.remove();
                    bg.remove();
                    upgradeimg3.remove();
                    p.remove();
                }
            })));
        }

        /**
         * Detaches all four actors at once. The 2.5 s timer still runs afterwards and calls remove
         * on them again; in scene2d, removing an actor that has no parent just returns false.
         */
        public void remove() {
            numSprite.remove();
            bg.remove();
            upgradeimg3.remove();
            p.remove();
        }
    }


    /**
     * Outer-class fields shared by upgradeUI and its click handlers. They keep the
     * remaining-upgrade numbers between building the panel and clicking the button.
     */
    int cishu,cishu_temp,lmax;
}
