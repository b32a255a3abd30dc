/*
 * Lets a logged-in user buy more depot capacity with diamonds: each successful call adds a fixed
 * number of slots and deducts a fixed diamond cost, until the current limit is no longer below the
 * cap.
 */
package com.sg.welteTec;

import com.sg.db.entity.UserData;
import com.sg.zalteZo.request.ExpandDepotRequest;
import com.sg.zalteZo.request.HandleResult;
import com.sg.zalteZo.request.RequestEvent;
import com.sg.zalteZo.request.ResponseState;
import com.sg.jalriro.db.cache.DataManager;
import com.sg.jalriro.db.cache.SessionManager;
import com.sg.jalriro.db.cache.UserSession;

public class ExpandDepotRequestImpl extends ExpandDepotRequest {

	/**
	 * For example, a limit of 390 with 60 diamonds becomes 400 with 10 diamonds left, and the next
	 * call returns ALREADY_LIMIT.
	 */
	private final int NEED_DIAMOND = 50;
	private final int ADD_CAPACITY = 10;
	private final int MAX_CAPACITY = 400;

	@Override
	public HandleResult requestHandle(long userId) {

		UserSession userSession = SessionManager.getSession(userId);
		if (userSession != null) {
			UserData userData = DataManager.getUserData(userSession);
			int depotLimit = userData.getDepotLimit();
			if (depotLimit < MAX_CAPACITY) {
				int diamond = userData.getDiamond();
				if (diamond >= NEED_DIAMOND) {
					depotLimit += ADD_CAPACITY;
					// The entity stores the limit as a short, hence the cast; the event below
					// records the diamonds spent.
					userData.setDepotLimit((short) depotLimit);
					userData.setDiamond(diamond - NEED_DIAMOND);
					RequestEvent requestEvent = new RequestEvent(userSession);
					requestEvent.addEventData("diamond", NEED_DIAMOND);
					return success(requestEvent, userData.toString());
				} else {
					RequestUtil.logD("GetseverdatRequestImpl.requestHandle() 宝石不够" + userData.getDiamond());
					return error(ResponseState.DIAMOND_NOT_ENOUGH);
				}
			} else {
				RequestUtil.logD("GetseverdatRequestImpl.requestHandle() 仓库容量已经最大，不可扩容");
				return error(ResponseState.ALREADY_LIMIT);
			}
		}
		return error(ResponseState.RE_LOGION);
	}

}
