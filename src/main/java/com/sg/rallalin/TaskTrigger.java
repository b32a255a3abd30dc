/*
 * Describes a scheduled job for a task: a time of day parsed from an "H:M:S" string, a TimeFilter
 * that turns it into a date and period, a repeat flag, and the Runnables that run() executes in
 * order. getDate gives the next firing time and getPeriod the interval.
 */
package com.sg.rallalin;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class TaskTrigger {
	
	private TimeFilter dateFilter = new TimeFilter() {
		
		@Override
		public long getPeriod() {
			// One day in milliseconds: 1000 × 60 × 60 × 24 = 86,400,000.
			return 1000L*60*60*24;
		}
		
		@Override
		public Date getDate(int[] time) {
			Calendar instance = Calendar.getInstance();
			instance.set(Calendar.HOUR_OF_DAY, time[0]);
			instance.set(Calendar.MINUTE, time[1]);//分
			instance.set(Calendar.SECOND, time[2]);//秒
			
			return instance.getTime();
		}
	};

	private int[] time;
	private boolean isRepeat;
	private List<Runnable> runnables;
	
	/**
	 * <CODE>getDate</CODE>
	 * @return
	 */
	public Date getDate() {
		Date date = dateFilter.getDate(time);
		// A time already passed today moves one period on. Example: at 10:00 with time 8:30:0, the
		// daily filter gives today 08:30, which shifts to tomorrow 08:30.
		if (date.before(Calendar.getInstance().getTime())) {
			long time = date.getTime();
			time += getPeriod();
			date = new Date(time);
		}
		return date;
	}
	
	public long getPeriod() {
		return dateFilter.getPeriod();
	}
	
	/**
	 * @return isRepeat
	 */
	public boolean isRepeat() {
		return isRepeat;
	}

	public void run() {
		for (Runnable runnable : runnables) {
			runnable.run();
		}
	}
	
	/**
	 * @param dateFilter 要设置的 dateFilter
	 */
	public void setDateFilters(TimeFilter dateFilter) {
		this.dateFilter = dateFilter;
	}
	
	/**
	 * @param isRepeat 要设置的 isRepeat
	 */
	public void setRepeat(boolean isRepeat) {
		this.isRepeat = isRepeat;
	}
	
	/**
	 * @param runnables 要设置的 runnables
	 */
	public void setRunnables(List<Runnable> runnables) {
		this.runnables = runnables;
	}
	
	public void setTime(String string) {
		// The default filter reads time[0] to time[2], so the string needs three colon-separated
		// parts.
		String[] split = string.split(":");
		time = new int[split.length];
		for (int i = 0; i < split.length; i++) {
			time[i] = Integer.parseInt(split[i]);
		}
	}
	
	public interface TimeFilter {
		Date getDate(int[] time);
		long getPeriod();
	}
}
