/*
 * Builds a read-only boss tier row from twelve '$'-separated positional fields: numeric tier,
 * level, capacity, gold and limit values interleaved with a name and an equipment string. The
 * equipmets string at index 9 is stored unparsed, so any inner structure is left to callers of
 * getEquipmets. Only the constructor writes fields.
 */
package com.sg.garrobex.entity;

public class StaticBossInfo implements Entity {
	private byte bossRankId;  //BOSS等阶ID
	private String name;  //BOSS等阶名字
	private byte rankLevel; //等阶等级
	private byte openRank; //开启等阶
	private int capacity; //BOSS战力
	private int gold; //掠夺金币
	private short challengeLimit; //挑战次数	
	private byte type; //BOSS血池	
	private short bossId; //BOSS模型
	private String equipmets;  //掉率装备
	private int bossLevel; //BOSS等级
	private int formulaId;  //BOSS属性
	
	/**
	 * Index 1 (name) and index 9 (equipmets) are the only text fields; a '$' inside either
	 * misaligns every later field, and a row ending in empty bossLevel or formulaId pieces loses
	 * them to split's trailing-empty removal and throws.
	 */
	public StaticBossInfo(String json) {
		String str[] = json.split("[$]");
		bossRankId = (byte) TypeConvertUtil.toByte(str[0]);
		name = str[1];
		rankLevel = (byte) TypeConvertUtil.toByte(str[2]);
		openRank = (byte) TypeConvertUtil.toByte(str[3]);
		capacity = TypeConvertUtil.toInt(str[4]);
		gold = TypeConvertUtil.toInt(str[5]);
		challengeLimit = (short) TypeConvertUtil.toShort(str[6]);
		type = (byte) TypeConvertUtil.toByte(str[7]);
		bossId = (short) TypeConvertUtil.toShort(str[8]);
		equipmets = str[9];
		// bossLevel and formulaId are held as int here, while StaticFormula stores its formulaId
		// as a byte.
		bossLevel = TypeConvertUtil.toInt(str[10]);
		formulaId = TypeConvertUtil.toInt(str[11]);
	}

	public short getBossId() {
		return bossId;
	}

	public int getBossLevel() {
		return bossLevel;
	}

	public byte getBossRankId() {
		return bossRankId;
	}

	public int getCapacity() {
		return capacity;
	}

	public short getChallengeLimit() {
		return challengeLimit;
	}

	public String getEquipmets() {
		return equipmets;
	}

	public int getFormulaId() {
		return formulaId;
	}

	public int getGold() {
		return gold;
	}

	public String getName() {
		return name;
	}

	public byte getOpenRank() {
		return openRank;
	}

	public byte getRankLevel() {
		return rankLevel;
	}

	public byte getType() {
		return type;
	}
}
