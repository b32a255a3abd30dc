/*
 * Grants VIP experience: check always passes; getAward hands the value to Vip.addExpUpVipLevel for
 * the session, reports it under "vipExp", and returns the VipExp text.
 */
package com.sg.dalvoVia;

import com.sg.fenrato.Award;
import com.sg.fenrato.data.VipExp;
import com.sg.synerel.Vip;
import com.sg.zalteZo.request.RequestEvent;
import com.sg.zalteZo.request.Session;
import com.sg.jalriro.db.cache.UserSession;

/**
 * <pre>
 *   VIP经验奖励, 经验足够时提升VIP等级
 * </pre>
 */
public class VipExpAward implements Award {

	// VIP经验
	private VipExp vipExp;

	public VipExpAward(int value) {
		vipExp = new VipExp(value);
	}

	@Override
	public boolean check(Session session) {
		return true;
	}

	@Override
	public String getAward(RequestEvent event) {
		UserSession session = (UserSession) event.getSession();
		// Experience is added before the event entry, so a call that throws leaves no event data.
		Vip.addExpUpVipLevel(session, vipExp.getValue());
		event.addEventData("vipExp", vipExp.getValue());
		return this.toString();
	}

	@Override
	public String toString() {
		return vipExp.toString();
	}

}
