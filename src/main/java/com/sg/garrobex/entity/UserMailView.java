/*
 * Parses an eight-field '$'-separated mail record, including raw title, content and award text,
 * into a read-only view.
 */
package com.sg.garrobex.entity;

import java.util.Date;

public class UserMailView implements Entity {
	private long incrementId;
	private String title;
	private String content;
	private Date sendDate;
	private int sender;
	private byte state;
	private String award;
	private byte type;

	public UserMailView(String obj) {
		String[] result = obj.split("[$]");
		incrementId = TypeConvertUtil.toLong(result[0]);
		// Title, content and award are stored exactly as split, without conversion, so none of
		// them can hold a '$' without shifting every later field. For example, a title of "a$b"
		// would put "b" into content.
		title = result[1];
		content = result[2];
		sendDate = TypeConvertUtil.toDate(result[3]);
		sender = TypeConvertUtil.toInt(result[4]);
		state = (byte) TypeConvertUtil.toByte(result[5]);
		award = result[6];
		type = (byte) TypeConvertUtil.toByte(result[7]);
	}

	public String getAward() {
		return award;
	}

	public String getContent() {
		return content;
	}

	public long getIncrementId() {
		return incrementId;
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

	public String getTitle() {
		return title;
	}

	public byte getType() {
		return type;
	}

}
