/*
 * Wraps a script animation switch as a one-shot step: act casts the target to Flyer, starts the
 * named animation with the stored play mode, and returns true so the step finishes in one call.
 */
package com.norsatia.cyvidex.core.action;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.norsatia.cyvidex.core.action.exAction.GSimpleAction;
import com.norsatia.cyvidex.gameLogic.flyer.base.Flyer;

class ChangeAnimationAction implements GSimpleAction.ActInterface{
	final String name;
	final byte playMode;
	ChangeAnimationAction(String name, byte playMode){
		this.name = name;
		this.playMode = (byte)playMode;
	}
	
	@Override
	public boolean act(float delta, Actor target) {
		((Flyer)target).initAnimation(null, name, playMode);
		return true;
	}
	
	@Override
	public String toString() {
		return "changeAnimation";
	}
}
