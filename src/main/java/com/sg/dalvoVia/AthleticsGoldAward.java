/*
 * Grants arena coins: check always passes, and getAward adds the fixed amount to the user's
 * UserDataExtend record, reports it under "athleticsGold" in the event, and returns the
 * AthleticsGold text.
 */
package com.sg.dalvoVia;

import com.sg.fenrato.Award;
import com.sg.fenrato.data.AthleticsGold;
import com.sg.db.entity.UserDataExtend;
import com.sg.zalteZo.request.RequestEvent;
import com.sg.zalteZo.request.Session;
import com.sg.jalriro.db.cache.DataManager;
import com.sg.jalriro.db.cache.UserSession;

/**
 * <pre>
 *   竞技币奖励
 * </pre>
 */
public class AthleticsGoldAward implements Award {

	// 竞技币
	private AthleticsGold athleticsGold;

	public AthleticsGoldAward(int athleticsGold) {
		this.athleticsGold = new AthleticsGold(athleticsGold);
	}

	@Override
	public boolean check(Session session) {
		return true;
	}

	@Override
	public String getAward(RequestEvent event) {
		UserSession session = (UserSession) event.getSession();
		UserDataExtend extend = DataManager.getUserDataExtend(session);
		extend.setAthleticsGold(extend.getAthleticsGold() + athleticsGold.getAthleticsGold());
		// The event carries the amount granted, not the new total; for example, 500 coins on a
		// balance of 1200 stores 1700 but reports 500.
		event.addEventData("athleticsGold", athleticsGold.getAthleticsGold());
		return this.toString();
	}

	@Override
	public String toString() {
		return athleticsGold.toString();
	}

}
