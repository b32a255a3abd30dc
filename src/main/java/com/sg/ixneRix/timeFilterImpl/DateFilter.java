/*
 * Time filter that gives a monthly schedule: getDate fixes a day of the current month at a given
 * time, and getPeriod measures one month from that moment.
 */
package com.sg.ixneRix.timeFilterImpl;

import com.sg.rallalin.TaskTrigger;

import java.util.Calendar;
import java.util.Date;

public class DateFilter implements TaskTrigger.TimeFilter {

	private Calendar calendar;
	private int date;

	public DateFilter(int date) {
		this.date = date;
	}

	@Override
	public Date getDate(int[] times) {

		// The calendar is kept in a field so that getPeriod can read it, which means getDate must
		// be called first. The times array needs hour, minute and second at indices 0 to 2.
		calendar = Calendar.getInstance();
		calendar.set(Calendar.DATE, date);
		calendar.set(Calendar.HOUR_OF_DAY, times[0]);
		calendar.set(Calendar.MINUTE, times[1]);
		calendar.set(Calendar.SECOND, times[2]);
		return calendar.getTime();
	}

	@Override
	public long getPeriod() {
		long l = calendar.getTimeInMillis();
		// Adding a month moves the stored calendar, so each call measures the following month;
		// starting from 15 January, the result is 31 days, or 2,678,400,000 ms.
		calendar.add(Calendar.MONTH, 1);
		return calendar.getTimeInMillis() - l;
	}

}
