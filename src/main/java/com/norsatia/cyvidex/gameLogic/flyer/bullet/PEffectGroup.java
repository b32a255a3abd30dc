/*
 * Group that draws its children with additive blending (source alpha, one) and then restores
 * normal alpha blending; transform is off, so no matrix is pushed.
 */
package com.norsatia.cyvidex.gameLogic.flyer.bullet;

import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Group;

/**
 * 粒子群，加法绘制
 * 
 *
 */
public class PEffectGroup extends Group {

	public PEffectGroup() {
		this.setTransform(false);
	}
	
	public void draw(Batch batch, float parentAlpha) {
		batch.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE);
		super.drawChildren(batch, parentAlpha);
		batch.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
	}

}
