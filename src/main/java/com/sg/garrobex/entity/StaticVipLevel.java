package com.sg.garrobex.entity;

public class StaticVipLevel implements Entity {
	private int vipLevel; // vip等级
	private int needExp; // 达到该等级所需经验
	private String info; // 特权说明(以","分隔)

	/**
	 * One row of static_vip_level.data: level, exp needed, privileges.
	 */
	public StaticVipLevel(String str) {
		String[] result = str.split("[$]", -1);
		vipLevel = TypeConvertUtil.toInt(result[0]);
		needExp = TypeConvertUtil.toInt(result[1]);
		info = result[2];
	}

	public int getNeedExp() {
		return needExp;
	}

	public String getInfo() {
		return info;
	}
}
