/*
 * Sells a teammate for diamonds. An already owned teammate is refused; otherwise the catalog price
 * is checked against the user's diamonds. If no record exists one is created, then the teammate is
 * marked owned and the price is deducted.
 */
package com.sg.welteTec;

import com.sg.db.entity.StaticTeamer;
import com.sg.db.entity.UserData;
import com.sg.db.entity.UserTeamer;
import com.sg.zalteZo.request.GetTeamerRequest;
import com.sg.zalteZo.request.HandleResult;
import com.sg.zalteZo.request.RequestEvent;
import com.sg.zalteZo.request.ResponseState;
import com.sg.jalriro.db.cache.DataManager;
import com.sg.jalriro.db.cache.SessionManager;
import com.sg.jalriro.db.cache.UserSession;

import java.util.Map;

public class GetTeamerRequestImpl extends GetTeamerRequest {

	@Override
	public HandleResult requestHandle(long userId, byte teamerId) {
		UserSession userSession = SessionManager.getSession(userId);
		if (userSession == null) {
			return error(ResponseState.RE_LOGION);
		}
		UserData userData = userSession.getEntity(UserData.class);
		Map<Byte, UserTeamer> userTeamerMap = DataManager.getUserTeamer(userSession);
		// A record can exist with a nonzero unlocked value; such a record is reused below rather
		// than replaced.
		UserTeamer userTeamer = userTeamerMap.get(teamerId);
		// an unlocked value of 0 means the teamer is already owned
		if (userTeamer != null && userTeamer.getUnlocked() == 0) {
			RequestUtil.logD("GetTeamerRequestImpl.队友已存在，无需重复购买！");
			return error(ResponseState.ALREADY_BOUGHT);
		}

		// Looked up only after the ownership check, so an owned teammate is refused even when its
		// catalog entry is absent.
		StaticTeamer staticTeamer = DataManager.getStaticTeamer().get(teamerId);
		if (staticTeamer != null) {
			int price = staticTeamer.getPrice();
			int diamond = userData.getDiamond();

			if (diamond >= price) {

				// New records start at level 1 and star 1 and are put into the map DataManager
				// returned for this session.
				if (userTeamer == null) {
					userTeamer = new UserTeamer();
					userTeamer.setUserId(userData.getUserId());
					userTeamer.setLevel((byte) 1);
					userTeamer.setStar((byte) 1);
					userTeamer.setTeamerId(teamerId);
					userTeamerMap.put(teamerId, userTeamer);
				}
				userTeamer.setUnlocked((byte) 0);
				userData.setDiamond(diamond - price);
				RequestEvent requestEvent = new RequestEvent(userSession);
				// The event carries the number of diamonds spent.
				requestEvent.addEventData("diamond", price);
				return success(requestEvent, userData.toString());
			} else {
				return error(ResponseState.DIAMOND_NOT_ENOUGH);
			}
		} else {
			return error(ResponseState.REQUEST_PARAMS_ERROR);
		}
	}

}
