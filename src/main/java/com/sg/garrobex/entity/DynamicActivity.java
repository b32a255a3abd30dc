/*
 * Parses one "$"-separated line of three ints into the story, boss and endless mode activity
 * values, in that order.
 */
package com.sg.garrobex.entity;

public class DynamicActivity implements Entity {
	private int storyMode; // 剧情模式活动
	private int bossMode; // boss模式活动
	private int endlessMode; // 无尽模式活动

	/**
	 * Three fields: story, boss and endless mode.
	 */
	public DynamicActivity(String str) {
		// split without a limit drops trailing empty fields, so a line with an empty last field
		// fails at result[2].
		String[] result = str.split("[$]");
		storyMode = TypeConvertUtil.toInt(result[0]);
		bossMode = TypeConvertUtil.toInt(result[1]);
		endlessMode = TypeConvertUtil.toInt(result[2]);
	}

	public int getStoryMode() {
		return storyMode;
	}

	public int getBossMode() {
		return bossMode;
	}

	public int getEndlessMode() {
		return endlessMode;
	}
}
