/*
 * Represents one story chapter row of seventeen fields, parsed from a '$'-separated line by
 * position and written back by toString in that same order. name and info are the only fields kept
 * as text. The rest are converted through TypesUtils and narrowed to byte, short or int to match
 * their field types. Each setter assigns one field and then calls the inherited update().
 */
package com.sg.db.entity;

import com.sg.db.util.EntityHandle;
import com.sg.db.util.TypesUtils;

public class StaticStoryInfo extends EntityHandle {
	/**
	 * Only formulaM (1) and formulaL (2) get non-zero starting values. Every other number starts
	 * at 0 and both strings start at null until a setter runs.
	 */
	public StaticStoryInfo() {
	}

	/**
	 * Indices: 0 storyId, 1 name, 2 capacity, 3 formulaM, 4 formulaL, 5 enemyLv, 6 formulaBoss, 7
	 * bossLv, 8 bossId, 9 dropResourceId, 10 dropMaterialId, 11 refreshLimit, 12 vitality, 13
	 * info, 14 capacityNodeValue, 15 teamerNodeValue, 16 teamerControlFactor.
	 */
	public StaticStoryInfo(String content) {
		// The line must yield at least seventeen tokens, and split drops trailing empty ones, so
		// an empty final field makes strArr[16] throw. A '$' inside name moves every later token
		// up by one, so capacity would receive the second part of the name.
		String[] strArr = content.split("[$]");
		// storyId and vitality are byte fields and hold only -128..127. The short fields hold
		// -32768..32767, and only capacity, enemyLv, bossLv and the three node and factor values
		// keep the full int range.
		storyId = (byte) TypesUtils.toByte(strArr[0]);
		name = strArr[1];
		capacity = TypesUtils.toInt(strArr[2]);
		formulaM = (short) TypesUtils.toShort(strArr[3]);
		formulaL = (short) TypesUtils.toShort(strArr[4]);
		enemyLv = TypesUtils.toInt(strArr[5]);
		formulaBoss = (short) TypesUtils.toShort(strArr[6]);
		bossLv = TypesUtils.toInt(strArr[7]);
		bossId = (short) TypesUtils.toShort(strArr[8]);
		dropResourceId = (short) TypesUtils.toShort(strArr[9]);
		dropMaterialId = (short) TypesUtils.toShort(strArr[10]);
		refreshLimit = (short) TypesUtils.toShort(strArr[11]);
		vitality = (byte) TypesUtils.toByte(strArr[12]);
		info = strArr[13];
		capacityNodeValue = TypesUtils.toInt(strArr[14]);
		teamerNodeValue = TypesUtils.toInt(strArr[15]);
		teamerControlFactor = TypesUtils.toInt(strArr[16]);
	}

	/**
	 * 战役id(章节id)
	 */
	private byte storyId;

	public byte getStoryId() {
		return storyId;
	}

	/**
	 * 战役名称
	 */
	private String name;

	public String getName() {
		return name;
	}

	/**
	 * 基础承载力
	 */
	private int capacity;

	public int getCapacity() {
		return capacity;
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
	private short formulaL = 2;

	public short getFormulaL() {
		return formulaL;
	}

	/**
	 * 最低等级
	 */
	private int enemyLv;

	public int getEnemyLv() {
		return enemyLv;
	}

	/**
	 * BOSS阵型
	 */
	private short formulaBoss;

	public short getFormulaBoss() {
		return formulaBoss;
	}

	/**
	 * BOSS等级
	 */
	private int bossLv;

	public int getBossLv() {
		return bossLv;
	}

	/**
	 * BOSSID
	 */
	private short bossId;

	public short getBossId() {
		return bossId;
	}

	/**
	 * 掉落资源ID
	 */
	private short dropResourceId;

	public short getDropResourceId() {
		return dropResourceId;
	}

	/**
	 * 掉落材料ID
	 */
	private short dropMaterialId;

	public short getDropMaterialId() {
		return dropMaterialId;
	}

	/**
	 * 扫荡次数限制
	 */
	private short refreshLimit;

	public short getRefreshLimit() {
		return refreshLimit;
	}

	/**
	 * 消耗体力
	 */
	private byte vitality;

	public byte getVitality() {
		return vitality;
	}

	/**
	 * 描述
	 */
	private String info;

	public String getInfo() {
		return info;
	}

	/**
	 * 节点承载力属性加成
	 */
	private int capacityNodeValue;

	public int getCapacityNodeValue() {
		return capacityNodeValue;
	}

	/**
	 * 节点队员属性加成
	 */
	private int teamerNodeValue;

	public int getTeamerNodeValue() {
		return teamerNodeValue;
	}

	/**
	 * 队员控制系数
	 */
	private int teamerControlFactor;

	public int getTeamerControlFactor() {
		return teamerControlFactor;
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
	 * 基础承载力
	 */
	public void setCapacity(int value) {
		this.capacity = value;
		update();
	}

	/**
	 * 节点承载力属性加成
	 */
	public void setCapacityNodeValue(int value) {
		this.capacityNodeValue = value;
		update();
	}

	/**
	 * 掉落材料ID
	 */
	public void setDropMaterialId(short value) {
		this.dropMaterialId = (short) value;
		update();
	}

	/**
	 * 掉落资源ID
	 */
	public void setDropResourceId(short value) {
		this.dropResourceId = (short) value;
		update();
	}

	/**
	 * 最低等级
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
	 * 描述
	 */
	public void setInfo(String value) {
		this.info = value;
		update();
	}

	/**
	 * 战役名称
	 */
	public void setName(String value) {
		this.name = value;
		update();
	}

	/**
	 * 扫荡次数限制
	 */
	public void setRefreshLimit(short value) {
		this.refreshLimit = (short) value;
		update();
	}

	/**
	 * 战役id(章节id)
	 */
	public void setStoryId(byte value) {
		this.storyId = (byte) value;
		update();
	}

	/**
	 * 队员控制系数
	 */
	public void setTeamerControlFactor(int value) {
		this.teamerControlFactor = value;
		update();
	}

	/**
	 * 节点队员属性加成
	 */
	public void setTeamerNodeValue(int value) {
		this.teamerNodeValue = value;
		update();
	}

	/**
	 * 消耗体力
	 */
	public void setVitality(byte value) {
		this.vitality = (byte) value;
		update();
	}

	/**
	 * The order mirrors the constructor indices exactly. A new field has to go in at the same
	 * position in both places, or stored lines will parse into the wrong fields.
	 */
	@Override
	public String toString() {
		StringBuffer content = new StringBuffer();
		content.append(javaToString(storyId));
		content.append("$").append(javaToString(name));
		content.append("$").append(javaToString(capacity));
		content.append("$").append(javaToString(formulaM));
		content.append("$").append(javaToString(formulaL));
		content.append("$").append(javaToString(enemyLv));
		content.append("$").append(javaToString(formulaBoss));
		content.append("$").append(javaToString(bossLv));
		content.append("$").append(javaToString(bossId));
		content.append("$").append(javaToString(dropResourceId));
		content.append("$").append(javaToString(dropMaterialId));
		content.append("$").append(javaToString(refreshLimit));
		content.append("$").append(javaToString(vitality));
		content.append("$").append(javaToString(info));
		content.append("$").append(javaToString(capacityNodeValue));
		content.append("$").append(javaToString(teamerNodeValue));
		content.append("$").append(javaToString(teamerControlFactor));
		return content.toString();
	}
}
