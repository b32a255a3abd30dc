/*
 * Holds one user's boss-challenge state (the difficulty rank reached, the success count at that
 * rank and the attempts made today) and converts it to and from a "$"-separated string. The String
 * constructor reads userId followed by the three fields that toString writes. Every setter calls
 * update() after assigning.
 */
package com.sg.db.entity;

import com.sg.db.util.EntityHandle;
import com.sg.db.util.TypesUtils;

public class UserBossPattern extends EntityHandle{
	
	private int userId ;
	private byte bossRankId = (byte)1;		//提升到，那个难度
	private int successCount = 0;		//同一难度充同次成功次数
	private byte dayCount = (byte)0;	//同一天内挑战次数
	
	
	public UserBossPattern() {}


	public UserBossPattern(String str) {
		// The regex [$] matches a literal dollar sign, because a bare $ would act as an
		// end-of-input anchor. Fewer than four fields throws ArrayIndexOutOfBoundsException.
		String[] args = str.split("[$]");
		userId = TypesUtils.toInt(args[0]);
		bossRankId = (byte)TypesUtils.toByte(args[1]);
		successCount = TypesUtils.toInt(args[2]);
		dayCount = (byte)TypesUtils.toByte(args[3]);
	}
	
	
	
	public byte getBossRankId() {
		return bossRankId;
	}
	public byte getDayCount() {
		return dayCount;
	}
	public int getSuccessCount() {
		return successCount;
	}
	public int getUserId() {
		return userId;
	}	
	public void setBossRankId(byte bossRankId) {
		this.bossRankId = (byte)bossRankId;
		this.update();
	}
	public void setDayCount(byte dayCount) {
		this.dayCount = (byte)dayCount;
		this.update();
	}
	public void setSuccessCount(int successCount) {
		this.successCount = successCount;
		this.update();
	}
	public void setUserId(int userId) {
		this.userId = userId;
		this.update();
	}
	@Override
	public String toString() {
		StringBuffer buffer = new StringBuffer();
		buffer.append(javaToString(bossRankId));
		buffer.append("$");
		buffer.append(javaToString(successCount));
		buffer.append("$");
		buffer.append(javaToString(dayCount));
		return buffer.toString();
	}
	
	
	
	
	

}
