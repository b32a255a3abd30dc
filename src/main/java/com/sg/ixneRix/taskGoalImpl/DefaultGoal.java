/*
 * Goal that reports completion for every session regardless of progress; its notifications only
 * record progress 1, and reset does nothing.
 */
package com.sg.ixneRix.taskGoalImpl;

import com.sg.zalteZo.request.RequestEvent;
import com.sg.zalteZo.request.Session;
import com.sg.rallalin.TaskGoal;
import com.sg.rallalin.TaskProgress;

/**
 * 默认的任务目标，始终视为已完成
 *
 */
public class DefaultGoal implements TaskGoal {

	@Override
	public boolean isCompleted(Session session, TaskProgress p) {
		return true;
	}

	@Override
	public void taskNotify(RequestEvent e, TaskProgress p) {
		p.setProgress(e.getSession(), 1);
	}

	@Override
	public void reset(Session session) {
	}
}
