/*
 * Sells a fixed block of vitality for diamonds. Purchases are limited by a VIP-based daily count
 * and refused once vitality reaches the VIP maximum. Vitality is refreshed first, so the cap check
 * and the top-up use the current value. On success the handler writes vitality, diamond, the
 * vitality time and the daily purchase count together.
 */
package com.sg.welteTec;

import com.sg.db.entity.UserData;
import com.sg.db.entity.UserDayStatistics;
import com.sg.zalteZo.request.BuyVitalityRequest;
import com.sg.zalteZo.request.HandleResult;
import com.sg.zalteZo.request.RequestEvent;
import com.sg.zalteZo.request.ResponseState;
import com.sg.jalriro.db.cache.DataManager;
import com.sg.jalriro.db.cache.SessionManager;
import com.sg.jalriro.db.cache.UserSession;
import com.sg.synerel.Vip;

import java.util.Date;

public class BuyVitalityRequestImpl extends BuyVitalityRequest{
	private final int DIAMOND = 50;
	private final int VITALITY = 100;

	@Override
	public HandleResult requestHandle(long sessionId) {
		UserSession session = SessionManager.getSession(sessionId);
		if (session != null) {
			UserData userData = DataManager.getUserData(session);
			UserDayStatistics userDayStatistics = DataManager.getUserDayStatistics(session);
			short userVitalityMax = Vip.getUserVitalityMax(session);
			int buyVitalityCountLimit = Vip.getBuyVitalityCountLimit(session);
			int buyVitality = userDayStatistics.getBuyVitality();
			if (buyVitality < buyVitalityCountLimit) {
				// Refreshed before the read so the cap check sees any regenerated vitality.
				RequestUtil.refurbishVitality(session);
				int newVitality = userData.getVitality();
				int diamond = userData.getDiamond();
				if (newVitality < userVitalityMax) {
					if (diamond >= DIAMOND) {
						newVitality += VITALITY;
						// Clamped to the cap: with a maximum of 150 and a current value of 120,
						// 120 + 100 = 220 is stored as 150.
						short vitality = (short)newVitality > userVitalityMax ? userVitalityMax : (short)newVitality;
						diamond -= DIAMOND;
						byte count = (byte)(buyVitality + 1);
						// The vitality time is stamped with now together with the new value.
						userData.setVitalityTime(new Date());
						userData.setVitality(vitality);
						userData.setDiamond(diamond);
						userDayStatistics.setBuyVitality(count);
						RequestEvent requestEvent = new RequestEvent(session);
						requestEvent.addEventData("diamond", DIAMOND);
						requestEvent.addEventData("vitality", userVitalityMax);
						return success(requestEvent, userData.toString(), userDayStatistics.toString());
					}else {
						return error(ResponseState.DIAMOND_NOT_ENOUGH);
					}
				}else {
					return error(ResponseState.ALREADY_LIMIT);
				}
			}else {
				return error(ResponseState.COUNT_USED_UP);
			}
		}else {
			return error(ResponseState.USER_NOT_EXIST);
		}
	}

}
