package com.norsatia.cyvidex.gameLogic.scene.test;

/**
 * 地图编辑器一侧的回调（GMapPlaneTest.setReload）：运行结束时停止，运行中同步当前敌机id.
 */
public interface GReload {
    /** 地图运行结束 */
    void stop();

    /** 选中正在运行的敌机id */
    void setSelection(int id);
}
