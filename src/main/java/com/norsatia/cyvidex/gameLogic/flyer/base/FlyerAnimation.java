/*
 * Lets animation scripts attach and detach particle effects that follow a flyer. The static
 * initializer installs one parser, which turns each frame's "addEffect" and "removeEffect"
 * commands into calls on the FlyerAnimation being played. That animation picks a scene layer and
 * forwards the call to its flyer under a key built from the effect name.
 */
package com.norsatia.cyvidex.gameLogic.flyer.base;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.norsatia.cyvidex.core.animation.GAnimationManager;
import com.norsatia.cyvidex.core.animation.GSimpleAnimation;
import com.norsatia.cyvidex.core.exSprite.particle.GParticleSprite;
import com.norsatia.cyvidex.gameLogic.game.GData;
import com.norsatia.cyvidex.gameLogic.scene.mainScene.GScene;

public class FlyerAnimation extends GSimpleAnimation {
	private Flyer flyer;
	
	static {
		GAnimationManager.setFrameParser(new FlyerAnimationParser());
	}
	
	/**
	 * Layer 0 maps to the particle background group, 1 to the effect background and 3 to the
	 * effect foreground. Any other value, 2 included, maps to the particle foreground. setFlyer
	 * must have run first, since flyer is dereferenced here and in removeFollowEffect.
	 */
	public void addFollowEffect(String effectName, int layer, int x, int y) {
		GParticleSprite particleSprite = GData.getParticleSprite(effectName);
		Group group;
		switch (layer) {
		case 0:
			group = GScene.getPEffectBG();
			break;
		case 1:
			group = GScene.getEffectBG();
			break;
		case 3:
			group = GScene.getEffectFG();
			break;
		default:
			group = GScene.getPEffectFG();
			break;
		}
		
		flyer.addFollowEffect(particleSprite, group, x, y, "@_" + effectName);
	}
	
	public void removeFollowEffect(String effectName) {
		// The "@_" prefix matches the key used when adding, so both calls name the same effect.
		flyer.removeFollowEffect("@_" + effectName);
	}
	
	@Override
	public void reset() {
		super.reset();
		// The flyer is cleared, so a reused animation needs setFlyer again before running effect
		// commands.
		flyer = null;
	}

	public void setFlyer(Flyer flyer) {
		this.flyer = flyer;
	}

	private static class FlyerAnimationParser implements GAnimationManager.GAnimationScriptParser {

		@Override
		public void parse(Actor actor, String[][] paramsArray) {
			if (!(actor instanceof FlyerAnimation)) {
				return;
			}
			
			FlyerAnimation flyerAnimation = (FlyerAnimation)actor;
			for (String[] params : paramsArray) {
				String name = params[0];
				if (name.equals("addEffect")) {
					// Expects "name,layer,x,y". If a number fails to parse or is missing, that
					// field and the ones after it stay 0.
					String[] effectParams = params[1].split(",");
					int layer = 0, x = 0, y = 0;
					try {
						layer = Integer.parseInt(effectParams[1]);
						x = Integer.parseInt(effectParams[2]);
						y = Integer.parseInt(effectParams[3]);
					} catch (NumberFormatException e) {
						/** 未能解析的参数保持为0 **/
					} catch (ArrayIndexOutOfBoundsException e) {
						// Missing fields stay 0.
					}
					// "spark,1,5,-3" adds spark to the effect background at offset (5,-3).
					// "spark,2,a" gets layer 2, and x and y stay 0.
					flyerAnimation.addFollowEffect(effectParams[0], layer, x, y);
				} else if (name.equals("removeEffect")) {
					flyerAnimation.removeFollowEffect(params[1]);
				}
			}
		}
		
	}
	
}
