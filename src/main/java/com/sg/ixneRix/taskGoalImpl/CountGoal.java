/*
 * Task goal that counts event notifications per session and is complete once the count reaches
 * times; reset does nothing.
 */
package com.sg.ixneRix.taskGoalImpl;

import com.sg.zalteZo.request.RequestEvent;
import com.sg.zalteZo.request.Session;
import com.sg.rallalin.TaskGoal;
import com.sg.rallalin.TaskProgress;

/**
 * 
 * 任务事件计数
 *
 */
public class CountGoal implements TaskGoal{

	private int times;
	
	public CountGoal(int times){
		this.times = times;
	}
	
	@Override
	public boolean isCompleted(Session session, TaskProgress p) {
		return p.getProgress(session) >= times;
	}

	@Override
	public void taskNotify(RequestEvent e, TaskProgress p) {
		// Every notification adds exactly one, whatever the event carries; with times 3, the third
		// event makes isCompleted true.
		int val = p.getProgress(e.getSession()) + 1;
		p.setProgress(e.getSession(), val);
	}

	@Override
	public void reset(Session session) {
	}

}
