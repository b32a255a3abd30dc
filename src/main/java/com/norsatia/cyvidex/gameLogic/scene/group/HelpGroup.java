/*
 * Builds a modal help panel: a full-screen dimming mask, a background image with a close button,
 * and a scrollable page of help text. The text is read from a UTF-8 file, split into pages by a
 * page-break marker and each page into sections by a divider marker. The page at the outer index
 * is rendered as stacked labels with a divider image between neighbouring sections. Clicking the
 * close button removes the whole group from its parent.
 */
package com.norsatia.cyvidex.gameLogic.scene.group;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.norsatia.cyvidex.GMain;
import com.norsatia.cyvidex.core.util.GAssetManagerImpl;
import com.norsatia.cyvidex.core.util.GAssetsManager;
import com.norsatia.cyvidex.gameLogic.scene.frame.BtnClickAdapter;
import com.norsatia.cyvidex.gameLogic.scene.frame.CommonUtils;
import com.norsatia.cyvidex.gameLogic.scene.frame.CoordTools;
import com.norsatia.cyvidex.gameLogic.scene.frame.DisposeTools;
import com.norsatia.cyvidex.gameLogic.scene.frame.ManageGroup;
import com.norsatia.cyvidex.gameLogic.scene.frame.SimpleButton;
import com.norsatia.cyvidex.gameLogic.scene.group.widget.SlidingList;

import java.util.ArrayList;

/**
 * 帮助界面
 */
public class HelpGroup extends ManageGroup {

    /**
     * Registered for disposal at end, and also used by the inner item to find the divider image.
     */
    private TextureAtlas atlas;
    private Actor mask;
    private Image bg;
    private Data list;
    private Label txt;
    /**
     * Read by the inner item's updateContent to pick the page; it starts at 0, so the first page
     * is shown.
     */
    private int index; // 当前页的索引
    private SimpleButton btn;
    /**
     * Base height for the page group and its list, each reduced by the screen delta.
     */
    private float height = 630;

    public HelpGroup() {
        // Order matters: the atlas must be loaded before initUI looks up regions, and bg must
        // exist before initPage positions the page against it.
        initAssets();
        initMask();
        initUI();
        initPage();
    }

    private void initAssets() {
        atlas = GAssetsManager.getTextureAtlas("ui/ui_helpaboutresponse.pack");
        DisposeTools.addATLASToDisposeWhileEnd("ui/ui_helpaboutresponse.pack");
    }

    private void initMask() {
        mask = CommonUtils.createImgMask(0.7f);
        addActor(mask);
        CommonUtils.fullScreen(mask);
    }

    private void initPage() {
        list = new Data();
        // Places the page 80 units below its aligned spot on bg.
        CoordTools.locateTo(bg, list, 0, -80);
        addActor(list);
    }

    private void initUI() {
        bg = new Image(atlas.findRegion("01"));
        addActor(bg);
        CoordTools.center(bg);

        btn = new SimpleButton(atlas.findRegion("14")).create()
                .addListener(new BtnClickAdapter() {
                    @Override
                    public void onClick(InputEvent event) {
                        // Detaches the entire help group, mask included, then runs the adapter's
                        // own click handling.
                        HelpGroup.this.remove();
                        super.onClick(event);
                    }
                });
        addActor(btn);
        CoordTools.MarginTopTo(bg, btn, 58);
        CoordTools.MarginRightTo(bg, btn, -58);
        // After margin alignment the button is shifted a further 100 units up.
        btn.moveBy(0, 100);
    }

    class Data extends ManageGroup {
        private SlidingList list;
        ArrayList<SlidingList.SlidingItem> items = new ArrayList<SlidingList.SlidingItem>();

        public Data() {
            initList();
        }

        private void initList() {
            setBounds(0, 0, GMain.gameWidth(), height - CommonUtils.getScreenDelta());
            items.clear();
            DataSlidingItem item = new DataSlidingItem();
            items.add(item);
            // A list from an earlier call is detached before a new one is built, so the group
            // never holds two.
            if (list != null) {
                list.remove();
            }
            // With a screen delta of 0, the list is 630 - 80 = 550 high.
            list = new SlidingList(600, height - 80 - CommonUtils.getScreenDelta(), -8, items);
            for (SlidingList.SlidingItem item1 : items) {
                ((DataSlidingItem) item1).setParent(list);
            }

            list.setX(-150);
            list.setY(130);
            addActor(list);
        }
    }

    class DataSlidingItem extends SlidingList.SlidingItem {

        private SlidingList list;
        private String path; // 路径
        private String[][] strs; // 文本按翻页符分页，每页再按分割线分段

        public DataSlidingItem() {
            // Fixed bounds, independent of how much text the page holds.
            setBounds(0, 0, 200, 2100);
            path = "txt/help.txt";
            FileHandle fileHandle = GAssetManagerImpl.reolver.resolve(path);
            // Text with no markers gives one page with a single section.
            String[] ss = fileHandle.readString("utf-8").split("%翻页%");
            strs = new String[ss.length][];
            for (int i = 0; i < ss.length; i++) {
                strs[i] = ss[i].split("%分割线%");
            }
            updateContent();
        }

        private void updateContent() {
            // Clearing first keeps labels and divider lines from piling up if the content is
            // rebuilt.
            this.clear();
            String[] ss = getStrs()[index];
            Actor previous = null;
            for (int i = 0; i < ss.length; i++) {
                // The outer txt field is overwritten on each pass and ends up holding the last
                // section's label.
                txt = CommonUtils.getTextBitmap(ss[i], Color.WHITE, 0.91f);
                this.addActor(txt);
                txt.setWidth(380);
                txt.setAlignment(Align.topLeft);
                // Each label starts 10 units past the previous label's top edge; a label at y 10
                // with height 100 puts the next at y 120.
                float previousTop = previous != null ? previous.getY() + previous.getHeight() : 0;
                txt.setY(10 + previousTop);
                txt.layout();

                // No divider follows the last section; others sit 10 units past their label's top
                // edge.
                if (i != ss.length - 1) {
                    Image line = new Image(atlas.findRegion("3"));
                    this.addActor(line);
                    line.setPosition(34, previousTop + txt.getHeight() + 20);
                }
                previous = txt;
            }
        }

        public String getPath() {
            return path;
        }

        public String[][] getStrs() {
            return strs;
        }

        public void setParent(SlidingList list) {
            this.list = list;
        }

        public void setPath(String path) {
            this.path = path;
        }
    }
}
