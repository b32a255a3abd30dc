/*
 * Holds one avatar row of three ints (id, acquisition state and valid days), parsed by position
 * from a "$"-separated string and rendered back in the same order.
 */
package com.sg.db.entity;

import com.sg.db.util.EntityHandle;
import com.sg.db.util.TypesUtils;

/**
 * Static avatar table, keyed by photoId.
 */
public class StaticPhotoInfo extends EntityHandle {
	/**
	 * 头像id
	 */
	private int photoId;

	/**
	 * 获取方式(0为默认拥有,否则需要奖励获得)
	 */
	private int state;

	/**
	 * 有效天数(0及以下为永久)
	 */
	private int day;

	public StaticPhotoInfo() {
	}

	public StaticPhotoInfo(String str) {
		String[] strArr = str.split("[$]");
		// Positions are fixed: "12$0$30" gives photo 12, state 0 and 30 days, and a row with fewer
		// than three fields throws ArrayIndexOutOfBoundsException.
		photoId = TypesUtils.toInt(strArr[0]);
		state = TypesUtils.toInt(strArr[1]);
		day = TypesUtils.toInt(strArr[2]);
	}

	public int getPhotoId() {
		return photoId;
	}

	public int getState() {
		return state;
	}

	public int getDay() {
		return day;
	}

	public void setPhotoId(int photoId) {
		this.photoId = photoId;
		update();
	}

	public void setState(int state) {
		this.state = state;
		update();
	}

	public void setDay(int day) {
		this.day = day;
		update();
	}

	@Override
	public String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append(javaToString(photoId));
		sb.append("$").append(javaToString(state));
		sb.append("$").append(javaToString(day));
		return sb.toString();
	}
}
