/*
 * Raises a teamer's star by one in exchange for fragments. The handler checks, in order, that the
 * session and the teamer exist, that star is below 5, that the fragments cover star * 10, and that
 * RequestUtil.isTeamerAdvanced accepts the level and star. Only after all of these pass does it
 * write the new star and fragment count, run RequestUtil.userPower and report what was spent.
 */
package com.sg.welteTec;

import com.sg.db.entity.UserTeamer;
import com.sg.zalteZo.request.HandleResult;
import com.sg.zalteZo.request.RequestEvent;
import com.sg.zalteZo.request.ResponseState;
import com.sg.zalteZo.request.TeamerAdvancedRequest;
import com.sg.jalriro.db.cache.DataManager;
import com.sg.jalriro.db.cache.SessionManager;
import com.sg.jalriro.db.cache.UserSession;

public class TeamerAdvancedRequestImpl extends TeamerAdvancedRequest {
	
	private final byte STAR_MAX = 5;//最大5级

	private int getUpgradeChip(byte star) {
		// For example, star 2 costs 20 fragments. With 25 fragments the teamer ends at star 3 with
		// 5 left. Since star is below 5 here, the cost is at most 40.
		return star * 10;
	}

	@Override
	public HandleResult requestHandle(long userId, byte teamerId) {
		UserSession session = SessionManager.getSession(userId);
		if (session != null) {
			UserTeamer userTeamer = (UserTeamer) DataManager.getUserTeamer(
					session).get(teamerId);
			if (userTeamer != null) {
				int star = userTeamer.getStar();
				byte level = userTeamer.getLevel();
				short fragment = userTeamer.getFragment();

				if (star >= STAR_MAX) {
					RequestUtil.logD("TeamerAdvancedRequestImpl.requestHandle() 已经最高等级");
					return error(ResponseState.LEVEL_MAX);
				}

				int chip = getUpgradeChip((byte) star);
				if (chip > fragment) {
					RequestUtil.logD("TeamerAdvancedRequestImpl.requestHandle() 碎片不足");
					return error(ResponseState.RAW_NOT_ENOUGH);
				}

				if (RequestUtil.isTeamerAdvanced(level, star)) {
					userTeamer.setStar((byte) (star + 1));
					userTeamer.setFragment((short) (fragment - chip));

					RequestUtil.userPower(session);

					RequestEvent requestEvent = new RequestEvent(session);
					// One fragment event entry is added per fragment spent, so advancing from star
					// 2 adds 20 entries.
					for (int i = 0; i < chip; i++) {
						requestEvent.addEventData("fragment", teamerId);
					}

					return success(requestEvent, userTeamer.toString());
				} else {
					return error(ResponseState.LEVEL_SHORTAGE);
				}
			} else {
				RequestUtil
						.logD("TeamerAdvancedRequestImpl.requestHandle() userTeamer is null 指定队员不存在");
				return error(ResponseState.REQUEST_PARAMS_ERROR);
			}
		} else {
			return error(ResponseState.RE_LOGION);
		}
	}

}
