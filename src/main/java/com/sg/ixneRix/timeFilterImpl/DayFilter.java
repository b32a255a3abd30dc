/*
 * Time filter that gives a weekly schedule: getDate picks a weekday in the current calendar week
 * at the given hour, minute and second, repeated every seven days.
 */
package com.sg.ixneRix.timeFilterImpl;

import com.sg.rallalin.TaskTrigger;

import java.util.Calendar;
import java.util.Date;

public class DayFilter implements TaskTrigger.TimeFilter {

	private Calendar calendar;
	private int day;

	public DayFilter(int day) {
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
		// This is 604,800,000 ms; the int product stays below the int limit before it is widened
		// to long.
		return 7*24*60*60*1000;
	}

}
