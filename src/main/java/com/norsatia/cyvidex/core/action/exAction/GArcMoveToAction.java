package com.norsatia.cyvidex.core.action.exAction;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.TemporalAction;

/**
 * 弧线移动：沿经过起点、弧线点(arcX, arcY)和终点的圆弧移动到终点。
 * The three points fix one circle; the actor runs along it from the start, through the arc
 * point, to the end. Three points on one line give a straight move.
 */
public class GArcMoveToAction extends TemporalAction{

	protected float startX, startY;
	protected float endX, endY;
	protected float arcX, arcY;
	
	private float centerX, centerY, radius;
	private float startAngle, sweep;
	private boolean straight;
	
	/**
	 * @param x				终点x
	 * @param y				终点y
	 * @param arcX			弧线经过的点x
	 * @param arcY			弧线经过的点y
	 * @param duration		时间
	 * @param interpolation	插值器，null为线性
	 */
	public static GArcMoveToAction arcMoveTo(float x, float y, float arcX, float arcY, float duration, Interpolation interpolation){
		GArcMoveToAction action = Actions.action(GArcMoveToAction.class);
		action.endX = x;
		action.endY = y;
		action.arcX = arcX;
		action.arcY = arcY;
		action.setDuration(duration);
		action.setInterpolation(interpolation);
		
		return action;
	}
	
	@Override
	protected void begin() {
		startX = target.getX();
		startY = target.getY();
		initArc();
	}
	
	/**
	 * Finds the circle through start, arc point and end, and the signed angle from start to end
	 * that passes the arc point.
	 */
	protected void initArc(){
		float ax = startX, ay = startY, bx = arcX, by = arcY, cx = endX, cy = endY;
		float d = 2 * (ax * (by - cy) + bx * (cy - ay) + cx * (ay - by));
		straight = Math.abs(d) < 0.0001f;
		if (straight)
			return;
		
		float a2 = ax * ax + ay * ay, b2 = bx * bx + by * by, c2 = cx * cx + cy * cy;
		centerX = (a2 * (by - cy) + b2 * (cy - ay) + c2 * (ay - by)) / d;
		centerY = (a2 * (cx - bx) + b2 * (ax - cx) + c2 * (bx - ax)) / d;
		radius = (float) Math.hypot(ax - centerX, ay - centerY);
		
		startAngle = MathUtils.atan2(ay - centerY, ax - centerX);
		float toEnd = positive(MathUtils.atan2(cy - centerY, cx - centerX) - startAngle);
		float toArc = positive(MathUtils.atan2(by - centerY, bx - centerX) - startAngle);
		// Turn the way that meets the arc point before the end.
		sweep = toArc <= toEnd ? toEnd : toEnd - MathUtils.PI2;
	}
	
	private static float positive(float angle){
		angle %= MathUtils.PI2;
		return angle < 0 ? angle + MathUtils.PI2 : angle;
	}

	@Override
	protected void update(float percent) {
		if (percent == 1){
			target.setPosition(endX, endY);
		}
		else if (straight){
			target.setPosition(startX + (endX - startX) * percent, startY + (endY - startY) * percent);
		}
		else{
			float angle = startAngle + sweep * percent;
			target.setPosition(centerX + radius * (float) Math.cos(angle), centerY + radius * (float) Math.sin(angle));
		}
	}
}
