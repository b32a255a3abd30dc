/*
 * Bullet that moves at one fifth speed on the next move after a successful hit: hit sets isHit,
 * frameSpeedRate reads it inside move, and move then clears it.
 */
package com.norsatia.cyvidex.gameLogic.flyer.bullet;

import com.norsatia.cyvidex.gameLogic.flyer.base.Flyer;

/**
 * 破盾子弹。<br>
 * 命中时减速
 *
 */
public class ShieldBreakBullet extends Bullet {
	boolean isHit;
	
	@Override
	protected float frameSpeedRate() {
		if (!isHit) {
			return 1;
		}
		return 0.2f;
	}
	
	@Override
	public boolean hit(Flyer flyer) {
		boolean hit = super.hit(flyer);

		isHit = isHit || hit;
		return hit;
	}
	
	@Override
	public void move(float delta, float progress) {
		super.move(delta, progress);
		isHit = false;
	}
}
