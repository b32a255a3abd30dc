/*
 * Picks one branch on its first act. Each condition is tried in the order added; the action paired
 * with the first that returns true runs, and otherwise the else action runs. conditions and
 * actions are parallel arrays matched by index. Every branch receives this action's actor when it
 * is added or when the actor changes.
 */
package com.norsatia.cyvidex.core.action.exAction;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Array;

/**
 * 根据条件Action执行其他Action
 */
public class GConditionAction extends Action{
	
	Array<Action> conditions, actions;
	
	Action elseAction;
	Action runAction;
	boolean checked;
	
	public GConditionAction(){
		conditions = new Array<Action>();
		actions = new Array<Action>();
	}
	
	public static GConditionAction ifAction(){
		GConditionAction condition = Actions.action(GConditionAction.class);
		
		return condition;
	}
	
	public static GConditionAction ifAction(Action condition, Action ifAction){
		GConditionAction action = ifAction();
		action.addCondition(condition, ifAction);
		
		return action;
	}
	
	public static GConditionAction ifElseAction(Action condition, Action ifAction, Action elseAction){
		GConditionAction action = ifAction();
		action.addCondition(condition, ifAction);
		action.setElse(elseAction);
		
		return action;
	}

	@Override
	public boolean act(float delta) {
		// The branch is chosen once until restart. Conditions get delta 0, so they answer without
		// advancing time. With no match and no else action, this action finishes at once.
		if (!checked){
			for(int i = 0; i < conditions.size; i++){
				if (conditions.get(i).act(0)){
					runAction = actions.get(i);
					break;
				}
			}
			
			if (runAction == null)
				runAction = elseAction;
			
			checked = true;
		}
		
		if (runAction != null)
			return runAction.act(delta);
		else
			return true;
	}
	
	public void addCondition(Action condition, Action action){
		// A null condition or action drops the whole pair, which keeps the two arrays the same
		// length.
		if (condition == null || action == null)
			return;
		
		conditions.add(condition);
		actions.add(action);
		
		if (actor != null){
			condition.setActor(actor);
			action.setActor(actor);
		}
	}
	
	@Override
	public void reset() {
		// Empties the branches before pooling; checked and runAction are cleared by restart.
		conditions.clear();
		actions.clear();
		elseAction = null;
		
		super.reset();
	}

	@Override
	public void restart() {
		// Restarts every branch, so a repeat tests the conditions again from scratch.
		checked = false;
		runAction = null;
		
		for (Action condition : conditions)
			condition.restart();
		for (Action action : actions)
			action.restart();
		
		if (elseAction != null)
			elseAction.restart();
	}

	@Override
	public void setActor(Actor actor) {
		for (Action condition : conditions)
			condition.setActor(actor);
		for (Action action : actions)
			action.setActor(actor);
		
		if (elseAction != null)
			elseAction.setActor(actor);
		
		super.setActor(actor);
	}
	
	public void setElse(Action elseAction){
		this.elseAction = elseAction;
		
		if (elseAction != null && actor != null)
			elseAction.setActor(actor);
	}
	
}
