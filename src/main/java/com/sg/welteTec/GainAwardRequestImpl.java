/*
 * Grants a batch of awards described by strings to the user of a session. Each entry is parsed
 * into an award through AwardManager and collected into one MultiAward, which is granted through
 * getAwards and then logged.
 */
package com.sg.welteTec;

import com.sg.fenrato.Award;
import com.sg.fenrato.AwardManager;
import com.sg.zalteZo.request.GainAwardRequest;
import com.sg.zalteZo.request.HandleResult;
import com.sg.zalteZo.request.RequestEvent;
import com.sg.zalteZo.request.ResponseState;
import com.sg.jalriro.db.cache.SessionManager;
import com.sg.jalriro.db.cache.UserSession;

import java.util.Arrays;

public class GainAwardRequestImpl extends GainAwardRequest {

	@Override
	public HandleResult requestHandle(long userId, String[] awardInfo) {
		// Checked before the session lookup, so an empty request never touches user data.
		if (awardInfo == null || awardInfo.length == 0) {
			return error(ResponseState.REQUEST_PARAMS_ERROR);
		}
		UserSession userSession = SessionManager.getSession(userId);
		if (userSession != null) {
			Award.MultiAward multiAward = new Award.MultiAward();
			try {
				for (int i = 0; i < awardInfo.length; i++) {
					// each entry is "type@arg@arg...": split off the type and shift the arguments down
					String[] info = awardInfo[i].split("[@]");
					String typeName = info[0];
					// toAward receives the shifted array at full length, so "x@5@7" gives
					// {"5","7","7"}.
					System.arraycopy(info, 1, info, 0, info.length - 1);
					Award award = AwardManager.toAward(typeName, info);
					if (award == null) {
						return error(ResponseState.REQUEST_PARAMS_ERROR);
					}
					multiAward.addAward(award);
				}
			} catch (Exception e) {
				e.printStackTrace();
				return error(ResponseState.REQUEST_PARAMS_ERROR);
			}

			RequestEvent requestEvent = new RequestEvent(userSession);
			String[] awards = multiAward.getAwards(requestEvent);
			RequestUtil.logE(userSession.getUserId() + ":" + Arrays.toString(awardInfo));
			return success(requestEvent, awards);
		}
		return error(ResponseState.USER_NOT_EXIST);
	}

}
