/*
 * Goal that marks a session complete once an event arrives while the user's monthly card has not
 * yet expired.
 */
package com.sg.ixneRix.taskGoalImpl;

import com.sg.zalteZo.request.RequestEvent;
import com.sg.zalteZo.request.Session;
import com.sg.jalriro.db.cache.DataManager;
import com.sg.jalriro.db.cache.UserSession;
import com.sg.rallalin.TaskGoal;
import com.sg.rallalin.TaskProgress;

import java.util.Date;

/**
 * 
 * 月卡任务目标
 *
 */
public class MonthlyCardGoal implements TaskGoal{

	@Override
	public boolean isCompleted(Session session, TaskProgress p) {
		return p.getProgress(session) == 1;
	}

	@Override
	public void taskNotify(RequestEvent e, TaskProgress p) {
		// A card date earlier than now leaves progress untouched. A date equal to or after now
		// sets progress 1, which nothing in this class clears.
		if(DataManager.getUserVip((UserSession)e.getSession()).getMonthlyCard().before(new Date()))
			return;
		p.setProgress(e.getSession(), 1);
	}

	@Override
	public void reset(Session session) {
	}
	
}
