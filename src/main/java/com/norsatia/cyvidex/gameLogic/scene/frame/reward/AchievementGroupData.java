/*
 * Loads achievement definitions from binary data streams into a static list of groups, each of
 * which owns a list of achievements. The group table has to be loaded first, because
 * AchieveData.loadDb uses each record's group number as a position in that static list. nextData
 * walks within a group by position, so an achievement's id is expected to match its place in the
 * group's list.
 */
package com.norsatia.cyvidex.gameLogic.scene.frame.reward;

import com.norsatia.cyvidex.gameLogic.game.GUserData;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.ArrayList;

public class AchievementGroupData {

	/**
	 * Positions in this list are used as group numbers by AchieveData.loadDb and nextData, and
	 * loadDb appends without clearing.
	 */
	private static ArrayList<AchievementGroupData> groupDatas = new ArrayList<AchievementGroupData>();

	/** 里面的成就列表 */
	private ArrayList<AchieveData> datas = new ArrayList<AchieveData>();

	/** 此组的标号 */
	private int groupId;

	/** 此组的标题 */
	private String title;

	/** 下一个成就信息 */
	public static AchieveData nextData(AchieveData cur) {

		// Example: in a group of 5 achievements, id 3 returns the entry at position 4, and id 4
		// returns null because it is the last one.
		if (cur.getId() < groupDatas.get(cur.getGroupId()).getDatas().size() - 1) {
			return groupDatas.get(cur.getGroupId()).getDatas().get(cur.getId() + 1);
		} else {
			return null;
		}
	}

	public static ArrayList<AchievementGroupData> getGroupDatas() {
		return groupDatas;
	}

	public static void loadDb(DataInputStream is) {
		try {
			// Layout: a short count, then for each group a byte id and a short-length-prefixed
			// UTF-8 title.
			short num = is.readShort();
			for (int i = 0; i < num; i++) {
				AchievementGroupData data = new AchievementGroupData();
				data.setGroupId(is.readByte());
				byte[] bytes = null;
				bytes = new byte[is.readShort()];
				is.readFully(bytes);
				// readByte is signed, so group ids above 127 are read as negative.
				data.setTitle(new String(bytes, "UTF-8"));
				groupDatas.add(data);
			}
			// One completion slot per group read; it is not reached if reading fails partway.
			GUserData.achievementComplete = new int[num];
		} catch (IOException e) {
			// Groups added before the failure stay in the list.
			e.printStackTrace();
		}

	}

	public static void setGroupDatas(ArrayList<AchievementGroupData> groupDatas) {
		AchievementGroupData.groupDatas = groupDatas;
	}

	public ArrayList<AchieveData> getDatas() {
		return datas;
	}

	public int getGroupId() {
		return groupId;
	}

	public String getTitle() {
		return title;
	}

	public void setDatas(ArrayList<AchieveData> datas) {
		this.datas = datas;
	}

	public void setGroupId(int groupId) {
		this.groupId = groupId;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public static class AchieveData {
		/** 成就组编号 */
		private int groupId;

		/** 成就编号 */
		private int id;

		/** 成就标题 */
		private String title;

		/** 成就的详细信息 */
		private String detail;

		/** 达成状态 */
		private int state;

		/** 奖励类型 */
		private int rewardType;

		/** 奖励数量 */
		private int rewardNum;

		/** 完成进度 */
		private float progress;

		/**
		 * Every achievement starts with state 1 until setState changes it.
		 */
		private AchieveData() {
			state = 1;
		}

		public static void loadDb(DataInputStream is) {
			try {
				// Layout: a short count, then for each achievement four signed bytes (group, id,
				// reward type, reward count) followed by a length-prefixed UTF-8 detail and then a
				// title.
				short num = is.readShort();
				for (int i = 0; i < num; i++) {
					AchieveData data = new AchieveData();
					data.setGroupId(is.readByte());
					data.setId(is.readByte());
					data.setRewardType(is.readByte());
					data.setRewardNum(is.readByte());
					byte[] bytes = null;
					bytes = new byte[is.readShort()];
					is.readFully(bytes);
					data.setDetail(new String(bytes, "UTF-8"));
					bytes = new byte[is.readShort()];
					is.readFully(bytes);
					data.setTitle(new String(bytes, "UTF-8"));
					// The group number is used as a list position, so it must be below the number
					// of groups loaded, or get throws.
					groupDatas.get(data.getGroupId()).getDatas().add(data);
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		public String getDetail() {
			return detail;
		}

		public int getGroupId() {
			return groupId;
		}

		public int getId() {
			return id;
		}

		public float getProgress() {
			return progress;
		}

		public int getRewardNum() {
			return rewardNum;
		}

		public int getRewardType() {
			return rewardType;
		}

		public int getState() {
			return state;
		}

		public String getTitle() {
			return title;
		}

		public void setDetail(String detail) {
			this.detail = detail;
		}

		public void setGroupId(int groupId) {
			this.groupId = groupId;
		}

		public void setId(int id) {
			this.id = id;
		}

		public void setProgress(float progress) {
			this.progress = progress;
		}

		public void setRewardNum(int rewardNum) {
			this.rewardNum = rewardNum;
		}

		public void setRewardType(int rewardType) {
			this.rewardType = rewardType;
		}

		public void setState(int state) {
			this.state = state;
		}

		public void setTitle(String title) {
			this.title = title;
		}

	}
}
