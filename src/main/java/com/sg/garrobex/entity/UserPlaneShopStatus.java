package com.sg.garrobex.entity;

public class UserPlaneShopStatus implements Entity {
	private int buyStatus; // 已购买飞机(按位)

	/**
	 * One field: the bit mask of bought planes.
	 */
	public UserPlaneShopStatus(String str) {
		String[] result = str.split("[$]");
		buyStatus = TypeConvertUtil.toInt(result[0]);
	}

	public int getBuyStatus() {
		return buyStatus;
	}
}
