package com.sg.garrobex.entity;

import java.util.Date;

public class UserFriend implements Entity {
	private int friendId; // 好友id
	private Date sendTime; // 赠送体力时间

	/**
	 * Two fields: friend id, then the last send time.
	 */
	public UserFriend(String str) {
		String[] result = str.split("[$]");
		friendId = TypeConvertUtil.toInt(result[0]);
		sendTime = TypeConvertUtil.toDate(result[1]);
	}

	public int getFriendId() {
		return friendId;
	}

	public Date getSendTime() {
		return sendTime;
	}
}
