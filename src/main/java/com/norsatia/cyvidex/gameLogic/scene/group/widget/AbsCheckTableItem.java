/*
 * Table cell item whose checked flag flips on each setChecked call, firing checked() or
 * unChecked(); its mode can block the flip.
 */
package com.norsatia.cyvidex.gameLogic.scene.group.widget;

import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.norsatia.cyvidex.gameLogic.scene.frame.ManageGroup;

public abstract class AbsCheckTableItem extends ManageGroup
        implements CheckListener    //条目选择监听者
{
    protected boolean isChecked;

    protected int mode = 1;

    public AbsCheckTableItem(){
        setTouchable(Touchable.enabled);
    }

    public int getMode(){
        return mode;
    }

    public boolean isChecked(){
        return isChecked;
    }

    /**
     * Modes 0 and 1 return without toggling; 2, 3 and any other value flip the flag, so with the
     * default mode 1 nothing changes until setMode is called.
     */
    public void setChecked(){
        switch (mode){
            case 0:
                return;
            case 1:
                return;
            case 2:
                break;
            case 3:
                break;
        }
        isChecked = !isChecked;
        if(!isChecked){
            unChecked();
        }else{
            checked();
        }
    }

    public void setMode(int s){mode = s;}
}
