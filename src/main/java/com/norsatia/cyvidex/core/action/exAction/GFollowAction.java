/*
 * Moves the actor by the same amount its target actor moves each frame, for duration seconds, so
 * the offset between them stays fixed.
 */
package com.norsatia.cyvidex.core.action.exAction;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

public class GFollowAction extends Action{

	protected float duration;
	protected float time;
	protected Actor targetActor;
	
	protected float lastX, lastY;
	
	public static GFollowAction follow(Actor target, float duration){
		GFollowAction action = Actions.action(GFollowAction.class);
		action.targetActor = target;
		action.duration = duration;
		
		return action;
	}
	
	@Override
	public boolean act(float delta) {
		// The first frame only records the target's position, so the actor makes no jump.
		if (time == 0){
			lastX = targetActor.getX();
			lastY = targetActor.getY();
		}
		
		time += delta;
		
		float moveX = targetActor.getX();
		float moveY = targetActor.getY();
		actor.moveBy(moveX - lastX, moveY - lastY);
		
		lastX = moveX;
		lastY = moveY;

		return time >= duration;
	}
	
	@Override
	public void reset () {
		super.reset();
		// Clearing time makes a pooled action record a new start position when reused.
		time = 0;
	}
}
