/*
 * Runs the treasure-hunt popup: a full-screen dimming mask with a panel whose sliding list holds
 * up to three hunt entries, each opening a shop screen or sending a network draw request. On a 200
 * response the client deducts the diamond cost, saves, and shows a GetItemGroup that reveals the
 * awarded items. Dismissing that reveal shows a HongbaoGroup when GPlayData reports a positive
 * hongbao count. TreasureUtil holds static weighted-random rolls that the Treasure subclasses use
 * to grant equipment locally, and a teach flag that the tutorial in UI switches on and off. The
 * outer group's atlas, hunts array and latest reveal group are shared by the inner classes.
 */
package com.norsatia.cyvidex.gameLogic.scene.group;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Array;
import com.norsatia.net.NetUtil;
import com.norsatia.cyvidex.GMain;
import com.norsatia.cyvidex.core.exSprite.particle.GParticleSprite;
import com.norsatia.cyvidex.core.util.GAssetsManager;
import com.norsatia.cyvidex.core.util.GLayer;
import com.norsatia.cyvidex.core.util.GRecord;
import com.norsatia.cyvidex.core.util.GSound;
import com.norsatia.cyvidex.core.util.GStage;
import com.norsatia.cyvidex.gameLogic.game.GData;
import com.norsatia.cyvidex.gameLogic.game.GPlayData;
import com.norsatia.cyvidex.gameLogic.game.GStrRes;
import com.norsatia.cyvidex.gameLogic.game.GUserData;
import com.norsatia.cyvidex.gameLogic.game.item.Equip;
import com.norsatia.cyvidex.gameLogic.game.item.ExpItem;
import com.norsatia.cyvidex.gameLogic.game.item.GameAward;
import com.norsatia.cyvidex.gameLogic.game.item.Icon;
import com.norsatia.cyvidex.gameLogic.game.item.Item;
import com.norsatia.cyvidex.gameLogic.game.item.KeyItem;
import com.norsatia.cyvidex.gameLogic.scene.frame.BtnClickAdapter;
import com.norsatia.cyvidex.gameLogic.scene.frame.CommonUtils;
import com.norsatia.cyvidex.gameLogic.scene.frame.CoordTools;
import com.norsatia.cyvidex.gameLogic.scene.frame.DialogManager;
import com.norsatia.cyvidex.gameLogic.scene.frame.DisposeTools;
import com.norsatia.cyvidex.gameLogic.scene.frame.MainUI;
import com.norsatia.cyvidex.gameLogic.scene.frame.ManageGroup;
import com.norsatia.cyvidex.gameLogic.scene.frame.SimpleButton;
import com.norsatia.cyvidex.gameLogic.scene.frame.UIFrameImpl;
import com.norsatia.cyvidex.gameLogic.scene.frame.teach.UITeach;
import com.norsatia.cyvidex.gameLogic.scene.group.widget.SlidingList;
import com.norsatia.cyvidex.gameTest.Test;

import java.util.ArrayList;
import java.util.Random;

/**
 * Outer popup: the constructor builds the mask and the UI panel, then animates them in; exitAction
 * reverses the animation and removes the group.
 */
public class TreasureHuntGroup extends ManageGroup {
    /**
     * Static, so all GetItemGroup instances share it; each dismissal that finds a positive hongbao
     * count replaces it with a new group.
     */
    private static HongbaoGroup hongbaoGroup;

    /**
     * Single draw priced at 280 diamonds, with an ExpItem(1) gift; it has no first-time state, so
     * isFirst is always false and setFirst does nothing.
     */
    static class BlueTreasure extends Treasure {
        private Equip equip;

        private BlueTreasure() {
            super(280, new ExpItem(1));
        }

        @Override
        public boolean checkCanGet() {
            // Uses >=, so a balance of exactly 280 is enough.
            return GUserData.getUserData().getDiamond() >= getCostDiamond();
        }

        /**
         * Null until obtainTreasure has run; after that it holds the equip from the latest roll.
         */
        public Equip getEquip() {
            return equip;
        }

        @Override
        public boolean isFirst() {
            return false;
        }

        @Override
        public void obtainTreasure() {
            // The roll goes through TreasureUtil, so the static pity counter and teach flag there
            // affect the result.
            equip = TreasureUtil.generateAny();
            GUserData user = GUserData.getUserData();
            user.addDiamond(-getCostDiamond());
            user.addBagItem(equip);
            user.addBagItem(itemGift);
            // Runs only after the diamonds are deducted and both items are in the bag, so the
            // saved record includes the whole grant.
            GRecord.writeRecord(0);
        }

        @Override
        public void setFirst(boolean first) {
        }
    }

    /**
     * Full-screen reveal overlay for one item or an array of items; a click on the mask closes it,
     * but only after the reveal animation has set canTouch.
     */
    public static class GetItemGroup extends ManageGroup {
        private Icon icon;
        private Actor mask;
        private Label iconName;
        private ArrayList<Label> iconNames;
        private Item item;
        private Item[] items;
        private ArrayList<Icon> icons;
        /**
         * Stays false until the reveal finishes. The click handler clears it before dismissing, so
         * further clicks during the 0.3 s fade-out do nothing.
         */
        private boolean canTouch = false;

        /**
         * initUI must run before initActions, because initActions animates the mask, icon and
         * label that initUI creates.
         */
        public GetItemGroup(Item item) {
            this.item = item;
            CommonUtils.fullScreen(this);
            GSound.playSound("luck");
            initUI();
            initActions();
            mask.addListener(new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    if (canTouch) {
                        canTouch = false;
                        dismiss();
                        // The red-packet popup is built from the first entry of
                        // NetUtil.awards_temp2 and goes on the top layer, above whatever remains.
                        if(GPlayData.getHongbaoCount()>0){
                            hongbaoGroup = new HongbaoGroup(NetUtil.awards_temp2[0]);
                            GStage.addToLayer(GLayer.top, hongbaoGroup);
                        }
                    }

                    // Called whether or not the click was accepted, so the listener's own click
                    // state still updates.
                    super.clicked(event, x, y);
                }
            });
        }

        /**
         * Ten-draw variant: initUI10 fills the icons and iconNames lists, and initActions10 needs
         * them.
         */
        public GetItemGroup(Item[] items) {
            this.items = items;
            CommonUtils.fullScreen(this);
            GSound.playSound("luck");
            initUI10();
            initActions10();
            mask.addListener(new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    if (canTouch) {
                        canTouch = false;
                        dismiss();
                        if(GPlayData.getHongbaoCount()>0){
                            hongbaoGroup = new HongbaoGroup(NetUtil.awards_temp2[0]);
                            GStage.addToLayer(GLayer.top, hongbaoGroup);
                        }
                    }

                    super.clicked(event, x, y);
                }
            });
        }

        private void dismiss() {
            // The whole group, particle included, fades over 0.3 s and then detaches itself from
            // its parent.
            addAction(Actions.sequence(Actions.alpha(0.0f, 0.3f), Actions.removeActor()));
        }

        /**
         * The single icon starts invisible at scale 0. After a 1 s delay it fades to 0.8 alpha and
         * grows to full size over 0.3 s, so the overlay takes clicks 1.3 s after it opens.
         */
        private void initActions() {
            CommonUtils.setAlpha(mask, 0.0f);
            CommonUtils.setAlpha(icon, 0.0f);
            CommonUtils.setOrigin(icon, 0, 0);
            icon.setScale(0.0f);

            mask.addAction(Actions.alpha(0.8f, 0.3f));

            GParticleSprite ps = CommonUtils.pBlueTreasure();
            addActor(ps);
            CommonUtils.setParticleState(this, ps, 0f, 0f + 200f);

            icon.addAction(Actions.sequence(
                    Actions.delay(1.0f), Actions.parallel(Actions.alpha(0.8f, 0.3f), Actions.scaleTo(1f, 1f, 0.3f)), new Action() {
                @Override
                public boolean act(float delta) {
                    canTouch = true;
                    addActor(iconName);
                    return true;
                }
            }));
        }

        /**
         * Staggered reveal: icon i and its label start 1.0 + 0.2·i seconds after opening. For ten
         * items, index 9 starts at 2.8 s and ends at 3.1 s.
         */
        private void initActions10() {
            CommonUtils.setAlpha(mask, 0.0f);

            mask.addAction(Actions.alpha(0.8f, 0.3f));

            GParticleSprite ps = CommonUtils.pBlueTreasure();
            addActor(ps);
            CommonUtils.setParticleState(this, ps, 0f, 0f + 200f);
            for (int i = 0; i < icons.size(); i++) {
                CommonUtils.setAlpha(icons.get(i), 0.0f);
                CommonUtils.setOrigin(icons.get(i), 0, 0);
                icons.get(i).setScale(0.0f);
                // Ten-draw icons stop at scale 0.7, smaller than the single reveal's 1.0, so two
                // rows fit.
                icons.get(i).addAction(Actions.sequence(
                        Actions.delay(1.0f+i*0.2f), Actions.parallel(Actions.alpha(0.8f, 0.3f), Actions.scaleTo(0.7f, 0.7f, 0.3f))));
                CommonUtils.setAlpha(iconNames.get(i), 0.0f);
                CommonUtils.setOrigin(iconNames.get(i), 0, 0);
                iconNames.get(i).setScale(0.0f);
                iconNames.get(i).addAction(Actions.sequence(
                        Actions.delay(1.0f+i*0.2f), Actions.parallel(Actions.alpha(0.8f, 0.3f), Actions.scaleTo(0.7f, 0.7f, 0.3f))));
            }
            // Touch is enabled on a fixed 3 s timer, whatever the number of items.
            addAction(Actions.sequence(Actions.delay(3.0f), new Action() {
                @Override
                public boolean act(float delta) {
                    canTouch = true;
                    return true;
                }
            }));
        }

        /**
         * Builds the single-item layout: a mask at 0.8 alpha, a large ('L') icon copy centred on
         * the screen, and a name label that initActions adds later.
         */
        private void initUI() {
            CommonUtils.fullScreen(this);
            mask = CommonUtils.createImgMask(0.8f);
            CommonUtils.fullScreen(mask);
            addActor(mask);

            icon = item.getIconCopy('L');
            icon.setCanShowDetail();
            addActor(icon);
            CoordTools.centerTo(this, icon);

            String name = item.getName();
            System.out.println("treasure name:"+name);
            iconName = CommonUtils.getTextBitmap(name, CommonUtils.getColor(0), 1.0f);
            // Key items show their treasure-hunt count badge, nudged 29 right and 25 up from its
            // default spot.
            if(item instanceof KeyItem) {
                icon.showTreasureHuntNum(true);
                icon.getTreasureHuntnum().moveBy(29,25);
            }
            CoordTools.centerTo(icon, iconName);
            // Centred on the icon, then raised by half the icon height plus 20, which puts it
            // above the icon's top edge.
            iconName.moveBy(0, icon.getHeight() / 2 + 20);
        }

        /**
         * Lays out up to ten medium ('m') icons in rows of five inside iconGroup, each with its
         * name label above it.
         */
        private void initUI10() {
            CommonUtils.getPublicAtlas();
            mask = CommonUtils.createImgMask(0.8f);
            CommonUtils.fullScreen(mask);
            addActor(mask);

            ManageGroup iconGroup = new ManageGroup();
            addActor(iconGroup);

            icons = new ArrayList<Icon>();
            iconNames = new ArrayList<Label>();
            for (int i = 0; i < items.length; i++) {
                icons.add(items[i].getIconCopy('m'));
                iconGroup.addActor(icons.get(i));
                // Indices 5 to 9 form the second row at y = 160; the first row keeps y = 0.
                if (i > 4) {
                    icons.get(i).setY(160);
                }
                // i % 5 != 0 implies i ≥ 1, so the previous icon exists. Each icon is chained to
                // the right of the one before it, with a margin of minus one fifth of its own
                // width.
                if (i % 5 != 0) {
                    CoordTools.MarginRightTo(icons.get(i - 1), icons.get(i), -icons.get(i).getWidth() / 5);
                } else {
                    icons.get(i).setX(0);
                    // With one to three items the single row starts further right: at x = 200, 150
                    // or 100 for one, two or three items. Four or more start at 0.
                    if (items.length == 1) {
                        icons.get(i).setX(200);
                    }
                    if (items.length == 2) {
                        icons.get(i).setX(150);
                    }
                    if (items.length == 3) {
                        icons.get(i).setX(100);
                    }
                }
                if(items[i] instanceof KeyItem) {
                    icons.get(i).showTreasureHuntNum(true);
                    // The ten-draw badge offset differs from the single reveal's because the icon
                    // size differs.
                    icons.get(i).getTreasureHuntnum().moveBy(15,210);
                }
                icons.get(i).setCanShowDetail();

                String name = items[i].getName();
                System.out.println("treasure10 name:"+name);
                Label label = CommonUtils.getTextBitmap(name, CommonUtils.getColor(0), 0.8f);
                iconNames.add(label);
                CoordTools.centerTo(icons.get(i), iconNames.get(i));
                // Shifted 10 right and raised by half the icon height plus 20, matching the single
                // layout with an extra sideways nudge.
                iconNames.get(i).moveBy(10, icons.get(i).getHeight() / 2 + 20);
                iconGroup.addActor(iconNames.get(i));
            }
            // The group spans the full game width and 460 high, then is centred, so both rows sit
            // around mid-screen.
            iconGroup.setBounds(0, 0, GMain.gameWidth(), 460);
            CoordTools.center(iconGroup);

        }
    }

    /**
     * Red-packet popup: plays one particle, and 0.8 s later adds the mask, a second particle and
     * the first parsed award. A click on the mask removes the group and resets the hongbao count.
     */
    public static class HongbaoGroup extends ManageGroup{

        public HongbaoGroup(final String awardString){
            System.err.println("awardString========================"+awardString);
            final Actor maskActor = CommonUtils.createImgMask(0.7f);
            final GParticleSprite p = GData.getNewParticleSprite("UI_HongBaoTongJi01");
            this.addActor(p);
            // Both particles sit at the horizontal centre, 380 minus the screen delta vertically,
            // so they line up with each other.
            p.setPosition(GMain.gameWidth()/2, 380-CommonUtils.getScreenDelta());
            p.addAction(Actions.delay(0.8f, Actions.run(new Runnable() {
                @Override
                public void run() {
                    addActor(maskActor);
                    GParticleSprite newParticleSprite = GData.getNewParticleSprite("UI_HongBaoTongJi02");
                    addActor(newParticleSprite);
                    newParticleSprite.setPosition(GMain.gameWidth()/2, 380-CommonUtils.getScreenDelta());
                    newParticleSprite.setTouchable(Touchable.disabled);

                    // Only the first parsed award is shown or credited; the cast assumes it is an
                    // Item.
                    final Item item = (Item) GameAward.parseAward(awardString).get(0);
                    final Icon icon = item.getIconCopy('m');
                    icon.showNum(true);
                    // The icon's number is credited to the user as soon as it appears, before any
                    // click.
                    GUserData.getUserData().addHongbaoNum(icon.getNum());
                    icon.setCanShowDetail();
                    addActor(icon);
                    CoordTools.centerTo(p, icon);
                    icon.moveBy(20f, 15f);
                    // The particle and icon above the mask take no touches, so scene2d hit testing
                    // passes clicks through to the mask listener.
                    icon.setTouchable(Touchable.disabled);

                    // Attached inside the delayed run, so the group only closes after the award is
                    // shown and credited.
                    maskActor.addListener(new ClickListener(){
                        @Override
                        public void clicked(InputEvent event, float x, float y) {
                            super.clicked(event, x, y);
                            HongbaoGroup.this.remove();
                            // Clearing the count stops the next GetItemGroup dismissal from
                            // opening another red-packet popup.
                            GPlayData.setHongbaoCount(0);
                        }
                    });
                }
            })));
        }

    }

    /**
     * One hunt card; id indexes the static resource and offset arrays, so it must be 0, 1 or 2.
     */
    static class HuntUI extends ManageGroup {
        private Image imgBg;
        private Image imgIcon;
        private Image imgIconBg;
        private Image imgIconTxt;
        private Image imgTxt;
        private int id;
        private TextureAtlas atlas;

        public HuntUI(TextureAtlas atlas, int id) {
            this.id = id;
            this.atlas = atlas;
            initUI();
            initActions();
        }

        /**
         * Entrance: the icon background fades in over 0.3 s and the icon text over 0.5 s. The icon
         * grows from 0 after 0.5 s, and the caption slides in from 100 px left after 0.8 s.
         */
        private void initActions() {
            CommonUtils.setAlpha(imgIconBg, 0.0f);
            CommonUtils.setAlpha(imgIconTxt, 0.0f);
            CommonUtils.setAlpha(imgTxt, 0.0f);
            CommonUtils.setOrigin(imgIcon, 0, 0);
            imgIcon.setScale(0.0f);
            imgIconBg.addAction(Actions.alpha(1.0f, 0.3f));
            imgIconTxt.addAction(Actions.alpha(1.0f, 0.5f));
            // Moving left first means the later moveBy(100) lands the caption back at its laid-out
            // spot.
            imgTxt.moveBy(-100.0f, 0.0f);
            imgTxt.addAction(Actions.sequence(Actions.delay(0.8f), Actions.parallel(Actions.alpha(1.0f, 0.3f), Actions.moveBy(100.0f, 0.0f, 0.3f, Interpolation.exp5Out))));
            imgIcon.addAction(Actions.sequence(Actions.delay(0.5f), Actions.scaleTo(1.0f, 1.0f, 0.3f)));
        }

        /**
         * A null entry in icons or iconBgs yields an empty Image, so later positioning and
         * animation calls still have an actor to work on.
         */
        private void initUI() {
            this.imgBg = new Image(this.atlas.findRegion(bgs[id]));
            if (icons[id] != null) {
                this.imgIcon = new Image(this.atlas.findRegion(icons[id]));
            } else {
                this.imgIcon = new Image();
            }
            if (iconBgs[id] != null) {
                this.imgIconBg = new Image(this.atlas.findRegion(iconBgs[id]));
            } else {
                this.imgIconBg = new Image();
            }
            this.imgIconTxt = new Image(this.atlas.findRegion(iconTxts[id]));
            this.imgTxt = new Image(this.atlas.findRegion(txts[id]));
            addActor(this.imgBg);
            addActor(this.imgIconBg);
            addActor(this.imgIcon);
            addActor(this.imgIconTxt);
            addActor(this.imgTxt);
            CommonUtils.fill(this, this.imgBg);
            this.imgIconBg.setPosition(0.0f, 0.0f);
            // Only id 0 has a non-zero offset: its icon background moves 10 left and 10 up.
            this.imgIconBg.moveBy((float) bgOffsetXY[this.id][0], (float) bgOffsetXY[this.id][1]);
            // Without an icon background, the icon and its text are anchored to the card's
            // lower-left and upper-left insets; otherwise both are centred on the icon background.
            if (iconBgs[id] == null) {
                CoordTools.MarginInnerLeftTo(this.imgBg, this.imgIcon, 28.0f);
                CoordTools.MarginInnerBottomTo(this.imgBg, this.imgIcon, 10.0f);
                CoordTools.MarginInnerLeftTo(this.imgBg, this.imgIconTxt, 18.0f);
                CoordTools.MarginInnerTopTo(this.imgBg, this.imgIconTxt, 15.0f);
            } else {
                CoordTools.horizontalCenterTo(this.imgIconBg, this.imgIcon);
                CoordTools.MarginInnerBottomTo(this.imgIconBg, this.imgIcon, 15.0f);
                CoordTools.horizontalCenterTo(this.imgIconBg, this.imgIconTxt);
                CoordTools.MarginInnerTopTo(this.imgIconBg, this.imgIconTxt, 15.0f);
            }
            CoordTools.verticalCenterTo(this.imgBg, this.imgTxt);
            CoordTools.MarginInnerRightTo(this.imgBg, this.imgTxt, 15.0f);
            Image image = this.imgIconTxt;
            // Per-id vertical tweaks run after the margin layout. For id 1 the icon text drops 10,
            // and the caption moves 3 right and 10 down.
            image.moveBy(0.0f, (float) offsetY1[this.id]);
            image = this.imgTxt;
            float f = 0.0f + (this.id != 1 ? 0.0f : 3.0f);
            float f2 = (float) offsetY2[this.id];
            image.moveBy(f, f2);
        }
    }

    /**
     * Ten-draw priced at 2500 diamonds, with an ExpItem(3) gift; like BlueTreasure, it has no
     * first-time state.
     */
    class PurpleTreasure extends Treasure {
        private Item[] items;
        private PurpleTreasure() {
            super(2500, new ExpItem(3));
        }

        @Override
        public boolean checkCanGet() {
            return GUserData.getUserData().getDiamond() >= getCostDiamond();
        }

        public Item[] getEquips() {
            return items;
        }

        @Override
        public boolean isFirst() {
            return false;
        }

        @Override
        public void obtainTreasure() {
            // The ten items are added before the cost is deducted. The deduction reads the
            // costDiamond field directly, so setCostDiamond changes take effect here too.
            items = TreasureUtil.generateAny10();
            GUserData user = GUserData.getUserData();
            for (int i = 0; i < items.length; i++) {
                user.addBagItem(items[i]);
            }
            GUserData.getUserData().addDiamond(-costDiamond);
            user.addBagItem(getItemGift());
            // Written after the gift, so the saved record has all eleven additions and the
            // deduction.
            GRecord.writeRecord(0);
        }

        @Override
        public void setFirst(boolean first) {
        }
    }

    /**
     * Holds the price and gift item; subclasses decide affordability and perform the grant in
     * obtainTreasure.
     */
    abstract static class Treasure {
        protected int costDiamond;
        protected Item itemGift;

        public abstract boolean checkCanGet();

        public int getCostDiamond() {
            return costDiamond;
        }

        public Item getItemGift() {
            return itemGift;
        }

        public abstract boolean isFirst();

        public abstract void obtainTreasure();

        public void setCostDiamond(int costDiamond) {
            this.costDiamond = costDiamond;
        }

        public abstract void setFirst(boolean z);

        protected Treasure(int costDiamond, Item itemGift) {
            this.costDiamond = costDiamond;
            this.itemGift = itemGift;
        }
    }

    /**
     * Static rolls for equipment rank, type and grade. The pity counter and teach flag are static,
     * so every caller shares them.
     */
    public static class TreasureUtil {
        private static final int REFRESH_TIME = 9;
        private static boolean isTeach;// 自定义的教学状态，用来判断教学是否进行 防止强制刷新
        private static int purpleTime;// 记录十连抽中第几件必出紫装
        private static int times = 0;// 用来统计强制刷新的次数

        /**
         * Walks cumulative buckets and returns the index whose range [sum, sum + rate) contains v.
         * With {340, 330, 330} and v = 500, bucket 0 covers 0–339 and bucket 1 covers 340–669, so
         * the result is 1. Every table in this file sums to 1000, so any v from 0 to 999 lands in
         * a bucket. Zero-rate entries have empty ranges and are never picked. If v matches no
         * bucket, it is returned unchanged.
         */
        public static int generate(int[] rates, int v) {
            int sum = 0;
            for (int i = 0; i < rates.length; i++) {
                if (v >= sum && v < sum + rates[i]) {
                    v = i;
                    break;
                }
                sum += rates[i];
            }
            return v;
        }

        /**
         * Rolls one equip: rank from rankRates; type and grade from the normal tables while fewer
         * than ten calls have passed since the last reset. After that, the grade-named and
         * rank-named tables weight type 5 and grade 3 at 900/1000 each.
         */
        public static Equip generateAny() {
            int[] rankRates = new int[]{340, 330, 330};
            int[] typeRates = new int[]{350, 400, 100, 100, 40, 10};
            int[] ResBreakGrade = new int[]{20, 20, 20, 20, 20, 900};
            int[] gradeRates = new int[]{600, 390, 10};
            int[] ResBreakRank = new int[]{50, 50, 900};

            int rr = (int) (Math.random() * 1000);
            int rt = (int) (Math.random() * 1000);
            int rgg = (int) (Math.random() * 1000);
            // In teach mode rank is forced to index 2, and the two-entry grade table always gives
            // index 1, so grade 2 on the normal path.
            if(isTeach){
                rankRates=new int[]{0, 0, 1000};
                gradeRates=new int[]{0, 1000};
            }
            int r2 = generate(rankRates, rr);
            // Incremented before the check: calls 1 to 9 use the normal tables, and the tenth call
            // without a reset uses the boosted ones.
            times++;
            int r1 = 0 ;
            int r3 = 0 ;
            if(times <=9) {
                r1 = generate(typeRates, rt);
                // Grades are 1-based: the table index plus one, so index 2 becomes grade 3.
                r3 = generate(gradeRates, rgg) +1;
                if(r1==5||r3==3)
                    times = 0;// 强制刷新出了大元素结晶 那么就清零 从新开始
            } else {
                r3 = generate(ResBreakRank, rgg) + 1;
                r1 = generate(ResBreakGrade, rt);
                if(r1==5||r3==3)
                    times = 0;// 强制刷新出了大元素结晶 那么就清零 从新开始
            }
            return new Equip((byte) r2, (byte) r1, (byte) r3, 0, 30);
        }
        /**
         * Ten independent rolls from their own tables; they ignore the pity counter and teach
         * flag.
         */
        public static Equip[] generateAny10() {
            Equip[] items = new Equip[10];
            int[] rankRates = new int[]{340, 330, 330};
            int[] typeRates = new int[]{300, 350, 100, 100, 100, 50};
            int[] gradeRates = new int[]{450, 500, 50};
            // One random slot, 0 to 9, has its rolled grade replaced by 3. Other slots can still
            // roll grade 3 at 50/1000.
            purpleTime = (new Random()).nextInt(10);
            for (int i = 0; i < 10; i++) {
                int rr = (int) (Math.random() * 1000);
                int rt = (int) (Math.random() * 1000);
                int rgg = (int) (Math.random() * 1000);
                int r2 = generate(rankRates, rr);
                int r1 = generate(typeRates, rt);
                int r3 = generate(gradeRates, rgg) + 1;
                if (i != purpleTime) {
                    items[i] = new Equip((byte) r2, (byte) r1, (byte) r3, 0, 30);
                } else {
                    items[i] = new Equip((byte) r2, (byte) r1, (byte) 3, 0, 30);
                }
            }
            return items;
        }

        public static int generateBy1000(int[] rates) {
            // Math.random() * 1000 truncated gives 0 to 999, the range every rate table here
            // covers.
            return generate(rates, (int) (Math.random() * 1000));
        }

        public static boolean isTeach() {
            return isTeach;
        }

        public static void setTeach(boolean isTeach) {
            TreasureUtil.isTeach = isTeach;
        }
    }

    /**
     * Panel content. initRes runs first because the other init steps read atlasUI; initTeach runs
     * last because it points at hunts[1] and btnClose, which initFrame creates.
     */
    class UI extends Group {
        private SimpleButton btnClose;
        private SlidingList list;
        private Image bgBottom;
        private Image bgTop;

        public UI() {
            initRes();
            initBackground();
            initFrame();
            initAction();
            initTeach();
        }

        @Override
        public void act(float delta) {
            super.act(delta);
        }

        public void initAction() {

        }

        public void initBackground() {
            // Sets imgBg2 in the outer class and sizes the panel to it; initFrame then overrides
            // these bounds.
            imgBg2 = new Image(atlasUI.findRegion("16"));
            addActor(imgBg2);
            setBounds(0, 0, imgBg2.getWidth(), imgBg2.getHeight());
            // Sets the origin that the outer initActions and exitAction scale around.
            CommonUtils.setOrigin(this, 0, 40);
        }

        public void initFrame() {
            bgTop = new Image(atlasUI.findRegion("17"));
            addActor(bgTop);
            // Replaces the bounds from initBackground with a fixed 472 × 706 before centring the
            // top frame against them.
            setBounds(0, 0, 472, 706);
            bgTop.setY(-10);
            CoordTools.horizontalCenterTo(this, bgTop);

            this.btnClose = new SimpleButton(atlasUI.findRegion("14")).create().setListener(new BtnClickAdapter() {
                @Override
                public void onClick(InputEvent event) {
                    exitAction();
                }
            });
            addActor(this.btnClose);
            this.btnClose.setPosition(414, 10);

            ArrayList<SlidingList.SlidingItem> items = new ArrayList<SlidingList.SlidingItem>();

            items.add(new ListTreasureHunt());

            // A 480 × 600 sliding list holding one tall item, raised 60 after centring.
            this.list = new SlidingList(480f, 600f, 0f, items);
            addActor(this.list);
            CoordTools.horizontalCenterTo(this, list);
            list.moveBy(0, 60);

        }

        /**
         * Scrolling content: builds a HuntUI and a particle for each shown entry. Entry 0 appears
         * only at VIP level 5 or above, or when the black shop is shown.
         */
        public class ListTreasureHunt extends SlidingList.SlidingItem {

            public ListTreasureHunt() {
                setBounds(0, 0, 480, 698);
                setClipArea(0, 0, 480, 698);

                toBeContinue = new Image(atlasUI.findRegion("3"));

                GUserData user = GUserData.getUserData();
                boolean isOpenBlackMarket = true;
                if(GUserData.getUserData().getVipLv()>= 5 || user.getBlackShop().isShow())
                    isOpenBlackMarket = false;

                for (int i = 0; i < hunts.length; i++) {
                    if(!isOpenBlackMarket || i!=0) {
                        hunts[i] = new HuntUI(atlasUI, i);
                        addActor(hunts[i]);
                        // Slots are 194 apart (40 + 120 + 34). Without entry 0, ids 1 and 2 sit at
                        // y = 0 and 194; with it, ids 0, 1 and 2 sit at 0, 194 and 388.
                        hunts[i].setPosition(40, (isOpenBlackMarket?i-1:i) * (40 + 120 + 34));
                        GParticleSprite ps = GData.getNewParticleSprite("ui_XunBao_B");
                        addActor(ps);
                        CommonUtils.setParticleState(hunts[i], ps);
                    }
                }
                addActor(toBeContinue);
                // The trailing image takes the slot after the last card: y = 582 with three cards,
                // 388 with two.
                toBeContinue.setPosition(40, ((GUserData.getUserData().getVipLv()>= 5 || user.getBlackShop().isShow())?3:2) * (40 + 120 + 34));

                // Recomputes the same condition as isOpenBlackMarket negated, so the listener goes
                // on only when hunts[0] exists.
                if (GUserData.getUserData().getVipLv()>= 5 ||user.getBlackShop().isShow()) {// 黑市抢夺添加监听 vip5及以上开放
                    hunts[0].addListener(new ClickListener() {
                        @Override
                        public void clicked(InputEvent event, float x, float y) {
                            // list.isMove blocks a drag of the sliding list from counting as a
                            // click.
                            if (!list.isMove()) {
                                NetUtil.Request request = new NetUtil.Request();
                                request.addListener(new NetUtil.RequestListener() {
                                    @Override
                                    public void response(int ret) {
                                        if(ret == 200){
                                            // Only a 200 response switches the frame to the
                                            // black-shop UI and closes this popup.
                                            screen.setUI(MainUI.BLACKSHOP);
                                            exitAction();
                                        }
                                        super.response(ret);
                                    }
                                });
                                request.refreshBlackShop((byte) 0);
                                super.clicked(event, x, y);
                            }
                        }
                    });
                }
                hunts[1].addListener(new ClickListener() {// 强化晶体

                    @Override
                    public void clicked(InputEvent event, float x, float y) {
                        // Client-side check of 288 diamonds before any request; a shortfall opens
                        // the diamond-shortage dialog instead.
                        if (GUserData.getUserData().getDiamond() >= 288) {
                            if (!list.isMove()) {
                                NetUtil.Request request = new NetUtil.Request();
                                request.treasureHunt1();
                                request.addListener(new NetUtil.RequestListener() {
                                    @Override
                                    public void response(int ret) {
                                        // On 200 the 288 is deducted locally and saved, and only
                                        // the first item of GameAward's award list is revealed.
                                        if(ret == 200){
                                            GUserData.getUserData().setDiamond( GUserData.getUserData().getDiamond()-288);
                                            GRecord.writeRecorddata(0);
                                            Test.gameTreasureHunt("\u5f3a\u5316\u6676\u4f53");
                                            Array<Item> items = GameAward.getAwardItems();
                                            System.err.println("Treasure "+items.get(0));
                                            // Stored in the outer field so the tutorial can remove
                                            // it.
                                            treasureGroup = new GetItemGroup(items.get(0));
                                            GStage.addToLayer(GLayer.top, treasureGroup);
                                            CommonUtils.toast("\u83b7\u5f97\u5f3a\u5316\u6676\u4f53*1", Color.WHITE, 1.0f);
                                        }
                                        super.response(ret);
                                    }
                                });
                                super.clicked(event, x, y);
                            }
                        } else {
                            DialogManager.getInstance().CreateDiamondldNotEnough();
                        }
                    }
                });
                hunts[2].addListener(new ClickListener() {// 超级强化晶体

                    @Override
                    public void clicked(InputEvent event, float x, float y) {
                        // Same flow as the single draw, with a 3000-diamond check and deduction.
                        if (GUserData.getUserData().getDiamond() >= 3000) {
                            if (!list.isMove()) {
                                NetUtil.Request request = new NetUtil.Request();
                                request.treasureHunt10();
                                request.addListener(new NetUtil.RequestListener() {
                                    @Override
                                    public void response(int ret) {
                                        if (ret == 200) {
                                            GUserData.getUserData().setDiamond(GUserData.getUserData().getDiamond() - 3000);
                                            GRecord.writeRecorddata(0);
                                            Test.gameTreasureHunt("\u8d85\u7ea7\u5f3a\u5316\u6676\u4f53");
                                            Array<Item> items = GameAward.getAwardItems();
                                            // The last award entry is left out of the reveal; with
                                            // eleven awards, indices 0 to 9 are shown.
                                            Item[] items10 = new Item[items.size - 1];
                                            for (int i = 0; i < items.size - 1; i++) {
                                                items10[i] = items.get(i);
                                                System.err.println("Treasure10 " + items10[i]);
                                            }
                                            treasureGroup = new GetItemGroup(items10);
                                            GStage.addToLayer(GLayer.top, treasureGroup);
                                            CommonUtils.toast("\u83b7\u5f97\u8d85\u7ea7\u5f3a\u5316\u6676\u4f53*1", Color.WHITE, 1.0f);
                                        }
                                        super.response(ret);
                                    }
                                });
                                super.clicked(event, x, y);
                            }
                        } else {
                            DialogManager.getInstance().CreateDiamondldNotEnough();
                        }
                    }
                });
            }

        }

        public void initRes() {
            // The pack is registered for disposal at the end, so the loaded atlas is released with
            // the other tracked assets.
            atlasUI = GAssetsManager.getTextureAtlas("ui/ui_treasure.pack");
            DisposeTools.addATLASToDisposeWhileEnd("ui/ui_treasure.pack");
        }

        /**
         * Runs one of two one-time tutorials, 16 or 3, chosen by NetUtil.isTeachA. A GMain flag
         * can skip the first. Each turns the TreasureUtil teach flag on and points at the
         * single-draw card. It then shows a talk and removes any open reveal, points at the close
         * button and a frame button, and turns the flag off.
         */
        public void initTeach() {
            if(!NetUtil.isTeachA()){
                if (!UITeach.hasTeach(16)) {
                    if(GMain.isHuaWei)
                        return;
                    final UITeach teach = new UITeach(16);
                    teach.begin();
                    teach.delay(0.5f);
                    teach.blackBg();
                    teach.newCommand(new UITeach.CustomAction() {

                        @Override
                        public void handle(float delta) {
                            // Set inside a command so the flag only changes when the tutorial
                            // reaches this step.
                            TreasureUtil.setTeach(true);
                            teach.endCommand();
                        }
                    });
                    teach.pointTo(hunts[1]);
                    teach.transBg();
                    teach.delay(2.0f);

                    teach.blackBg();
                    teach.showTalk(0, GStrRes.teach33.get());
                    teach.newCommand(new UITeach.CustomAction() {

                        @Override
                        public void handle(float delta) {
                            // Null if no draw has been made yet in this popup.
                            if (treasureGroup != null)
                                treasureGroup.remove();
                            teach.endCommand();
                        }
                    });
                    teach.pointTo(btnClose);
                    teach.pointTo(screen.getBtns()[2]);
                    teach.newCommand(new UITeach.CustomAction() {
                        @Override
                        public void handle(float delta) {
                            // Clearing the flag at the end returns generateAny to normal rank and
                            // grade weights.
                            TreasureUtil.setTeach(false);
                            teach.endCommand();
                        }
                    });
                    teach.end();
                }
            }else {
                if (!UITeach.hasTeach(3)) {
                    final UITeach teach = new UITeach(3);
                    teach.begin();
                    teach.delay(0.5f);
                    teach.blackBg();
                    teach.newCommand(new UITeach.CustomAction() {

                        @Override
                        public void handle(float delta) {
                            TreasureUtil.setTeach(true);
                            teach.endCommand();
                        }
                    });
                    teach.pointTo(hunts[1]);
                    teach.transBg();
                    teach.delay(2.0f);

                    teach.blackBg();
                    teach.showTalk(0, GStrRes.teach20.get());
                    teach.newCommand(new UITeach.CustomAction() {

                        @Override
                        public void handle(float delta) {
                            if (treasureGroup != null)
                                treasureGroup.remove();
                            teach.endCommand();
                        }
                    });
                    teach.pointTo(btnClose);
                    teach.pointTo(screen.getBtns()[2]);
                    teach.newCommand(new UITeach.CustomAction() {
                        @Override
                        public void handle(float delta) {
                            TreasureUtil.setTeach(false);
                            teach.endCommand();
                        }
                    });
                    teach.end();
                }
            }
        }
    }

    /**
     * Each array is indexed by HuntUI id: 0 is the black-market card, 1 the single draw and 2 the
     * ten-draw, matching the listeners on hunts.
     */
    private static final String[] bgs = {"9", "02", "11"};// 背景图片
    private static final String[] icons = {null, "04", "10"};// Icon图片
    private static final String[] iconBgs = {"5", "03", "09"};// Icon图片的背景图片
    private static final String[] iconTxts = {"6", "05", "12"};// 字体背景图片
    private static final String[] txts = {"4", "01", "08"};// 字体图片
    private static final int[][] bgOffsetXY = {new int[]{-10, 10}, new int[]{0, 0}, new int[]{0, 0}};
    private static final int[] offsetY1 = {-20, -10, -2};
    private static final int[] offsetY2 = {0, -10, -15};
    /**
     * Loaded by UI.initRes; read by UI, ListTreasureHunt and each HuntUI.
     */
    private TextureAtlas atlasUI;
    private UIFrameImpl screen;
    /**
     * Latest reveal overlay; the tutorial removes it before pointing at the close button.
     */
    protected GetItemGroup treasureGroup;
    private Image imgBg2;
    private Actor mask;
    /**
     * Typed as Actor but filled with HuntUI; slot 0 stays null when the black-market card is not
     * shown.
     */
    private Actor[] hunts = new HuntUI[3];
    private Image toBeContinue;
    private UI ui;

    /**
     * The screen reference is kept so the black-shop listener and the tutorial can switch UI and
     * reach the frame's buttons.
     */
    public TreasureHuntGroup(final UIFrameImpl screen) {
        this.screen = screen;
        initUI();
        initActions();
    }

    /**
     * The mask fades to 0.8 over 0.2 s while the panel grows from a fifth of its height to full
     * height in 0.1 s.
     */
    private void initActions() {
        mask.addAction(Actions.alpha(0.8f, 0.2f));

        CommonUtils.setOrigin(ui, 0, 0);
        ui.setScaleY(0.2f);
        ui.addAction(Actions.scaleTo(1f, 1f, 0.1f));
    }

    private void initUI() {
        mask = CommonUtils.createImgMask(0);
        addActor(mask);
        CommonUtils.fullScreen(this);
        CommonUtils.fullScreen(mask);
        // A click anywhere on the mask outside the panel closes the popup.
        mask.addListener(new ClickListener() {

            @Override
            public void clicked(InputEvent event, float x, float y) {
                exitAction();
                super.clicked(event, x, y);
            }
        });
        ui = new UI();
        addActor(ui);
        CoordTools.horizontalCenter(ui);
        // Centred horizontally, then raised 50.
        ui.moveBy(0, 50);
    }

    /**
     * The mask fades in 0.2 s and the panel collapses vertically in 0.1 s. Removal waits 0.3 s, so
     * both animations finish before the group detaches.
     */
    protected void exitAction() {
        mask.addAction(Actions.alpha(0.0f, 0.2f));
        ui.addAction(Actions.scaleTo(1f, 0f, 0.1f));
        addAction(Actions.sequence(Actions.delay(0.3f), Actions.removeActor()));
    }
}
