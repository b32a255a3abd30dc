/*
 * Shows a dimmed overlay with a clipped progress bar and a status label while two FileClient
 * downloads run in turn. The constructor starts the first client. Each act frame then polls the
 * client held in tmp, rebuilds the status text from its state and redraws the bar from its
 * progress. Success of the first client switches tmp to the second and calls update on it, and
 * success of the second removes the view. Failure states stop the polling, clear
 * OpenScreen.isFirst and keep the failure text on screen; outOfDate also puts a kbzGroup on the
 * top layer.
 */
package com.norsatia.net;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.sg.garrobex.FileClient;
import com.norsatia.cyvidex.core.util.GLayer;
import com.norsatia.cyvidex.core.util.GStage;
import com.norsatia.cyvidex.gameLogic.flyer.base.GImage;
import com.norsatia.cyvidex.gameLogic.scene.OpenScreen;
import com.norsatia.cyvidex.gameLogic.scene.frame.CommonUtils;
import com.norsatia.cyvidex.gameLogic.scene.frame.CoordTools;
import com.norsatia.cyvidex.gameLogic.scene.frame.ManageGroup;

public class DownLoadView extends ManageGroup {
    private GImage proge;
    private Image progeBg;
    private Label progres;
    /**
     * Reused every frame: act empties it while polling and leaves it untouched once polling stops,
     * so the last message stays on screen.
     */
    private StringBuffer txt = new StringBuffer();
    private boolean isUpdating=true;

    private TextureAtlas publicAtlas = CommonUtils.getPublicAtlas();


    // bc is downloaded first, then cc
    private FileClient bc,
            cc,
            tmp;

    public DownLoadView(FileClient base,FileClient cc) {
        initMask();
        initUI();
        bc=base;
        this.cc=cc;
        // tmp is the client whose state and progress are shown; act replaces it with cc after bc
        // succeeds.
        tmp=bc;
        tmp.update();
    }

    private void initMask() {
        Actor mask = CommonUtils.createImgMask(0.7f);
        addActor(mask);
        CommonUtils.fullScreen(mask);
    }

    private void initUI() {
        //进度文字
        txt.append("进度:");
        progres= CommonUtils.getTextBitmapOneLine(txt.toString(), Color.WHITE,0.9f);
        addActor(progres);
        progeBg = new Image(publicAtlas.findRegion("download1"));
        proge = new GImage(publicAtlas.findRegion("download2"));
        addActor(progeBg);
        CoordTools.center(progeBg);
        addActor(proge);
        CoordTools.locateTo(progeBg, proge, 18, 30);
        CoordTools.locateTo(progeBg, progres, 20,0);
    }


    private void updateProgre() {
        // Shows a fraction of the foreground bar: with progress 0.25 and a bar 400 wide, the clip
        // is 100 wide.
        proge.setClip(0, 0, (int) (tmp.getProgress() * proge.getWidth()), (int) proge.getHeight());
    }

    @Override
    public void act(float delta) {
        if(isUpdating){
            txt.setLength(0);
            switch (tmp.getState()) {
                case init:{
                    txt.append("初始化中...");
                }break;
                case loading:{
                    txt.append("加载中...");
                }break;
                case checkMD5:{
                    txt.append("校对资源中...");
                }break;
                case unzip:{
                    txt.append("校对资源中...");
                }break;
                case success:{
                    // Only bc's success leads on to cc; success of any other client ends the
                    // download view.
                    if (!tmp.equals(bc)) {
                        isUpdating=false;
                        txt.append("更新成功");
                        remove();
                    } else {
                        tmp=cc;
                        tmp.update();
                    }
                }break;
                case fail:{
                    OpenScreen.isFirst=false;
                    isUpdating=false;
                    txt.append("更新失败:fail");
                }break;
                case outOfDate:{
                    OpenScreen.isFirst=false;
                    isUpdating=false;
                    txt.append("更新失败:版本号太低");
                    kbzGroup group=new kbzGroup();
                    GStage.addToLayer(GLayer.top,group);
                }break;
                default:{
                    OpenScreen.isFirst=false;
                    isUpdating=false;
                    txt.append("更新失败:default");
                }
            }
            // Appends a percent with two decimals: progress 0.12345 gives (int)1234.5 = 1234, then
            // 12.34.
            txt.append((int) (tmp.getProgress() * 10000) / 100.0f);
        }
        // These run even after polling stops, so the bar and the count suffix keep following tmp.
        updateProgre();
        progres.setText(txt.toString()+"%("+tmp.getProgress()*tmp.getSize()+"/"+tmp.getSize()+")");
        super.act(delta);
    }
}
