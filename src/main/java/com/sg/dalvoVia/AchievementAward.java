/*
 * Grants activity points: check always passes, and getAward adds the stored amount to the session
 * user's UserActive value, puts nothing into the event, and returns the Achievement's text.
 */
package com.sg.dalvoVia;

import com.sg.fenrato.Award;
import com.sg.fenrato.data.Achievement;
import com.sg.db.entity.UserActive;
import com.sg.zalteZo.request.RequestEvent;
import com.sg.zalteZo.request.Session;
import com.sg.jalriro.db.cache.DataManager;
import com.sg.jalriro.db.cache.UserSession;

/**
 * <pre>
 *   活跃度奖励(活跃度奖励档位由GetActiveAward领取)
 * </pre>
 */
public class AchievementAward implements Award {

	// 活跃度
	private Achievement achievement;

	public AchievementAward(int amount) {
		achievement = new Achievement(amount);
	}

	@Override
	public boolean check(Session session) {
		return true;
	}

	@Override
	public String getAward(RequestEvent event) {
		// Requires the request's session to be a UserSession; any other type throws
		// ClassCastException.
		UserSession session = (UserSession) event.getSession();
		UserActive active = DataManager.getUserActive(session);
		active.setActiveValue((short) (active.getActiveValue() + achievement.getAmount()));
		return this.toString();
	}

	@Override
	public String toString() {
		return achievement.toString();
	}

}
