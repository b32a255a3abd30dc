/*
 * Parses seven counters from a dollar-separated row. The first two are narrowed to bytes and the
 * other five kept as ints. Values are fixed at construction and only read afterwards.
 */
package com.sg.garrobex.entity;

public class UserDayStatistics implements Entity {
	private byte boxCount;
	private byte buyVitality;
	private int teamerUpCount;
	private int fragmentBoxCount;
	private int capabilityBoxCount;
	private int receiveVitalityCount;
	private int sendVitalityCount;
	
	public UserDayStatistics(String initStr){
		// Order: 0 boxCount, 1 buyVitality, 2 teamerUpCount, 3 fragmentBoxCount, 4
		// capabilityBoxCount, 5 receiveVitalityCount, 6 sendVitalityCount. For example
		// "2$1$0$4$0$3$5" gives boxCount 2 and sendVitalityCount 5.
		String[] results = initStr.split("[$]");
		boxCount = (byte)TypeConvertUtil.toByte(results[0]);
		buyVitality = (byte)TypeConvertUtil.toByte(results[1]);
		teamerUpCount = TypeConvertUtil.toInt(results[2]);
		fragmentBoxCount = TypeConvertUtil.toInt(results[3]);
		capabilityBoxCount = TypeConvertUtil.toInt(results[4]);
		receiveVitalityCount = TypeConvertUtil.toInt(results[5]);
		sendVitalityCount = TypeConvertUtil.toInt(results[6]);
		
	}
	public byte getBoxCount() {
		return boxCount;
	}
	public byte getBuyVitality() {
		return buyVitality;
	}
	public int getCapabilityBoxCount() {
		return capabilityBoxCount;
	}
	public int getFragmentBoxCount() {
		return fragmentBoxCount;
	}
	public int getReceiveVitalityCount() {
		return receiveVitalityCount;
	}
	public int getSendVitalityCount() {
		return sendVitalityCount;
	}
	public int getTeamerUpCount() {
		return teamerUpCount;
	}
	
}
