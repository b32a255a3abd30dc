/*
 * Drives asset loading frame by frame for the game screen and reports each stage to one
 * LoadingListener. On its first act it calls begin so the loads get queued. On each later act
 * until loading finishes, it pumps the asset manager, reports progress and cycles a random tip
 * from a text file. When loading is done it sets the StartLoadScreen delay values from values read
 * through GMain.crossInterface, then calls end. addLoadingListener must be called before the group
 * first acts.
 */
package com.norsatia.cyvidex.gameLogic.scene;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.norsatia.cyvidex.GMain;
import com.norsatia.cyvidex.core.util.GAssetManagerImpl;
import com.norsatia.cyvidex.core.util.GAssetsManager;
import com.norsatia.cyvidex.core.util.GRes;
import com.norsatia.cyvidex.gameLogic.scene.frame.CoordTools;
import com.norsatia.cyvidex.gameLogic.scene.frame.DebugTools;
import com.norsatia.cyvidex.gameLogic.scene.frame.ManageGroup;

import java.util.Random;

class LoadingGroup extends ManageGroup{
    private LoadingListener listener;
    /**
     * isBegin makes begin run only once. isEnd makes the finishing branch run only once, because
     * once it is set the first branch is taken again.
     */
    private boolean isBegin = true;
    private boolean isEnd = false;
    private int index;//当前使用场景的序号
    private int ramdonIndex;
    private int txtlen = 0;
    private boolean isRustle = true;

    private Label txt;
    private LoadingTip loadingTip;

    public LoadingGroup(){

        // A delay of zero is what lets the finishing branch run and call end.
        StartLoadScreen.delayTime = 0;

        loadingTip = new LoadingTip();
    }


    private void init(){
        isBegin = true;
        isEnd = false;

    }

    public void ManageGroup() {
        init();
    }

    public void act(float delta){
        if(isBegin){
            DebugTools.timeBegin();
            isBegin = false;
            // Loads are queued in begin before the first update, so the manager has work to do.
            listener.begin();
            GAssetsManager.update();
        }

        // Also taken after loading ends, because isEnd is then true. This keeps the manager and
        // the tip updating instead of running end a second time.
        if(!GAssetsManager.isFinished() || isEnd){
            GAssetsManager.update();
            listener.update(GAssetsManager.getProgress());

            if(loadingTip != null){
                loadingTip.updateContent();
            }
            super.act(delta);
        }else{

            DebugTools.timeEnd();
            isEnd = true;

            if(StartLoadScreen.delayTime == 0){
                int crossTime = GMain.crossInterface.getLoadTime() ;
                crossTime = crossTime/1000;

                // A start count of zero or more gives a delay of 1. A negative count gives its
                // absolute value, so -3 becomes 3.
                if (StartLoadScreen.startCountTime >= 0) {
                    StartLoadScreen.delayTime =  1;
                    System.err.println("111");

                }
                else if (StartLoadScreen.startCountTime < 0) {
                    System.err.println("222");
                    StartLoadScreen.delayTime = 0 - StartLoadScreen.startCountTime;
                }

                initPack();

                // When isCaseA is 0 after initPack, the delay is forced to 1, overriding the value
                // above.
                if(OpenScreen.isCaseA == 0){
                    StartLoadScreen.delayTime = 1;
                }

                StartLoadScreen.lastTime = StartLoadScreen.delayTime;

                // end is the caller's point to build the scene and remove this group.
                listener.end();

            }
        }

    }

    public void addLoadingListener(LoadingListener l){
        this.listener = l;
    }

    /**
     * Copies the first two values of abcdef into OpenScreen.isCaseA and isPayWay. A null array
     * leaves both values as they were.
     */
    public void initPack(){

        int abcdef[] = GMain.crossInterface.abcdef();
        if(abcdef != null){
            OpenScreen.isCaseA = abcdef[0];
            OpenScreen.isPayWay = abcdef[1];
        }
        System.err.println("OpenScreen.isCaseA = "+OpenScreen.isCaseA);

    }

    public interface LoadingListener{
        public void begin();
        public void end();
        public void update(float progress);
    }

    // 加载界面的文字
    class LoadingTip {
        private String path = "txt/loading.txt";// 加载界面的文件路径

        private String[][] strs; // 第一维为页数，第二维为文字内容

        public LoadingTip() {
            // 加载文件
            String content = GAssetManagerImpl.reolver.resolve(path)
                    .readString("utf-8");

            // 根据"%翻页%"，将文件分页
            String[] page = content.split("%翻页%");

            // 根据"%分割线%"，将所有提示文字分块（步骤）
            strs = new String[page.length][];
            // Each page is split into tip chunks. split always returns at least one element, so
            // every page has at least one chunk.
            for (int i = 0; i < page.length; i++) {
                strs[i] = page[i].split("%分割线%");
            }

        }


        /**
         * Called every frame during loading. A new label is built only when txt is null. Otherwise
         * the existing label is added again to this group.
         */
        private void updateContent() {

            String[] cStrs = getStrs()[index];
            txtlen = cStrs.length;


            Random s = new Random();
            // The chunk count is always 1 or more, so nextInt gets a valid bound.
            ramdonIndex = s.nextInt(txtlen);
            if(txt == null){
                BitmapFont font = GRes.loadFont("font1.fnt");
                // Markup is enabled so colour tags inside the tip text are read by the font.
                font.getData().markupEnabled = true;
                Label.LabelStyle ls = new Label.LabelStyle(font,Color.WHITE);
                String roandomTxt = cStrs[ramdonIndex];
                roandomTxt = roandomTxt.replace("\r\n","");
                txt = new Label(roandomTxt,ls);
                // 适配
                CoordTools.horizontalCenter(txt);
                // The tip starts fully transparent at three quarters of the screen height, then
                // fades in over 1 second.
                txt.setY((GMain.gameHeight() * 3) / 4);
                txt.setColor(txt.getColor().r,txt.getColor().g,txt.getColor().b,0);
                txt.addAction(Actions.fadeIn(1));

                // After 5 seconds the tip fades out over 1 second. Half a second later the label
                // is removed, its font is disposed and txt is set to null, and updateContent
                // builds a new random tip.
                txt.addAction(Actions.delay(5,Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        txt.addAction(
                                Actions.sequence(
                                        Actions.fadeOut(1)
                                        ,Actions.delay(0.5f,Actions.run(new Runnable() {
                                    @Override
                                    public void run() {
                                        Random s = new Random();
                                        ramdonIndex = s.nextInt(txtlen);
                                        txt.remove();
                                        txt.getStyle().font.dispose();
                                        txt= null;
                                        loadingTip.updateContent();
                                    }
                                }))
                                ));
                    }
                })));
            }

            addActor(txt);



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

}
