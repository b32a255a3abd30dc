/*
 * Builds a mail record from a '$'-separated string of six positional fields: increment id, mail
 * id, send date, sender, state and type.
 */
package com.sg.garrobex.entity;

import java.util.Date;

public class UserMail implements Entity {
	private long incrementId;
	private int mailId;
	private Date sendDate;
	private int sender;
	private byte state;
	private byte type;

	public UserMail(String obj) {
		// Each part is converted by TypeConvertUtil in this fixed order, so changing the stored
		// layout means changing every index below.
		String[] result = obj.split("[$]");
		incrementId = TypeConvertUtil.toLong(result[0]);
		mailId = TypeConvertUtil.toInt(result[1]);
		sendDate = TypeConvertUtil.toDate(result[2]);
		sender = TypeConvertUtil.toInt(result[3]);
		state = (byte) TypeConvertUtil.toByte(result[4]);
		type = (byte) TypeConvertUtil.toByte(result[5]);
	}

	public long getIncrementId() {
		return incrementId;
	}

	public int getMailId() {
		return mailId;
	}

	public Date getSendDate() {
		return sendDate;
	}

	public int getSender() {
		return sender;
	}

	public byte getState() {
		return state;
	}

	public byte getType() {
		return type;
	}

}
