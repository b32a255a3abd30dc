/*
 * Moves the actor onto a target actor at a set speed and keeps up if the target moves. begin fixes
 * the finish time from the starting distance. Each act step covers the remaining gap scaled by
 * delta over the time left, and the actor snaps onto the target once that time is used up.
 */
package com.norsatia.cyvidex.core.action.exAction;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

public class GAbsorbAction extends Action{

	private float x;
	private float y;
	private float speed;
	
	private float time;
	
	private float endTime;
	
	public static GAbsorbAction absorb (Actor target, float x, float y, float speed){
		GAbsorbAction action = Actions.action(GAbsorbAction.class);
		action.target = target;
		action.x = x;
		action.y = y;
		action.speed = speed;
		
		action.time = 0;
		
		return action;
	}
	
	private Actor target;
	
	@Override
	public boolean act(float delta) {
		if (time == 0)
			begin();
		
		float step = endTime - time;
		
		if (step <= 0){
			actor.setPosition(target.getX(), target.getY());
			
			return true;
		}
		
		// Example: a distance of 100 at speed 50 gives endTime 2. A first step of 0.5 moves a
		// quarter of the gap, and the next 0.5, with 1.5 left, moves a third of what remains.
		float dx = (target.getX() - actor.getX()) * delta / step;
		float dy = (target.getY() - actor.getY()) * delta / step;
		
		actor.moveBy(dx, dy);
		
		time += delta;
		
		return false;
	}
	
	public void begin(){
		float dx = actor.getX() - target.getX();
		float dy = actor.getY() - target.getY();
		
		endTime = (float) Math.abs(Math.sqrt(dx * dx + dy * dy) / speed);
	}
}
