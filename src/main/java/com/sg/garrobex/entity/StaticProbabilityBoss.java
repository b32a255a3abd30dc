/*
 * Builds a read-only record from one dollar-separated text row. The constructor parses eight
 * numeric fields by position, and a getter exposes each one. There are no setters, so the values
 * stay as parsed.
 */
package com.sg.garrobex.entity;

public class StaticProbabilityBoss implements Entity {
	private short equipmentId;
	private short type;
	private short simply;
	private short simplyDouble;
	private short ordinary;
	private short ordinaryDouble;
	private short difficulty;
	private short difficultyDouble;
	
	public StaticProbabilityBoss(String initStr){
		// The pattern "[$]" matches a literal dollar sign, because a bare "$" would be the regex
		// end anchor. Fields past index 7 are ignored, and a row with fewer than eight fields
		// throws ArrayIndexOutOfBoundsException.
		String[] result = initStr.split("[$]");
		equipmentId = (short) TypeConvertUtil.toShort(result[0]);
		type = (short) TypeConvertUtil.toShort(result[1]);
		simply = (short) TypeConvertUtil.toShort(result[2]);
		simplyDouble = (short) TypeConvertUtil.toShort(result[3]);
		ordinary = (short) TypeConvertUtil.toShort(result[4]);
		ordinaryDouble = (short) TypeConvertUtil.toShort(result[5]);
		difficulty = (short) TypeConvertUtil.toShort(result[6]);
		difficultyDouble = (short) TypeConvertUtil.toShort(result[7]);
	}

	public short getDifficulty() {
		return difficulty;
	}

	public short getDifficultyDouble() {
		return difficultyDouble;
	}

	public short getEquipmentId() {
		return equipmentId;
	}

	public short getOrdinary() {
		return ordinary;
	}

	public short getOrdinaryDouble() {
		return ordinaryDouble;
	}

	public short getSimply() {
		return simply;
	}

	public short getSimplyDouble() {
		return simplyDouble;
	}

	public short getType() {
		return type;
	}

}
