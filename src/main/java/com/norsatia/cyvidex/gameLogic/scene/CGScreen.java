/*
 * Plays the opening story cutscene as three skeleton animations in a row, with a skip button and a
 * scrolling intro caption, then switches to the main game screen. init builds everything. The
 * inner Cggroup owns the current animation, and currentId is shared between the skip button and
 * the animation listener. Once the last step has finished or been skipped, Cggroup.end restores
 * menu music, prepares the user plane and story mode, and calls setScreen with a new GMainScene.
 */
package com.norsatia.cyvidex.gameLogic.scene;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.selrelio.AbsSkeletonActor;
import com.selrelio.SimpleSkeletonActor;
import com.esotericsoftware.spine.Event;
import com.norsatia.cyvidex.GMain;
import com.norsatia.cyvidex.core.util.GAssetManagerImpl;
import com.norsatia.cyvidex.core.util.GAssetsManager;
import com.norsatia.cyvidex.core.util.GLayer;
import com.norsatia.cyvidex.core.util.GScreen;
import com.norsatia.cyvidex.core.util.GSound;
import com.norsatia.cyvidex.core.util.GStage;
import com.norsatia.cyvidex.gameLogic.game.GData;
import com.norsatia.cyvidex.gameLogic.game.GPlayData;
import com.norsatia.cyvidex.gameLogic.scene.frame.BtnClickAdapter;
import com.norsatia.cyvidex.gameLogic.scene.frame.CommonUtils;
import com.norsatia.cyvidex.gameLogic.scene.frame.ManageGroup;
import com.norsatia.cyvidex.gameLogic.scene.frame.SimpleButton;
import com.norsatia.cyvidex.gameLogic.scene.frame.SoundManager;
import com.norsatia.cyvidex.gameLogic.scene.mainScene.GScene;

public class CGScreen extends GScreen {
    Cggroup cgGroup;
    /**
     * Step of the cutscene now showing, from 1 to 3. Both the skip handler and the completion
     * listener read it and advance it.
     */
    int currentId;
    private SimpleButton skip;
    private Texture texture;
    Label juqLabel;
    public CGScreen() {
        cgGroup = new Cggroup();
        currentId=1;
    }

    /**
     * Queues the "bigboss12" skeleton and particle assets and then blocks until they are loaded.
     * It runs after the first cutscene animation has already been added.
     */
    private void initBoss() {
        //加载骨骼动画

        GData.loadAnimationBin("bigboss12");

        //加载粒子特效
        GData.loadAnimationParticles("bigboss12");

        GData.initAnimationParticles("bigboss12");
        // This call blocks, so the boss assets are ready before any later screen needs them, at
        // the cost of a pause during init.
        GAssetsManager.finishLoading();
    }
    /**
     * Builds the skip button from a standalone texture that this screen owns. dispose frees that
     * texture.
     */
    private void initBtn() {
        texture = new Texture(GAssetManagerImpl.reolver.resolve("particle/logo/ldan/skip.png"));
        TextureRegion up = new TextureRegion(texture);
        skip = new SimpleButton(up).create(GMain.gameWidth()-100,60)
                .setListener(new BtnClickAdapter() {
                    @Override
                    public void onClick(InputEvent event) {
                        // The next step is asked for first, so currentId may already have moved on
                        // when it is tested. From step 2 the click plays step 3 and sets currentId
                        // to 3. From step 3 the click asks for step 4, which ends the cutscene and
                        // leaves currentId at 3. In both cases the "entry" sound plays 2 seconds
                        // later.
                        cgGroup.playSkeleton(currentId+1);
                        if(currentId==3){
                            skip.addAction(Actions.delay(2, Actions.run(new Runnable() {
                                @Override
                                public void run() {
                                    GSound.playSound("entry");
                                }
                            })));
                        }
                    }
                });
        // A negative Y scale flips the button's image vertically.
        skip.setScaleY(-1);
        GStage.addToLayer(GLayer.top,skip);
    }
    @Override
    public void dispose() {
        // Only the skip texture is freed here. The null check and the reset to null make a second
        // call do nothing.
        if (texture != null) {
            texture.dispose();
            texture = null;
        }
    }

    @Override
    public void gClick(InputEvent event, float x, float y) {
        super.gClick(event, x, y);

    }

    @Override
    public void init() {
        // The group is stretched to fill the screen and centred before the first animation starts,
        // so that animation appears in place.
        CommonUtils.fullScreen(cgGroup);
        GStage.addToLayer(GLayer.top,cgGroup);
        cgGroup.setPosition(GMain.gameWidth()/2,GMain.gameHeight()/2);
        cgGroup.playSkeleton(1);
        SoundManager.cg(1);
        initBtn();
        initBoss();
        juqLabel=CommonUtils.getTextBitmap("3050年地球受外星生物银河舰队入侵，地球防卫瘫痪，世界政府集中全部科技实力研发出新型战机——雷电X，未来似乎又充满希望",
                Color.WHITE, 1);
        // The instant fade-out is added before the alpha action, so the label is already
        // transparent when the alpha action takes its starting value. The caption then fades in
        // while it slides down 150 units from the top edge over 3 seconds.
        juqLabel.addAction(Actions.fadeOut(0));
        juqLabel.setWidth(430);
        juqLabel.setPosition(10,GMain.gameHeight());
        juqLabel.addAction(Actions.moveTo(10,GMain.gameHeight()-150,3, Interpolation.fade));
        juqLabel.addAction(Actions.alpha(1,3));
        // The caption is removed after 5 seconds. Cggroup.end also removes it, in case the
        // cutscene ends first.
        juqLabel.addAction(Actions.delay(5,Actions.run(new Runnable() {
            @Override
            public void run() {
                GStage.removeActor(GLayer.top,juqLabel);
            }
        })));
        GStage.addToLayer(GLayer.top,juqLabel);
    }

    @Override
    public void run(float delta) {

    }

    /**
     * Holds at most one skeleton actor at a time. Each step replaces the previous one, and the
     * group removes itself after handing over to the game screen.
     */
    class  Cggroup extends ManageGroup{
        private SimpleSkeletonActor cg;
        private String name="newCG";
        public Cggroup(){



        }
        /**
         * Hands over to gameplay: menu music, user plane setup, and story mode 0, then the game
         * screen. The group is removed 0.25 seconds later instead of at once.
         */
        private void end(){
            GSound.initMusic(GSound.MUSIC_MENU);
            GSound.playMusic();
            GScene.initUserPlane();
            GStage.removeActor(GLayer.top,juqLabel);
            GPlayData.initStoryMode(0);
            setScreen(new GMainScene());
            addAction(Actions.sequence(Actions.delay(0.25F), Actions.removeActor()));
        }
        /**
         * Shows step currentId, where the skeleton name is "newCG" plus the step number. Any
         * number above 3 ends the cutscene instead. The previous actor is always removed first, so
         * a skip during playback never leaves two animations on screen.
         */
        private void playSkeleton(int currentId) {
            if( cg != null ) {
                cg.remove();
                cg = null;
            }
            if(currentId<=3){
                // The shared counter is updated only for steps that really exist. This is why a
                // skip past step 3 leaves it at 3.
                CGScreen.this.currentId=currentId;
                cg=new SimpleSkeletonActor(name+currentId,1);
                cg.addSkeletonListener(new AbsSkeletonActor.SkeletonListener(){
                    @Override
                    public void end(int trackIndex) {
                        super.end(trackIndex);
                    }

                    @Override
                    public void start(int trackIndex) {
                        super.start(trackIndex);
                    }

                    @Override
                    public void complete(int trackIndex, int loopCount) {
                        // Each time an animation completes, the counter moves on. Going from step
                        // 1 to 2 plays step 2 and schedules the "entry" sound 6 seconds later.
                        // Going from 3 to 4 calls end.
                        CGScreen.this.currentId+=1;
                        if(CGScreen.this.currentId<=3){
                            Cggroup.this.playSkeleton(CGScreen.this.currentId);
                            if(CGScreen.this.currentId==2){
                                Cggroup.this.addAction(Actions.delay(6, Actions.run(new Runnable() {
                                    @Override
                                    public void run() {
                                        GSound.playSound("entry");
                                    }
                                })));
                            }
                        }else{
                            Cggroup.this.end();
                        }
                        super.complete(trackIndex, loopCount);
                    }

                    @Override
                    public void event(int trackIndex, Event event) {
                        event.getData().equals(actor.findEvent("sound"));
                        super.event(trackIndex, event);
                    }
                });
                // The first animation of the skeleton is played looping. Each loop ending fires
                // complete, which moves the cutscene forward.
                cg.setAnimation(cg.getAnimNames()[0],true);
                cg.setPosition(GMain.gameWidth()/2,GMain.gameHeight()/2);
                addActor(cg);
            }else{
                end();
            }
        }
        @Override
        public void act(float delta) {




            super.act(delta);
        }
    }

}
