/*
 * Holds one user's endless-mode scores, parsed from a '$'-separated row and written back as text;
 * each setter stores its value and then calls the inherited update().
 */
package com.sg.db.entity;

import com.sg.db.util.EntityHandle;
import com.sg.db.util.TypesUtils;

/**
 * Per-user endless-mode best scores.
 */
public class UserEndless extends EntityHandle {
	/**
	 * userId
	 */
	private int userId;

	/**
	 * 无尽历史最高成绩
	 */
	private int endlessMaxScore;

	/**
	 * 无尽本周成绩
	 */
	private int endlessWeekScore;

	public UserEndless() {
	}

	/**
	 * Reads userId at index 0, then the fields toString writes, in the same order.
	 */
	public UserEndless(String str) {
		// split drops trailing empty fields, so "7$120$" yields two parts and reading index 2
		// throws; a non-numeric part makes toInt throw.
		String[] strArr = str.split("[$]");
		userId = TypesUtils.toInt(strArr[0]);
		endlessMaxScore = TypesUtils.toInt(strArr[1]);
		endlessWeekScore = TypesUtils.toInt(strArr[2]);
	}

	public int getUserId() {
		return userId;
	}

	public int getEndlessMaxScore() {
		return endlessMaxScore;
	}

	public int getEndlessWeekScore() {
		return endlessWeekScore;
	}

	public void setUserId(int userId) {
		this.userId = userId;
		update();
	}

	public void setEndlessMaxScore(int endlessMaxScore) {
		this.endlessMaxScore = endlessMaxScore;
		update();
	}

	public void setEndlessWeekScore(int endlessWeekScore) {
		this.endlessWeekScore = endlessWeekScore;
		update();
	}

	@Override
	public String toString() {
		// userId is not written.
		StringBuffer sb = new StringBuffer();
		// Scores 120 and 30 give "120$30", so the String constructor needs "7$120$30" to read it
		// back.
		sb.append(javaToString(endlessMaxScore));
		sb.append("$").append(javaToString(endlessWeekScore));
		return sb.toString();
	}
}
