/*
 * Waits burstTime seconds, then calls startShoot on the actor, which must be a Flyer or the cast
 * throws. It finishes once that Flyer holds at most one action.
 */
package com.norsatia.cyvidex.core.action.exAction;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.norsatia.cyvidex.gameLogic.flyer.base.Flyer;

public class GBulletBurstAction extends Action{

	private float burstTime;
	private float time;
	private boolean complete;
	private boolean shooted;
	
	public static GBulletBurstAction bulletBurst(float burstTime){
		GBulletBurstAction bulletBurst = Actions.action(GBulletBurstAction.class);
		
		bulletBurst.setBurstTime(burstTime);
		
		bulletBurst.complete = false;
		bulletBurst.shooted = false;
		bulletBurst.time = 0;
		
		return bulletBurst;
	}
	
	@Override
	public boolean act(float delta) {
		// Once complete, the action keeps returning true without touching the actor again.
		if (!complete){
			time += delta;
			
			Flyer fl = (Flyer) actor;
			
			if (time >= burstTime && !shooted){
				shooted = true;
				
				fl.startShoot();
			}
			
			if (shooted){
				// While attached, this action is itself in the Flyer's list, so it waits until
				// every other action there has ended.
				if (fl.getActions().size <= 1)
					complete = true;
			}
			
			return complete;
		}
		else
			return true;
	}

	public float getBurstTime() {
		return burstTime;
	}

	public void setBurstTime(float burstTime) {
		this.burstTime = burstTime;
	}
	
}
