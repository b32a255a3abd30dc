/*
 * Implementers receive their CombActionManager through setWatcher before they run.
 */
package com.norsatia.cyvidex.gameLogic.scene.frame;

// 复合动作：结束时通知管理器启动下一个动作
public interface CombAction {
    void setWatcher(CombActionManager watcher);
}
