/*
 * Table whose add names each actor from the table's numeric name and a running counter.
 */
package com.norsatia.cyvidex.gameLogic.scene.group.widget;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Cell;
import com.badlogic.gdx.scenes.scene2d.ui.Table;

/**
 *  用于管理多个格子的表，同时，@ID从0开始
 */
public class CheckTable extends Table {
    //子条目id
    private int childrenId;

    private int mode;

    public CheckTable(){
        setTouchable(Touchable.childrenOnly);
    }

    @Override
    public Cell add(Actor actor) {
        // For example, table 2 gives cells 18, 19, 20...; ids differ across tables only while each
        // table has at most 9 cells.
        actor.setName("" + (Integer.parseInt(getName()) * 9 + childrenId));

        childrenId ++;

        return super.add(actor);
    }

    public int getMode(){
        return mode;
    }

    public void setMode(int m){
        mode = m;
    }
}
