/*
 * Parses a three-field '$'-delimited row into a short boss id plus animation and name strings kept
 * exactly as split.
 */
package com.sg.garrobex.entity;

public class StaticBoss implements Entity {
	private short bossId;  //BOSSID
	private String animation; //立绘
	private String name; //BOSS名字
	
	/**
	 * Fewer than three pieces throws ArrayIndexOutOfBoundsException at str[2].
	 */
	public StaticBoss(String json) {
		String str[] = json.split("[$]");
		bossId = (short) TypeConvertUtil.toShort(str[0]);
		animation = str[1];
		name = str[2];
	}

	public String getAnimation() {
		return animation;
	}

	public short getBossId() {
		return bossId;
	}

	public String getName() {
		return name;
	}

}
