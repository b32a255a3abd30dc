package com.sg.garrobex.entity;

public class UserEndless implements Entity {
	private int endlessMaxScore; // 无尽历史最高成绩
	private int endlessWeekScore; // 无尽本周成绩

	/**
	 * Two fields: best score, then this week's score.
	 */
	public UserEndless(String str) {
		String[] result = str.split("[$]");
		endlessMaxScore = TypeConvertUtil.toInt(result[0]);
		endlessWeekScore = TypeConvertUtil.toInt(result[1]);
	}

	public int getEndlessMaxScore() {
		return endlessMaxScore;
	}

	public int getEndlessWeekScore() {
		return endlessWeekScore;
	}
}
