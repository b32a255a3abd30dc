/*
 * Holds one configured task: an ordered chain of goals, each paired by position with a reward,
 * plus the filter, listeners and triggers built by TaskConfig. Per-user state lives in the
 * TaskProgress, whose index selects the current goal. taskNotify advances the current goal on a
 * listened request and, when complete is 1, claims the reward at once; completeTask claims it on
 * demand. Both stop early once the index has passed the last goal, the progress count limit is
 * reached or the filter rejects the session.
 */
package com.sg.rallalin;

import com.sg.zalteZo.request.RequestEvent;
import com.sg.zalteZo.request.Session;
import com.sg.jalriro.db.cache.UserSession;

import java.util.ArrayList;
import java.util.List;

public class Task {

	private short id;
	private String title;
	/**
	 * 1 means the reward is claimed automatically inside taskNotify; other values leave claiming
	 * to completeTask.
	 */
	private int complete;
	private boolean resetProgress;
	
	private List<TaskGoal> goals = new ArrayList<TaskGoal>();
	private List<TaskReward> rewards = new ArrayList<TaskReward>();
	
	private List<TaskTrigger> triggers = new ArrayList<TaskTrigger>();
	private List<String> listeners = new ArrayList<>();
	
	// 判断是否符合条件
	private TaskFilter filter = TaskFilter.defaultTaskFilter;
	// 进度
	private TaskProgress progress;

	/**
	 * <CODE>Task</CODE>
	 * @param id
	 * @param title
	 * @param autoComplete
	 * @param resetProgress
	 * @param progress
	 */
	Task(int id, String title, int autoComplete, boolean resetProgress,TaskProgress progress) {
		this.id = (short) id;
		this.title = title;
		this.complete = autoComplete;
		this.resetProgress = resetProgress;
		this.progress = progress;
	}

	/**
	 * <CODE>complete</CODE>
	 * @param event
	 * @return
	 */
	private String[] complete(RequestEvent event) {
		Session session = event.getSession();
		int index = progress.getIndex(session);
		// Goal, reward and index must line up: TaskConfig adds one reward per goal, so
		// rewards.get(index) pairs with goals.get(index). Example: with three goals, completing
		// index 2 makes incrementIndex return 3, which reaches goals.size() and makes
		// incrementCount start the next round at index 0.
		if (index>=goals.size()) return null;
		boolean completed = goals.get(index).isCompleted(session,progress);
		if (!completed) return null;
		String[] reward = rewards.get(index).getReward(event);
		if (reward == null) return null;
		index = progress.incrementIndex(session, resetProgress);
		if (index >= goals.size()) {
			progress.incrementCount(session);
		}
		return reward;
	}

	public void addGoal(TaskGoal daliyGoal) {
		for (TaskGoal g : goals) {
			// Every goal in a task must be of the same class; a mismatch throws while the task is
			// being built.
			if (g.getClass()!=daliyGoal.getClass()) {
				throw new RuntimeException(g.getClass()+" <> "+daliyGoal.getClass());
			}
		}
		goals.add(daliyGoal);
	}

	public void addListener(String requestClassName) {
		listeners.add(requestClassName);
	}

	public void addReward(TaskReward dailyReward) {
		rewards.add(dailyReward);
	}

	public void addTriggers(TaskTrigger trigger) {
		triggers.add(trigger);
	}
	
	/**
	 * <CODE>completeTask</CODE>
	 * 完成任务返回奖励
	 * @param event
	 * @return
	 */
	public String[] completeTask(RequestEvent event) {
		Session session = event.getSession();
		UserSession userSession = (UserSession) session;
		int index = progress.getIndex(userSession);
		if (index>=goals.size()) return null;
		if (!progress.accept(userSession)) return null;
		if (!filter.accept(userSession))  return null;
		event.appendResponseEntity(progress.getUserTaskProgress(userSession));
		return complete(event);
	}

	/**
	 * @return filter
	 */
	public TaskFilter getFilter() {
		return filter;
	}

	public List<String> getListeners() {
		return listeners;
	}

	public List<TaskTrigger> getTriggers() {
		return triggers;
	}

	/**
	 * @param filter 要设置的 filter
	 */
	public void setFilter(TaskFilter filter) {
		this.filter = filter;
	}


	public void taskNotify(RequestEvent event) {
		UserSession session = (UserSession) event.getSession();
		int index = progress.getIndex(session);
		if (index>=goals.size()) return;
		if (!progress.accept(session)) return;
		if (!filter.accept(session)) return;
		
		goals.get(index).taskNotify(event,progress);
		switch (complete) {
		// 自动完成
		case 1:
			complete(event);
			break;

		default:
			break;
		}
		
		event.appendResponseEntity(progress.getUserTaskProgress(session));
	}
	
	@Override
	public String toString() {
		StringBuffer buffer = new StringBuffer();
		buffer.append("Task: "+id+"\r\n");
		buffer.append("Title: "+title+"\r\n");
		buffer.append("Complete: "+complete+"\r\n");
		buffer.append("Progress: "+progress+"\r\n");
		buffer.append("Filter: "+filter+"\r\n");
		buffer.append("Goals: "+goals+"\r\n");
		buffer.append("Rewards: "+rewards+"\r\n");
		buffer.append("Triggers: "+triggers+"\r\n");
		return buffer.toString();
	}

	
}
