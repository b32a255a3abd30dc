/*
 * Combines two condition actions with and or or. act reports the combined result, running each
 * operand with delta 0 so that neither advances in time.
 */
package com.norsatia.cyvidex.core.action.exAction;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

public class GLogicAction extends Action{

	Action firstAction;
	Action secondAction;
	
	boolean andCondition;
	
	public static GLogicAction andAction(Action first, Action second){
		GLogicAction logic = Actions.action(GLogicAction.class);
		
		logic.firstAction = first;
		logic.secondAction = second;
		
		logic.andCondition = true;
		
		return logic;
	}
	
	public static GLogicAction orAction(Action first, Action second){
		GLogicAction logic = Actions.action(GLogicAction.class);
		
		logic.firstAction = first;
		logic.secondAction = second;
		
		logic.andCondition = false;
		
		return logic;
	}
	
	@Override
	public boolean act(float delta) {
		boolean returnValue = false;
		
		if (!andCondition){
			// Java short-circuits here: or skips the second operand once the first is true, and
			// and skips it once the first is false.
			if (firstAction.act(0) || secondAction.act(0))
				returnValue = true;
		}
		else{
			if (firstAction.act(0) && secondAction.act(0))
				returnValue =  true;
			else
				returnValue = false;
		}
		
		// The operands keep the actor, so the test can run again; setActor(null) detaches them
		// when this action is removed.
		return returnValue;
	}
	
	@Override
	public void setActor(Actor actor){
		// Both operands must be non-null before an actor is set, since each one receives it.
		firstAction.setActor(actor);
		secondAction.setActor(actor);
		
		super.setActor(actor);
	}
}
