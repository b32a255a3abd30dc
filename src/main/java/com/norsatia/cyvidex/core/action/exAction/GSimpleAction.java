package com.norsatia.cyvidex.core.action.exAction;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

/**
 * 简单动作：每帧调用一次act，返回true时动作结束。
 * Either wraps an {@link ActInterface} (simpleAction) or is subclassed with its own act(delta).
 */
public class GSimpleAction extends Action{
	
	public interface ActInterface{
		/**
		 * @param delta		帧时间
		 * @param target	执行动作的Actor
		 * @return			true时动作结束
		 */
		boolean act(float delta, Actor target);
	}
	
	private ActInterface actInterface;
	
	public static GSimpleAction simpleAction(ActInterface actInterface){
		GSimpleAction action = Actions.action(GSimpleAction.class);
		action.actInterface = actInterface;
		
		return action;
	}
	
	@Override
	public boolean act(float delta) {
		return actInterface.act(delta, target);
	}
	
	@Override
	public void reset() {
		super.reset();
		actInterface = null;
	}
	
	/**
	 * Names the wrapped order, as the ActInterfaces of GActionList name themselves.
	 */
	@Override
	public String toString() {
		return actInterface != null ? actInterface.toString() : super.toString();
	}
}
