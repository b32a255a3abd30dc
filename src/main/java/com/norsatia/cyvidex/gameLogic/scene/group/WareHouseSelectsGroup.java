/*
 * Shows a full-screen warehouse overlay for picking items, whose choice is handed back to the
 * AdvanceGroup that opened it. The constructor only loads atlases; create() then builds the
 * background, a clipped pager area, five category tabs, buttons, text labels and a particle, and
 * adds the group to the top stage layer. Selecting a tab makes its CheckItem build a fresh
 * PagerGridSelects inside pagerGroup. The same pager is shared by the exp label (refreshed every
 * frame), the tutorial, selling and the equip button. Equip pushes the pager's selection into the
 * context's update group and fades the overlay out.
 */
package com.norsatia.cyvidex.gameLogic.scene.group;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Actor;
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
import com.norsatia.cyvidex.gameLogic.game.item.Equip;
import com.norsatia.cyvidex.gameLogic.game.item.Item;
import com.norsatia.cyvidex.gameLogic.scene.frame.BtnClickListener;
import com.norsatia.cyvidex.gameLogic.scene.frame.CommonUtils;
import com.norsatia.cyvidex.gameLogic.scene.frame.CoordTools;
import com.norsatia.cyvidex.gameLogic.scene.frame.DisposeTools;
import com.norsatia.cyvidex.gameLogic.scene.frame.ManageGroup;
import com.norsatia.cyvidex.gameLogic.scene.frame.SimpleButton;
import com.norsatia.cyvidex.gameLogic.scene.frame.SoundManager;
import com.norsatia.cyvidex.gameLogic.scene.frame.teach.UITeach;
import com.norsatia.cyvidex.gameLogic.scene.group.pager.Pager;
import com.norsatia.cyvidex.gameLogic.scene.group.pager.PagerGridSelects;
import com.norsatia.cyvidex.gameLogic.scene.group.widget.AbsCheckItem;
import com.norsatia.cyvidex.gameLogic.scene.group.widget.CheckGroup;
import com.norsatia.cyvidex.gameLogic.scene.group.widget.HouseItem;

public class WareHouseSelectsGroup extends ManageGroup implements BtnClickListener {
    /**
     * Current selection; updateExpUI replaces it with pager.sell() on every act, so values stored
     * through setSelectItems, addToSell or checkItem hold only until the next frame.
     */
    private Array<Item> selectItems = new Array<Item>();
    private GClipGroup pagerGroup;
    private TextureAtlas ATLASHouse;
    private TextureAtlas ATLASIcon;
    private GParticleSprite pEquip;
    private SimpleButton equipBtn;
    private SimpleButton sellBtn;
    private SimpleButton extBtn;
    private SimpleButton closeBtn;
    private SimpleButton cancleBtn;
    /**
     * Initial values only; setButton overwrites both with the user's bag size and bag capacity.
     */
    private int numNow = 10;
    private int numMax = 100;
    private Label txtNum;
    private Label txtItemNum;
    private CheckItem[] imgTitles;
    private PagerGridSelects pager;
    /**
     * Category of the checked tab, parsed from the tab actor's name in CheckItem.checked; it picks
     * the pager type.
     */
    private int caseID;
    private boolean canSell = false;
    private Label expStatic;
    private Label exp;
    private CheckGroup titleGroup;
    private String[] titles2;
    private Image base1;
    private Image base2;
    private Image base3;
    private int currentId;
    private Actor mask;
    private Image imgBg;
    /**
     * Counter used only by setCanSell to tell the first enable call from later ones.
     */
    private int i = 0;
    private Equip[] tmpEquips;
    private AdvanceGroup context;

    /**
     * Atlases are loaded here so that create(), which reads them, can run any time after
     * construction.
     */
    public WareHouseSelectsGroup(AdvanceGroup context) {
        initRes();
        this.context = context;
        CommonUtils.fullScreen(this);
    }

    private void initParticles() {
        // Looping highlight particle; act keeps it placed on equipBtn through
        // CommonUtils.setParticleState.
        pEquip = GData.getNewParticleSprite("ui_cangku_AnNiuHuang");
        pEquip.setLoop(true);
        addActor(pEquip);
    }

    private void initRes() {
        ATLASHouse = GAssetsManager.getTextureAtlas("ui/ui_warehouse.pack");
        ATLASIcon = GAssetsManager.getTextureAtlas("ui/ui_icon.pack");
        // Both atlases are queued for disposal, so regions taken from them must not outlive that
        // cleanup.
        DisposeTools.addATLASToDisposeWhileEnd("ui/ui_icon.pack");

        DisposeTools.addATLASToDisposeWhileEnd("ui/ui_warehouse.pack");
    }

    private void initTeach() {
        // Runs the tutorial once: id 1 or 11, depending on NetUtil.isTeachA(). It points at the
        // first pager cell, selects cell 0 through a custom command, then points at the equip
        // button. It needs pager to exist, so create() calls it last.
        if(! UITeach.hasTeach(NetUtil.isTeachA()? 1: 11)){
            final UITeach teach = new UITeach (NetUtil.isTeachA()? 1: 11);
            teach.begin();
            teach.delay(0.3f);
            teach.blackBg(0.8f);

            //第一个道具图标指示
            teach.pointTo(pager.getHouseitems()[0]);
            // The custom action must call endCommand itself, or the tutorial queue would not move
            // on to the next step.
            teach.newCommand(new UITeach.CustomAction() {
                @Override
                public void handle(float delta) {
                    //actor0选中
                    pager.selectItem(0);
                    teach.endCommand();
                }
            });
            teach.delay(0.3f);

            //提示装备按钮
            teach.pointTo(equipBtn);

            teach.end();
        }

    }

    private void setBg() {
        mask = CommonUtils.createImgMask(0.8f);
        addActor(mask);

        // Centred panel image that every other actor is positioned against, so it must be placed
        // before the buttons, tabs and pager.
        imgBg = new Image(ATLASHouse.findRegion("28"));
        addActor(imgBg);
        CoordTools.center(imgBg);
    }

    private void setButton(){
        //关闭按钮
        closeBtn = new SimpleButton(ATLASHouse.findRegion("5"))
                .addListener(this).create();
        addActor(closeBtn);
        // Pins the close button to the panel's top-right corner, inset 15 from the right and 19
        // from the top.
        CoordTools.MarginInnerRightTo(imgBg, closeBtn, 15);
        CoordTools.MarginInnerTopTo(imgBg, closeBtn, 19);

        base1 = new Image(ATLASHouse.findRegion("18"));
        base2 = new Image(ATLASHouse.findRegion("18"));
        base3 = new Image(ATLASHouse.findRegion("19"));
        addActor(base1);
        addActor(base2);
        addActor(base3);

        //四个按钮
        cancleBtn = new SimpleButton(ATLASHouse.findRegion("20"))
                .setMode(1)
                .setDownImage(ATLASHouse.findRegion("21"))
                .setListener(this).create();
        addActor(cancleBtn);
        extBtn = new SimpleButton(ATLASHouse.findRegion("22"))
                .setMode(1)
                .setDownImage(ATLASHouse.findRegion("23"))
                .setListener(this)
                .create();
        addActor(extBtn);
        sellBtn = new SimpleButton(ATLASHouse.findRegion("24"))
                .setMode(1)
                .setDownImage(ATLASHouse.findRegion("25"))
                .setListener(this).create();
        addActor(sellBtn);
        equipBtn = new SimpleButton(ATLASHouse.findRegion("26"))
                .setMode(1)
                .setDownImage(ATLASHouse.findRegion("27"))
                .setListener(this).create();
        addActor(equipBtn);

        // ext, sell and equip form a row from the panel's bottom-left, 40 in and 40 up, each 10 to
        // the right of the one before. Cancel sits almost where ext does (39 in).
        CoordTools.MarginInnerLeftTo(imgBg, extBtn, 40);
        CoordTools.MarginInnerBottomTo(imgBg, extBtn, 40);
        CoordTools.MarginRightTo(extBtn, sellBtn, 10);
        CoordTools.MarginInnerBottomTo(imgBg, sellBtn, 40);
        CoordTools.MarginRightTo(sellBtn, equipBtn, 10);
        CoordTools.MarginInnerBottomTo(imgBg, equipBtn, 40);
        CoordTools.MarginInnerLeftTo(imgBg, cancleBtn, 39);
        CoordTools.MarginInnerBottomTo(imgBg, cancleBtn, 40);

        //base三个坐标
        CoordTools.centerTo(extBtn, base1);
        base1.moveBy(-3, 17);
        CoordTools.centerTo(sellBtn, base2);
        base2.moveBy(-2, 16);
        CoordTools.centerTo(equipBtn, base3);
        base3.moveBy(-3, 15);

        // The capacity text reads used/max from the bag, e.g. 37 items with a cap of 100 shows
        // "37/100".
        numNow = GUserData.getUserData().getBag().size;
        numMax = GUserData.getUserData().getBagMax();
        txtItemNum = CommonUtils.getTextBitmap("仓库容量:", Color.WHITE, 1);
        txtNum = CommonUtils.getTextSystem(numNow + "/" + numMax, Color.YELLOW);
        addActor(txtItemNum);
        addActor(txtNum);
        CoordTools.MarginTopTo(extBtn, txtItemNum, 15);
        CoordTools.MarginTopTo(extBtn, txtNum, 15);
        txtItemNum.moveBy(30, 0);
        CoordTools.MarginRightTo(txtItemNum, txtNum, 10);

        // Only the close button, the equip button and its plate base3 stay visible in this
        // selection view.
        cancleBtn.setVisible(false);
        base2.setVisible(false);
        base1.setVisible(false);
        extBtn.setVisible(false );
        sellBtn.setVisible(false);
    }

    /**
     * Builds five tabs. Each pairs a checked image (titles) with an unchecked image (titles2) at
     * the same index, and each tab is placed directly right of the previous one at the same Y. The
     * whole group is then pinned inside the panel's top-left corner.
     */
    private void setCheck() {
        titleGroup = new CheckGroup();
        String[] titles = {
                "53",
                "97",
                "96",
                "95",
                "94"
        };

        titles2 = new String[]{
                "3",
                "93",
                "92",
                "91",
                "90"};

        imgTitles = new CheckItem[titles.length];
        for (int i = 0; i < titles.length; i++) {

            Image a1 = new Image(ATLASHouse.findRegion(titles[i]));
            // When no unchecked image is given, CheckItem falls back to tinting the single image.
            Image a2 = titles2[i] == null? null: new Image(ATLASHouse.findRegion(titles2[i]));
            imgTitles[i] = new CheckItem(a1, a2);

            titleGroup.addActor(imgTitles[i]);

            if (i != 0) {
                CoordTools.MarginRightTo(imgTitles[i - 1], imgTitles[i], 0);
                imgTitles[i].setY(imgTitles[i - 1].getY());
            }
        }

        CoordTools.MarginInnerLeftTo(imgBg, titleGroup, 10);
        CoordTools.MarginInnerTopTo(imgBg, titleGroup, 15);
        addActor(titleGroup);
    }

    private void setInfo() {
    }

    //绑定仓库事件
    private void setListener() {
        // Any click inside the overlay plays the confirm sound before the default ClickListener
        // handling runs.
        addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                event.getTarget();
                SoundManager.sure();
                super.clicked(event, x, y);
            }
        });
        addListener(new ActorGestureListener() {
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

    private void setPager() {

        // Fixed 420x570 clipping viewport for the pager. It is centred on the panel, then its
        // vertical place is set to 65 below the panel's top.
        pagerGroup = new GClipGroup();
        //这里使用居中设置
        pagerGroup.setBounds(0, 0, 420, 570);
        pagerGroup.setClipArea(0, 0, 420, 570);
        addActor(pagerGroup);
        CoordTools.centerTo(imgBg, pagerGroup);
        CoordTools.MarginInnerTopTo(imgBg, pagerGroup, 65);
    }

    private void setTxt() {
        //经验
        expStatic = CommonUtils.getTextBitmap("经验：", Color.WHITE, 1);
        addActor(expStatic);
        exp = CommonUtils.getTextBitmap(" ", Color.YELLOW, 1);
        addActor(expStatic);
        addActor(exp);
        // The exp labels are placed below the capacity text, so setButton must run before setTxt.
        CoordTools.MarginBottomTo(txtItemNum, expStatic, 10);
        expStatic.setX(30);
        CoordTools.MarginBottomTo(txtItemNum, exp, 12f);
        exp.setWidth(200);
        exp.setX(80);

    }

    @Override
    public void act(float delta) {
        // The particle is only tracked once initParticles has run. updateExpUI reads pager and
        // exp, so the group must not act before create().
        if (pEquip != null) {
            CommonUtils.setParticleState(equipBtn, pEquip);
        }
        updateExpUI();
        super.act(delta);
    }

    public void addToSell(Item item) {
        // Array.contains with identity false compares by equals, so an equal item is not added
        // twice.
        if (!selectItems.contains(item, false)) {
            selectItems.add(item);
        } else {
            return;
        }

    }

    /**
     * Marks pager cells whose items equal any of the given items. It relies on pager.getItems()
     * and pager.getHouseitems() sharing indices. An item listed twice calls checkMulti twice on
     * the same cell.
     */
    public void checkItem(Array<Item> selectItems) {
        //查看传递进来
        this.selectItems = selectItems;

        //查看pager里哪项选中
        Array<Item> item = pager.getItems();
        for (int i = 0; i < item.size; i++) {
            for (int j = 0; j < selectItems.size; j++) {
                if (item.get(i).equals(selectItems.get(j))) {
                    pager.checkMulti(pager.getHouseitems()[i]);
                }
            }
        }
    }

    /**
     * The build order matters: later steps lay out against actors made by earlier ones, and
     * setCheckPageId(0) must run before initTeach so that the tab's checked() has created the
     * pager.
     */
    public WareHouseSelectsGroup create() {
        // Starts each build with an empty selection list.
        selectItems = null;
        selectItems = new Array<Item>();

        setBg();
        setPager();
        setCheck();
        setInfo();
        setButton();
        setListener();
        setTxt();
        initParticles();
        GStage.addToLayer(GLayer.top, this);

        this.setCheckPageId(0);

        initTeach();
        return this;
    }

    public void createItemInfo(HouseItem item) {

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
     * Like setCheckPageId, but it also disables touch on every tab, so the user cannot leave the
     * chosen category.
     */
    public WareHouseSelectsGroup limitPageExpect(int currentId) {
        titleGroup.setCheck("" + currentId);
        this.currentId = currentId;
        //取消触摸
        for (CheckItem imgTitle : imgTitles) {
            imgTitle.setTouchable(Touchable.disabled);
        }
        return this;
    }

    @Override
    public void onClick(InputEvent event) {
        Actor target = event.getTarget();
        SoundManager.sure();

        if (target.equals(closeBtn)) {
            setOutAction();

        }

        if (target.equals(equipBtn)) {
            // Takes the pager's selection. Mode 0 sends it to the UI update group and mode 2 to
            // the core UI update group; any other mode passes nothing on. Either way the overlay
            // fades out and the context's third tutorial step starts.
            selectItems = pager.sell();
            //更新uigroupup里的items数据
            if(context.getMode() == 0){
                context.getUiGroupUpdate().updateItems(selectItems);
            }else if(context.getMode() == 2){
                context.getCoreuiGroupUpdate().updateItems(selectItems);
            }
            setOutAction();

            context.initTeach3();
        }
    }

    @Override
    public void onDown(InputEvent event) {

    }

    @Override
    public void onUp(InputEvent event) {

    }

    public void setAction() {
        // Fade-in counterpart of setOutAction: alpha goes from 0 to 1 over 0.3 seconds.
        CommonUtils.setAlpha(this, 0);
        addAction(Actions.alpha(1, 0.3f));
    }

    /**
     * Disabling sets pager mode 1. Enabling sets mode 2, and every enable after the first also
     * sells the selection. Trace: first true call, i 0 → mode 2, i becomes 1. Second true call: i
     * is 1, so it sells, rebuilds the pager and sets i to 0; the next check then sees 0, sets mode
     * 2 and makes i 1 again. False calls do not reset i.
     */
    public void setCanSell(boolean canSell) {
        this.canSell = canSell;
        if (!canSell) {
            pager.setMode(canSell ? 2 : 1);
        } else {
            //到第二次变更
            if (i == 1) {
                // pager.sell() is called for the selection it yields, but its result is discarded
                // here; the bag sale uses the selectItems field.
                pager.sell();
                GUserData.getUserData().sellBagItem(selectItems);
                // Rebuilds the pager after the sale so its cells match the updated bag.
                pager.create();
                i = 0;
            }
            if (i == 0) {
                pager.setMode(canSell ? 2 : 1);
                i++;
            }
        }
    }

    /**
     * 设置当前界面及选项
     *
     * @param currentId2
     */
    public WareHouseSelectsGroup setCheckPageId(int currentId2) {
        titleGroup.setCheck("" + currentId2);
        this.currentId = currentId2;
        return this;
    }

    public void setOutAction() {
        // Fades out over 0.3 seconds, then removes the group from its parent.
        CommonUtils.setAlpha(this, 1);
        addAction(Actions.sequence(
                Actions.alpha(0, 0.3f),
                Actions.removeActor()));
    }

    public void setSelectItems(Array<Item> selectItems) {
        this.selectItems = selectItems;
    }

    public void updateExpUI() {
        // Recomputes every frame from the pager's selection; an empty selection shows 0 without
        // calling Item.getTotalExp.
        selectItems = pager.sell();
        int totalExp = selectItems.size != 0? Item.getTotalExp(selectItems): 0;
        exp.setText("" + totalExp);
    }

    /**
     * Category tab. With a second image, img shows when checked and img2 when unchecked. With only
     * one image, it is tinted white when checked and gray when unchecked.
     */
    class CheckItem extends AbsCheckItem {
        Image img;
        Image img2;
        private GUserData userdata;

        CheckItem(Image img, Image img2) {
            addActor(img);
            if (img2 != null) {
                addActor(img2);
            }
            this.img = img;
            this.img2 = img2;

            // The tab's size comes from the first image alone; img2 is centred within those
            // bounds.
            setBounds(0, 0, img.getWidth(), img.getHeight());

            img.setVisible(true);
            if (img2 != null) {
                img2.setVisible(false);
                CoordTools.centerTo(this, img2);
            }
        }

        @Override
        public void checked() {
            //设置内容
            pagerGroup.clear();
            // The old pager is cleared from the clip group before a new one is built, so only one
            // pager is shown at a time.
            img.setVisible(true);
            if (img2 == null) {
                img.setColor(Color.WHITE);
            } else {
                img2.setVisible(false);
            }

            //设置啥类型的组
            caseID = Integer.parseInt(getName());

            //获得数据
            userdata = GUserData.getUserData();

            // Pager type is caseID + 4, except caseID 5, which maps to 13; e.g. caseID 2 gives
            // type 6.
            pager = new PagerGridSelects(ATLASHouse, ATLASIcon,
                    pagerGroup.getWidth(), pagerGroup.getHeight(), caseID != 5? caseID + 4: 13);

            // Modes 0 and 1 take the current item from the UI update group, and all other modes
            // take it from the core UI update group.
            if(context.getMode() == 0 || context.getMode() == 1){
                pager.setCurItem(context.getUiGroupUpdate().getCurItem());
            }else{
                pager.setCurItem(context.getCoreuiGroupUpdate().getCurItem());
            }

            // setCurItem must come before create() so that the built grid can use the current
            // item.
            pager.create();
            pager.setMode(2);

            pagerGroup.addActor(pager);
        }

        @Override
        public void unChecked() {
            // For the single-image tab, gray marks it as not selected.
            if (img2 == null) {
                img.setColor(Color.GRAY);
            } else {
                img.setVisible(false);
                img2.setVisible(true);
            }
        }

    }

}
