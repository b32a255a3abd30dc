package com.norsatia.cyvidex.core.transitions;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

/**
 * A screen transition. GDirectedGame renders the old screen into "from" and the new one into "to"
 * (both frame-buffer textures, so they are drawn with flipY) and calls render each frame with a
 * progress from 0 to 1 over duration seconds.
 */
public abstract class GTransition {
	protected float duration;

	public float getDuration() {
		return duration;
	}

	public abstract void render(SpriteBatch batch, Texture from, Texture to, float progress);
}
