/*
 * Holds AbsCheckItem children with one checked at a time: addActor names them 0, 1, 2..., a click
 * reads the name of the hit actor's parent, and setCheck checks that child and unchecks the rest.
 */
package com.norsatia.cyvidex.gameLogic.scene.group.widget;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.SnapshotArray;
import com.norsatia.cyvidex.gameLogic.scene.frame.ManageGroup;

/**
 *  用来管理一系列的列表项的组
 */

public class CheckGroup extends ManageGroup{
    private int id;

    private int currentId=-1;

    private boolean isSingle;

    public CheckGroup(){
        setTouchable(Touchable.childrenOnly);
        addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // Works when the click hits a direct child of an item; a parent without a name is
                // ignored.
                String s = event.getTarget().getParent().getName();
                if(s != null) {
                    setCheck(s);
                    super.clicked(event, x, y);
                }
            }
        });
        isSingle = true;
    }

    public void addActor(Actor actor) {
        super.addActor(actor);
        actor.setName(id+"");
        id++;
    }

    public int getCurrentId(){
        return currentId;
    }

    /**
     *  id的底数为0。
     */
    public void setCheck(String name){
        // Reselecting the current id returns early, so no callbacks fire.
        if(Integer.parseInt(name) == currentId)
            return;
        SnapshotArray<Actor> temp = getChildren();
        for(int i=0; i<temp.size; i++){
            if(temp.get(i).getName().equals(name)){
                // Stores the index, which equals the name only while no child has been removed.
                currentId = i;
                ((AbsCheckItem)temp.get(i)).setChecked(true);
            }else {
                ((AbsCheckItem)temp.get(i)).setChecked(false);
            }
        }
    }
}
