/*
 * getAward computes a new monthly-card deadline on the user's UserVip record and reports the day
 * count under "monthlyCard".
 */
package com.sg.dalvoVia;

import com.sg.fenrato.Award;
import com.sg.fenrato.data.MonthlyCard;
import com.sg.db.entity.UserVip;
import com.sg.zalteZo.request.RequestEvent;
import com.sg.zalteZo.request.Session;
import com.sg.jalriro.db.cache.DataManager;
import com.sg.jalriro.db.cache.UserSession;

import java.util.Date;

/**
 * <pre>
 *   月卡奖励: 月卡到期时间延长day天(已过期或没有月卡时从现在算起)
 * </pre>
 */
public class MonthlyCardAward implements Award {

	// 每一天的时间
	private static final long DAY = 24 * 60 * 60 * 1000L;
	// 月卡
	private MonthlyCard monthlyCard;

	public MonthlyCardAward(int day) {
		monthlyCard = new MonthlyCard(day);
	}

	@Override
	public boolean check(Session session) {
		return true;
	}

	@Override
	public String getAward(RequestEvent event) {
		UserSession session = (UserSession) event.getSession();
		UserVip userVip = DataManager.getUserVip(session);
		long start = System.currentTimeMillis();
		Date deadline = userVip.getMonthlyCard();
		// For example, a card that ends in 5 days plus 30 days now ends 35 days from now, and a
		// null or past deadline gives 30 days from now.
		if (deadline != null && deadline.getTime() > start) {
			start = deadline.getTime();
		}
		// DAY is a long, so DAY times days is computed in long: 30 days is 2,592,000,000 ms, past
		// the int range.
		userVip.setMonthlyCard(new Date(start + DAY * monthlyCard.getDay()));
		event.addEventData("monthlyCard", monthlyCard.getDay());
		return this.toString();
	}

	@Override
	public String toString() {
		return monthlyCard.toString();
	}

}
