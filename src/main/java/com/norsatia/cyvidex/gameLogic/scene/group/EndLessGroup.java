/*
 * Builds the black-shop screen, a UI group with six sale slots in a three-by-two table, a refresh
 * button and a countdown of the shop's remaining open time. The goods come from the static array
 * in SellItemDataUtil, which initData fills from a server goods list together with the static
 * countdown value preEndTime. act turns that value into an hh:mm:ss string on every frame. Inside
 * initFrame the items table has to be built before initTop, because the role image is placed
 * relative to it. initRes must load the atlases before any of this runs.
 */
package com.norsatia.cyvidex.gameLogic.scene.group;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.sg.garrobex.entity.StaticShopGoods;
import com.norsatia.net.NetUtil;
import com.norsatia.cyvidex.GMain;
import com.norsatia.cyvidex.core.exSprite.GNumSprite;
import com.norsatia.cyvidex.core.exSprite.particle.GParticleSprite;
import com.norsatia.cyvidex.gameLogic.game.GBlackShop;
import com.norsatia.cyvidex.gameLogic.game.GData;
import com.norsatia.cyvidex.gameLogic.game.GUserData;
import com.norsatia.cyvidex.gameLogic.game.item.Equip;
import com.norsatia.cyvidex.gameLogic.game.item.Icon;
import com.norsatia.cyvidex.gameLogic.game.item.Item;
import com.norsatia.cyvidex.gameLogic.scene.frame.BtnClickAdapter;
import com.norsatia.cyvidex.gameLogic.scene.frame.CommonUtils;
import com.norsatia.cyvidex.gameLogic.scene.frame.CoordTools;
import com.norsatia.cyvidex.gameLogic.scene.frame.DialogManager;
import com.norsatia.cyvidex.gameLogic.scene.frame.DisposeTools;
import com.norsatia.cyvidex.gameLogic.scene.frame.MainUI;
import com.norsatia.cyvidex.gameLogic.scene.frame.ManageGroup;
import com.norsatia.cyvidex.gameLogic.scene.frame.SimpleButton;
import com.norsatia.cyvidex.gameLogic.scene.frame.SoundManager;
import com.norsatia.cyvidex.gameLogic.scene.frame.UIFrameImpl;

import java.util.ArrayList;

public class EndLessGroup extends UIFrameGroupImpl {

    private Image line;
    private Image bottom;
    private Image top;
    private Image title;
    private GParticleSprite pBtn;
    private Image endBg;
    private GNumSprite endTime;
    private SimpleButton btnRefresh;
    private Label endText;
    private Image bg;
    private int leftHour;
    private int leftMin;
    private int leftSec;
    private Table tab;
    private Image imgRole;
    private Image imgTalkBg;
    private Label txt;
    /**
     * Reused buffer that act clears and refills on every frame to build the countdown text.
     */
    private StringBuffer timeString = new StringBuffer();
    private static long preRefreshTime = 0;
    /**
     * Milliseconds of shop open time still left. It is static, so it lives outside any one screen
     * instance: initData sets it, act clamps it at zero and counts it down by the frame time.
     */
    private static long preEndTime = 0;
    private static boolean needRefresh = true;
    private static int[] time = new int[]{3, 9, 15, 21};
    private Label freshText;
    private TextureAtlas atlasBG;
    private TextureAtlas atlasUI;
    private TextureAtlas publicAtlas;
    private GNumSprite refeshTime;

    // 通过这个类的引用对父类中的参数进行设置
    private UIFrameImpl screen;

    /**
     * Keeps the owning screen so initConfig can hide and restyle its shared widgets.
     */
    public EndLessGroup(UIFrameImpl screen) {
        this.screen = screen;
    }

    /**
     * 底部边框
     *
     */
    private void initBottom() {
        // Bottom frame image, shifted up by CommonUtils.getScreenDelta() in the same way as the
        // other bottom-anchored elements. It is made untouchable so it never takes input meant for
        // the slots it overlaps.
        this.bottom = new Image(this.publicAtlas.findRegion("kuang6"));
        addActor(this.bottom);
        this.bottom.setY(620 - CommonUtils.getScreenDelta());

        this.bottom.setTouchable(Touchable.disabled);
    }
    /**
     * 上层物品背景
     *
     */
    private void initTop() {
        // Vertical frame line from y 135, stretched to 484 pixels high. The top frame and the
        // title are then centred horizontally on the game width.
        line = new Image(publicAtlas.findRegion("kuang2"));
        line.setPosition(0, 135);
        line.setHeight(484);
        addActor(line);
        top = new Image(publicAtlas.findRegion("kuang1"));

        title = new Image(atlasUI.findRegion("01"));

        addActor(top);
        addActor(title);

        top.setPosition(GMain.gameWidth() / 2, 135, Align.center);
        title.setPosition(GMain.gameWidth() / 2, 98, Align.center);
        line.setTouchable(Touchable.disabled);
        top.setTouchable(Touchable.disabled);

        // 图片背景
        imgRole = new Image(atlasUI.findRegion("02"));
        addActor(imgRole);
        // Places the role image relative to tab, so updateItemsUI must already have created tab
        // when this runs.
        CoordTools.MarginTopTo(tab, imgRole, -25);

        imgTalkBg = new Image(publicAtlas.findRegion("03"));
        txt = CommonUtils.getTextBitmap("我平时可是收藏了不少好东西哦\n，特别是最近这批。有兴趣过来\n看看吧。给你打个折又何妨。", Color.CYAN, 0.8f);
        addActor(imgTalkBg);


        // The talk bubble sits to the right of the role and overlaps it by 70 pixels, with its top
        // edge 70 pixels inside the role's top; the text is then offset 61 by 25 inside the
        // bubble.
        CoordTools.MarginRightTo(imgRole, imgTalkBg, -70);
        CoordTools.MarginInnerTopTo(imgRole, imgTalkBg, 70);

        // 文本显示
        addActor(txt);
        CoordTools.locateTo(imgTalkBg, txt, 61,25);

        // 按钮
        btnRefresh = new SimpleButton(atlasUI.findRegion("04")).create()
                .addListener(new BtnClickAdapter() {

                    @Override
                    public void onClick(InputEvent event) {
                    	SoundManager.sure();
                        // The server-side count of refreshes left today decides the path: above
                        // zero opens a confirm dialog, zero or less only shows a toast.
                        int refreshLeft = GUserData.getUserData().getBlackShop().getRefreshLeft();
                        if(refreshLeft > 0) {
                            final DialogManager.SimpleDialog tmp = DialogManager.getInstance().CreateSimpleDialog();
                            // The dialog asks whether to spend 100 diamonds to refresh and shows
                            // today's remaining count; the [YELLOW]...[] markup colours those
                            // parts.
                            tmp.setTxt("是否消耗▲[YELLOW]X100[]" + "刷新商品？\n" + "(本日剩余次数[YELLOW]" + refreshLeft +"[]次)");

                            final GUserData data = GUserData.getUserData();
                            tmp.getBtnBuy().addListener(new BtnClickAdapter() {
                                @Override
                                public void onClick(InputEvent event) {
                                    // Only the local diamond balance is checked against the 100
                                    // named in the dialog. The dialog closes before the request
                                    // goes out, and a short balance opens the diamond-shortage
                                    // dialog instead.
                                    if(data.getDiamond()>=100){
                                        tmp.exitAction();
                                        NetUtil.Request request = new NetUtil.Request();
                                        request.refreshBlackShop((byte) 1);
                                        request.addListener(new NetUtil.RequestListener() {
                                            @Override
                                            public void response(int code) {
                                                if (code == 200) {
                                                    // On a 200 reply the whole table is rebuilt from
                                                    // whatever SellItemDataUtil holds at that moment.
                                                    updateItemsUI();
                                                    CommonUtils.toast("商品已经刷新！", Color.WHITE, 1f);
                                                }
                                                super.response(code);
                                            }
                                        });
                                    }else{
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
                        }else {
                            CommonUtils.toast("刷新次数已经用完", Color.WHITE, 1f);
                        }
                    }
                });

        addActor(btnRefresh);
        CoordTools.MarginBottomTo(imgTalkBg, btnRefresh, 5);
        // The vertical position comes from the bubble above; the horizontal one is then fixed at x
        // 290.
        btnRefresh.setX(290);


        // 这里处理结束时间
        endBg = new Image(atlasUI.findRegion("14"));
        addActor(endBg);
        endBg.setPosition(5, 246 - CommonUtils.getScreenDelta());

        endText =  CommonUtils.getTextBitmap("藏品店营业时间结束", Color.CYAN, 0.8f);
        addActor(endText);
        endText.setPosition(10 , 252 - CommonUtils.getScreenDelta());

        // Starts with the placeholder "10:10" and ':' as separator; act replaces the text on every
        // frame.
        endTime = new GNumSprite(atlasUI.findRegion("05"),"10:10", ":", -3, 0);
        addActor(endTime);
        endTime.setPosition(145 , 250-CommonUtils.getScreenDelta());
    }

    /**
     * Rebuilds the goods table: the old table, if any, is removed from the group, a new one is
     * filled and then placed.
     */
    private void updateItemsUI() {

        if (tab != null)
            tab.remove();
           tab = new Table();

        // The row break before index 3 gives two rows of three slots. All six entries of
        // SellItemDataUtil.getDatas() must be set, since each SellItem reads its data as soon as
        // it is built.
        for (int i = 0; i < 6; i++) {
            if(i == 3){
                tab.row();
            }
            // 每个格子用一组数据设置里面的属性
            tab.add(new SellItem(atlasUI, SellItemDataUtil.getDatas()[i]));
        }

        addActor(tab);
        tab.setWidth(GMain.gameWidth());
        tab.setHeight(500);

        // 解决屏幕的拉伸
        CommonUtils.reSizeTabPad(tab, -7, -7,-5,-5 - CommonUtils.getScreenDelta() / 5);

        // pack sizes the table to its cells first, so the bottom margin and horizontal centring
        // work with its real size.
        tab.pack();
        tab.layout();
        CoordTools.MarginScreenBottom(tab, 90);
        CoordTools.horizontalCenter(tab);
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        // Clamping at zero keeps every time field at zero once the countdown has run out.
        if (preEndTime < 0)
            preEndTime = 0;
        // Splits the milliseconds into hours, minutes and seconds: 3,725,000 ms gives 1 hour,
        // (3,725,000 − 3,600,000) / 60,000 = 2 minutes, and (125,000 − 120,000) / 1,000 = 5
        // seconds, shown as "01:02:05".
        leftHour = (int) (preEndTime / 3600000);
        leftMin = (int) ((preEndTime - leftHour*60*60*1000) / 60000);
        leftSec = (int) ((preEndTime - leftHour*60*60*1000 - leftMin*60*1000) / 1000);

        timeString.setLength(0);
        // The hour always gets a leading "0" prepended; minutes and seconds get one only when
        // below 10.
        timeString.append("0" + leftHour + ":");

        if (leftMin >= 10)
            timeString.append(leftMin+ ":");
        else
            timeString.append("0" + leftMin+":");

        // Seconds are held at 0 once the countdown runs out. Hours and minutes stay at 0 because
        // preEndTime is clamped above.
        if (leftSec <= 0)
            leftSec = 0;
        if (leftSec >= 10)
            timeString.append(leftSec);
        else
            timeString.append("0" + leftSec);

        endTime.setNum(timeString.toString());
        // delta is in seconds, so multiplying by 1000 takes off the elapsed milliseconds after the
        // display has been updated.
        preEndTime -= 1000*delta;
    }

    @Override
    public void initAction() {
        super.initAction();
    }

    @Override
    public void initBackground() {
        super.initBackground();

        // Panel background from the shop atlas, placed at y 100 above what the parent's
        // initBackground sets up.
        bg = new Image(atlasUI.findRegion("16"));
        addActor(bg);
        bg.setY(100);
    }

    @Override
    public void initButton() {
        super.initButton();
    }

    @Override
    public void initConfig() {
        super.initConfig();
        // Tags the group as the black-shop UI, then hides the main screen's shop, message,
        // first-buy, VIP, treasure and bottom widgets and replaces its background with this shop's
        // image.
        setUIID(MainUI.BLACKSHOP);

        screen.getMessageBtn().setVisible(false);
        screen.getTips()[5].setVisible(false);
        screen.getImgBottom().setVisible(false);
        screen.setImgBg(new TextureRegionDrawable(atlasBG.findRegion("bg")));
        screen.getMessageBtn().setVisible(false);
        screen.getShopBtn().setVisible(false);
        screen.getXshuodongBtn().setVisible(false);
        screen.getFisrtbuyBtn().setVisible(false);
        UIFrameImpl.getFirstBuyTip().setVisible(false);
        UIFrameImpl.getVipTip().setVisible(false);
        screen.getTreasureTip().setVisible(false);
        screen.getpShop().setVisible(false);
        screen.getpShouchong().setVisible(false);
        screen.getDidiImage().setVisible(false);
        screen.getTips()[5].setVisible(false);
    }

    @Override
    public void initData() {
        super.initData();
    }

    @Override
    public void initFrame() {
        super.initFrame();
        // Builds the table first, since initTop positions imgRole against tab.
        updateItemsUI();
        initTop();
        initBottom();
    }

    @Override
    public void initListener() {
        super.initListener();
    }

    @Override
    public void initParticles() {
        // Attaches the button particle effect to btnRefresh, so initTop must already have created
        // the button.
        this.pBtn = GData.getNewParticleSprite("ui_HeiShi_AnNiu");
        addActor(this.pBtn);
        //“刷新”按钮的粒子效果
        CommonUtils.setParticleState(btnRefresh, this.pBtn);
        super.initParticles();
    }

    @Override
    public void initRes() {
        super.initRes();
        // Every atlas used by the layout methods is loaded here. The two shop packs are registered
        // with DisposeTools so they are released when the screen ends.
        this.publicAtlas = CommonUtils.getPublicAtlas();

        atlasUI = getTextureAtlas("ui/ui_blackshop.pack");
        DisposeTools.addATLASToDisposeWhileEnd("ui/ui_blackshop.pack");
        atlasBG = getTextureAtlas("ui/ui_treasure_bg.pack");
        DisposeTools.addATLASToDisposeWhileEnd("ui/ui_treasure_bg.pack");
    }

    @Override
    public void initTeach() {

    }

    @Override
    public void whenRemove() {
    }

    /**
     * One sale slot card: background, item name, icon with a quantity strip, a price tag on the
     * buy button, and a "bought" image that replaces the button once the item has been purchased.
     */
    static class SellItem extends ManageGroup {
        private Image bg;
        private SimpleButton btnBuy;
        private GNumSprite txt;
        private Image imgHasBuy;
        private TextureAtlas atlas;
        private SellItemData itemData;
        private Image iconMark;
        private GNumSprite price;
        private Icon icon;
        private Actor numBg;
        private String name ;
        private Label nameActor;
        private GParticleSprite pKuang;
        private GParticleSprite pBtn;

        public SellItem(TextureAtlas atlas, SellItemData itemData) {
            this.atlas = atlas;
            this.itemData = itemData;

            initUI();
            setParticle();
        }

        private void initUI() {
            bg = new Image(atlas.findRegion("09"));
            addActor(bg);
            CommonUtils.fill(this, bg);

            // A non-zero priceType means a diamond price and 0 means gold, so the currency mark is
            // chosen here.
            if (itemData.getPriceType() != 0)
                this.iconMark = new Image(atlas.findRegion("07"));
            else this.iconMark = new Image(atlas.findRegion("06"));
            this.price = new GNumSprite(atlas.findRegion("10"), itemData.getPrice(), 0);

            ManageGroup group = new ManageGroup();
            group.addActor(iconMark);
            group.addActor(price);
            CoordTools.MarginRightTo(iconMark, price, -10);
            // The tag is as wide as the mark plus the price plus 2 pixels and as tall as the mark,
            // so it can be centred on the buy button as one unit.
            group.setBounds(0, 0, iconMark.getWidth() + price.getWidth() + 2, iconMark.getHeight());
            CoordTools.verticalCenterTo(group, price);

            GUserData.getUserData();
            name = ((Item)itemData.getItem()).getName();

            nameActor = CommonUtils.getTextBitmap(name, Color.WHITE, 0.9f);
            addActor(nameActor);
            CoordTools.centerTo(this, nameActor);
            nameActor.moveBy(0, 44);
            btnBuy = new SimpleButton(atlas.findRegion("08")).create()
                    .addListener(new BtnClickAdapter() {
                        @Override
                        public void onClick(InputEvent event) {
                                // checkPrice only compares the balance with the price and opens a
                                // shortage dialog when it is too low; nothing is sent when it
                                // returns false.
                                if (!checkPrice())
                                    return;
                                NetUtil.Request req = new NetUtil.Request();
                                req.addListener(new NetUtil.RequestListener() {
                                    @Override
                                    public void response(int code) {
                                        if (code == 200) {
                                            // The gold comes with the user data of the reply; the
                                            // diamonds are deducted here.
                                            if (itemData.getPriceType() != 0)
                                                GUserData.getUserData().addDiamond(-itemData.getPrice());
                                            CommonUtils.toast("购买成功", Color.WHITE, 1f);
                                            // Marks the shared data as bought, so a later rebuild
                                            // of the table shows this slot as sold without a new
                                            // server call.
                                            itemData.setHasBuy(true);
                                            btnBuy.setVisible(false);
                                            imgHasBuy = new Image(atlas.findRegion("11"));
                                            addActor(imgHasBuy);
                                            CoordTools.locateTo(btnBuy, imgHasBuy, 0 ,0);
                                            super.response(code);
                                        }
                                    }
                                });
                                // The id sent here is the slot index that initData stored, not the
                                // item's own id.
                                req.buyBlackGood(itemData.getId());
                        }
                    });

            btnBuy.setName("btn");

            addActor(this.btnBuy);

            icon = itemData.getItem().getIconCopy('L');
            addActor(icon);
            // Equipment icons have their level badge hidden on the sale card.
            if (icon instanceof Equip.EquipIcon){
                ((Equip.EquipIcon) icon).showLevel(false);
            }
            CoordTools.horizontalCenterTo(this, this.btnBuy);
            CoordTools.MarginInnerBottomTo(this, this.btnBuy, 35);
            // The price tag is added after the button and made untouchable, so it draws on top
            // while taps still reach the button underneath.
            CoordTools.centerTo(btnBuy, group);
            addActor(group);
            group.setTouchable(Touchable.disabled);
            CoordTools.centerTo(this, icon);
            // The icon is centred on the card first and then nudged by 1 and −34 pixels.
            icon.moveBy(1, -34);

            numBg = CommonUtils.createImgMask(0f);
            // Dark strip covering the bottom third of the icon, behind the quantity number.
            numBg.setBounds(0, 0, icon.getWidth(), icon.getHeight() / 3);

            CoordTools.horizontalCenterTo(icon, numBg);
            CoordTools.MarginInnerBottomTo(icon, numBg, 0);
            addActor(numBg);

            txt = new GNumSprite(atlas.findRegion("10"), itemData.getNum(), 0);
            addActor(txt);
            CoordTools.MarginInnerRightTo(numBg, txt, 11);
            CoordTools.MarginInnerBottomTo(numBg, txt, 8/2);
            // A quantity of 1 needs no number, so the count is hidden.
            if (itemData.getNum() == 1)
                txt.setVisible(false);
            // A slot that was already bought when the table was built gets the same sold image at
            // the button's place as after a purchase.
            if (itemData.isHasBuy()) {
                this.btnBuy.setVisible(false);
                imgHasBuy = new Image(atlas.findRegion("11"));
                addActor(imgHasBuy);
                CoordTools.locateTo(this.btnBuy, imgHasBuy, 0 ,0);
            }
        }

        private void setParticle(){
            this.pKuang = GData.getNewParticleSprite("ui_HeiShi_Kuang");
            addActor(this.pKuang);
            CommonUtils.setParticleState(this, this.pKuang);
        }

        /**
         * True when the balance covers the price. Otherwise it opens the matching "not enough"
         * dialog and returns false. Nothing is deducted here.
         */
        protected boolean checkPrice(){
            GUserData user = GUserData.getUserData();
            if (itemData.getPriceType() != 0) {
                if (user.getDiamond() < itemData.getPrice()) {
                    DialogManager.getInstance().CreateDiamondldNotEnough();
                    return false;
                }
                return true;
            } else{
                if (user.getGold() < itemData.getPrice()) {
                    DialogManager.getInstance().CreateGoldNotEnough();
                    return false;
                }
                return true;
            }
        }

    }


    /**
     * Plain holder for one slot: item, quantity, price, currency type, bought flag and slot index.
     */
    static class SellItemData {
        private boolean hasBuy;
        private Icon.IconInterface item;
        private int num;
        private int price;
        private int priceType;
        private int id;

        public int getId() {
            return id;
        }

        public Icon.IconInterface getItem() {
            return item;
        }

        public int getNum() {
            return num;
        }

        public int getPrice() {
            return price;
        }

        public int getPriceType() {
            return priceType;
        }

        public boolean isHasBuy() {
            return hasBuy;
        }

        public void setHasBuy(boolean hasBuy) {
            this.hasBuy = hasBuy;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setItem(Icon.IconInterface item) {
            this.item = item;
        }

        public void setNum(int num) {
            this.num = num;
        }

        public void setPrice(int price) {
            this.price = price;
        }

        public void setPriceType(int priceType) {
            this.priceType = priceType;
        }
    }

    /**
     * Holds the six slot entries shared by every screen instance and fills them from the server
     * goods list.
     */
    public static class SellItemDataUtil {
        private static SellItemData[] datas = new SellItemData[6];

        public static SellItemData[] getDatas() {
            return datas;
        }

        /**
         * The list may hold at most six goods. Entries past its size keep their earlier contents,
         * and the bought flag for each slot is read from the black shop by the same index.
         */
        public static void initData(ArrayList<StaticShopGoods> list) {
            GBlackShop blackShop = GUserData.getUserData().getBlackShop();

            for (int i = 0; i < list.size(); i++) {
                datas[i] = new SellItemData();
                datas[i].setHasBuy(blackShop.getBuyStatus(i));//是否已经购买
                byte type = list.get(i).getType();  //类型
                short id = list.get(i).getId(); //具体道具id
                datas[i].setItem(Item.newItem(type, id));
                datas[i].setPriceType(list.get(i).getPayType()); //非0为钻石   0为金币   支付方式
                datas[i].setPrice(list.get(i).getPrice());  //购买价格
                datas[i].setNum(list.get(i).getNumber());   //购买数量
                datas[i].setId(i);
            }

            // Copies the shop's time values into the static fields, and preEndTime then drives the
            // countdown in act.
            preRefreshTime = blackShop.getRefreshTimeLeft();

            preEndTime = blackShop.getShowTimeLeft();
        }
    }
}
