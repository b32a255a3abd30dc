/*
 * Runs a single static ad countdown. initADCountdown registers a per-frame update service that,
 * while curSec is positive, adds up frame time and subtracts one from curSec each time more than a
 * second has built up. setCurSec starts or resets the countdown. showADCountdown adds a number
 * sprite that redraws the remaining time as mm:ss on every act and, when curSec is zero, hides
 * itself and runs the given callback.
 */
package com.norsatia.cyvidex.gameLogic.ad;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.norsatia.cyvidex.core.exSprite.GNumSprite;
import com.norsatia.cyvidex.core.util.GStage;

public class ADCountdown {

	private static GNumSprite num;

	private static float oneSec = 0;
	private static float curSec = 0;

	public static float getCurSec() {
		return curSec;
	}

	public static void initADCountdown() {
		GStage.registerUpdateService("countdown4ad", new GStage.GUpdateService() {
			@Override
			public boolean update(float dt) {
				if (curSec > 0) {
					oneSec += dt;
					// Strictly more than one second must pass, and leftover time is dropped when
					// oneSec resets to 0, so each tick takes slightly longer than a second.
					if (oneSec > 1) {
						curSec--;
						oneSec = 0;
					}
				}
				return false;
			}
		});
	}

	static String numbToString(float num) {
		int num2 = (int) num;
		// Truncates to an int and pads to two digits: 5.9 gives "05", 12 gives "12".
		if (num2 >= 10) {
			return String.valueOf(num2);
		} else {
			return "0" + String.valueOf(num2);
		}
	}

	public static void setCurSec(float curSec) {
		ADCountdown.curSec = curSec;
	}

	public static void showADCountdown(Group parent, float x, float y,
			final Runnable timeOverRun) {
		String time = updateTimeDate();

		num = new GNumSprite(ADMessage.getAD2AtlasRegion("ggshangchen2"),
				time, ":", 0, 4) {
			@Override
			public void act(float delta) {
				super.act(delta);
				if (ADCountdown.getCurSec() != 0) {
					String time = updateTimeDate();
					setNum(time);
				} else {
					this.setVisible(false);
					timeOverRun.run();
				}
			}
		};
		num.setScale(1.0f);
		num.setPosition(x, y + 30);

		parent.addActor(num);
	}

	// Formats the remaining seconds as mm:ss
	private static String updateTimeDate() {
		// For example, curSec 125 gives m 2.08, shown as "02", and s 5, shown as "05", so the
		// result is "02:05".
		float m = (curSec % 3600) / 60;
		float s = (curSec % 60);
		return numbToString(m) + ":" + numbToString(s);
	}
}
