/*
 * Weekly reset timer whose check is true when the stamp predates the latest passed reset.
 */
package com.sg.raltaVo.timer;

import com.sg.raltaVo.DataRefreshManager;
import com.sg.db.util.TypesUtils;

import java.util.Calendar;

public class EveryWeek extends DataRefreshManager.RefreshTimer{
	private int day;
	public EveryWeek(int day){
		// Maps configured 1 to 6 onto Calendar.MONDAY (2) to SATURDAY (7), and 7 to SUNDAY (1),
		// since 7 % 7 + 1 = 1.
		this.day=day%7+1;
	}
	@Override
	public boolean check(long last) {
		Calendar start = Calendar.getInstance();
		long now = System.currentTimeMillis();
		start.setTimeInMillis(now - offset);
		start.set(Calendar.DAY_OF_WEEK, day);
		start.set(Calendar.HOUR_OF_DAY, time[0]);
		start.set(Calendar.MINUTE, time[1]);
		start.set(Calendar.SECOND, time[2]);
		// Setting DAY_OF_WEEK stays in the current calendar week and can land after now, so
		// stepping back 7 days gives the last passed reset.
		if (start.getTimeInMillis() > now) {
			start.add(Calendar.DAY_OF_YEAR, -7);
		}
		System.out.println(TypesUtils.toDateString(start.getTime()));
		return !(last >= start.getTimeInMillis());
	}

}
