/*
 * Describes one hero definition row of fourteen fields, read from a '$'-separated line by token
 * position and written back in the same order by toString. The stats come as base fields (baseHp,
 * basePlane, baseWeapon, baseWing), each with a matching A field, and all are plain ints; this
 * class never combines them. name, info and icon stay as text. Every setter calls the inherited
 * update() after assigning.
 */
package com.sg.db.entity;

import com.sg.db.util.EntityHandle;
import com.sg.db.util.TypesUtils;

public class StaticTeamer extends EntityHandle {
	public StaticTeamer() {
	}

	/**
	 * Indices: 0 teamerId, 1 name, 2 price, 3 scoreDelta, 4 baseHp, 5 hpA, 6 basePlane, 7 planeA,
	 * 8 baseWeapon, 9 weaponA, 10 baseWing, 11 wingA, 12 info, 13 icon.
	 */
	public StaticTeamer(String content) {
		// icon is the last token, so split drops it when it is empty and strArr[13] throws
		// ArrayIndexOutOfBoundsException. The same happens when info and icon are both empty.
		String[] strArr = content.split("[$]");
		// teamerId is narrowed to byte and so holds only -128..127, while price and the stat
		// fields keep the full int range.
		teamerId = (byte) TypesUtils.toByte(strArr[0]);
		name = strArr[1];
		price = TypesUtils.toInt(strArr[2]);
		scoreDelta = TypesUtils.toInt(strArr[3]);
		baseHp = TypesUtils.toInt(strArr[4]);
		hpA = TypesUtils.toInt(strArr[5]);
		basePlane = TypesUtils.toInt(strArr[6]);
		planeA = TypesUtils.toInt(strArr[7]);
		baseWeapon = TypesUtils.toInt(strArr[8]);
		weaponA = TypesUtils.toInt(strArr[9]);
		baseWing = TypesUtils.toInt(strArr[10]);
		wingA = TypesUtils.toInt(strArr[11]);
		info = strArr[12];
		icon = strArr[13];
	}

	/**
	 * 英雄id
	 */
	private byte teamerId;

	public byte getTeamerId() {
		return teamerId;
	}

	/**
	 * 名称
	 */
	private String name;

	public String getName() {
		return name;
	}

	/**
	 * 购买价格(金币)
	 */
	private int price;

	public int getPrice() {
		return price;
	}

	/**
	 * 基础固定评分
	 */
	private int scoreDelta;

	public int getScoreDelta() {
		return scoreDelta;
	}

	/**
	 * 基础生命
	 */
	private int baseHp;

	public int getBaseHp() {
		return baseHp;
	}

	/**
	 * 生命加成
	 */
	private int hpA;

	public int getHpA() {
		return hpA;
	}

	/**
	 * 基础战斗机
	 */
	private int basePlane;

	public int getBasePlane() {
		return basePlane;
	}

	/**
	 * 战斗机加成
	 */
	private int planeA;

	public int getPlaneA() {
		return planeA;
	}

	/**
	 * 基础武器
	 */
	private int baseWeapon;

	public int getBaseWeapon() {
		return baseWeapon;
	}

	/**
	 * 武器加成
	 */
	private int weaponA;

	public int getWeaponA() {
		return weaponA;
	}

	/**
	 * 基础两翼
	 */
	private int baseWing;

	public int getBaseWing() {
		return baseWing;
	}

	/**
	 * 两翼加成
	 */
	private int wingA;

	public int getWingA() {
		return wingA;
	}

	/**
	 * 描述
	 */
	private String info;

	public String getInfo() {
		return info;
	}

	/**
	 * 头像
	 */
	private String icon;

	public String getIcon() {
		return icon;
	}

	/**
	 * 基础生命
	 */
	public void setBaseHp(int value) {
		this.baseHp = value;
		update();
	}

	/**
	 * 基础战斗机
	 */
	public void setBasePlane(int value) {
		this.basePlane = value;
		update();
	}

	/**
	 * 基础武器
	 */
	public void setBaseWeapon(int value) {
		this.baseWeapon = value;
		update();
	}

	/**
	 * 基础两翼
	 */
	public void setBaseWing(int value) {
		this.baseWing = value;
		update();
	}

	/**
	 * 生命加成
	 */
	public void setHpA(int value) {
		this.hpA = value;
		update();
	}

	/**
	 * 头像
	 */
	public void setIcon(String value) {
		this.icon = value;
		update();
	}

	/**
	 * 描述
	 */
	public void setInfo(String value) {
		this.info = value;
		update();
	}

	/**
	 * 名称
	 */
	public void setName(String value) {
		this.name = value;
		update();
	}

	/**
	 * 战斗机加成
	 */
	public void setPlaneA(int value) {
		this.planeA = value;
		update();
	}

	/**
	 * 购买价格(金币)
	 */
	public void setPrice(int value) {
		this.price = value;
		update();
	}

	/**
	 * 基础固定评分
	 */
	public void setScoreDelta(int value) {
		this.scoreDelta = value;
		update();
	}

	/**
	 * 英雄id
	 */
	public void setTeamerId(byte value) {
		this.teamerId = (byte) value;
		update();
	}

	/**
	 * 武器加成
	 */
	public void setWeaponA(int value) {
		this.weaponA = value;
		update();
	}

	/**
	 * 两翼加成
	 */
	public void setWingA(int value) {
		this.wingA = value;
		update();
	}

	/**
	 * This keeps the constructor's token order. A '$' in name, info or icon becomes an extra
	 * separator when the text is parsed again, which moves later values into the wrong fields.
	 */
	@Override
	public String toString() {
		StringBuffer content = new StringBuffer();
		content.append(javaToString(teamerId));
		content.append("$").append(javaToString(name));
		content.append("$").append(javaToString(price));
		content.append("$").append(javaToString(scoreDelta));
		content.append("$").append(javaToString(baseHp));
		content.append("$").append(javaToString(hpA));
		content.append("$").append(javaToString(basePlane));
		content.append("$").append(javaToString(planeA));
		content.append("$").append(javaToString(baseWeapon));
		content.append("$").append(javaToString(weaponA));
		content.append("$").append(javaToString(baseWing));
		content.append("$").append(javaToString(wingA));
		content.append("$").append(javaToString(info));
		content.append("$").append(javaToString(icon));
		return content.toString();
	}
}
