/*
 * Runs a list of actions one after another, each on its own actor, in the order they were added.
 * addActorAndAction pairs an actor with an action and gives the action this manager as its
 * watcher. Each update call attaches the next pair's action to its actor. Once every pair has been
 * used, update clears both lists and returns true, which ends the manager's use.
 */
package com.norsatia.cyvidex.gameLogic.scene.frame;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;

import java.util.ArrayList;

// 复合动作管理器
public class CombActionManager {
    private ArrayList<Actor> actors = null;
    private ArrayList<CombAction> actions = null;
    private int currentIndex = 0;

    public CombActionManager() {
        actors = new ArrayList<Actor>();
        actions = new ArrayList<CombAction>();
        for (CombAction action : actions) {
            action.setWatcher(this);
        }
    }

    /**
     * Lists passed here are used as they are, and their actions are not given a watcher.
     */
    public CombActionManager(ArrayList<Actor> actors, ArrayList<CombAction> actions) {
        this.actors = actors;
        this.actions = actions;
    }

    // 添加watcher
    private void addWatcher(CombAction action) {
        action.setWatcher(this);
    }

    // 添加角色和动作
    public void addActorAndAction(Actor actor, CombAction action) {
        actors.add(actor);
        actions.add(action);
        addWatcher(action);
    }

    // 开始动作
    public void startActions() {
        if (actors != null) {
            // startActions needs at least one pair; with an empty list, actions.get(0) throws
            // before update can check the size.
            update(actions.get(0));
        }
    }

    public boolean update(CombAction action) {
        if (currentIndex >= actors.size()) {
            actors = null;
            actions = null;
            return true;
        } else {
            // The cast needs each CombAction to be a scene2d Action at runtime, or it throws
            // ClassCastException.
            actors.get(currentIndex).addAction((Action) actions.get(currentIndex));
            currentIndex++;
            return false;
        }
    }
}
