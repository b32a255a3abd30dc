package com.sg.garrobex.entity;

public class Time implements Entity {
	private long time; // 服务器当前时间(毫秒)

	/**
	 * One field: the server time in millis.
	 */
	public Time(String str) {
		String[] result = str.split("[$]");
		time = TypeConvertUtil.toLong(result[0]);
	}

	public long getTime() {
		return time;
	}
}
