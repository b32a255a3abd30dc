/*
 * Holds one boss drop row: an equipment id, a type, and six short values. They form a base and a
 * Double variant for each of simply, ordinary and difficulty. The row converts to and from an
 * eight-field '$'-separated line, and the string constructor reads exactly the order toString
 * writes. Setters assign the value and then call the inherited update(); parsing skips that call.
 */
package com.sg.db.entity;

import com.sg.db.util.EntityHandle;
import com.sg.db.util.TypesUtils;

/**
 * boss掉落
 **/
public class StaticProbabilityBoss extends EntityHandle {
	// 装备id
	private short equipmentId;

	// 信物类型
	private short  type = 1;
	// 简单
	private short  simply = 0;
	// 满血简单
	private short  simplyDouble = 0;
	// 普通
	private short ordinary = 0;
	// 满血普通
	private short  ordinaryDouble = 0;
	// 困难
	private short  difficulty = 0;
	// 满血困难
	private short  difficultyDouble = 0;

	public short getType() {
		return type;
	}

	public void setType(short type) {
		this.type = type;
		update();
	}

	public short getEquipmentId() {
		return equipmentId;
	}

	public short getSimply() {
		return simply;
	}

	public short getSimplyDouble() {
		return simplyDouble;
	}

	public short getOrdinary() {
		return ordinary;
	}

	public short getOrdinaryDouble() {
		return ordinaryDouble;
	}

	public short getDifficulty() {
		return difficulty;
	}

	public short getDifficultyDouble() {
		return difficultyDouble;
	}

	public void setEquipmentId(short equipmentId) {
		this.equipmentId = equipmentId;
		update();
	}

	public void setSimply(short simply) {
		this.simply = simply;
		update();
	}

	public void setSimplyDouble(short simplyDouble) {
		this.simplyDouble = simplyDouble;
		update();
	}

	public void setOrdinary(short ordinary) {
		this.ordinary = ordinary;
		update();
	}

	public void setOrdinaryDouble(short ordinaryDouble) {
		this.ordinaryDouble = ordinaryDouble;
		update();
	}

	public void setDifficulty(short difficulty) {
		this.difficulty = difficulty;
		update();
	}

	public void setDifficultyDouble(short difficultyDouble) {
		this.difficultyDouble = difficultyDouble;
		update();
	}

	public StaticProbabilityBoss() {
	}

	public StaticProbabilityBoss(String info) {
		// The eight pieces map in order to equipmentId, type, simply, simplyDouble, ordinary,
		// ordinaryDouble, difficulty and difficultyDouble. type comes from index 1, so its default
		// of 1 survives only in objects built with the no-arg constructor.
		String[] str = info.split("[$]");
		equipmentId = (short) TypesUtils.toShort(str[0]);
		type = (short) TypesUtils.toShort(str[1]);
		simply = (short) TypesUtils.toShort(str[2]);
		simplyDouble = (short) TypesUtils.toShort(str[3]);
		ordinary = (short) TypesUtils.toShort(str[4]);
		ordinaryDouble = (short) TypesUtils.toShort(str[5]);
		difficulty = (short) TypesUtils.toShort(str[6]);
		difficultyDouble = (short) TypesUtils.toShort(str[7]);
	}

	@Override
	public String toString() {
		StringBuffer sb = new StringBuffer();
		// equipmentId goes first and type second, mirroring indexes 0 and 1 in the string
		// constructor; reordering either side alone would swap the two values on reload.
		sb.append(javaToString(equipmentId)).append("$");
		sb.append(javaToString(type)).append("$");
		sb.append(javaToString(simply)).append("$");
		sb.append(javaToString(simplyDouble)).append("$");
		sb.append(javaToString(ordinary)).append("$");
		sb.append(javaToString(ordinaryDouble)).append("$");
		sb.append(javaToString(difficulty)).append("$");
		sb.append(javaToString(difficultyDouble));
		return sb.toString();
	}
}
