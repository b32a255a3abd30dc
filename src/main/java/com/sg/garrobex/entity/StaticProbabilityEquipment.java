/*
 * Parses one dollar-separated row into an equipment id and four probability values, read by
 * position and exposed through getters with no setters.
 */
package com.sg.garrobex.entity;

public class StaticProbabilityEquipment implements Entity {
	private short equipmentId;
	private short probability1;
	private short probability1Vip;
	private short probability2;
	private short probability3;
	
	public StaticProbabilityEquipment(String initStr){
		// The row needs at least five fields; for example "12$5$8$3$1" yields equipmentId 12,
		// probability1 5, probability1Vip 8, probability2 3 and probability3 1.
		String[] result = initStr.split("[$]");
		equipmentId = (short) TypeConvertUtil.toShort(result[0]);
		probability1 = (short) TypeConvertUtil.toShort(result[1]);
		probability1Vip = (short) TypeConvertUtil.toShort(result[2]);
		probability2 = (short) TypeConvertUtil.toShort(result[3]);
		probability3 = (short) TypeConvertUtil.toShort(result[4]);
		
	}

	public short getEquipmentId() {
		return equipmentId;
	}

	public short getProbability1() {
		return probability1;
	}

	public short getProbability1Vip() {
		return probability1Vip;
	}

	public short getProbability2() {
		return probability2;
	}

	public short getProbability3() {
		return probability3;
	}

}
