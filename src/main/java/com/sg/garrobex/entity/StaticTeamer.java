/*
 * Parses a fourteen-field teamer row: id, name, price and scoreDelta, then base and A-suffixed int
 * pairs for hp, plane, weapon and wing, then info and icon text. Everything is read by position in
 * the constructor and exposed only through getters.
 */
package com.sg.garrobex.entity;

public class StaticTeamer implements Entity {
	private byte teamerId;
	private String name;
	private int price;
	private int scoreDelta;
	private int baseHp;
	private int hpA;
	private int basePlane;
	private int planeA;
	private int baseWeapon;
	private int weaponA;
	private int baseWing;
	private int wingA;
	private String info;
	private String icon;
	public StaticTeamer(String initStr){
		// Pairs sit side by side: 4 and 5 are baseHp and hpA, 6 and 7 basePlane and planeA, 8 and
		// 9 baseWeapon and weaponA, 10 and 11 baseWing and wingA. All of them are ints, so swapped
		// columns still parse without error.
		String[] results = initStr.split("[$]");
		teamerId = (byte)TypeConvertUtil.toByte(results[0]);
		this.name = results[1];
		price = TypeConvertUtil.toInt(results[2]);
		scoreDelta = TypeConvertUtil.toInt(results[3]);
		baseHp = TypeConvertUtil.toInt(results[4]);
		hpA = TypeConvertUtil.toInt(results[5]);
		basePlane = TypeConvertUtil.toInt(results[6]);
		planeA = TypeConvertUtil.toInt(results[7]);
		baseWeapon = TypeConvertUtil.toInt(results[8]);
		weaponA = TypeConvertUtil.toInt(results[9]);
		baseWing = TypeConvertUtil.toInt(results[10]);
		wingA = TypeConvertUtil.toInt(results[11]);
		info = results[12];
		// icon is the last field; an empty icon makes split return thirteen elements, and
		// results[13] throws.
		icon = results[13];
	}
	public int getBaseHp() {
		return baseHp;
	}
	public int getBasePlane() {
		return basePlane;
	}
	public int getBaseWeapon() {
		return baseWeapon;
	}
	public int getBaseWing() {
		return baseWing;
	}
	public int getHpA() {
		return hpA;
	}
	public String getIcon() {
		return icon;
	}
	public String getInfo() {
		return info;
	}
	public String getName() {
		return name;
	}
	public int getPlaneA() {
		return planeA;
	}
	public int getPrice() {
		return price;
	}
	public int getScoreDelta() {
		return scoreDelta;
	}
	public byte getTeamerId() {
		return teamerId;
	}
	public int getWeaponA() {
		return weaponA;
	}
	public int getWingA() {
		return wingA;
	}
	
	
}
