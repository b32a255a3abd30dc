/*
 * Grants gold: check always passes; getAward adds the fixed amount to the user's UserData gold,
 * reports the increment under "gold", and returns the Gold text.
 */
package com.sg.dalvoVia;

import com.sg.fenrato.Award;
import com.sg.fenrato.data.Gold;
import com.sg.db.entity.UserData;
import com.sg.zalteZo.request.RequestEvent;
import com.sg.zalteZo.request.Session;
import com.sg.jalriro.db.cache.DataManager;
import com.sg.jalriro.db.cache.UserSession;

/**
 * <pre>
 *   金币奖励
 * </pre>
 */
public class GoldAward implements Award {

	// 金币
	private Gold gold;

	public GoldAward(int gold) {
		this.gold = new Gold(gold);
	}

	@Override
	public boolean check(Session session) {
		return true;
	}

	@Override
	public String getAward(RequestEvent event) {
		UserSession session = (UserSession) event.getSession();
		UserData userData = DataManager.getUserData(session);
		// The event value is the increment: 50 on 120 stores 170 and reports 50.
		userData.setGold(userData.getGold() + gold.getGold());
		event.addEventData("gold", gold.getGold());
		return this.toString();
	}

	@Override
	public String toString() {
		return gold.toString();
	}

}
