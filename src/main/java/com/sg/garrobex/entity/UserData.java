/*
 * Parses an eleven-field user row. Ids and amounts become ints, vitality and depotLimit shorts,
 * vitalityTime a Date, and the two lottery counters bytes. The constructor fills every field once,
 * and the getters hand the values back unchanged.
 */
package com.sg.garrobex.entity;

import java.util.Date;

public class UserData implements Entity {
	private int userId;
	private String name;
	private byte teamerId;
	private int capacity;
	private int gold;
	private int diamond;
	private short vitality;
	private short depotLimit;
	private Date vitalityTime;
	private byte lotteryCount;
	private byte tenLotteryCount;
	
	public UserData(String initStr){
		// Order: 0 userId, 1 name, 2 teamerId, 3 capacity, 4 gold, 5 diamond, 6 vitality, 7
		// depotLimit, 8 vitalityTime, 9 lotteryCount, 10 tenLotteryCount.
		String[] results = initStr.split("[$]");
		userId = TypeConvertUtil.toInt(results[0]);
		name = results[1];
		teamerId = (byte)TypeConvertUtil.toByte(results[2]);
		capacity = TypeConvertUtil.toInt(results[3]);
		gold = TypeConvertUtil.toInt(results[4]);
		diamond = TypeConvertUtil.toInt(results[5]);
		vitality = (short)TypeConvertUtil.toShort(results[6]);
		depotLimit = (short)TypeConvertUtil.toShort(results[7]);
		vitalityTime = TypeConvertUtil.toDate(results[8]);
		lotteryCount = (byte)TypeConvertUtil.toByte(results[9]);
		tenLotteryCount = (byte)TypeConvertUtil.toByte(results[10]);
	}

	public int getCapacity() {
		return capacity;
	}

	public short getDepotLimit() {
		return depotLimit;
	}

	public int getDiamond() {
		return diamond;
	}

	public int getGold() {
		return gold;
	}

	public byte getLotteryCount() {
		return lotteryCount;
	}

	public String getName() {
		return name;
	}

	public byte getTeamerId() {
		return teamerId;
	}

	public byte getTenLotteryCount() {
		return tenLotteryCount;
	}

	public int getUserId() {
		return userId;
	}

	public short getVitality() {
		return vitality;
	}

	/**
	 * Returns the stored Date itself, not a copy, so changes made through it show up in this
	 * entity.
	 */
	public Date getVitalityTime() {
		return vitalityTime;
	}
	
	
}
