/*
 * Parses a fifteen-field dollar-separated row. Ids, ranks, capacity, vitality and levels become
 * ints, the formula and boss ids become shorts, and two fields stay raw strings. The constructor
 * is the only writer, and the getters return the parsed values unchanged.
 */
package com.sg.garrobex.entity;

public class StaticSpecialInfo implements Entity {
	private int specialId;
	private int rankModel;
	private int rankLevel;
	private int capacity;
	private int vitality;
	private int rankOpen;
	private short formulaM;
	private short formulaL;
	private short formulaS;
	private int enemyLv;
	private short formulaBoss;
	private int bossLv;
	private short bossId;
	private String awards;
	private String weekDay;
	
	public StaticSpecialInfo(String initStr){
		// Index map: 0 specialId, 1 rankModel, 2 rankLevel, 3 capacity, 4 vitality, 5 rankOpen, 6
		// formulaM, 7 formulaL, 8 formulaS, 9 enemyLv, 10 formulaBoss, 11 bossLv, 12 bossId, 13
		// awards, 14 weekDay.
		String[] results = initStr.split("[$]");
		specialId= TypeConvertUtil.toInt(results[0]);
		rankModel= TypeConvertUtil.toInt(results[1]);
		rankLevel= TypeConvertUtil.toInt(results[2]);
		capacity= TypeConvertUtil.toInt(results[3]);
		vitality= TypeConvertUtil.toInt(results[4]);
		rankOpen= TypeConvertUtil.toInt(results[5]);
		formulaM = (short)TypeConvertUtil.toShort(results[6]);
		formulaL = (short)TypeConvertUtil.toShort(results[7]);
		formulaS = (short)TypeConvertUtil.toShort(results[8]);
		enemyLv= TypeConvertUtil.toInt(results[9]);
		formulaBoss= (short)TypeConvertUtil.toShort(results[10]);
		bossLv= TypeConvertUtil.toInt(results[11]);
		bossId = (short)TypeConvertUtil.toShort(results[12]);
		// awards and weekDay stay unparsed text. weekDay is the last field, so if it is empty,
		// split drops it and results[14] throws.
		awards=results[13];
		weekDay=results[14];
	}

	public String getAwards() {
		return awards;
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

	public short getFormulaS() {
		return formulaS;
	}

	public int getRankLevel() {
		return rankLevel;
	}

	public int getRankModel() {
		return rankModel;
	}

	public int getRankOpen() {
		return rankOpen;
	}

	public int getSpecialId() {
		return specialId;
	}

	public int getVitality() {
		return vitality;
	}

	public String getWeekDay() {
		return weekDay;
	}
	
}
