/*
 * Task goal that tracks a consecutive-sign count. Each event's "continuousSign" data extends,
 * keeps or restarts the per-session progress, and the goal is met once progress reaches value.
 */
package com.sg.ixneRix.taskGoalImpl;

import com.sg.zalteZo.request.RequestEvent;
import com.sg.zalteZo.request.Session;
import com.sg.rallalin.TaskGoal;
import com.sg.rallalin.TaskProgress;

public class ContinuousSignGoal implements TaskGoal {

	private int value;

	public ContinuousSignGoal(int value) {
		this.value = value;
	}

	@Override
	public boolean isCompleted(Session session, TaskProgress p) {
		return p.getProgress(session) >= value;
	}

	@Override
	public void reset(Session session) {
	}

	@Override
	public void taskNotify(RequestEvent e, TaskProgress p) {
		
		int val = p.getProgress(e.getSession());
		// Each case returns, so only the first element equal to 0, 1 or -1 acts. A 0 turns
		// progress 3 into 4, a 1 leaves it, a -1 restarts it at 1, and other values are skipped.
		for (Object i : e.getEventData("continuousSign")) {
			switch ((int) i) {
			case 0:
				p.setProgress(e.getSession(), ++val);
				return;
			case 1:
				return;
			case -1:
				p.setProgress(e.getSession(), 1);
				return;
			}
		}
	}
}
