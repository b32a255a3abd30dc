/*
 * Award payload for a core item, holding its id, increment id, level and quality and
 * round-tripping through the AwardData string form.
 */
package com.sg.fenrato.data;

public class Core extends AwardData {
	
	// 物品ID
	private short coreId;
	// 增量ID
	private int incrementId;
	// 品阶
	private byte level;
	// 稀有度
	private byte quality;

	public Core(short coreId, int incrementId, byte level, byte quality) {
		super();
		this.coreId = coreId;
		this.incrementId = incrementId;
		this.level = level;
		this.quality = quality;
	}

	/**
	 * Expects "Core@coreId@incrementId@level@quality"; fewer than five tokens throws
	 * ArrayIndexOutOfBoundsException, and values outside the byte or short range make the parse
	 * throw.
	 */
	public Core(String[] message) {
		super(message);
		coreId = (Short) toValue(short.class, message[1]);
		incrementId = (Integer) toValue(int.class, message[2]);
		level = (Byte) toValue(byte.class, message[3]);
		quality = (Byte) toValue(byte.class, message[4]);
	}

	public short getCoreId() {
		return coreId;
	}

	public int getIncrementId() {
		return incrementId;
	}

	public byte getLevel() {
		return level;
	}

	public byte getQuality() {
		return quality;
	}

	public void setCoreId(short coreId) {
		this.coreId = coreId;
	}

	public void setIncrementId(int incrementId) {
		this.incrementId = incrementId;
	}

	public void setLevel(byte level) {
		this.level = level;
	}

	public void setQuality(byte quality) {
		this.quality = quality;
	}
	
	@Override
	public String toString(){
		// Field order matches the parsing constructor, so the output parses back.
		return toString(coreId, incrementId, level, quality);
	}

}
