/*
 * Daily reset timer whose check is true when the stamp predates the latest passed reset time.
 */
package com.sg.raltaVo.timer;

import com.sg.raltaVo.DataRefreshManager;

import java.util.Calendar;

public class EveryDay extends DataRefreshManager.RefreshTimer{

	@Override
	public boolean check(long last) {
		Calendar start = Calendar.getInstance();
		// Subtracting offset first picks yesterday's reset while today's has not yet arrived.
		start.setTimeInMillis(System.currentTimeMillis() - offset);
		start.set(Calendar.HOUR_OF_DAY, time[0]);
		start.set(Calendar.MINUTE, time[1]);
		start.set(Calendar.SECOND, time[2]);
		return !(last>=start.getTimeInMillis());
	}

}
