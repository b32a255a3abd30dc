/*
 * Declares ten void, no-argument init hooks; an implementing frame fills each one in, and callers
 * invoke them in the listed order.
 */
package com.norsatia.cyvidex.gameLogic.scene.frame;

/**
 * 界面的构建顺序：数据、资源、背景、框架、按钮、粒子、监听、动作、配置，最后是教学.
 */
public interface UIFrame {
    void initAction();

    void initBackground();

    void initButton();

    void initConfig();

    void initData();

    void initFrame();

    void initListener();

    void initParticles();

    void initRes();

    void initTeach();
}
