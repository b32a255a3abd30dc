/*
 * Raises a teamer's level by one. Gold pays while today's training count is below the VIP limit,
 * and diamonds pay once it is reached. Level 90 or above is refused, and RequestUtil.isTeamerTrain
 * must accept the level and star. Every check that can fail runs before any value is written, so a
 * rejected request leaves gold, diamonds, level and the day count unchanged.
 */
package com.sg.welteTec;

import com.sg.db.entity.UserData;
import com.sg.db.entity.UserDayStatistics;
import com.sg.db.entity.UserTeamer;
import com.sg.zalteZo.request.HandleResult;
import com.sg.zalteZo.request.RequestEvent;
import com.sg.zalteZo.request.ResponseState;
import com.sg.zalteZo.request.TeamerTrainRequest;
import com.sg.jalriro.db.cache.DataManager;
import com.sg.jalriro.db.cache.SessionManager;
import com.sg.jalriro.db.cache.UserSession;
import com.sg.synerel.Vip;

public class TeamerTrainRequestImpl extends TeamerTrainRequest {

	private static final int COUNT = 5;
	private static final int DIAMOND = 20;// 钻石单位

	/**
	 * The cost steps up by integer division. Level 29 costs 1000, level 55 costs 3000 (1000 base
	 * plus 1000 each for 30 and 50), and level 89 costs 7000 (2000 + 1000 + 1000 + 2000 added to
	 * the 1000 base).
	 */
	private int getLevelUpGold(int level) {
		int gold = 1000;
		gold += (1000 * (level / 30));
		gold += (1000 * (level / 50));
		gold += (1000 * (level / 70));
		gold += (2000 * (level / 80));
		return gold;
	}

	@Override
	public HandleResult requestHandle(long userId, byte teamerId) {
		UserSession session = SessionManager.getSession(userId);
		if (session != null) {
			UserData userData = DataManager.getUserData(session);

			int gold = userData.getGold();
			int diamond = userData.getDiamond();

			UserTeamer userTeamer = (UserTeamer) DataManager.getUserTeamer(
					session).get(teamerId);
			if (userTeamer != null) {
				byte level = userTeamer.getLevel();
				byte star = userTeamer.getStar();

				if (level >= 90) {
					RequestUtil.logD("TeamerTrainRequestImpl.requestHandle() 队员已经满级");
					return error(ResponseState.LEVEL_MAX);
				}

				if (RequestUtil.isTeamerTrain(level, star)) {
					RequestEvent requestEvent = new RequestEvent(session);
					UserDayStatistics dayStatistics = DataManager
							.getUserDayStatistics(session);
					int limit = Vip.getTeamerUpLimit(session);// 当前vip的队员强化限制
					int teamerCount = dayStatistics.getTeamerUpCount();
					if (teamerCount < limit) {
						int costGold = getLevelUpGold(level);
						if (costGold > gold) {
							RequestUtil
									.logD("TeamerTrainRequestImpl.requestHandle() 金币不足");
							return error(ResponseState.GOLD_NOT_ENOUGH);
						} else {
							userData.setGold(gold - costGold);
							requestEvent.addEventData("gold", costGold);
						}
					} else {
						// Integer division doubles the price every 5 trainings past the limit.
						// With a limit of 10, counts 10 to 14 cost 20, counts 15 to 19 cost 40,
						// and count 20 costs 80.
						int costDiamond = (int) (DIAMOND * Math.pow(2,
								(teamerCount - limit) / COUNT));
						if (diamond < costDiamond) {
							RequestUtil
									.logD("TeamerTrainRequestImpl.requestHandle() 钻石不足");
							return error(ResponseState.DIAMOND_NOT_ENOUGH);
						} else {
							userData.setDiamond(diamond - costDiamond);
							requestEvent.addEventData("diamond", costDiamond);
						}
					}

					int next = level + 1;
					// The count rises on both the gold and the diamond path, so each diamond
					// training moves toward the next doubling. The next level is at most 90, which
					// fits in a byte.
					dayStatistics.setTeamerUpCount(teamerCount + 1);
					userTeamer.setLevel((byte) next);

					RequestUtil.userPower(session);

					requestEvent.appendResponseEntity(dayStatistics);
					return success(requestEvent, userTeamer.toString(),
							userData.toString());
				} else {
					return error(ResponseState.STAR_ENOUGH);
				}
			} else {
				RequestUtil
						.logD("TeamerTrainRequestImpl.requestHandle() userTeamer is null 指定队员不存在");
				// A missing teamer is reported as RAW_NOT_ENOUGH.
				return error(ResponseState.RAW_NOT_ENOUGH);
			}
		} else {
			return error(ResponseState.USER_NOT_EXIST);
		}
	}

}
