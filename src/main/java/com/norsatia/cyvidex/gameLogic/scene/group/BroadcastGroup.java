/*
 * Shows a paged notice dialog over a dimmed full-screen mask: the notice text file is read once
 * into pages of paragraphs, and the button either advances to the next page or removes the dialog
 * after the last one. The constructor's order matters, since the atlas must be loaded before
 * initUI looks up regions, and bg must exist before initPage positions the page against it. Paging
 * state lives in this group: index picks the page, tmp is the one item reused for every page, and
 * len collects the text height of that item's paragraphs.
 */
package com.norsatia.cyvidex.gameLogic.scene.group;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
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

/**广播显示界面
 *
 */
public class BroadcastGroup extends ManageGroup {
    private Image bg;
    private Actor mask;
    private SimpleButton btn;
    private Group content;
    private Label txt;
    private SinglePage list;
    private Data data;
    private TextureAtlas atlas;

    /**
     * Height budget for a page; SinglePage subtracts the screen delta from it, and its sliding
     * list takes a further 180 units off.
     */
    private float height = 630;

    private int index;
    private DataSlidingItem tmp;
    /**
     * Static, so the flag is shared by every instance and outlives the dialog; being private, it
     * is read and written only through isFirst and setFirst.
     */
    private static boolean isFirst = true;
    float len;

    public BroadcastGroup(){
        initData();
        initAssets();
        initMask();
        initUI();
        initPage();
    }

    private void initAssets(){
        atlas = GAssetsManager.getTextureAtlas("ui/ui_notice.pack");
        DisposeTools.addATLASToDisposeWhileEnd("ui/ui_notice.pack");
    }


    private void initData(){
        data = new Data();
    }

    private void initMask(){
        mask = CommonUtils.createImgMask(0.7f);
        addActor(mask);
        CommonUtils.fullScreen(mask);
    }

    /**
     * Removes the previous page first, so repeated calls leave a single page on the group.
     */
    private void initPage(){
        if(list != null){
            list.remove();
            list = null;
        }
        list = new SinglePage(data.strs);
        CoordTools.locateTo(bg, list, 0, -80);
        addActor(list);
    }

    private void initUI(){
        bg = new Image(atlas.findRegion("2"));
        addActor(bg);
        CoordTools.center(bg);

        content = new Group();
        addActor(content);
        content.setBounds(0,0, 380, 480);
        CoordTools.centerTo(bg, content);

        btn = new SimpleButton(atlas.findRegion("1")).create().addListener(new BtnClickAdapter(){
            @Override
            public void onClick(InputEvent event) {
                // index runs from 0 to the page count minus one, and this guard keeps
                // updateContent from indexing past the last page: with three pages, clicks move 0
                // to 1 to 2, and the third click removes the group.
                if(index < data.getStrs().length - 1) {
                    index++;
                    initPage();
                    setBounds(0, 0, 200, len);
                }else{
                    remove();
                }
                super.onClick(event);
            }
        });
        content.moveBy(0, -22);
        addActor(btn);
        CoordTools.centerTo(bg, btn);
        btn.moveBy(0, 230);

        Label txt = CommonUtils.getTextBitmap("提示：游戏数据将于每天凌晨三点更新", Color.CYAN, 0.8f);
        addActor(txt);
        txt.setAlignment(Align.top | Align.left);
        txt.setPosition(GMain.gameWidth()/2 + 30, 675, Align.center);
        CoordTools.MarginBottomTo(btn, txt, 20);

    }

    public static boolean isFirst(){
        return isFirst;
    }

    public static void setFirst(boolean b){
        isFirst = b;
    }

    class SinglePage extends ManageGroup {

        ArrayList<SlidingList.SlidingItem> itms = new ArrayList<SlidingList.SlidingItem>();
        private SlidingList list;

        public SinglePage(String[][] strings){
            initList(strings);
        }

        private void initList(String[][] strings){
            setBounds(0, 0, GMain.gameWidth(), height - CommonUtils.getScreenDelta());

            itms.clear();
            // The item is created once and then refilled through setText, so every page reuses the
            // same actor.
            if(tmp == null){
                tmp = new DataSlidingItem(strings, index);
            }else{
                tmp.setText(strings, index);
            }
            itms.add(tmp);

            // This list is SinglePage's own field and shadows the outer one; each new page starts
            // with it null, so the removal only runs if initList is called again on the same page.
            if(list != null){
                list.remove();
            }
            list = new SlidingList(600, height - 180 - CommonUtils.getScreenDelta(), -8, itms);
            for(SlidingList.SlidingItem i:itms){
                ((DataSlidingItem)i).setParent(list);
            }
            list.setX(-150);
            list.setY(130);

            addActor(list);
        }
    }


    /**
     * Reads the notice file as UTF-8, splits it on the page marker, then splits each page on the
     * divider marker, giving strs[page][paragraph]; a file with one page marker and one divider
     * marker on its first page yields two pages, the first holding two paragraphs.
     */
    class Data{
        private String path = "daydayup_notice/notice.txt";
        private String[][] strs;
        public Data(){
            String[] tmp = GAssetManagerImpl.reolver.resolve(path).readString("utf-8").split("%翻页%");

            strs = new String[tmp.length][];
            for(int i = 0; i < strs.length; i++){
                strs[i] = tmp[i].split("%分割线%");
            }
        }

        public String getPath() {
            return path;
        }

        public String[][] getStrs() {
            return strs;
        }

        public void setPath(String path) {
            this.path = path;
        }
    }

    class DataSlidingItem extends SlidingList.SlidingItem{
        private SlidingList list;
        private String path;
        private String[][] strs;

        public DataSlidingItem(String[][] strs, int index){
            setText(strs, index);
        }

        public void setParent(SlidingList list){
            this.list = list;
        }


        public void setPath(String path) {
            this.path = path;
        }

        public String getPath() {
            return path;
        }

        public void setStrs(String[][] strs) {
            this.strs = strs;
        }

        public String[][] getStrs() {
            return strs;
        }

        /**
         * Bounds are set after updateContent because that method recomputes len, which gives the
         * item's height.
         */
        public void setText(String[][] strings, int index){
            setStrs(strings);
            updateContent(index);
            setBounds(0, 0, 200, len);
        }

        /**
         * Clears the previous page's actors, then places each paragraph 10 units above the top of
         * the one before, so later paragraphs sit higher in y; len sums only glyph heights, not
         * the gaps, so paragraphs 40 and 60 high give len 100.
         */
        private void updateContent(int index){
            this.clear();
            String[] strs = getStrs()[index];
            // txt and len are fields of the enclosing BroadcastGroup, reset so each page starts
            // from zero; txt ends up holding the page's last label.
            txt = null;
            len = 0;
            Actor little = null;
            for(int i=0; i< strs.length; i++){
                // A divider follows every paragraph but the last one.
                boolean b2 = !(i == strs.length -1);
                txt = CommonUtils.getTextBitmap(strs[i], Color.WHITE, 0.91f);
                this.addActor(txt);
                txt.setWidth(380);
                txt.setAlignment(Align.top | Align.left);
                float y = 0;
                if(little != null)
                    y = little.getY() + little.getHeight();
                txt.setY(y + 10);
                txt.layout();
                // divider line under the paragraph
                if(b2)
                {
                    Image img = new Image(atlas.findRegion("3"));
                    this.addActor(img);
                    img.setPosition(34, y + txt.getHeight() + 20);
                }
                little = txt;
                len += txt.getGlyphLayout().height;
            }
        }
    }
}
