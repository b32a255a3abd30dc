/*
 * Grants stamina: check always passes; getAward adds the amount to the vitality in UserData,
 * reports it under "vitality", and returns the Vitality text.
 */
package com.sg.dalvoVia;

import com.sg.fenrato.Award;
import com.sg.fenrato.data.Vitality;
import com.sg.db.entity.UserData;
import com.sg.zalteZo.request.RequestEvent;
import com.sg.zalteZo.request.Session;
import com.sg.jalriro.db.cache.DataManager;
import com.sg.jalriro.db.cache.UserSession;

/**
 * <pre>
 *   体力奖励
 * </pre>
 */
public class VitalityAward implements Award {

	// 体力
	private Vitality vitality;

	public VitalityAward(int amount) {
		vitality = new Vitality(amount);
	}

	@Override
	public boolean check(Session session) {
		return true;
	}

	@Override
	public String getAward(RequestEvent event) {
		UserSession session = (UserSession) event.getSession();
		UserData userData = DataManager.getUserData(session);
		// The int sum is narrowed to the short field; for example, 20 on 95 stores 115 and reports
		// 20.
		userData.setVitality((short) (userData.getVitality() + vitality.getAmount()));
		event.addEventData("vitality", vitality.getAmount());
		return this.toString();
	}

	@Override
	public String toString() {
		return vitality.toString();
	}

}
