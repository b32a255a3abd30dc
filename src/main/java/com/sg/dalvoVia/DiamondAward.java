/*
 * Grants diamonds: check always passes; getAward adds getDiamon() to the session user's UserData
 * balance, reports that increment under "diamond", and returns the Diamond text.
 */
package com.sg.dalvoVia;

import com.sg.fenrato.Award;
import com.sg.fenrato.data.Diamond;
import com.sg.db.entity.UserData;
import com.sg.zalteZo.request.RequestEvent;
import com.sg.zalteZo.request.Session;
import com.sg.jalriro.db.cache.DataManager;
import com.sg.jalriro.db.cache.UserSession;

/**
 * <pre>
 *   钻石奖励
 * </pre>
 */
public class DiamondAward implements Award {

	// 钻石
	private Diamond diamond;

	public DiamondAward(int diamond) {
		this.diamond = new Diamond(diamond);
	}

	@Override
	public boolean check(Session session) {
		return true;
	}

	@Override
	public String getAward(RequestEvent event) {
		UserSession session = (UserSession) event.getSession();
		UserData userData = DataManager.getUserData(session);
		// For example, 100 diamonds on a balance of 250 leaves 350, while the event value stays
		// 100.
		userData.setDiamond(userData.getDiamond() + diamond.getDiamon());
		event.addEventData("diamond", diamond.getDiamon());
		return this.toString();
	}

	@Override
	public String toString() {
		return diamond.toString();
	}

}
