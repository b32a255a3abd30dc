package com.norsatia.cyvidex.gameLogic.game;

import static org.junit.Assert.assertEquals;

import java.time.ZoneId;
import java.time.ZonedDateTime;

import org.junit.Test;

/** Day and week boundaries of the time service: 03:00 in GMT+8, weeks from Sunday. */
public class GTimeManagerTest {
	private int daily, weekly, time;

	private static long at(int month, int day, int hour, int minute) {
		return ZonedDateTime.of(2024, month, day, hour, minute, 0, 0, ZoneId.of("GMT+8")).toInstant().toEpochMilli();
	}

	@Test
	public void dayRollsAtThreeAndWeekOnSunday() {
		long saturdayNoon = at(1, 13, 12, 0);
		assertEquals(GTimeManager.getDay(saturdayNoon), GTimeManager.getDay(at(1, 14, 2, 59)));
		assertEquals(GTimeManager.getDay(saturdayNoon) + 1, GTimeManager.getDay(at(1, 14, 3, 0)));

		GTimeManager.DailyListener d = () -> daily++;
		GTimeManager.WeeklyListener w = () -> weekly++;
		GTimeManager.addDailyListener(d);
		GTimeManager.addWeeklyListener(w);
		try {
			GTimeManager.setLastTime(at(1, 11, 12, 0));
			GTimeManager.updateTime(saturdayNoon);          // Thursday -> Saturday: same week
			assertEquals(1, daily);
			assertEquals(0, weekly);
			GTimeManager.updateTime(at(1, 14, 2, 59));      // still Saturday's day
			assertEquals(1, daily);
			GTimeManager.updateTime(at(1, 14, 3, 0));       // Sunday 03:00: new day and new week
			assertEquals(2, daily);
			assertEquals(1, weekly);
			GTimeManager.updateTime(at(1, 17, 3, 0));       // Wednesday: new day, same week
			assertEquals(3, daily);
			assertEquals(1, weekly);
		} finally {
			GTimeManager.removeDailyListener(d);
			GTimeManager.removeWeeklyListener(w);
		}
	}

	@Test
	public void removedTimeListenerIsNoLongerCalled() {
		GTimeManager.TimeListener t = () -> time++;
		GTimeManager.addTimeListener(t);
		GTimeManager.updateTime(at(2, 1, 12, 0));
		GTimeManager.removeTimeListener(t);
		GTimeManager.updateTime(at(2, 1, 13, 0));
		assertEquals(1, time);
	}

	/** Between two server times the black market's clock runs on with the frames' time. */
	@Test
	public void theBlackMarketClockAdvancesWithTheFrames() {
		GBlackShop shop = new GBlackShop();
		try {
			GTimeManager.updateTime(at(3, 1, 12, 0));
			shop.shopShow();
			long left = shop.getShowTimeLeft();
			for (int i = 0; i < 60; i++) {
				shop.updateTimer(1 / 60f);
			}
			assertEquals(left - 1000, shop.getShowTimeLeft());
		} finally {
			GTimeManager.removeTimeListener(shop);
		}
	}
}
