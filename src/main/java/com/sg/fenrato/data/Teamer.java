/*
 * Award payload for a teamer id and level, written as "Teamer@id@level" and parsed back in the
 * same order.
 */
package com.sg.fenrato.data;

public class Teamer extends AwardData {

	// 英雄ID
	private byte teamerId;
	// 英雄等级
	private int level;
	
	public Teamer(byte teamerId, int level) {
		super();
		this.teamerId = teamerId;
		this.level = level;
	}

	/**
	 * Index 0 holds the class name; the id must fit in a byte.
	 */
	public Teamer(String[] message) {
		super(message);
		this.teamerId = (Byte) toValue(byte.class, message[1]);
		this.level = (Integer) toValue(int.class, message[2]);
	}

	public int getLevel() {
		return level;
	}

	public byte getTeamerId() {
		return teamerId;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public void setTeamerId(byte teamerId) {
		this.teamerId = teamerId;
	}
	
	@Override
	public String toString(){
		return toString(teamerId, level);
	}
	
}
