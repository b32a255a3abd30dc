/*
 * Holds one mail template: an int id plus title, content and award strings, read by position from
 * a "$"-separated row and written back by toString in the same order.
 */
package com.sg.db.entity;

import com.sg.db.util.EntityHandle;
import com.sg.db.util.TypesUtils;

/**
 * Static mail templates, keyed by mailId (0 is the fallback).
 */
public class StaticMailInfo extends EntityHandle {
	/**
	 * 邮件id
	 */
	private int mailId;

	/**
	 * 标题
	 */
	private String title;

	/**
	 * 内容
	 */
	private String content;

	/**
	 * 奖励
	 */
	private String award;

	/**
	 * Leaves every field at its default: id 0 and null strings.
	 */
	public StaticMailInfo() {
	}

	public StaticMailInfo(String str) {
		// Text fields cannot contain $, and the award must be non-empty: "1$t$c$" splits into
		// three parts, so strArr[3] throws ArrayIndexOutOfBoundsException.
		String[] strArr = str.split("[$]");
		mailId = TypesUtils.toInt(strArr[0]);
		title = strArr[1];
		content = strArr[2];
		award = strArr[3];
	}

	public int getMailId() {
		return mailId;
	}

	public String getTitle() {
		return title;
	}

	public String getContent() {
		return content;
	}

	public String getAward() {
		return award;
	}

	public void setMailId(int mailId) {
		this.mailId = mailId;
		update();
	}

	public void setTitle(String title) {
		this.title = title;
		update();
	}

	public void setContent(String content) {
		this.content = content;
		update();
	}

	public void setAward(String award) {
		this.award = award;
		update();
	}

	@Override
	public String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append(javaToString(mailId));
		sb.append("$").append(javaToString(title));
		sb.append("$").append(javaToString(content));
		sb.append("$").append(javaToString(award));
		return sb.toString();
	}
}
