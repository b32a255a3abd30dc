/*
 * Draws a transition in which the target texture slides into place as vertical columns over the
 * source texture. One shared instance is reconfigured by init and returned, so each init call
 * changes any transition already holding that instance.
 */
package com.norsatia.cyvidex.core.transitions;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.utils.Array;
import com.norsatia.cyvidex.core.util.GStage;

public class GTransitionSlice extends GTransition {
	
	public static final int UP = 1;
	public static final int DOWN = 2;
	public static final int UP_DOWN = 3;
	
	private static final GTransitionSlice instance = new GTransitionSlice();
	
	private int direction;
	private Interpolation interpolation;
	private Array<Integer> sliceIndex = new Array<Integer>();
	
	public static GTransitionSlice init(float duration, int direction, int slice, Interpolation interpolation){
		instance.duration = duration;
		instance.direction = direction;
		instance.interpolation = interpolation;
		
		instance.sliceIndex.clear();
		for (int i = 0; i < slice; i++){
			instance.sliceIndex.add(i);
		}
		
		// Shuffling gives each column a random rank, which sets how far that column starts from
		// its resting place.
		instance.sliceIndex.shuffle();
		return instance;
	}
	
	@Override
	public void render(SpriteBatch batch, Texture from, Texture to, float progress) {
		float w = from.getWidth();
		float h = from.getHeight();
		// The width is truncated to an int: with w 800 and 3 slices, dw is 266, so the columns
		// cover 798 px and the last 2 px keep showing from.
		int dw = (int)(w / sliceIndex.size);
		
		GStage.glClear(0, 0, 0, 1);
		batch.begin();
		//绘制底部的图
		batch.draw(from, 0, 0, 0, 0, w, h, 1, 1, 0, 0, 0, from.getWidth(), from.getHeight(), false, true);
		
		float dx;
		float dy = 0;
		
		if (interpolation != null){
			progress = interpolation.apply(progress);
		}
		
		for (int i = 0; i < sliceIndex.size; i++){
			dx = i * dw;
			float a = sliceIndex.get(i)/(float)sliceIndex.size;
			// dh runs from h to just under 2h. With 4 slices, h 480 and rank 2, dh is 720, so UP
			// at progress 0.5 puts the column at -360; every column reaches 0 at progress 1, and
			// UP_DOWN gives odd columns the DOWN formula.
			float dh = (a + 1) * h;
			switch (direction) {
			case UP:
				dy = -dh + dh * progress;
				break;
			case DOWN:
				dy = dh - dh * progress;
				break;
			case UP_DOWN:
				dy = i % 2 != 0 ? dh - dh * progress : -dh + dh * progress;
				break;
			}
			
			batch.draw(to, dx, dy, 0, 0, dw, h, 1, 1, 0, i*dw, 0, dw, to.getHeight(), false, true);
		}
		
		batch.end();
	}
}
