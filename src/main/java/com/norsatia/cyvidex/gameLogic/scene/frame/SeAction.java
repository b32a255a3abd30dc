/*
 * A SequenceAction that, on the frame its steps finish, reports itself to a CombActionManager
 * through update(this), letting the manager track a group of combined actions.
 */
package com.norsatia.cyvidex.gameLogic.scene.frame;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;

/**
 * 带监听的序列动作组合
 */
public class SeAction extends SequenceAction implements CombAction{
    private boolean isEnd = false;
    CombActionManager watcher =null;
    public SeAction() {
    }

    public SeAction(Action first) {
        super(first);
    }

    public SeAction(Action first, Action second) {
        super(first, second);
    }

    public SeAction(Action first, Action second, Action third) {
        super(first, second, third);
    }

    public SeAction(Action first, Action second, Action third, Action fourth) {
        super(first, second, third, fourth);
    }

    public SeAction(Action first, Action second, Action third, Action fourth, Action fifth) {
        super(first, second, third, fourth, fifth);
    }

    @Override
    public boolean act(float delta) {
        // super.act returns true once every action in the sequence has finished.
        this.isEnd = super.act(delta);
        if(this.isEnd){
            // No null check here, so setWatcher must be given a manager before the sequence
            // completes.
            watcher.update(this);
        }
        return isEnd;
    }
    @Override
    public void setWatcher(CombActionManager watcher){
        this.watcher = watcher;
    }
}
