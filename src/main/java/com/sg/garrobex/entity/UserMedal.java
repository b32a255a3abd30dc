package com.sg.garrobex.entity;

public class UserMedal implements Entity {
	private int userId; // userId
	private int first; // 第一名次数
	private int second; // 第二名次数
	private int third; // 第三名次数

	/**
	 * Four fields: userId, then the first, second and third medal counts.
	 */
	public UserMedal(String str) {
		String[] result = str.split("[$]");
		userId = TypeConvertUtil.toInt(result[0]);
		first = TypeConvertUtil.toInt(result[1]);
		second = TypeConvertUtil.toInt(result[2]);
		third = TypeConvertUtil.toInt(result[3]);
	}

	public int getFirst() {
		return first;
	}

	public int getSecond() {
		return second;
	}

	public int getThird() {
		return third;
	}
}
