/*
 * Goal met once an event arrives while the user's VIP level is at least the configured level.
 */
package com.sg.ixneRix.taskGoalImpl;

import com.sg.zalteZo.request.RequestEvent;
import com.sg.zalteZo.request.Session;
import com.sg.jalriro.db.cache.DataManager;
import com.sg.jalriro.db.cache.UserSession;
import com.sg.rallalin.TaskGoal;
import com.sg.rallalin.TaskProgress;

/**
 * 
 * VIP等级任务目标
 *
 */
public class VipLevelGoal implements TaskGoal{

	private int level;
	
	public VipLevelGoal(int level){
		this.level = level;
	}
	
	@Override
	public boolean isCompleted(Session session, TaskProgress p) {
		return p.getProgress(session) == 1;
	}

	@Override
	public void taskNotify(RequestEvent e, TaskProgress p) {
		// The session must be a UserSession. With level 3, a VIP level of 3 or higher sets
		// progress 1, and a lower level later does not clear it here.
		if(DataManager.getUserVip((UserSession)e.getSession()).getVipLevel() >= level)
			p.setProgress(e.getSession(), 1);
	}

	@Override
	public void reset(Session session) {
	}

}
