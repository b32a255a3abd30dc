/*
 * Draws a bar as a foreground image over a background image and shows progress as the foreground's
 * horizontal scale, where 1 means full width and the start value 0.001 leaves it almost empty.
 * Each adjust method queues a scale action on the foreground followed by a one-shot action that
 * calls the EndListener, if one is set, once the scale is reached.
 */
package com.norsatia.cyvidex.gameLogic.scene.group.widget;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.norsatia.cyvidex.gameLogic.scene.frame.ManageGroup;

public class ProgressBar extends ManageGroup{

    private Image imgF;
    private Image imgB;
    private EndListener listener;

    public ProgressBar(TextureAtlas.AtlasRegion imgB, TextureAtlas.AtlasRegion imgF) {

        this.imgB =new Image(imgB);
        this.imgF =new Image(imgF);
        this.addActor(this.imgB);
        this.addActor(this.imgF);
        this.setBounds(0,0, this.imgB.getWidth(), this.imgB.getHeight());
        // Foreground width matches the background, so scale 1 fills it exactly.
        this.imgF.setWidth(this.imgB.getWidth());
        this.imgF.setScaleX(0.001f);
    }

    /**
     * b and f set the starting widths and the bounds take width b; then the background is scaled
     * by chu and the foreground reset to match it, so f has no lasting effect. Example: b 200 and
     * chu 0.5 give bounds 200 wide and both images 100 wide.
     */
    public ProgressBar(TextureAtlas.AtlasRegion imgB, TextureAtlas.AtlasRegion imgF,float chu, float b, float f) {

        this.imgB =new Image(imgB);
        this.imgF =new Image(imgF);
        this.addActor(this.imgB);
        this.addActor(this.imgF);
        this.imgB.setWidth(b);
        this.imgF.setWidth(f);
        this.setBounds(0,0, this.imgB.getWidth(), this.imgB.getHeight());
        this.imgB.setWidth(this.imgB.getWidth()*chu);
        this.imgF.setWidth(this.imgB.getWidth());
        this.imgF.setScaleX(0.001f);
    }

    public void adjustF(float v) {
        adjustF(v,0.8f);
    }

    /**
     * pow4In starts slowly and speeds up toward the target. The custom action returns true, so it
     * finishes after calling the listener once.
     */
    public void adjustF(float v,float time) {


        imgF.addAction(Actions.sequence(Actions.scaleTo(v, 1, time,Interpolation.pow4In),new Action(){

            @Override
            public boolean act(float delta) {

                if(listener!=null){

                    listener.endDo();
                }

                return true;
            }
        }));
    }
    /**
     * Same as adjustF but with linear motion.
     */
    public void adjustFNoInterp(float v,float time) {
        imgF.addAction(Actions.sequence(Actions.scaleTo(v, 1,time),new Action() {
            @Override
            public boolean act(float delta) {
                if(listener!=null){
                    listener.endDo();
                }
                return true;
            }

        }));
    }

    public interface EndListener{
        public  void endDo();
    }


    public void setListener(EndListener listener) {
        this.listener = listener;
    }

    //将进度直接拉到给定的数值
    public void adjustMust(float v) {

        // A scaleTo with no duration reaches v at once, and the listener is then called just as in
        // the animated versions.
        imgF.addAction(Actions.sequence(Actions.scaleTo(v, 1),new Action() {
            @Override
            public boolean act(float delta) {
                if(listener!=null){
                    listener.endDo();
                }
                return true;
            }

        }));
    }
}
