package com.norsatia.cyvidex.core.action.exAction;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

/**
 * 相对弧线移动：终点和弧线点都是相对动作开始时位置的偏移。
 */
public class GArcMoveByAction extends GArcMoveToAction{
	
	private float amountX, amountY;
	private float arcAmountX, arcAmountY;
	
	/**
	 * @param x				终点偏移x
	 * @param y				终点偏移y
	 * @param arcX			弧线经过的点的偏移x
	 * @param arcY			弧线经过的点的偏移y
	 * @param duration		时间
	 * @param interpolation	插值器，null为线性
	 */
	public static GArcMoveByAction arcMoveBy(float x, float y, float arcX, float arcY, float duration, Interpolation interpolation){
		GArcMoveByAction action = Actions.action(GArcMoveByAction.class);
		action.amountX = x;
		action.amountY = y;
		action.arcAmountX = arcX;
		action.arcAmountY = arcY;
		action.setDuration(duration);
		action.setInterpolation(interpolation);
		
		return action;
	}
	
	@Override
	protected void begin() {
		// Offsets are taken from where the actor is when the move begins, on every restart too.
		startX = target.getX();
		startY = target.getY();
		endX = startX + amountX;
		endY = startY + amountY;
		arcX = startX + arcAmountX;
		arcY = startY + arcAmountY;
		initArc();
	}
}
