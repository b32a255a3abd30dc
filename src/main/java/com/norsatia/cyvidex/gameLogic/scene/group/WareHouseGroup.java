/*
 * Builds and runs a full-screen warehouse panel in which the player views inventory tabs, sells
 * bag items, enlarges the bag, and equips gear or cores onto the ship shown by the parent group.
 * Resources are loaded in the constructor, and the UI is built only when create() is called, which
 * then selects the first tab. Selecting a tab runs CheckItem.checked(), which clears the clip
 * area, puts a new Pager in it and sets which bottom buttons show. Button presses come back
 * through onClick(), which uses the current pager's selection and, when equipping, refreshes the
 * parent MyPlaneGroup. TYPE chooses between the full tab set (ALL) and a single tab picked by
 * equipType (ONLYEQUIP).
 */
package com.norsatia.cyvidex.gameLogic.scene.group;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Array;
import com.norsatia.net.NetUtil;
import com.norsatia.cyvidex.core.exSprite.particle.GParticleSprite;
import com.norsatia.cyvidex.core.util.GAssetsManager;
import com.norsatia.cyvidex.core.util.GClipGroup;
import com.norsatia.cyvidex.core.util.GLayer;
import com.norsatia.cyvidex.core.util.GStage;
import com.norsatia.cyvidex.gameLogic.game.GData;
import com.norsatia.cyvidex.gameLogic.game.GUserData;
import com.norsatia.cyvidex.gameLogic.game.item.Core;
import com.norsatia.cyvidex.gameLogic.game.item.Equip;
import com.norsatia.cyvidex.gameLogic.game.item.Item;
import com.norsatia.cyvidex.gameLogic.scene.frame.BtnClickListener;
import com.norsatia.cyvidex.gameLogic.scene.frame.CommonUtils;
import com.norsatia.cyvidex.gameLogic.scene.frame.CoordTools;
import com.norsatia.cyvidex.gameLogic.scene.frame.DisposeTools;
import com.norsatia.cyvidex.gameLogic.scene.frame.SimpleButton;
import com.norsatia.cyvidex.gameLogic.scene.frame.SoundManager;
import com.norsatia.cyvidex.gameLogic.scene.frame.teach.UITeach;
import com.norsatia.cyvidex.gameLogic.scene.group.pager.Pager;
import com.norsatia.cyvidex.gameLogic.scene.group.pager.PagerGridMetr;
import com.norsatia.cyvidex.gameLogic.scene.group.pager.PagerGridPlane;
import com.norsatia.cyvidex.gameLogic.scene.group.widget.AbsCheckItem;
import com.norsatia.cyvidex.gameLogic.scene.group.widget.CheckGroup;
import com.norsatia.cyvidex.gameLogic.scene.group.widget.HouseItem;

public class WareHouseGroup extends Group implements BtnClickListener {
    /**
     * Replaced by a new empty array at the start of every create(), so a list set before create()
     * is thrown away.
     */
    private Array<Item> selectItems = new Array<Item>(); // 被选择出售的装备

    /**
     * Tab-set modes compared against TYPE; ALL builds every tab and the sell/extend/equip buttons.
     */
    public static int ALL = 0;
    public static int ONLYEQUIP = 1; // 只有装备

    private Group context;
    private Image imgBg;
    private Actor mask;
    private SimpleButton closeBtn;
    private SimpleButton extBtn, cancleBtn, sureBtn, sellBtn, equipBtn;
    private Image base1, base2, base3;

    /**
     * Bag count and capacity shown in txtNum as "numNow/numMax"; re-read from GUserData in
     * setButton and after extending or selling.
     */
    private int numNow = 10, numMax = 100;
    private Label txtItemNum, txtNum;

    /**
     * Tab index last passed to setCheckPageId or limitPageExpect; it is not updated when the user
     * switches tabs by touch.
     */
    private int currentId;

    private TextureAtlas ATLASHouse, ATLASIcon;
    private GClipGroup pagerGroup;
    private Pager pager;
    private String[] titles2;
    /**
     * Tab being shown, set in CheckItem.checked(); for ONLYEQUIP it is equipType, otherwise the
     * checked tab's parsed name. The cancel handler reads it to decide whether to bring equipBtn
     * back.
     */
    int caseID = 0;

    public int TYPE;

    private CheckItem[] imgTitles;

    private CheckGroup titleGroup;

    /**
     * True while sell mode is on; while it is set, sellBtn presses sell the pager's selection
     * through setCanSell.
     */
    private boolean canSell = false; // 出售标识符

    /**
     * Count of live instances: incremented in each constructor and decremented in finalize().
     */
    private static int count; // 实例计数

    private void initRes() {
        ATLASHouse = GAssetsManager.getTextureAtlas("ui/ui_warehouse.pack");
        ATLASIcon = GAssetsManager.getTextureAtlas("ui/ui_icon.pack");

        DisposeTools.addATLASToDisposeWhileEnd("ui/ui_icon.pack");
        DisposeTools.addATLASToDisposeWhileEnd("ui/ui_warehouse.pack");
    }

    /**
     * Filled only by prEquip.
     */
    private Equip[] tmpEquips;
    private GParticleSprite pEquip, pExt, pSell, pCancle, pSure;

    // 入口换处
    private byte equipType;

    /**
     * Only loads the atlases and sizes the group to the screen; no child actors exist until
     * create() is called. equipType keeps its default of 0 here.
     */
    public WareHouseGroup(Group context, int type) {
        count++;

        initRes();

        this.context = context;
        CommonUtils.fullScreen(this);

        TYPE = type;
    }

    /**
     * Variant for ONLYEQUIP screens: equipType picks which single tab setCheck builds and which
     * pager type checked() creates.
     */
    public WareHouseGroup(Group context, int type, byte equipType) {
        count++;
        initRes();

        this.context = context;
        CommonUtils.fullScreen(this);

        TYPE = type;
        this.equipType = equipType;
    }

    /**
     * Makes one looping particle per bottom button; act() pairs each with its button every frame.
     */
    private void initParticles() {
        pEquip = GData.getNewParticleSprite("ui_cangku_AnNiuHuang");
        pExt = GData.getNewParticleSprite("ui_cangku_AnNiuLv");
        pSell = GData.getNewParticleSprite("ui_cangku_AnNiuLv");
        pCancle = GData.getNewParticleSprite("ui_cangku_AnNiuLv");
        pSure = GData.getNewParticleSprite("ui_cangku_AnNiuLv");

        pEquip.setLoop(true);
        pExt.setLoop(true);
        pSell.setLoop(true);
        pSure.setLoop(true);
        pCancle.setLoop(true);

        this.addActor(pEquip);
        this.addActor(pExt);
        this.addActor(pSell);
        this.addActor(pCancle);
        this.addActor(pSure);
    }

    /**
     * Each frame, before the children act, every button is passed with its particle to
     * CommonUtils.setParticleState.
     */
    @Override
    public void act(float delta) {
        CommonUtils.setParticleState(equipBtn, pEquip);
        CommonUtils.setParticleState(extBtn, pExt);
        CommonUtils.setParticleState(sellBtn, pSell);
        CommonUtils.setParticleState(sureBtn, pSure);
        CommonUtils.setParticleState(cancleBtn, pCancle);

        super.act(delta);
    }

    /**
     * Tutorial that points at a pager item, selects it, then points at sureBtn. It needs a
     * PagerGridPlane as the pager, so it must run after the first tab has been checked; create()
     * calls it last for that reason.
     */
    private void initTeach() {
        if (GUserData.getUserData().getMyplaneUpType() == 1) return;

        // Tutorial id is 17 by default and 4 when NetUtil.isTeachA() is true; an id that has
        // already been shown is skipped.
        int type = 17;
        if (NetUtil.isTeachA()) {
            type = 4;
        }

        if (UITeach.hasTeach(type)) return;
        final UITeach teach = new UITeach(type);
        teach.begin();
        teach.delay(0.5f);
        teach.blackBg();
        // Points at the second house item together with the first temp item of the grid pager.
        teach.pointTo(((PagerGridPlane) pager).getHouseitems()[1], ((PagerGridPlane) pager).getTempitem1()[0]);
        teach.setTeshu(2);
        // Custom step: selects item index 1 in the grid, the same item pointed at above, then ends
        // the step so the sequence continues to sureBtn.
        teach.newCommand(new UITeach.CustomAction() {

            @Override
            public void handle(float delta) {
                ((PagerGridPlane) pager).selectItem(1);
                teach.endCommand();
            }
        });
        teach.delay(0.5f);
        teach.pointTo(sureBtn);
        teach.end();
    }

    /**
     * The 0.8 mask goes in before the background so it sits under it; later layout is measured
     * from imgBg, so this must run first in create().
     */
    private void setBg() {
        mask = CommonUtils.createImgMask(0.8f);
        addActor(mask);
        imgBg = new Image(ATLASHouse.findRegion("28"));
        this.addActor(imgBg);
        CoordTools.center(imgBg);
    }

    /**
     * Lays out the close button, the bottom button row and the capacity label, and sets which
     * buttons start visible for the current TYPE.
     */
    private void setButton() {
        closeBtn = new SimpleButton(ATLASHouse.findRegion("5")).addListener(this).create();
        this.addActor(closeBtn);
        CoordTools.MarginInnerRightTo(imgBg, closeBtn, 15);
        CoordTools.MarginInnerTopTo(imgBg, closeBtn, 18 + 1);
        // Backing plates drawn behind the extend, sell and sure buttons; they are added before the
        // buttons so they render underneath.
        base1 = new Image(ATLASHouse.findRegion("18"));
        base2 = new Image(ATLASHouse.findRegion("18"));
        base3 = new Image(ATLASHouse.findRegion("19"));
        addActor(base1);
        addActor(base2);
        addActor(base3);
        // Cancel starts hidden and, by its 39px left margin, takes the same place as extBtn; the
        // sell handler shows it in that slot.
        cancleBtn = new SimpleButton(ATLASHouse.findRegion("20")).setMode(1)
                .setDownImage(ATLASHouse.findRegion("21")).setListener(this).create();
        this.addActor(cancleBtn);
        extBtn = new SimpleButton(ATLASHouse.findRegion("22")).setMode(1)
                .setDownImage(ATLASHouse.findRegion("23")).setListener(this).create();
        this.addActor(extBtn);

        sellBtn = new SimpleButton(ATLASHouse.findRegion("24")).setMode(1)
                .setDownImage(ATLASHouse.findRegion("25")).setListener(this).create();
        addActor(sellBtn);

        sureBtn = new SimpleButton(ATLASHouse.findRegion("26")).setMode(1)
                .setDownImage(ATLASHouse.findRegion("27")).setListener(this).create();
        // equipBtn is added after sureBtn and centred on it, so both use one slot and visibility
        // decides which one shows.
        equipBtn = new SimpleButton(ATLASHouse.findRegion("70")).setMode(1)
                .setDownImage(ATLASHouse.findRegion("71")).setListener(this).create();
        addActor(sureBtn);
        addActor(equipBtn);
        // Bottom row, left to right: extend, sell, sure, each 10px apart and 40px above the bottom
        // edge of the background.
        CoordTools.MarginInnerLeftTo(imgBg, extBtn, 40);
        CoordTools.MarginInnerBottomTo(imgBg, extBtn, 40);
        CoordTools.MarginRightTo(extBtn, sellBtn, 10);
        CoordTools.MarginInnerBottomTo(imgBg, sellBtn, 40);
        CoordTools.MarginRightTo(sellBtn, sureBtn, 10);
        CoordTools.MarginInnerBottomTo(imgBg, sureBtn, 40);
        CoordTools.MarginInnerLeftTo(imgBg, cancleBtn, 39);
        CoordTools.MarginInnerBottomTo(imgBg, cancleBtn, 40);
        // Each plate is centred on its button and then nudged by a few pixels to line up with the
        // artwork.
        CoordTools.centerTo(extBtn, base1);
        base1.moveBy(-3, 17);
        CoordTools.centerTo(sellBtn, base2);
        base2.moveBy(-2, 16);
        CoordTools.centerTo(sureBtn, base3);
        base3.moveBy(-3, 15);
        CoordTools.centerTo(sureBtn, equipBtn);
        // Capacity text is bag size over bag max, such as "37/100".
        numNow = GUserData.getUserData().getBag().size;
        numMax = GUserData.getUserData().getBagMax();
        txtItemNum = CommonUtils.getTextBitmap("仓库容量:", Color.WHITE, 1f);
        txtNum = CommonUtils.getTextSystem(numNow + "/" + numMax, Color.YELLOW);
        this.addActor(txtItemNum);
        addActor(txtNum);
        CoordTools.MarginTopTo(extBtn, txtItemNum, 15);
        CoordTools.MarginTopTo(extBtn, txtNum, 15);
        txtItemNum.moveBy(30, 0);
        CoordTools.MarginRightTo(txtItemNum, txtNum, 10);
        // ONLYEQUIP leaves only sureBtn, used there to confirm the pick; ALL shows equipBtn as
        // well.
        cancleBtn.setVisible(false);
        if (TYPE == ONLYEQUIP) {
            sureBtn.setVisible(true);
            base2.setVisible(false);
            base3.setVisible(false);
            base1.setVisible(false);
            extBtn.setVisible(false);
            sellBtn.setVisible(false);
            equipBtn.setVisible(false);
        }
        if (TYPE == ALL) {
            equipBtn.setVisible(true);
        }
    }

    /**
     * Builds the tab strip: a pair of region names per tab, one for the checked image and one for
     * the unchecked image.
     */
    private void setCheck() {
        String[] titles = null;
        Image img1 = null;
        Image img2 = null;

        titleGroup = new CheckGroup();
        // ALL has five tabs; ONLYEQUIP lists six, but only the one at equipType is built.
        if (TYPE == ALL) {
            titles = new String[]{"61", "62", "63", "53", "52"};
            titles2 = new String[]{"1-1", "1-2", "1-3", "3", "2"};
        }
        if (TYPE == ONLYEQUIP) {

            titles = new String[]{"61", "62", "63", "84", "88", "86"};
            titles2 = new String[]{"1-1", "1-2", "1-3", "85", "89", "87"};
        }
        // Sized for the whole list. Under ONLYEQUIP only index equipType is filled and the others
        // stay null.
        imgTitles = new CheckItem[titles.length];

        // 只有核心装备界面，按入口设置
        if (TYPE == ALL) {
            for (int j = 0; j < titles.length; j++) {
                img1 = new Image(ATLASHouse.findRegion(titles[j]));
                img2 = titles2[j] == null ? null : new Image(ATLASHouse.findRegion(titles2[j]));
                imgTitles[j] = new CheckItem(img1, img2);
                titleGroup.addActor(imgTitles[j]);
                // Each tab after the first is placed to the right of the previous one with a -10px
                // margin, so neighbours overlap by 10px, and it shares the first tab's y.
                if (j != 0) {
                    CoordTools.MarginRightTo(imgTitles[j - 1], imgTitles[j], -10);
                    imgTitles[j].setY(imgTitles[j - 1].getY());
                }
            }
        } else if (TYPE == ONLYEQUIP) {
            // equipType is used straight as an index, so it must be below the six titles, from 0
            // to 5.
            img1 = new Image(ATLASHouse.findRegion(titles[equipType]));

            img2 = titles2[equipType] == null ? null : new Image(ATLASHouse.findRegion(titles2[equipType]));
            imgTitles[equipType] = new CheckItem(img1, img2);
            titleGroup.addActor(imgTitles[equipType]);
        }
        CoordTools.MarginInnerLeftTo(imgBg, titleGroup, 15);
        CoordTools.MarginInnerTopTo(imgBg, titleGroup, 15);
        this.addActor(titleGroup);
    }

    private void setInfo() {
    }

    /**
     * The click listener plays the confirm sound for any click inside the group, buttons included;
     * the gesture overrides only pass events to the base class.
     */
    private void setListener() {
        this.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                Actor actor = event.getTarget();
                SoundManager.sure();
                super.clicked(event, x, y);
            }
        });
        this.addListener(new ActorGestureListener() {
            @Override
            public void fling(InputEvent event, float velocityX, float velocityY, int button) {
                super.fling(event, velocityX, velocityY, button);
            }

            @Override
            public void pan(InputEvent event, float x, float y, float deltaX, float deltaY) {
                super.pan(event, x, y, deltaX, deltaY);
            }
        });
    }

    /**
     * 420x570 clip area that holds the current pager: centred on the background and 65px below its
     * top, so the pager content stays inside that window.
     */
    private void setPager() {
        pagerGroup = new GClipGroup();
        pagerGroup.setBounds(0, 0, 420, 570);
        pagerGroup.setClipArea(0, 0, 420, 570);
        this.addActor(pagerGroup);
        CoordTools.centerTo(imgBg, pagerGroup);
        CoordTools.MarginInnerTopTo(imgBg, pagerGroup, 65);
    }

    /**
     * Builds the UI and shows it. Call once, after construction and before any method that uses
     * pager, titleGroup or the buttons.
     */
    public WareHouseGroup create() {
        selectItems = null;
        selectItems = new Array<Item>();
        // Order matters: the background must exist before anything is laid out against it, and
        // setButton must run before setCheckPageId because checked() changes the buttons'
        // visibility.
        setBg();
        setPager();
        setCheck();
        setInfo();
        setButton();
        setListener();
        initParticles();
        // Added to the top layer before a tab is checked, so the pager is built in a group that is
        // already on the stage.
        GStage.addToLayer(GLayer.top, this);
        // caseID is still 0 here, so the first tab opens first, and this sets the initial pager.
        setCheckPageId(caseID);
        initTeach();
        return this;
    }

    public void createItemInfo(HouseItem item) {
    }

    /**
     * Lowers the instance count when the object is garbage-collected.
     */
    @Override
    protected void finalize() {
        count--;
    }

    public Pager getCurPager() {
        return pager;
    }

    public int getCurrentId() {
        return currentId;
    }

    public Array<Item> getSelectItems() {
        return selectItems;
    }

    public boolean isCanSell() {
        return canSell;
    }

    /**
     * Opens the given tab and disables touch on every tab built, so the user cannot switch away.
     * The null check skips the tabs that ONLYEQUIP does not build.
     */
    public WareHouseGroup limitPageExpect(int currentId) {
        titleGroup.setCheck(currentId + "");
        this.currentId = currentId;
        for (CheckItem ch : imgTitles) {
            if (ch != null)
                ch.setTouchable(Touchable.disabled);
        }
        return this;
    }

    /**
     * Finds the pressed button from the event target, in the order close, sell, cancel, extend,
     * sure, equip; one event matches at most one of them.
     */
    @Override
    public void onClick(InputEvent event) {
        Actor actor = event.getTarget();
        // Close fades out and removes this group, then has the parent refresh its equipment; the
        // context must be a MyPlaneGroup or the cast fails.
        if (actor.equals(closeBtn)) {
            SoundManager.cancle();
            setOutAction();
            MyPlaneGroup con = (MyPlaneGroup) context;
            con.initEquip();
        }
        // Entering sell mode shows cancel in place of extend, hides sure and equip, and locks the
        // tabs. Each later press calls setCanSell(true) again, which sells the pager's current
        // selection.
        if (actor.equals(sellBtn)) {
            SoundManager.sure();
            extBtn.setVisible(false);
            sureBtn.setVisible(false);
            cancleBtn.setVisible(true);
            base3.setVisible(false);
            setCanSell(true);
            equipBtn.setVisible(false);
            // The loop reads every tab with no null check, so it expects the full tab set that ALL
            // builds.
            for (CheckItem ch : imgTitles) {
                ch.setTouchable(Touchable.disabled);
            }
        }
        // Leaves sell mode: setCanSell(false) puts the pager back to mode 1 and resets the press
        // counter, and the tabs become touchable again.
        if (actor.equals(cancleBtn)) {
            SoundManager.sure();
            extBtn.setVisible(true);
            sureBtn.setVisible(false);
            // Only tab 0 under ALL shows the equip button and the third base, so cancel restores
            // them only there.
            if (TYPE == ALL && caseID == 0) {
                equipBtn.setVisible(true);
                base3.setVisible(true);
            }
            cancleBtn.setVisible(false);
            setCanSell(false);
            for (CheckItem ch : imgTitles) {
                ch.setTouchable(Touchable.enabled);
            }
        }
        // Adds 10 slots to the bag with no cost check here; for example 100 becomes 110 and the
        // label changes from "37/100" to "37/110".
        if (actor.equals(extBtn)) {
            SoundManager.sure();
            GUserData.getUserData().setBagMax(GUserData.getUserData().getBagMax() + 10);
            numNow = GUserData.getUserData().getBag().size;
            numMax = GUserData.getUserData().getBagMax();
            txtNum.setText(numNow + "/" + numMax);
        }
        // Only does anything under ONLYEQUIP. With no selection the panel just closes; with a
        // selection it asks the server to equip the item.
        if (actor.equals(sureBtn)) {
            SoundManager.sure();
            if (TYPE == ONLYEQUIP) {
                if (((PagerGridPlane) pager).getSelectItem() == null) {
                    setOutAction();
                    return;
                }
                final Item curItem = ((PagerGridPlane) pager).getSelectItem().getItem();
                if (curItem == null) return;
                if (curItem instanceof Equip) {
                    final int flag = ((Equip) curItem).getFlag();

                    // The item's flag goes to the server, and local state changes only when the
                    // reply status is 200. On any other status the panel stays open and nothing
                    // changes.
                    NetUtil.Request r = new NetUtil.Request();
                    r.equip(flag);
                    r.addListener(new NetUtil.RequestListener() {
                        @Override
                        public void response(int status) {
                            // On success the item is applied locally, the parent's equipment, plan
                            // and info are refreshed, and the panel fades out.
                            if (status == 200) {
                                clickEquip();
                                ((MyPlaneGroup) context).initEquip();
                                ((MyPlaneGroup) context).setPlan();
                                ((MyPlaneGroup) context).initPlanInfo();
                                setOutAction();
                            }
                            // The base response handler runs for every status, success or not.
                            super.response(status);
                        }
                    });

                } else if (curItem instanceof Core) {
                    final int flag = ((Core) curItem).getFlag();

                    NetUtil.Request r = new NetUtil.Request();
                    r.equipCore(flag);
                    r.addListener(new NetUtil.RequestListener() {
                        @Override
                        public void response(int status) {
                            if (status == 200) {
                                clickCore();
                                ((MyPlaneGroup) context).initEquip();
                                ((MyPlaneGroup) context).setPlan();
                                ((MyPlaneGroup) context).initPlanInfo();
                                setOutAction();
                            }
                            super.response(status);
                        }
                    });
                }
            }
        }
        // Equips the selected item locally with no server request; an item that is neither Equip
        // nor Core is ignored after the sound plays.
        if (actor.equals(equipBtn)) {
            if (((PagerGridPlane) pager).getSelectItem() == null) return;
            Item curItem = ((PagerGridPlane) pager).getSelectItem().getItem();
            SoundManager.sure();
            if (curItem instanceof Equip) {
                clickEquip();
            } else if (curItem instanceof Core) {
                clickCore();
            }
        }
    }

    /**
     * Applies the selected core in the grid pager, then redraws the parent's plan and its info;
     * the pager must be a PagerGridPlane and the context a MyPlaneGroup.
     */
    public void clickCore() {
        ((PagerGridPlane) pager).coreSelectItem();
        ((MyPlaneGroup) context).setPlan();
        ((MyPlaneGroup) context).initPlanInfo();
    }

    public void clickEquip() {
        ((PagerGridPlane) pager).equipSelectItem();
        ((MyPlaneGroup) context).setPlan();
        ((MyPlaneGroup) context).initPlanInfo();
    }

    @Override
    public void onDown(InputEvent event) {
    }

    @Override
    public void onUp(InputEvent event) {
    }

    /**
     * Copies the given items into tmpEquips; every item must be an Equip or the cast throws
     * ClassCastException.
     */
    public void prEquip(Item... items) {
        tmpEquips = new Equip[items.length];
        for (int i = 0; i < tmpEquips.length; i++) {
            tmpEquips[i] = (Equip) items[i];
        }
    }

    public void saveInfoTmp() {
    }

    // 点击动画

    private float scaleX, scaleY;

    /**
     * Fade-in: starts fully transparent and reaches full opacity in 0.2s.
     */
    public void setAction() {
        CommonUtils.setAlpha(this, 0);
        addAction(Actions.alpha(1, 0.2f));
    }

    /**
     * Pop-in from the point (x, y): scales from 0.001 to 1 in 0.3s. The point is kept so
     * setOutActionscale can shrink back toward it.
     */
    public void setActionScale(float x, float y) {
        this.scaleX = x;
        this.scaleY = y;
        setScale(0.001f);
        setOrigin(x, y);
        addAction(Actions.scaleTo(1, 1, 0.3f));
    }

    /**
     * Press counter for sell mode: 0 means mode 2 has not been set yet, 1 means the next
     * setCanSell(true) sells.
     */
    private int iCount = 0;

    /**
     * Pager mode 1 is normal browsing and mode 2 is sell selection. Turning sell mode off always
     * resets the counter.
     */
    public void setCanSell(boolean canSell) {
        this.canSell = canSell;
        if (!canSell) {
            pager.setMode(canSell ? 2 : 1);
            iCount = 0;
            return;
        } else {
            // Second and later calls: sells the pager's selected items, removes them from the bag,
            // updates the count (numMax is kept), and rebuilds the pager. The counter then drops
            // to 0, so the block below sets mode 2 again. Trace: the first call goes 0 to mode 2
            // with the counter at 1; every later call sells and ends at 1 again.
            if (iCount == 1) {
                //卖出物品
                pager.sell();
                //删除相关物品
                GUserData.getUserData().sellBagItem(pager.getSelectedItems());
                numNow = GUserData.getUserData().getBag().size;
                txtNum.setText(numNow + "/" + numMax);
                //刷新页面
                pager.create();
                iCount = 0;
            }
            if (iCount == 0) {
                pager.setMode(canSell ? 2 : 1);
                iCount++;
            }
        }
    }

    /**
     * Checks the tab whose name matches the id as a string, which runs its checked(), and records
     * the id.
     */
    public WareHouseGroup setCheckPageId(int id) {
        titleGroup.setCheck(id + "");
        this.currentId = id;
        return this;
    }

    public void setCurItem(Equip curItem) {
        ((PagerGridPlane) pager).setCurItem(curItem);
    }

    public void setCurItems(Array<Item> curItems) {
        this.selectItems = curItems;
    }

    public void setCurItems(Equip curItem) {
    }

    /**
     * Fades out in 0.2s, then removes this group from its parent.
     */
    public void setOutAction() {
        CommonUtils.setAlpha(this, 1);
        addAction(Actions.sequence(Actions.alpha(0, 0.2f),
                Actions.removeActor()));
    }

    /**
     * Exit for setActionScale: around the stored origin it squashes the height to 0.001 while
     * tinting yellow over 0.2s, then removes the group.
     */
    public void setOutActionscale() {
        CommonUtils.setAlpha(this, 1);
        setOrigin(scaleX, scaleY);
        addAction(Actions.sequence(
                Actions.parallel(Actions.scaleTo(1, 0.001f, 0.2f), Actions.color(Color.YELLOW, 0.2f)),
                Actions.removeActor()));
    }

    public void setSelectItems(Array<Item> selectItems) {
        this.selectItems = selectItems;
    }

    /**
     * One tab: img is the checked look and img2, if given, the unchecked look; with no img2 the
     * tab is greyed when unchecked. A particle under it stretches taller while the tab is checked.
     */
    class CheckItem extends AbsCheckItem {

        Image img, img2;

        /**
         * Bounds come from img1, and img2 is centred inside them. Both images are added before the
         * particle, so the particle draws on top.
         */
        CheckItem(Image img1, Image img2) {
            this.addActor(img1);
            if (img2 != null)
                this.addActor(img2);
            this.img = img1;
            this.img2 = img2;
            this.setBounds(0, 0, img1.getWidth(), img1.getHeight());
            img1.setVisible(true);
            if (img2 != null) {
                img2.setVisible(false);
                CoordTools.centerTo(this, img2);
            }
            initParticles();
        }

        /**
         * The particle is centred in the tab, 2px higher.
         */
        private void initParticles() {
            pXuanka = GData.getNewParticleSprite("ui_all_XuanKa");
            pXuanka.setPosition(this.getWidth() / 2, this.getHeight() / 2 + 2);
            this.addActor(pXuanka);
        }

        private GParticleSprite pXuanka;

        private GUserData userdata;

        /**
         * Replaces the pager content for this tab and shows the buttons that apply to it. The old
         * pager is removed from the clip group before a new one is added.
         */
        @Override
        public void checked() {
            WareHouseGroup.this.pagerGroup.clear();
            img.setVisible(true);
            pXuanka.setScaleY(1.35f);
            /////////////////////////// 初始化按钮组 ///////////////////////////////////////////
            if (img2 == null) {
                img.setColor(Color.WHITE);
            } else {
                img2.setVisible(false);
            }
            userdata = GUserData.getUserData();
            // Under ALL the tab's actor name is parsed as an int, so each name must be numeric,
            // for example "1" gives caseID 1.
            if (TYPE != ALL) {
                caseID = equipType;
            } else {
                caseID = Integer.parseInt(getName());
            }
            // Under ALL, only cases 0 to 2 build a pager: a grid with equip/sell/extend (0), a
            // grid without sure or equip (1), and a PagerGridMetr with only extend (2). Under
            // ONLYEQUIP these cases only set base3.
            switch (caseID) {
                case 0:
                    if (TYPE == ALL) {
                        pager = new PagerGridPlane(ATLASHouse, ATLASIcon, pagerGroup.getWidth(), pagerGroup.getHeight(), 0).create();
                        sureBtn.setVisible(true);
                        equipBtn.setVisible(true);
                        sellBtn.setVisible(true);
                        base2.setVisible(true);
                        extBtn.setVisible(true);
                        base1.setVisible(true);
                    }
                    base3.setVisible(true);
                    break;
                case 1:
                    if (TYPE == ALL) {
                        pager = new PagerGridPlane(ATLASHouse, ATLASIcon, pagerGroup.getWidth(), pagerGroup.getHeight(), 1).create();
                        sureBtn.setVisible(false);
                        base3.setVisible(false);
                        sellBtn.setVisible(true);
                        base2.setVisible(true);
                        extBtn.setVisible(true);
                        base1.setVisible(true);
                        equipBtn.setVisible(false);
                    } else {
                        base3.setVisible(true);
                    }
                    break;
                case 2:
                    if (TYPE == ALL) {
                        pager = new PagerGridMetr(ATLASHouse, ATLASIcon, pagerGroup.getWidth(), pagerGroup.getHeight(), 2).create();
                        sureBtn.setVisible(false);
                        sellBtn.setVisible(false);
                        base2.setVisible(false);
                        extBtn.setVisible(true);
                        base1.setVisible(true);
                        base3.setVisible(false);
                        equipBtn.setVisible(false);
                    } else {
                        base3.setVisible(true);
                    }
                    break;
            }
            // Pager type is caseID + 10, plus 2 more from index 3 on: equipType 0 gives 10, 2
            // gives 12, 3 gives 15 and 5 gives 17.
            if (TYPE == ONLYEQUIP) {
                pager = new PagerGridPlane(ATLASHouse, ATLASIcon, pagerGroup.getWidth(), pagerGroup.getHeight(), Integer.parseInt("" + (caseID + 10 + (caseID < 3 ? 0 : 2)))).create();
            }
            pagerGroup.addActor(pager);
        }

        /**
         * Resets the particle to normal height and shows the unchecked look: img2 if there is one,
         * otherwise img greyed.
         */
        @Override
        public void unChecked() {
            pXuanka.setScaleY(1);
            if (img2 == null) {
                img.setColor(Color.GRAY);
            } else {
                img.setVisible(false);
                img2.setVisible(true);
            }
        }
    }
}
