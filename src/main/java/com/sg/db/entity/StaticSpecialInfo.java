/*
 * Carries one special-battle config row of fifteen fields, read from and written to a
 * '$'-separated line. The String constructor converts tokens 0 to 12 to numbers by position and
 * keeps tokens 13 and 14 as raw strings, and toString writes the fields in that same order.
 * Setters assign and then call the inherited update(). Rank, capacity, vitality and formation
 * values are only stored here; nothing in this class checks or combines them.
 */
package com.sg.db.entity;

import com.sg.db.util.EntityHandle;
import com.sg.db.util.TypesUtils;

public class StaticSpecialInfo extends EntityHandle {
	/**
	 * Only formulaM, formulaL, formulaS, formulaBoss and enemyLv start at 1. The other numbers
	 * start at 0 and both strings at null, which matters only for objects built with this
	 * no-argument constructor.
	 */
	public StaticSpecialInfo() {
	}

	/**
	 * Indices: 0 specialId, 1 rankModel, 2 rankLevel, 3 capacity, 4 vitality, 5 rankOpen, 6
	 * formulaM, 7 formulaL, 8 formulaS, 9 enemyLv, 10 formulaBoss, 11 bossLv, 12 bossId, 13
	 * awards, 14 weekDay.
	 */
	public StaticSpecialInfo(String content) {
		// String.split discards trailing empty tokens. A line whose weekDay is empty, or whose
		// awards and weekDay are both empty, therefore yields fewer than fifteen elements, and
		// strArr[14] throws ArrayIndexOutOfBoundsException. An empty field in the middle still
		// counts as a token.
		String[] strArr = content.split("[$]");
		specialId = TypesUtils.toInt(strArr[0]);
		rankModel = TypesUtils.toInt(strArr[1]);
		rankLevel = TypesUtils.toInt(strArr[2]);
		capacity = TypesUtils.toInt(strArr[3]);
		vitality = TypesUtils.toInt(strArr[4]);
		rankOpen = TypesUtils.toInt(strArr[5]);
		formulaM = (short) TypesUtils.toShort(strArr[6]);
		formulaL = (short) TypesUtils.toShort(strArr[7]);
		formulaS = (short) TypesUtils.toShort(strArr[8]);
		enemyLv = TypesUtils.toInt(strArr[9]);
		formulaBoss = (short) TypesUtils.toShort(strArr[10]);
		bossLv = TypesUtils.toInt(strArr[11]);
		bossId = (short) TypesUtils.toShort(strArr[12]);
		// awards and weekDay are stored unparsed. A '$' inside awards pushes its tail into index
		// 14 as weekDay, and a '$' inside weekDay cuts it short, because split treats every $ as a
		// separator.
		awards = strArr[13];
		weekDay = strArr[14];
	}

	/**
	 * 特殊战役id
	 */
	private int specialId;

	public int getSpecialId() {
		return specialId;
	}

	/**
	 * 军衔等阶
	 */
	private int rankModel = 0;

	public int getRankModel() {
		return rankModel;
	}

	/**
	 * 单个人物军衔等阶
	 */
	private int rankLevel = 0;

	public int getRankLevel() {
		return rankLevel;
	}

	/**
	 * 战场基础承载力
	 */
	private int capacity;

	public int getCapacity() {
		return capacity;
	}

	/**
	 * 体力消耗红心
	 */
	private int vitality;

	public int getVitality() {
		return vitality;
	}

	/**
	 * 需要军衔等级
	 */
	private int rankOpen;

	public int getRankOpen() {
		return rankOpen;
	}

	/**
	 * M小怪阵型
	 */
	private short formulaM = 1;

	public short getFormulaM() {
		return formulaM;
	}

	/**
	 * L小怪阵型
	 */
	private short formulaL = 1;

	public short getFormulaL() {
		return formulaL;
	}

	/**
	 * S小怪阵型
	 */
	private short formulaS = 1;

	public short getFormulaS() {
		return formulaS;
	}

	/**
	 * 小怪最低等级
	 */
	private int enemyLv = 1;

	public int getEnemyLv() {
		return enemyLv;
	}

	/**
	 * BOSS阵型
	 */
	private short formulaBoss = 1;

	public short getFormulaBoss() {
		return formulaBoss;
	}

	/**
	 * BOSS等级
	 */
	private int bossLv = 0;

	public int getBossLv() {
		return bossLv;
	}

	/**
	 * BOSSID
	 */
	private short bossId = 0;

	public short getBossId() {
		return bossId;
	}

	/**
	 * 奖励
	 */
	private String awards;

	public String getAwards() {
		return awards;
	}

	/**
	 * 开启时间
	 */
	private String weekDay;

	public String getWeekDay() {
		return weekDay;
	}

	/**
	 * 奖励
	 */
	public void setAwards(String value) {
		this.awards = value;
		update();
	}

	/**
	 * BOSSID
	 */
	public void setBossId(short value) {
		this.bossId = (short) value;
		update();
	}

	/**
	 * BOSS等级
	 */
	public void setBossLv(int value) {
		this.bossLv = value;
		update();
	}

	/**
	 * 战场基础承载力
	 */
	public void setCapacity(int value) {
		this.capacity = value;
		update();
	}

	/**
	 * 小怪最低等级
	 */
	public void setEnemyLv(int value) {
		this.enemyLv = value;
		update();
	}

	/**
	 * BOSS阵型
	 */
	public void setFormulaBoss(short value) {
		this.formulaBoss = (short) value;
		update();
	}

	/**
	 * L小怪阵型
	 */
	public void setFormulaL(short value) {
		this.formulaL = (short) value;
		update();
	}

	/**
	 * M小怪阵型
	 */
	public void setFormulaM(short value) {
		this.formulaM = (short) value;
		update();
	}

	/**
	 * S小怪阵型
	 */
	public void setFormulaS(short value) {
		this.formulaS = (short) value;
		update();
	}

	/**
	 * 单个人物军衔等阶
	 */
	public void setRankLevel(int value) {
		this.rankLevel = value;
		update();
	}

	/**
	 * 军衔等阶
	 */
	public void setRankModel(int value) {
		this.rankModel = value;
		update();
	}

	/**
	 * 需要军衔等级
	 */
	public void setRankOpen(int value) {
		this.rankOpen = value;
		update();
	}

	/**
	 * 特殊战役id
	 */
	public void setSpecialId(int value) {
		this.specialId = value;
		update();
	}

	/**
	 * 体力消耗红心
	 */
	public void setVitality(int value) {
		this.vitality = value;
		update();
	}

	/**
	 * 开启时间
	 */
	public void setWeekDay(String value) {
		this.weekDay = value;
		update();
	}

	/**
	 * This keeps the constructor's index order one for one, so a line moved here would make
	 * reparsed rows fill the wrong fields.
	 */
	@Override
	public String toString() {
		StringBuffer content = new StringBuffer();
		content.append(javaToString(specialId));
		content.append("$").append(javaToString(rankModel));
		content.append("$").append(javaToString(rankLevel));
		content.append("$").append(javaToString(capacity));
		content.append("$").append(javaToString(vitality));
		content.append("$").append(javaToString(rankOpen));
		content.append("$").append(javaToString(formulaM));
		content.append("$").append(javaToString(formulaL));
		content.append("$").append(javaToString(formulaS));
		content.append("$").append(javaToString(enemyLv));
		content.append("$").append(javaToString(formulaBoss));
		content.append("$").append(javaToString(bossLv));
		content.append("$").append(javaToString(bossId));
		content.append("$").append(javaToString(awards));
		content.append("$").append(javaToString(weekDay));
		return content.toString();
	}
}
