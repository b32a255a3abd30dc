/*
 * Parses a "$"-separated line whose first field is the avatar id and whose second is the athletics
 * coin count.
 */
package com.sg.garrobex.entity;

public class UserDataExtend implements Entity {
	private int photo; // 头像
	private int athleticsGold; // 竞技币

	/**
	 * Two fields: avatar, then athletics gold.
	 */
	public UserDataExtend(String str) {
		String[] result = str.split("[$]");
		photo = TypeConvertUtil.toInt(result[0]);
		athleticsGold = TypeConvertUtil.toInt(result[1]);
	}

	public int getPhoto() {
		return photo;
	}

	public int getAthleticsGold() {
		return athleticsGold;
	}
}
