/*
 * Shows the boss rank menu: three entries, for weapon, plane and swing, in a SlidingList, and a
 * counter of remaining free boss attempts. initRes loads the atlases that initConfig and initFrame
 * draw from. initData computes the counter into the static maxTime before initTop displays it.
 * Tapping an entry opens the matching rank view, but only while the list is not being dragged.
 */
package com.norsatia.cyvidex.gameLogic.scene.group;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.norsatia.cyvidex.GMain;
import com.norsatia.cyvidex.core.exSprite.GNumSprite;
import com.norsatia.cyvidex.gameLogic.game.GUserData;
import com.norsatia.cyvidex.gameLogic.scene.frame.CommonUtils;
import com.norsatia.cyvidex.gameLogic.scene.frame.CoordTools;
import com.norsatia.cyvidex.gameLogic.scene.frame.DisposeTools;
import com.norsatia.cyvidex.gameLogic.scene.frame.MainUI;
import com.norsatia.cyvidex.gameLogic.scene.frame.UIFrameImpl;
import com.norsatia.cyvidex.gameLogic.scene.group.widget.SlidingList;

import java.util.ArrayList;

public class BossRankGroup extends UIFrameGroupImpl {
    private SlidingList list;
    private UIFrameImpl screen;
    private Image kuang1;
    private GNumSprite maxTimeLabel;
    /**
     * Static, shared by every instance; it holds 10 until initData replaces it with the remaining
     * free attempts.
     */
    public static int maxTime = 10;
    private TextureAtlas atlasUI;
    private TextureAtlas atlasBG;
    /**
     * Indexed by ItemData type: 0, 1 and 2 pick the background region of the weapon, plane and
     * swing entries.
     */
    private String[] itemBgRes = new String[]{"02", "03", "05"};
    private RankItem[] items = new RankItem[3];

    public BossRankGroup(UIFrameImpl screen) {
        this.screen = screen;
    }

    private void initItems() {
        // Moves the group to y=100 and sets its height from the current height; a height of 960
        // becomes 643.2. The list below is sized from these new bounds.
        setBounds(0, 100, getWidth(), getHeight() * 0.67f);
        // Removes any list from an earlier call, so rebuilding does not leave two lists stacked.
        if (list != null)
            list.remove();

        ArrayList<SlidingList.SlidingItem> actors = new ArrayList<SlidingList.SlidingItem>();
        items[0] = new RankItem(new ItemData(ItemData.WEAPON), atlasUI);
        items[1] = new RankItem(new ItemData(ItemData.PLANE), atlasUI);
        items[2] = new RankItem(new ItemData(ItemData.SWING), atlasUI);
        for (int i = 0; i < items.length; i++) {
            CoordTools.horizontalCenter(items[i]);
            addActor(items[i]);
            actors.add(items[i]);
        }

        list = new SlidingList(getWidth(), getHeight(), 0.0f, actors);

        addActor(list);
        CoordTools.centerTo(this, list);
    }

    public void act(float dt) {
        super.act(dt);
    }

    public void initAction() {
        super.initAction();
    }

    public void initBackground() {
        super.initBackground();
    }

    public void initButton() {
        super.initButton();
    }

    public void initConfig() {
        super.initConfig();
        screen.reset();
        screen.setImgBg(new TextureRegionDrawable(atlasBG.findRegion("bg")));
        screen.getTreasureBtn().setVisible(true);
        if (!GMain.crossInterface.isNosdk()) {
            screen.getTreasureTip().setVisible(true);

            screen.getVipBtn().setVisible(true);
            UIFrameImpl.getVipTip().setVisible(true);
            screen.getFisrtbuyBtn().setVisible(true);
            UIFrameImpl.getFirstBuyTip().setVisible(true);
        }
        screen.getOptionBtn().setVisible(true);
        screen.getShopBtn().setVisible(false);
        screen.getpShop().setVisible(false);
        screen.getRankingBtn().setVisible(false);
    }

    public void initData() {
        super.initData();
        // Remaining attempts equal the limit minus the count used; a limit of 5 with 2 used gives
        // 3, displayed as "x3".
        maxTime = GUserData.getUserData().getBossFreeLimitMax() - GUserData.getUserData().getBossFreeLimit();
    }

    /**
     * Items come before the top counter; initTop reads maxTime, so initData must already have run.
     */
    public void initFrame() {
        initItems();
        initTop();
    }

    public void initListener() {
        super.initListener();
    }

    public void initParticles() {
    }

    public void initRes() {
        super.initRes();

        String ATLAS_Path = "ui/bossrank.pack";
        atlasUI = getTextureAtlas(ATLAS_Path);
        DisposeTools.addATLASToDisposeWhileEnd(ATLAS_Path);

        String ATLAS_Path_BG = "ui/ui_treasure_bg.pack";
        atlasBG = getTextureAtlas(ATLAS_Path_BG);
        DisposeTools.addATLASToDisposeWhileEnd(ATLAS_Path_BG);
    }

    public void initTeach() {
    }


    public void initTop() {
        kuang1 = new Image(atlasUI.findRegion("16"));
        // Placed at x=394, raised by its own height plus 10.
        kuang1.setPosition(394, kuang1.getHeight() + 10);
        addActor(kuang1);

        maxTimeLabel = new GNumSprite(atlasUI.findRegion("18"), "x" + maxTime, "x", -2, 0);
        addActor(maxTimeLabel);
        CoordTools.locateTo(kuang1, maxTimeLabel, 50, 15);

    }


    public void whenRemove() {

    }


    /**
     * The type constants double as the index into itemBgRes and as the case labels that choose
     * which rank view opens.
     */
    static class ItemData {
        public final static int WEAPON = 0;
        public final static int PLANE = 1;
        public final static int SWING = 2;

        private int type;

        public ItemData(int type) {
            this.type = type;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

    }

    /**
     * One list entry: a background image filling the item, plus a click listener that opens the
     * rank view for its type.
     */
    class RankItem extends SlidingList.SlidingItem {
        private ItemData data;
        private Image imgbg;
        private TextureAtlas atlas;

        public RankItem(ItemData data, TextureAtlas atlas) {
            this.data = data;
            this.atlas = atlas;
            initBg();
        }

        private void initBg() {
            imgbg = new Image(atlas.findRegion(itemBgRes[data.getType()]));
            addActor(imgbg);
            CommonUtils.fill(this, imgbg);
            imgbg.addListener(new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    // A drag on the list also ends in a click, so isMove filters out releases
                    // after sliding; super.clicked runs only when a view actually opens.
                    if (!BossRankGroup.this.list.isMove()) {
                        switch (data.getType()) {
                            case ItemData.WEAPON:
                                BossRankGroup.this.screen.setUI(MainUI.WEAPONRANK);
                                break;
                            case ItemData.PLANE:
                                BossRankGroup.this.screen.setUI(MainUI.PLANERANK);
                                break;
                            case ItemData.SWING:
                                BossRankGroup.this.screen.setUI(MainUI.SWINGRANK);
                                break;
                        }
                        super.clicked(event, x, y);
                    }
                }
            });
        }

        public ItemData getData() {
            return data;
        }
    }

}
