/*
 * Holds a monthly-card award measured in days, read from message entry 1 and written back by
 * toString as its only field.
 */
package com.sg.fenrato.data;

/**
 * 月卡: "MonthlyCard@day"
 */
public class MonthlyCard extends AwardData {

	// 天数
	private int day;

	public MonthlyCard(int day) {
		super();
		this.day = day;
	}

	public MonthlyCard(String[] message) {
		super(message);
		day = (Integer) toValue(int.class, message[1]);
	}

	public int getDay() {
		return day;
	}

	@Override
	public String toString() {
		return toString(day);
	}

}
