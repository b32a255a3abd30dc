/*
 * Hands out activity-milestone rewards. At class load, a static block reads a list of days from
 * the active-award config; each day gives a required activity value and an award bundle stored at
 * the same index. Each request claims one milestone if the user's activity is high enough and that
 * milestone's bit in the user's award-state mask is still clear.
 */
package com.sg.welteTec;

import com.sg.fenrato.Award;
import com.sg.fenrato.AwardManager;
import com.sg.db.entity.UserActive;
import com.sg.zalteZo.request.GetActiveAwardRequest;
import com.sg.zalteZo.request.HandleResult;
import com.sg.zalteZo.request.RequestEvent;
import com.sg.zalteZo.request.ResponseState;
import com.sg.jalriro.db.cache.DataManager;
import com.sg.jalriro.db.cache.SessionManager;
import com.sg.jalriro.db.cache.UserSession;
import com.sg.dortaZo.config.ConfigManager;
import com.sg.dortaZo.config.impl.DayAwardConfig;

import java.util.ArrayList;
import java.util.List;

import org.jdom2.Element;

public class GetActiveAwardRequestImpl extends GetActiveAwardRequest {

	private static int SIGNIN_HOUR_OF_DAY = 3;

	private static int[] value;
	private static List<Award.MultiAward> awards = new ArrayList<Award.MultiAward>();
	static {
		DayAwardConfig config = (DayAwardConfig) ConfigManager.load(ConfigManager.FileEnum.activeAward);
		SIGNIN_HOUR_OF_DAY = config.signInTime;
		List<Element> days = config.days;
		value = new int[days.size()];
		for (int i = 0; i < days.size(); i++) {
			value[i] = Integer.parseInt(days.get(i).getAttributeValue("name"));
			Award.MultiAward award = AwardManager.loadMultiAward(days.get(i));
			awards.add(award);
		}
	}

	@Override
	public HandleResult requestHandle(long userId, int awardId) {
		if (awardId < 0 || awardId >= value.length) {
			return error(ResponseState.REQUEST_PARAMS_ERROR);
		}
		UserSession userSession = SessionManager.getSession(userId);
		if (userSession != null) {
			UserActive userActive = DataManager.getUserActive(userSession);
			if (userActive.getActiveValue() >= value[awardId]) {
				// Each milestone has one bit: for awardId 2 the mask is 4, and a stored state of 3
				// gives 3 & 4 == 0, so the reward is granted and the state becomes 7.
				int newState = 1 << awardId;
				int oldState = userActive.getAwardState();
				if ((oldState & newState) == 0) {

					RequestEvent requestEvent = new RequestEvent(userSession);
					Award.MultiAward multiAward = awards.get(awardId);
					String[] getAwards = multiAward.getAwards(requestEvent);
					// A null result is reported as a full depot, and the bit stays clear, so the
					// milestone can be claimed again later.
					if (getAwards == null) {
						return error(ResponseState.DEPOT_FULL);
					} else {
						userActive.setAwardState(newState | oldState);
						return success(requestEvent, getAwards, userActive.toString());
					}

				} else {
					return error(ResponseState.ACTIVE_GOT);
				}
			} else {
				return error(ResponseState.ACTIVE_NOT_ENOUGH);
			}
		}
		return error(ResponseState.USER_NOT_EXIST);
	}

}
