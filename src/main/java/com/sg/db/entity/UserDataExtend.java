package com.sg.db.entity;

import com.sg.db.util.EntityHandle;
import com.sg.db.util.TypesUtils;

/**
 * Per-user current avatar and athletics gold.
 */
public class UserDataExtend extends EntityHandle {
	/**
	 * userId
	 */
	private int userId;

	/**
	 * 头像
	 */
	private int photo;

	/**
	 * 竞技币
	 */
	private int athleticsGold;

	public UserDataExtend() {
	}

	/**
	 * Reads userId at index 0, then the fields toString writes, in the same order.
	 */
	public UserDataExtend(String str) {
		String[] strArr = str.split("[$]");
		userId = TypesUtils.toInt(strArr[0]);
		photo = TypesUtils.toInt(strArr[1]);
		athleticsGold = TypesUtils.toInt(strArr[2]);
	}

	public int getUserId() {
		return userId;
	}

	public int getPhoto() {
		return photo;
	}

	public int getAthleticsGold() {
		return athleticsGold;
	}

	public void setUserId(int userId) {
		this.userId = userId;
		update();
	}

	public void setPhoto(int photo) {
		this.photo = photo;
		update();
	}

	public void setAthleticsGold(int athleticsGold) {
		this.athleticsGold = athleticsGold;
		update();
	}

	@Override
	public String toString() {
		// userId is not written.
		StringBuffer sb = new StringBuffer();
		sb.append(javaToString(photo));
		sb.append("$").append(javaToString(athleticsGold));
		return sb.toString();
	}
}
