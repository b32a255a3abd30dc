/*
 * Main-menu screen built on UIFrameImpl that passes each init hook straight to the superclass. Its
 * only additions are storing the MainUI given to the constructor and applying it during
 * initConfig.
 */
package com.norsatia.cyvidex.gameLogic.scene;

import com.norsatia.cyvidex.gameLogic.scene.frame.MainUI;
import com.norsatia.cyvidex.gameLogic.scene.frame.UIFrameImpl;

public class MainMenuScreen extends UIFrameImpl {

    private MainUI uiid;

    public MainMenuScreen(MainUI uiid) {
        this.uiid = uiid;
    }

    @Override
    public void init() {
        super.init();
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
        // setUI runs after super.initConfig, so the stored MainUI is applied once the base
        // configuration has finished.
        setUI(uiid);
    }

    @Override
    public void initData() {
        super.initData();
    }

    @Override
    public void initFrame() {
        super.initFrame();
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
    }


}
