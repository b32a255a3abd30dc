/*
 * Holds one equipment award: its id, increment id and level. One constructor takes the three
 * values directly, and the other reads them from a message already split on "@", using entries 1
 * to 3. toString passes the same three fields to the inherited formatter, so the two forms carry
 * the same fields in the same order.
 */
package com.sg.fenrato.data;

/**
 * 装备: "Equipment@equipId@incrementId@level"
 */
public class Equipment extends AwardData {

	// 装备ID
	private short equipId;
	// 增量ID
	private int incrementId;
	// 等级
	private byte level;

	public Equipment(int equipId, int incrementId, int level) {
		super();
		// The int is narrowed to short, so an id above 32767 wraps: 40000 is stored as -25536.
		this.equipId = (short) equipId;
		this.incrementId = incrementId;
		// The narrowing to byte keeps only the low eight bits: a level of 200 is stored as -56.
		this.level = (byte) level;
	}

	public Equipment(String[] message) {
		super(message);
		equipId = (Short) toValue(short.class, message[1]);
		incrementId = (Integer) toValue(int.class, message[2]);
		level = (Byte) toValue(byte.class, message[3]);
	}

	public short getEquipId() {
		return equipId;
	}

	public int getIncrementId() {
		return incrementId;
	}

	public byte getLevel() {
		return level;
	}

	public void setEquipId(short equipId) {
		this.equipId = equipId;
	}

	public void setIncrementId(int incrementId) {
		this.incrementId = incrementId;
	}

	@Override
	public String toString() {
		return toString(equipId, incrementId, level);
	}

}
