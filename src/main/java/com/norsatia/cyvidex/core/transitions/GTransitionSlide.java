/*
 * Draws a transition in which one texture slides across the other along one axis. With slideOut
 * false the target moves in over the still source; with slideOut true the source moves off and
 * uncovers the target beneath it. init reconfigures and returns one shared instance.
 */
package com.norsatia.cyvidex.core.transitions;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Interpolation;
import com.norsatia.cyvidex.core.util.GStage;

public class GTransitionSlide extends GTransition {
	
	public static final int LEFT = 1;
	public static final int RIGHT = 2;
	public static final int UP = 3;
	public static final int DOWN = 4;
	
	private static final GTransitionSlide instance = new GTransitionSlide();
	
	public static GTransitionSlide init(float duration, int direction, boolean slideOut, Interpolation interpolation){
		instance.duration = duration;
		instance.direction = direction;
		instance.slideOut = slideOut;
		instance.interpolation = interpolation;
		return instance;
	}
	
	private int direction;
	private Interpolation interpolation;
	private boolean slideOut;
	
	@Override
	public void render(SpriteBatch batch, Texture from, Texture to, float percent) {
		float dx = 0, dy = 0;
		
		float w = from.getWidth();
		float h = from.getHeight();
		
		if (interpolation != null){
			percent = interpolation.apply(percent);
		}
		
		// Any other direction leaves dx and dy at 0, so the top texture is drawn over the other
		// without moving.
		switch (direction) {
		case LEFT:
			// With w 800 and percent 0.25, LEFT gives dx 600 when sliding in (moving from w toward
			// 0) and -200 when sliding out (from 0 toward -w).
			dx = -w * percent + (slideOut ? 0 : w);
			break;
		case RIGHT:
			dx = w * percent - (slideOut ? 0 : w);
			break;
		case UP:
			dy = h * percent - (slideOut ? 0 : h);
			break;
		case DOWN:
			dy = -h * percent + (slideOut ? 0 : h);
			break;
		}
		
		Texture first = slideOut ? to : from;
		Texture last = slideOut ? from : to;
		
		GStage.glClear(0, 0, 0, 1);
		batch.begin();
		//绘制底部的图
		batch.draw(first, 0, 0, 0, 0, w, h, 1, 1, 0, 0, 0, from.getWidth(), from.getHeight(), false, true);
		//绘制上边的图
		batch.draw(last, dx, dy, 0, 0, w, h, 1, 1, 0, 0, 0, to.getWidth(), to.getHeight(), false, true);
		batch.end();
	}
}
