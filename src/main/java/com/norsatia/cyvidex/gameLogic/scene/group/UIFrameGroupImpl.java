/*
 * Base for full-screen composite UI groups. The constructor sizes each group to the game's width
 * and height with transform off. create() runs the UIFrame init hooks in one fixed order (data,
 * resources, background, frame, buttons, particles, listeners, actions, config, teach) and returns
 * the group for chaining. The hooks default to empty, so subclasses override only the ones they
 * need.
 */
package com.norsatia.cyvidex.gameLogic.scene.group;

import com.norsatia.cyvidex.GMain;
import com.norsatia.cyvidex.gameLogic.scene.frame.CommonGroup;
import com.norsatia.cyvidex.gameLogic.scene.frame.MainUI;
import com.norsatia.cyvidex.gameLogic.scene.frame.UIFrame;

/**
 * <p/>
 * 各个组合界面必须集成这个类
 */
public abstract class UIFrameGroupImpl extends CommonGroup implements UIFrame {

    //各个场景的唯一标示
    private MainUI UIID;

    public UIFrameGroupImpl(){
        // With transform off, the group draws its children without applying its own scale or
        // rotation.
        setTransform(false);
        setBounds(0,0,GMain.gameWidth(),GMain.gameHeight());
    }
    @Override
    public void initAction() {

    }

    @Override
    public void initBackground() {

    }

    @Override
    public void initButton() {

    }

    @Override
    public void initConfig() {

    }

    @Override
    public void initData() {

    }

    @Override
    public void initFrame() {

    }

    @Override
    public void initListener() {

    }

    @Override
    public void initParticles() {

    }

    @Override
    public void initRes() {

    }

    /**
     * Resources load before background, frame and config, so later hooks can use atlases that
     * initRes fetched.
     */
    public UIFrameGroupImpl create() {
        initData();
        initRes();
        initBackground();
        initFrame();
        initButton();
        initParticles();
        initListener();
        initAction();
        initConfig();
        initTeach();
        return this;
    }

    public MainUI getUIID() {
        return UIID;
    }



    protected void setUIID(MainUI UIID) {
        this.UIID = UIID;
    }
}
