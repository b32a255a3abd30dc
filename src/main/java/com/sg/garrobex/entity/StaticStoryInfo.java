/*
 * Parses a seventeen-field row into settings for one story entry. name and info are kept as raw
 * text, and every other field is narrowed to byte, short or int by position. All values are set
 * once in the constructor and only read through getters.
 */
package com.sg.garrobex.entity;

public class StaticStoryInfo implements Entity {
	private byte storyId;
	private String name;
	private int capacity;
	private short formulaM;
	private short formulaL;
	private int enemyLv;
	private short formulaBoss;
	private int bossLv;
	private short bossId;
	private short dropResourceId;
	private short dropMaterialId;
	private short refreshLimit;
	private byte vitality;
	private String info;
	private int capacityNodeValue;
	private int teamerNodeValue;
	private int teamerControlFactor;
	
	public StaticStoryInfo(String initStr){
		
		// Order: 0 storyId, 1 name, 2 capacity, 3 formulaM, 4 formulaL, 5 enemyLv, 6 formulaBoss,
		// 7 bossLv, 8 bossId, 9 dropResourceId, 10 dropMaterialId, 11 refreshLimit, 12 vitality,
		// 13 info, 14 capacityNodeValue, 15 teamerNodeValue, 16 teamerControlFactor.
		String[] result = initStr.split("[$]");
		
		// storyId and vitality are byte fields, so the stored values lie in -128..127.
		storyId = (byte) TypeConvertUtil.toByte(result[0]);
		name = result[1];
		capacity = TypeConvertUtil.toInt(result[2]);
		formulaM = (short) TypeConvertUtil.toShort(result[3]);
		formulaL = (short) TypeConvertUtil.toShort(result[4]);
		enemyLv = TypeConvertUtil.toInt(result[5]);
		formulaBoss = (short) TypeConvertUtil.toShort(result[6]);
		bossLv = TypeConvertUtil.toInt(result[7]);
		bossId = (short) TypeConvertUtil.toShort(result[8]);
		dropResourceId = (short) TypeConvertUtil.toShort(result[9]);
		dropMaterialId = (short) TypeConvertUtil.toShort(result[10]);
		refreshLimit = (short) TypeConvertUtil.toShort(result[11]);
		vitality = (byte) TypeConvertUtil.toByte(result[12]);
		// info sits mid-row, so an empty info is kept as an empty string. Only trailing empty
		// fields are dropped by split, and that would make result[16] throw.
		info = result[13];
		capacityNodeValue = TypeConvertUtil.toInt(result[14]);
		teamerNodeValue = TypeConvertUtil.toInt(result[15]);
		teamerControlFactor = TypeConvertUtil.toInt(result[16]);
	}

	public short getBossId() {
		return bossId;
	}

	public int getBossLv() {
		return bossLv;
	}

	public int getCapacity() {
		return capacity;
	}

	public int getCapacityNodeValue() {
		return capacityNodeValue;
	}

	public short getDropMaterialId() {
		return dropMaterialId;
	}

	public short getDropResourceId() {
		return dropResourceId;
	}

	public int getEnemyLv() {
		return enemyLv;
	}

	public short getFormulaBoss() {
		return formulaBoss;
	}

	public short getFormulaL() {
		return formulaL;
	}

	public short getFormulaM() {
		return formulaM;
	}

	public String getInfo() {
		return info;
	}

	public String getName() {
		return name;
	}

	public short getRefreshLimit() {
		return refreshLimit;
	}

	public byte getStoryId() {
		return storyId;
	}

	public int getTeamerControlFactor() {
		return teamerControlFactor;
	}

	public int getTeamerNodeValue() {
		return teamerNodeValue;
	}

	public byte getVitality() {
		return vitality;
	}
	
}
