/*
 * Gives access to the special-rank static table, loaded as one StaticSpecialInfo array shared by
 * all instances. An instance holds a rank number and a type derived from it, and reads its energy
 * fee and unlock value from the array row at that rank. Static helpers read per-level fields the
 * same way. The array is filled lazily by getDatas or directly by load; getFormula checks for a
 * missing array or an out-of-range level, while the other accessors index it directly.
 */
package com.norsatia.cyvidex.gameLogic.scene.group;

import com.sg.garrobex.entity.StaticSpecialInfo;
import com.norsatia.cyvidex.gameLogic.scene.frame.CommonUtils;

/**
 * 关卡信息
 */
public class SpecialRankInfo {
	/**
	 * 关卡类型: 奇数关为1，否则按 rankNum % 4 为2或3
	 */
	private int type;
	
	/** 关卡数 */
	private int rankNum;
	
	/** 关卡名字 */
	private String name;
	
	private static StaticSpecialInfo[] datas;
	
	public static StaticSpecialInfo[] getDatas() {
		if(datas == null)
			load();
		return datas;
	}

	public int getRankNum() {
		return rankNum;
	}

	public void setRankNum(int rankNum) {
		this.rankNum = rankNum;
	}

	public SpecialRankInfo(int rankNum){
		this.rankNum = rankNum;
		resetType();
	}
	
	/**
	 * Java remainders keep the sign of the dividend: 5 gives type 1, 6 (6 % 4 = 2) gives 2, 8
	 * gives 3, and -3 (remainders -1 and -3) gives 3.
	 */
	private void resetType(){
		type = 2;
		if(rankNum % 2 == 1)
			type = 1;
		else{
			if(rankNum % 4 == 2)
				type = 2;
			else
				type = 3;
		}
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}
	
	public int getEnergyFee(){
		// Reads the row at rankNum without loading, so datas must be filled first.
		return datas[rankNum].getVitality();
	}
	
	public int openRank(){
		return datas[rankNum].getRankOpen();
	}
	
	/**
	 * 取得公式id
	 * @param level
	 * @param type 0:S 1:M 2:L 3,4:Boss
	 * @return 公式id，无数据时为-1
	 */
	public static int getFormula(int level, int type){
		// Returns -1 when the table is not loaded, the level is past the end, or the type is not
		// 0–4. Types 3 and 4 both map to the boss formula.
		if(datas == null || level >= datas.length)
			return -1;
		
		switch (type) {
		case 0:
			return datas[level].getFormulaS();
		case 1:
			return datas[level].getFormulaM();
		case 2:
			return datas[level].getFormulaL();
		case 3:
			return datas[level].getFormulaBoss();
		case 4:
			return datas[level].getFormulaBoss();
		}
		return -1;
	}
	
	public static int getRankModel(int level){
		return datas[level].getRankModel();
	}
	
	public static int getRankLevel(int level){
		return datas[level].getRankLevel();
	}
	
	public static int getBossLevel(int rank){
		return datas[rank].getBossLv();
	}
	
	public static int getEnemyLevel(int rank){
		return datas[rank].getEnemyLv();
	}
	
	public static int getEnemyPower(int rank){
		return datas[rank].getCapacity();
	}
	
	public static int getBossformulaId(int rank){
		return datas[rank].getFormulaBoss();
	}

	public static void load(){
		datas = CommonUtils.getSpecialInfo();
	}
	
}
