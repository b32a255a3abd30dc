/*
 * Fills a shared UIFrameImpl screen with a world PK page. Lifecycle hooks load the PK and
 * treasure-background atlases, reset the screen (hiding its message button and one tip, and
 * swapping the background), and then add four PKItem rows and four side decorations. Each row
 * reads its background region, gift amounts and price from parallel arrays at its own index 0–3.
 */
package com.norsatia.cyvidex.gameLogic.scene.group;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.norsatia.cyvidex.GMain;
import com.norsatia.cyvidex.core.exSprite.GNumSprite;
import com.norsatia.cyvidex.gameLogic.scene.frame.CommonUtils;
import com.norsatia.cyvidex.gameLogic.scene.frame.CoordTools;
import com.norsatia.cyvidex.gameLogic.scene.frame.DisposeTools;
import com.norsatia.cyvidex.gameLogic.scene.frame.ManageGroup;
import com.norsatia.cyvidex.gameLogic.scene.frame.UIFrameImpl;

public class WorldPKGroup extends UIFrameGroupImpl {
    private UIFrameImpl screen;
    private TextureAtlas atlasBG;
    private TextureAtlas atlasUI;
    private Image imgBottom;
    private Image imgLeftBase1;
    private Image imgLeftBase2;
    private Image imgRightBase1;
    private Image imgRightBase2;

    /**
     * Parallel per-row data: index i of each array belongs to the PKItem with id i, so all of them
     * need at least four entries.
     */
    private String[] bgs = new String[]{
            "08",
            "09",
            "10",
            "11"
    };

    //礼品数量
    private int[] giftNum1s = new int[]{
            2_500,
            2_500,
            2_500,
            2_500,
    };
    private int[] giftNum2s = new int[]{
            800,
            800,
            800,
            800,
    };

    private int[] prices = new int[]{
            500,
            2_000,
            20,
            200,
    };

    private int[] priceTypes = new int[]{
            0,
            0,
            1,
            1,
    };

    private Table tab;

    /**
     * Keeps the shared screen, whose bottom image, buttons, tips and background this page reads or
     * changes.
     */
    public WorldPKGroup(UIFrameImpl screen) {
        this.screen = screen;
    }

    private void initBottom() {
        // The bottom image comes from the screen, so the screen must already have built it. The
        // left and right decorations are placed 95 above its inner bottom.
        imgBottom = screen.getImgBottom();

        imgLeftBase1 = new Image(CommonUtils.getPublicAtlas().findRegion("33"));
        imgRightBase1 = new Image(CommonUtils.getPublicAtlas().findRegion("34"));
        imgLeftBase2 = new Image(CommonUtils.getPublicAtlas().findRegion("33-2"));
        imgRightBase2 = new Image(CommonUtils.getPublicAtlas().findRegion("34-2"));

        // Each outer image is pinned to a screen edge. The inner image is inset 5 toward the
        // centre and placed 55 (left) or 58 (right) below the outer one's top.
        CoordTools.MarginScreenLeft(imgLeftBase1, 0);
        CoordTools.MarginInnerBottomTo(imgBottom, imgLeftBase1, 95);
        CoordTools.MarginInnerLeftTo(imgLeftBase1, imgLeftBase2, 5);
        CoordTools.MarginInnerTopTo(imgLeftBase1, imgLeftBase2, 55);

        addActor(imgLeftBase1);
        addActor(imgLeftBase2);
        // Touch is turned off so these overlays do not catch taps meant for the rows.
        imgLeftBase1.setTouchable(Touchable.disabled);
        imgRightBase1.setTouchable(Touchable.disabled);

        imgLeftBase2.setTouchable(Touchable.disabled);
        imgRightBase2.setTouchable(Touchable.disabled);

        CoordTools.MarginScreenRight(imgRightBase1, 0);
        CoordTools.MarginInnerBottomTo(imgBottom, imgRightBase1, 95);
        CoordTools.MarginInnerRightTo(imgRightBase1, imgRightBase2, 5);
        CoordTools.MarginInnerTopTo(imgRightBase1, imgRightBase2, 58);
        addActor(imgRightBase1);
        addActor(imgRightBase2);
    }

    private void initItemsUI() {
        // Stacks one PKItem per row for ids 0 to 3, spanning the game width, then sizes the table,
        // centres it horizontally and sets its bottom at y 135.
        tab = new Table();
        for (int i = 0; i < 4; i++) {
            tab.add(new PKItem(atlasUI, i));
            tab.row();
        }
        addActor(tab);
        tab.setWidth(GMain.gameWidth());
        CommonUtils.reSizeTabPad(tab, 0, 0, -13, -13);
        // pack and layout run before horizontalCenter, so centring uses the final table width.
        tab.pack();
        tab.layout();
        CoordTools.horizontalCenter(tab);
        tab.setY(135);
    }

    @Override
    public void act(float delta) {
        super.act(delta);
    }

    @Override
    public void initAction() {
        super.initAction();
    }

    @Override
    public void initBackground() {
        super.initBackground();
    }

    @Override
    public void initButton() {
        super.initButton();
    }
    @Override
    public void initConfig() {
        super.initConfig();
        // Resets the shared screen first, then hides what this page does not use. atlasBG must
        // already be loaded by initRes.
        screen.reset();
        screen.getMessageBtn().setVisible(false);
        screen.getTips()[5].setVisible(false);
        screen.setImgBg(new TextureRegionDrawable(atlasBG.findRegion("bg")));
    }

    @Override
    public void initData() {
        super.initData();
    }

    @Override
    public void initFrame() {
        super.initFrame();
        initItemsUI();
        initBottom();
    }

    @Override
    public void initListener() {
        super.initListener();
    }

    @Override
    public void initParticles() {
        super.initParticles();
    }

    @Override
    public void initRes() {
        super.initRes();
        // Both atlases are queued for disposal when the scene ends.
        atlasUI = getTextureAtlas("ui/ui_pk.pack");
        DisposeTools.addATLASToDisposeWhileEnd("ui/ui_pk.pack");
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
     * One offer row. Its background is bgs[id], two gift counts use region "12" and the price uses
     * region "13", each drawn at a fixed spot on the background.
     */
    class PKItem extends ManageGroup {
        private TextureAtlas atlas;
        private Image bg;
        private int id;
        private GNumSprite giftNum1;
        private GNumSprite giftNum2;
        private GNumSprite priceNum;

        public PKItem(TextureAtlas atlas, int id) {
            this.atlas = atlas;
            this.id = id;
            initUI();
        }

        private void initUI() {
            bg = new Image(atlas.findRegion(bgs[id]));
            addActor(bg);
            // The row's size comes from its background, so the table lays rows out by image size.
            setBounds(0, 0, bg.getWidth(), bg.getHeight());

            giftNum1 = new GNumSprite(atlas.findRegion("12"), giftNum1s[id], -3);
            addActor(giftNum1);
            giftNum1.setAnchor(4);
            giftNum2 = new GNumSprite(atlas.findRegion("12"), giftNum2s[id], -3);
            addActor(giftNum2);
            giftNum2.setAnchor(4);
            priceNum = new GNumSprite(atlas.findRegion("13"), prices[id], -3);
            addActor(priceNum);

            giftNum1.setAnchor(1);
            // Positions are in the row's local space, measured from the bottom-left of bg.
            giftNum1.setPosition(188, 100);
            giftNum2.setPosition(280, 100);
            priceNum.setPosition(395, 73);
        }
    }


}
