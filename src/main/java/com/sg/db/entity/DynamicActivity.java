/*
 * Holds three int activity values for the story, boss and endless modes, parsed by position from a
 * "$"-separated string and written back by toString in the same order; setters assign and then
 * call the inherited update().
 */
package com.sg.db.entity;

import com.sg.db.util.EntityHandle;
import com.sg.db.util.TypesUtils;

/**
 * Event flags of the three modes, built per reply; not a table.
 */
public class DynamicActivity extends EntityHandle {
	/**
	 * 剧情模式活动
	 */
	private int storyMode;

	/**
	 * boss模式活动
	 */
	private int bossMode;

	/**
	 * 无尽模式活动
	 */
	private int endlessMode;

	public DynamicActivity() {
	}

	public DynamicActivity(String str) {
		// "[$]" makes $ literal, since a bare $ is the regex end anchor; "1$0$2" sets story 1,
		// boss 0 and endless 2.
		String[] strArr = str.split("[$]");
		storyMode = TypesUtils.toInt(strArr[0]);
		bossMode = TypesUtils.toInt(strArr[1]);
		endlessMode = TypesUtils.toInt(strArr[2]);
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

	public void setStoryMode(int storyMode) {
		this.storyMode = storyMode;
		update();
	}

	public void setBossMode(int bossMode) {
		this.bossMode = bossMode;
		update();
	}

	public void setEndlessMode(int endlessMode) {
		this.endlessMode = endlessMode;
		update();
	}

	@Override
	public String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append(javaToString(storyMode));
		sb.append("$").append(javaToString(bossMode));
		sb.append("$").append(javaToString(endlessMode));
		return sb.toString();
	}
}
