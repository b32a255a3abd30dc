/*
 * Selectable list item that keeps a checked flag and reports every change through its
 * CheckListener callbacks.
 */
package com.norsatia.cyvidex.gameLogic.scene.group.widget;

import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.norsatia.cyvidex.gameLogic.scene.frame.ManageGroup;

/**
 *  可以选择的菜单列表项
 */
public abstract class AbsCheckItem extends ManageGroup implements CheckListener {

    private boolean isChecked;

    public AbsCheckItem(){
        setTouchable(Touchable.enabled);
    }

    public boolean isChecked(){
        return isChecked;
    }

    /**
     * Fires a callback on every call, even when the value is unchanged.
     */
    public void setChecked(boolean b){
        isChecked = b;
        if(!b){
            unChecked();
        }else{
            checked();
        }
    }
}
