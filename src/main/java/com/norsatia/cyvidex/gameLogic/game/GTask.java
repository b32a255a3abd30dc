/*
 * Keeps every task in one static map keyed by id, loaded from per-type JSON files, and tracks each
 * task's progress from UserTaskProgress entities delivered through HttpClient. initTask must run
 * first: it loads each file, tags its tasks with a type byte and registers the hook that routes
 * each entity to update. A task counts completions against countMax and holds its current goal
 * stage in index. Getters read the goal at that index until the task is finished, then the last
 * goal. A static completeCount array caches per-type completed counts; it is refreshed after
 * updates and cleared by reset.
 */
package com.norsatia.cyvidex.gameLogic.game;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;
import com.sg.garrobex.HttpClient;
import com.sg.garrobex.entity.UserTaskProgress;
import com.sg.zalteZo.request.StringUtil;
import com.norsatia.cyvidex.core.util.GAssetManagerImpl;
import com.norsatia.cyvidex.core.util.GRes;
import com.norsatia.cyvidex.gameLogic.game.item.GameAward;
import com.norsatia.cyvidex.gameLogic.game.item.Item;

import java.util.LinkedHashMap;

/**
 * 任务数据
 */
public class GTask {
	// 日常
	public static final byte TYPE_DALIY = 0;
	// 成就
	public static final byte TYPE_ACHIEVE = 1;
	// 活动
	public static final byte TYPE_CAMPAIGN = 2;
	// 活跃度任务
	public static final byte TYPE_ACTIVE = 3;
	// 教学
	public static final byte TYPE_TEACH = 4;
	// 登陆
	public static final byte TYPE_LOGIN = 5;
	// vip
	public static final byte TYPE_VIP = 6;
	// 普通充值
	public static final byte TYPE_RECHARGE = 7;
	// 首充
	public static final byte TYPE_FIRSTRECHARGE = 8;
	// vip礼包
	public static final byte TYPE_VIPGIFT = 9;
	// pay达标
	public static final byte TYPE_PAY = 10;
	/**
	 * Notified from update whenever a task ends an update at 100 percent; while it is null,
	 * nothing is notified.
	 */
	private static TaskCompleteListener completeListener;
	/**
	 * Insertion-ordered, so the list getters return tasks in file load order; a later file reusing
	 * an id replaces the task stored for it.
	 */
	private static LinkedHashMap<Integer, GTask> taskMap = new LinkedHashMap<Integer, GTask>();
	// 日常、成就、普通充值已完成的任务数
	private static int[] completeCount = new int[8];

	private byte type;
	// 任务Id
	private int id;
	// 一个任务有完成多少次
	private int count;
	// 一个任务可以完成多少次
	private int countMax;

	// 目前任务阶段
	private int index;
	// 当前进度
	private int curProgress;
	// 任务信息
	private TaskGoal[] goals; // 阶段目标

	/**
	 * Every task of the type, finished or not, collected into a new Array on each call.
	 */
	public static Array<GTask> getAllTask(byte type) {
		Array<GTask> tasks = new Array<GTask>();
		for (GTask t : taskMap.values()) {
			if (t.getType() == type)
				tasks.add(t);
		}
		return tasks;
	}

	/**
	 * Sums all eight slots, including the TYPE_ACTIVE slot filled by updateActiveAward.
	 */
	public static int getCompleteTaskCount() {
		int n = 0;
		for (int i : completeCount)
			n += i;
		return n;
	}

	public static int getCompleteTaskCount(byte type) {
		// completeCount has eight slots, so type must be between 0 and 7 here.
		return completeCount[type];
	}

	/**
	 * Keeps only tasks whose count is still below countMax, so a task drops out once finished.
	 */
	public static Array<GTask> getCurTask(byte type) {
		Array<GTask> tasks = new Array<GTask>();
		for (GTask t : taskMap.values()) {
			if (t.getType() == type && !t.isFinish()) {
				tasks.add(t);
			}
		}
		return tasks;
	}

	public static GTask getTask(int taskId) {
		return taskMap.get(taskId);
	}

	/**
	 * Uses the same filter as getAllTask: every task whose type matches the argument.
	 */
	public static Array<GTask> getVipTask(byte type) {
		Array<GTask> tasks = new Array<GTask>();
		for (GTask t : taskMap.values()) {
			if (t.getType() == type) {
				tasks.add(t);
			}
		}
		return tasks;
	}

	/**
	 * The file order fixes the map order. Once the hook is registered, incoming progress entities
	 * go to the static update, which skips ids not loaded here.
	 */
	public static void initTask() {
		load("daily", TYPE_DALIY);
		load("achievement", TYPE_ACHIEVE);
		load("temp", TYPE_CAMPAIGN);
		load("liveness", TYPE_ACTIVE);
		load("teach", TYPE_TEACH);
		load("login", TYPE_LOGIN);
		load("vip", TYPE_VIP);
		load("recharge", TYPE_RECHARGE);
		load("firstrecharge", TYPE_FIRSTRECHARGE);
		load("vipGift", TYPE_VIPGIFT);
		load("pay", TYPE_PAY);
		HttpClient.registUpdateEntity(UserTaskProgress.class,
				new HttpClient.UpdateEntity<UserTaskProgress>() {

					@Override
					public void update(UserTaskProgress t) {
						GTask.update(t);
					}
				});

	}

	/**
	 * Parses a JSON array. Each element needs id, count and a goal array, and each goal needs
	 * awards, title, discription and max. JsonValue lookups without a default throw when the key
	 * is missing; only link falls back, to -1.
	 */
	private static GTask[] load(String fileName, byte type) {
		String fileN = GRes.getTaskPath(fileName) + ".json";
		FileHandle file = GAssetManagerImpl.reolver.resolve(fileN);
		JsonReader json = new JsonReader();
		JsonValue taskJson = json.parse(file);
		GTask[] tasks = new GTask[taskJson.size];
		for (int i = 0; i < tasks.length; i++) {
			JsonValue taskInfo = taskJson.get(i);
			GTask task = new GTask();
			tasks[i] = task;
			task.type = type;
			task.id = taskInfo.getInt("id");
			taskMap.put(task.id, task);
			task.countMax = taskInfo.getInt("count");
			JsonValue goalJs = taskInfo.get("goal");
			task.goals = new TaskGoal[goalJs.size];
			for (int j = 0; j < task.goals.length; j++) {
				TaskGoal goalInfo = task.goals[j] = new TaskGoal();
				JsonValue infoJs = goalJs.get(j);
				goalInfo.awards = infoJs.getString("awards");
				goalInfo.title = infoJs.getString("title");
				goalInfo.discription = infoJs.getString("discription");
				goalInfo.link = infoJs.getInt("link", -1);
				goalInfo.max = infoJs.getInt("max");
			}
		}
		return tasks;
	}

	/**
	 * 重置任务数
	 */
	public static void resetTask() {
		// Each task's reset also zeroes all of completeCount, so this clears every per-type count,
		// TYPE_ACTIVE included.
		for (GTask task : taskMap.values()) {
			task.reset();
		}
	}

	public static void setCompleteListener(
			TaskCompleteListener completeListener) {
		GTask.completeListener = completeListener;
	}

	/**
	 * Progress for an id not in the map is ignored.
	 */
	public static void update(UserTaskProgress t) {
		GTask task = getTask(t.getTaskId());
		if (task != null)
			task.update(t.getCount(), t.getIndex(), t.getProgress());
	}

	public static void updateActiveAward() {
		// This slot is not counted from tasks; it copies the user's active award count.
		completeCount[TYPE_ACTIVE] = GUserData.getUserData().getActiveAwardCount();
	}

	/**
	 * Only daily, achievement and recharge are recounted, by scanning every task of the type for
	 * 100 percent progress; other types keep their slot. Example: three daily tasks, two at 100,
	 * gives completeCount[0] = 2.
	 */
	private static void updateCompleteTaskCount(byte type) {
		switch (type) {
		case TYPE_DALIY:
		case TYPE_ACHIEVE:
		case TYPE_RECHARGE:
			int count = 0;
			for (GTask t : taskMap.values()) {
				if (t.getType() == type && t.isComplete()) {
					count += 1;
				}
			}
			completeCount[type] = count;
			break;
		}
	}

	/**
	 * All three fields are set before isComplete runs, because it reads them. The listener fires
	 * on every update that leaves the task at 100, so repeated updates can notify more than once.
	 */
	private void update(int count, int index, int curProgress) {
		this.index = index;
		this.curProgress = curProgress;
		this.count = count;
		if (completeListener != null && isComplete())
			completeListener.taskComplete(this);
		updateCompleteTaskCount(type);
	}

	/**
	 * Reads the goal at the current stage while unfinished, else the last goal; getTitle and
	 * getDiscription follow the same rule.
	 */
	public String getAwards() {
		if (!isFinish()) {
			return goals[index].awards;
		}
		return goals[goals.length - 1].awards;
	}

	public Item getAwardsItem() {
		return getAwardsItems().get(0);
	}

	/**
	 * A null award string gives an empty Array. If StringUtil.resolver throws, the error is
	 * printed and parseAward receives an empty String array.
	 */
	public Array<Item> getAwardsItems() {
		Array<Item> items = new Array<Item>();
		String awardStr = getAwards();
		if (awardStr != null) {
			String[] strItem = new String[0];
			try {
				strItem = (String[]) StringUtil.resolver(awardStr,
						String[].class)[0];
			} catch (Exception e) {
				e.printStackTrace();
			}
			items = GameAward.parseAward(strItem);
		}
		return items;
	}

	public int getCount() {
		return count;
	}

	public int getCountMax() {
		return countMax;
	}

	public String getDiscription() {
		if (!isFinish()) {
			return goals[index].discription;
		}
		return goals[goals.length - 1].discription;
	}

	/**
	 * Gives 0 once finished or when index has run past the last goal.
	 */
	public int getGoalMax() {
		if (isFinish() || index >= goals.length) {
			return 0;
		}
		return goals[index].max;
	}

	public int getId() {
		return id;
	}

	public int getLink() {
		return goals[index].link;
	}

	/**
	 * Integer percent of the current goal, capped at 100. Progress 7 with max 20 gives 7*100/20 =
	 * 35, and 30 with max 20 gives 150, capped to 100. A finished task or a goal with max 0
	 * reports 0.
	 */
	public int getProgress() {
		if (isFinish() || goals[index].max == 0) {
			return 0;
		}
		return Math.min(curProgress * 100 / goals[index].max, 100);
	}

	public String getTitle() {
		if (!isFinish()) {
			return goals[index].title;
		}
		return goals[goals.length - 1].title;
	}

	public byte getType() {
		return type;
	}

	/**
	 * Because getProgress returns 0 for a finished task, a finished task is never complete.
	 */
	public boolean isComplete() {
		return getProgress() == 100;
	}

	/**
	 * With countMax 0, a task counts as finished from the start.
	 */
	public boolean isFinish() {
		return count >= countMax;
	}

	// 重置
	public void reset() {
		// Besides clearing this task's state, the loop below zeroes completeCount for every type.
		this.index = 0;
		this.curProgress = 0;
		this.count = 0;
		for (int i = 0; i < completeCount.length; i++) {
			completeCount[i] = 0;
		}
	}

	public interface TaskCompleteListener {
		void taskComplete(GTask task);
	}

	// 一个子任务的信息
	private static class TaskGoal {
		private String awards;
		private String discription;
		private String title;
		/**
		 * Set to -1 when the goal's JSON has no link.
		 */
		private int link;
		private int max;
	}

}
