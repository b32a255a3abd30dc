/*
 * Holds a material award as a material id and an increment id. Both are read from entries 1 and 2
 * of an "@"-split message and written back in that order by toString.
 */
package com.sg.fenrato.data;

/**
 * 材料: "Material@materialId@incrementId"
 */
public class Material extends AwardData {

	// 材料ID
	private short materialId;
	// 增量ID
	private int incrementId;

	public Material(int materialId, int incrementId) {
		super();
		// The cast to short wraps any id outside -32768..32767, for example 32768 becomes -32768.
		this.materialId = (short) materialId;
		this.incrementId = incrementId;
	}

	public Material(String[] message) {
		super(message);
		materialId = (Short) toValue(short.class, message[1]);
		incrementId = (Integer) toValue(int.class, message[2]);
	}

	public short getMaterialId() {
		return materialId;
	}

	public int getIncrementId() {
		return incrementId;
	}

	@Override
	public String toString() {
		return toString(materialId, incrementId);
	}

}
