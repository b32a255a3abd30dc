/*
 * Time filter that works like the weekly one but repeats every fourteen days, starting from a
 * weekday in the current week at the given time.
 */
package com.sg.ixneRix.timeFilterImpl;

import com.sg.rallalin.TaskTrigger;

import java.util.Calendar;
import java.util.Date;

public class TowWeekFilter implements TaskTrigger.TimeFilter {

	private Calendar calendar;
	private int day;

	public TowWeekFilter(int day) {
		this.day = day;
	}

	@Override
	public Date getDate(int[] times) {

		calendar = Calendar.getInstance();
		calendar.set(Calendar.DAY_OF_WEEK, day);
		calendar.set(Calendar.HOUR_OF_DAY, times[0]);
		calendar.set(Calendar.MINUTE, times[1]);
		calendar.set(Calendar.SECOND, times[2]);
		return calendar.getTime();
	}

	@Override
	public long getPeriod() {
		// This is 1,209,600,000 ms, still within int range, so the int arithmetic does not
		// overflow before it is widened to long.
		return 14*24*60*60*1000;
	}

}
