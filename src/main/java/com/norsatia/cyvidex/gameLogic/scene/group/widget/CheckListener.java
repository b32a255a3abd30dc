/*
 * Two argument-free callbacks; an implementer learns only which state was entered.
 */
package com.norsatia.cyvidex.gameLogic.scene.group.widget;

/**
 * 条目选择监听者：选中、取消选中.
 */
public interface CheckListener {
    void checked();

    void unChecked();
}
