/*
 * Parses a thirteen-field '$'-delimited row into a read-only set of stat parameters: a byte id,
 * int base level, a base and two delta values each for attack and hp, a base score, three short
 * gem values and trailing info text. The class only stores these numbers and computes nothing from
 * them, so how base and delta values combine is decided by callers.
 */
package com.sg.garrobex.entity;

public class StaticFormula implements Entity {
	private byte formulaId;  //属性ID
	private int baseLv;  //基础等级
	private int baseAttack;  //攻击力初始值
	private int deltaAttack1;  //攻击力增长值1
	private int deltaAttack2;  //攻击力增长值2
	private int baseHp;  //血量初始值
	private int deltaHp1;  //血量增长值1
	private int deltaHp2;  //血量增长值2
	private int baseScore;  //基础积分
	private short gemS;  //小核概率
	private short gemM;  //中核概率
	private short gemL;  //大核概率
	private String info;  //描述
	
	/**
	 * Index order is id, baseLv, the attack triple (2-4), the hp triple (5-7), baseScore,
	 * gemS/gemM/gemL (9-11), then info; info comes last, so an empty info is dropped by split and
	 * str[12] throws.
	 */
	public StaticFormula(String json) {
		String str[] = json.split("[$]");
		formulaId = (byte) TypeConvertUtil.toByte(str[0]);
		baseLv = TypeConvertUtil.toInt(str[1]);
		baseAttack = TypeConvertUtil.toInt(str[2]);
		deltaAttack1 = TypeConvertUtil.toInt(str[3]);
		deltaAttack2 = TypeConvertUtil.toInt(str[4]);
		baseHp = TypeConvertUtil.toInt(str[5]);
		deltaHp1 = TypeConvertUtil.toInt(str[6]);
		deltaHp2 = TypeConvertUtil.toInt(str[7]);
		baseScore = TypeConvertUtil.toInt(str[8]);
		// The three gem values are narrowed to short, so each is held in -32768..32767.
		gemS = (short) TypeConvertUtil.toShort(str[9]);
		gemM = (short) TypeConvertUtil.toShort(str[10]);
		gemL = (short) TypeConvertUtil.toShort(str[11]);
		info = str[12];
	}

	public int getBaseAttack() {
		return baseAttack;
	}

	public int getBaseHp() {
		return baseHp;
	}

	public int getBaseLv() {
		return baseLv;
	}

	public int getBaseScore() {
		return baseScore;
	}

	public int getDeltaAttack1() {
		return deltaAttack1;
	}

	public int getDeltaAttack2() {
		return deltaAttack2;
	}

	public int getDeltaHp1() {
		return deltaHp1;
	}

	public int getDeltaHp2() {
		return deltaHp2;
	}

	public byte getFormulaId() {
		return formulaId;
	}

	public short getGemL() {
		return gemL;
	}

	public short getGemM() {
		return gemM;
	}

	public short getGemS() {
		return gemS;
	}

	public String getInfo() {
		return info;
	}
}
