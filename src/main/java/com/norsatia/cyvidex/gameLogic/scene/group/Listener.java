package com.norsatia.cyvidex.gameLogic.scene.group;

/**
 * 战机轮播（Plans）的回调.
 */
public interface Listener {
    /** 翻到第curNum页 */
    void onChanged(int curNum);

    /** 切到商店视图 */
    void toDo1();

    /** 返回 */
    void toDo2();
}
