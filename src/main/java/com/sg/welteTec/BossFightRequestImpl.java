/*
 * Checks whether the session's user may start a boss fight and, if so, answers with the user's
 * endless goods and user data without charging anything. The static boss entry is looked up by
 * rank. Then the story rank, depot space, gold, VIP free and diamond challenge limits and the
 * per-boss daily count are tested in that order, and each failure returns its own state.
 * getDiamond gives the diamond price of a paid challenge, and the result handler uses it as well.
 */
package com.sg.welteTec;

import com.sg.db.entity.StaticBossInfo;
import com.sg.db.entity.UserBoss;
import com.sg.db.entity.UserBossPattern;
import com.sg.db.entity.UserData;
import com.sg.db.entity.UserEndlessGoods;
import com.sg.db.entity.UserStory;
import com.sg.zalteZo.request.BossFightRequest;
import com.sg.zalteZo.request.HandleResult;
import com.sg.zalteZo.request.RequestEvent;
import com.sg.zalteZo.request.ResponseState;
import com.sg.jalriro.db.cache.DataManager;
import com.sg.jalriro.db.cache.SessionManager;
import com.sg.jalriro.db.cache.UserSession;
import com.sg.synerel.Vip;

import java.util.Map;

public class BossFightRequestImpl extends BossFightRequest{
	
	/**
	 * Returns the diamond price of the next paid challenge from the number of paid challenges
	 * already made: 20 for 0 and 30 for 1. For 2 it is the sum of the two seeds, 50, and each
	 * further count doubles it, so 3 costs 100 and 4 costs 200. A negative count falls into the
	 * default branch, skips the loop and returns 0.
	 */
	public static int getDiamond(int bossDiamondCount) {
		int diamond_0 = 20;
		int diamond_1 = 30;
		switch (bossDiamondCount) {
		case 0:
			return diamond_0;
		case 1:
			return diamond_1;
		default:
			// 从第二次开始，每次的钻石消耗为上一次的两倍
			int tempDiamond = 0;
			int diamond_0Temp = diamond_0;
			int diamond_1Temp = diamond_1;
			for(int i = 2; i <= bossDiamondCount; ++i) {
				tempDiamond = diamond_0Temp + diamond_1Temp;
				diamond_0Temp = tempDiamond;
				diamond_1Temp = tempDiamond;
			}
			return tempDiamond;
		}
	}

	@Override
	public HandleResult requestHandle(long sessionId, byte bossRank) {

		UserSession session = SessionManager.getSession(sessionId);
		if (session != null) {
			StaticBossInfo staticBoss = DataManager.getStaticBossInfo().get(bossRank);
			if (null != staticBoss) {
				UserData userData = DataManager.getUserData(session);
				UserStory userStory = DataManager.getUserStory(session);
				UserBoss userBoss = DataManager.getUserBoss(session);
				
				short depotLimit = userData.getDepotLimit();
				int gold = userData.getGold();
				int diamond = userData.getDiamond();
				byte storyRank = userStory.getStoryRank();
				byte rankId = staticBoss.getOpenRank();
				short challengeLimit = staticBoss.getChallengeLimit();
				int consumeGold = staticBoss.getGold();
				short bossFreeCount = userBoss.getFreeCount();
				short bossDiamondCount = userBoss.getDiamondCount();
				
				// The boss opens only after the story rank has passed its open rank; equal ranks
				// get RANK_UNTAPPED.
				if (rankId < storyRank) {
					
					if (!RequestUtil.isDepotFull(session, depotLimit)) {
						
						if (consumeGold <= gold) {

							int vipBossFreeCount = Vip.getBossFreeLimit(session);
							int vipBossDiamondCount = Vip.getBossDiamondLimit(session);
							
							// Diamonds are checked only once the VIP free allowance is used up;
							// while free challenges remain, no diamond balance is needed.
							if (bossFreeCount >= vipBossFreeCount) {
								if (bossDiamondCount >= vipBossDiamondCount) {
									return error(ResponseState.COUNT_USED_UP);
								}
								
								// The price is looked up with the current paid count, the same
								// value the result handler charges before it increments that
								// count.
								if (diamond < getDiamond(bossDiamondCount)) {
									return error(ResponseState.DIAMOND_NOT_ENOUGH);
								}
							}
							
							Map<Byte, UserBossPattern> userBossPatternMap = DataManager.getUserBossPattern(session);
							UserBossPattern pattern = userBossPatternMap.get(bossRank);
							// A boss the user has never fought has no pattern entry yet and counts
							// as having a daily count of zero.
							if (null == pattern || pattern.getDayCount() < challengeLimit) {
								// BOSS道具
								UserEndlessGoods goods = DataManager.getUserEndlessGoods(session);
								// Nothing in this method changes gold, diamonds or any counter;
								// the success result only carries the current state.
								return success(new RequestEvent(session), 10, goods.toString(),
										userData.toString());
							}
							return error(ResponseState.COUNT_USED_UP);
						}
						return error(ResponseState.GOLD_NOT_ENOUGH);
					}
					return error(ResponseState.DEPOT_FULL);
				}
				return error(ResponseState.RANK_UNTAPPED);
			}
			return error(ResponseState.REQUEST_PARAMS_ERROR);
		}
		return error(ResponseState.RE_LOGION);
	}

}
