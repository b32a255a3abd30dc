/*
 * Bullet whose first end call fires the child shooter that init builds from getChildName; later
 * end calls finish it only once that shooter stops.
 */
package com.norsatia.cyvidex.gameLogic.flyer.bullet;

import com.norsatia.cyvidex.gameLogic.flyer.base.ChildShooter;

public class ParentBullet extends Bullet {
	private boolean shooted;
	
	@Override
	public void end() {
		if (shooted) {
			if (!this.isShooting) {
				super.end();
			}
		} else {
			shooted = true;
			startShoot();
		}
	}
	
	@Override
	public void init(ChildShooter childShooter) {
		super.init(childShooter);
		initShooter(childShooter.getChildName());
		shooted = false;
	}
}
