package com.sg.raltaVo.timer;

import com.sg.raltaVo.DataRefreshManager;
import com.sg.db.util.TypesUtils;

import java.util.Calendar;

public class EveryMonth extends DataRefreshManager.RefreshTimer {
	private int day;
	public EveryMonth(int day){
		this.day=day;
	}
	@Override
	public boolean check(long last) {
		Calendar start = Calendar.getInstance();
		start.setTimeInMillis(System.currentTimeMillis() - offset);
		// Going back day - 1 days, then setting the day of month, finds the latest passed reset. On
		// the 3rd with day 5, this gives last month's 5th.
		start.add(Calendar.DAY_OF_MONTH, -(day - 1));
		start.set(Calendar.DAY_OF_MONTH, day);
		start.set(Calendar.HOUR_OF_DAY, time[0]);
		start.set(Calendar.MINUTE, time[1]);
		start.set(Calendar.SECOND, time[2]);
		System.out.println(TypesUtils.toDateString(start.getTime()));
		return !(last >= start.getTimeInMillis());
	}

}
