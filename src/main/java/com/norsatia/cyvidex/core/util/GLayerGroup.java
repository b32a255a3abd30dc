package com.norsatia.cyvidex.core.util;

import com.badlogic.gdx.scenes.scene2d.Group;

/**
 * A layer group whose children can be paused (they stop acting but are still drawn) or run at a
 * multiple of the frame delta.
 */
public class GLayerGroup extends Group {
	private boolean pause;
	private float speed = 1f;

	public void setPause(boolean pause) {
		this.pause = pause;
	}

	public void setSpeed(float speed) {
		this.speed = speed;
	}

	@Override
	public void act(float delta) {
		if (!pause) {
			super.act(delta * speed);
		}
	}
}
