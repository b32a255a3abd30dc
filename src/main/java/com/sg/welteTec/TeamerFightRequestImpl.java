/*
 * Chooses which of the player's teamers fights. If teamerId names a teamer in the session's teamer
 * map, that id is stored on UserData and RequestUtil.userPower runs. Otherwise the request fails
 * with REQUEST_PARAMS_ERROR. A missing session gives USER_NOT_EXIST.
 */
package com.sg.welteTec;

import com.sg.db.entity.UserData;
import com.sg.db.entity.UserTeamer;
import com.sg.zalteZo.request.HandleResult;
import com.sg.zalteZo.request.ResponseState;
import com.sg.zalteZo.request.TeamerFightRequest;
import com.sg.jalriro.db.cache.DataManager;
import com.sg.jalriro.db.cache.SessionManager;
import com.sg.jalriro.db.cache.UserSession;

public class TeamerFightRequestImpl extends TeamerFightRequest {

	@Override
	public HandleResult requestHandle(long userId, byte teamerId) {
		UserSession session = SessionManager.getSession(userId);
		if (session != null) {
			UserData userData = DataManager.getUserData(session);
			// The byte teamerId boxes to Byte, matching the map's declared key type.
			UserTeamer userTeamer = (UserTeamer) DataManager.getUserTeamer(session).get(teamerId);

			if (userTeamer != null) {
				userData.setTeamerId(teamerId);//出战队员
				
				RequestUtil.userPower(session);
				
				return success(null, userData.toString());
			} else {
				RequestUtil.logD("TeamerFightRequestImpl.requestHandle() userTeamer is null 指定队员不存在");
				return error(ResponseState.REQUEST_PARAMS_ERROR);
			}
		} else {
			return error(ResponseState.USER_NOT_EXIST);
		}
	}

}
