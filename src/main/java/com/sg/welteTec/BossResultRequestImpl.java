/*
 * Settles a finished boss challenge. It charges for the battle items used. When a positive index
 * is sent, it also takes the gold fee, spends a free or paid challenge, draws one weighted
 * equipment drop and grants gold. Balances and counters are read into locals and written back to
 * UserData, UserBoss, the boss pattern and endless goods only at the end, so most error returns
 * leave those fields unchanged. Drops come from the static boss probability table, filtered by the
 * boss's type and weighted by the column for its rank level; doubled weight columns are used for
 * diamond-paid challenges or when the dynamic boss value is positive.
 */
package com.sg.welteTec;

import com.sg.fenrato.Award;
import com.sg.dalvoVia.EquipmentAward;
import com.sg.db.entity.StaticBossInfo;
import com.sg.db.entity.StaticProbabilityBoss;
import com.sg.db.entity.UserBoss;
import com.sg.db.entity.UserBossPattern;
import com.sg.db.entity.UserData;
import com.sg.db.entity.UserEndlessGoods;
import com.sg.db.entity.UserStory;
import com.sg.zalteZo.request.BossResultRequest;
import com.sg.zalteZo.request.HandleResult;
import com.sg.zalteZo.request.RequestEvent;
import com.sg.zalteZo.request.ResponseState;
import com.sg.jalriro.db.cache.DataManager;
import com.sg.jalriro.db.cache.SessionManager;
import com.sg.jalriro.db.cache.UserSession;
import com.sg.dortaZo.SLog;
import com.sg.synerel.Vip;

import java.util.Collection;
import java.util.Map;

public class BossResultRequestImpl extends BossResultRequest {
	/**
	 * Rank level values as stored in the static boss entry; each selects which weight column of
	 * the probability table is summed.
	 */
	public static final int LEVEL_SIMPLY     =  0;
	public static final int LEVEL_ORDINARY   =  1;
	public static final int LEVEL_DIFFICULTY =  2;
	
	public static final int BOSS_WEAPON      =  0;  // BOSS掉落的武器，对应表中Boss掉落方案表的类型Type属性
	public static final int BOSS_PLANE       =  1;
	public static final int BOSS_WING        =  2;
	
	/**
	 * Picks an equipment id by a weighted draw among the entries whose type matches. The first
	 * pass totals the weights for the given level, a number is drawn with RequestUtil.random(1,
	 * total), and the second pass returns the first entry whose running sum reaches it. With
	 * weights 5, 3 and 2 and a draw of 7, the running sums are 5 and then 8, so the second entry
	 * wins. Returns -1 when no running sum reaches the draw, which covers an unknown level that
	 * adds nothing.
	 */
	private int getEquipment(Collection<StaticProbabilityBoss> equipmentValues, int level, int type) {
		int result = -1;
		int rewardEquipmentId = 0;
		int count = 0;
		for (StaticProbabilityBoss staticProbabilityBoss : equipmentValues) {
			if (staticProbabilityBoss.getType() != type) {
				continue;
			}

			switch (level) {
			case LEVEL_SIMPLY:
				count += staticProbabilityBoss.getSimply();
				break;

			case LEVEL_ORDINARY:
				count += staticProbabilityBoss.getOrdinary();
				break;

			case LEVEL_DIFFICULTY:
				count += staticProbabilityBoss.getDifficulty();
				break;
			}
		}
		
		// Both loops walk the same collection in the same order with the same filter, so the
		// running sum matches the total the draw was taken from.
		rewardEquipmentId = RequestUtil.random(1, count);
		count = 0;
		for (StaticProbabilityBoss staticProbabilityBoss : equipmentValues) {
			if (staticProbabilityBoss.getType() != type) {
				continue;
			}
			
			switch (level) {
			case LEVEL_SIMPLY:
				count += staticProbabilityBoss.getSimply();
				break;
				
			case LEVEL_ORDINARY:
				count += staticProbabilityBoss.getOrdinary();
				break;
				
			case LEVEL_DIFFICULTY:
				count += staticProbabilityBoss.getDifficulty();
				break;
			}
			if (count >= rewardEquipmentId) {
				result = staticProbabilityBoss.getEquipmentId();
				break;
			}
		}
		return result;
	}
	
	/**
	 * The same two-pass weighted draw as getEquipment, but it sums the doubled weight columns of
	 * each entry instead of the plain ones.
	 */
	private int getEquipmentDouble(Collection<StaticProbabilityBoss> equipmentValues, int level, int type) {
		int result = -1;
		int rewardEquipmentId = 0;
		int count = 0;
		for(StaticProbabilityBoss staticProbabilityBoss : equipmentValues) {
			if(staticProbabilityBoss.getType() != type) {
				continue;
			}
			
			switch(level) {
				case LEVEL_SIMPLY   : count += staticProbabilityBoss.getSimplyDouble(); break;
				case LEVEL_ORDINARY : count += staticProbabilityBoss.getOrdinaryDouble(); break;
				case LEVEL_DIFFICULTY : count += staticProbabilityBoss.getDifficultyDouble(); break;
			}
		}
		
		rewardEquipmentId = RequestUtil.random(1, count);
		count = 0;
		for(StaticProbabilityBoss staticProbabilityBoss : equipmentValues) {
			if(staticProbabilityBoss.getType() != type) {
				continue;
			}
			
			switch(level) {
				case LEVEL_SIMPLY   : count += staticProbabilityBoss.getSimplyDouble(); break;
				case LEVEL_ORDINARY : count += staticProbabilityBoss.getOrdinaryDouble(); break;
				case LEVEL_DIFFICULTY : count += staticProbabilityBoss.getDifficultyDouble(); break;
			}
			if(count >= rewardEquipmentId) {
				result = staticProbabilityBoss.getEquipmentId();
				break;
			}
		}
		
		return result;
	}
	
	/**
	 * The plain weights are used only when the dynamic boss value is zero or below and the
	 * challenge was not paid with diamonds; either condition switches to the doubled weights. A
	 * found id becomes a single EquipmentAward, and -1 yields null, which the caller turns into an
	 * error.
	 */
	private Award getBossAward(Collection<StaticProbabilityBoss> equipmentValues, int level, int type, boolean isAddDiamond) {
		int dynamicActive = RequestUtil.getDynamicBoss();
		int result = -1;
		if(dynamicActive <= 0 && isAddDiamond == false) {
			result = getEquipment(equipmentValues, level, type);
		}else {
			result = getEquipmentDouble(equipmentValues, level, type);
		}
		if(result != -1) {
			int count = 1;
			return new EquipmentAward(result, -1, count);
		}
		return null;
	}
	
	/**
	 * Reads the rank level and type from the static boss entry to drive the draw; a null or empty
	 * probability table is logged and gives no award.
	 */
	private Award getAward(UserSession session, StaticBossInfo staticBoss , boolean isAddDiamond) {
		Collection<StaticProbabilityBoss> equipmentValues = 
				DataManager.getStaticProbabilityBoss().values();
		if (equipmentValues == null || equipmentValues.isEmpty()) {
			RequestUtil.logE("BossResultRequestImpl.getAward() equipmentValues is null");
			return null;
		}
		int level = staticBoss.getRankLevel();
		int type = staticBoss.getType();
		return getBossAward(equipmentValues, level, type, isAddDiamond);
	}

	@Override
	public HandleResult requestHandle(long sessionId, byte bossRank, int request, int gold,
			int index) {
		if (RequestUtil.checkNegative(index , gold , request)) {
			return error(ResponseState.REQUEST_PARAMS_ERROR);
		}
		UserSession session = SessionManager.getSession(sessionId);
		if (session != null) {
			// A positive index triggers the full fight settlement below; an index of 0 settles
			// only the item use.
			boolean isAddDiamond = (index > 0 ? true : false);
			StaticBossInfo staticBoss = DataManager.getStaticBossInfo().get(bossRank);
			if (staticBoss != null) {
				UserData userData = DataManager.getUserData(session);
				UserStory userStory = DataManager.getUserStory(session);
				UserBoss userBoss = DataManager.getUserBoss(session);
				
				short depotLimit = userData.getDepotLimit();
				int userGold = userData.getGold();
				int userDiamond = userData.getDiamond();
				byte storyRank = userStory.getStoryRank();
				byte rankId = staticBoss.getOpenRank();
				short challengeLimit = staticBoss.getChallengeLimit();
				int consumeGold = staticBoss.getGold();
				short bossFreeCount = userBoss.getFreeCount();
				short bossDiamondCount = userBoss.getDiamondCount();
				
				if (rankId < storyRank) {
					
					if (!RequestUtil.isDepotFull(session, depotLimit)) {
						// 额外需要判断这一次使用的道具是否合法（玩家有那么多的道具么）
						UserEndlessGoods endlessGoods = DataManager.getUserEndlessGoods(session);
						int currentCount = endlessGoods.getNumber4();
						// A negative diamond balance is refused outright. Otherwise the flag is 0,
						// so the event records 0 diamonds and the next line leaves the balance as
						// it is.
						int diamondFlag = userDiamond >= 0 ? 0 : -1;
						if (diamondFlag != 0) {
							// 说明不合法
							return error(ResponseState.RESULT_ERROR);
						}
						
						RequestEvent requestEvent = new RequestEvent(session);
						requestEvent.addEventData("diamond", Math.abs(diamondFlag));
						userDiamond += diamondFlag;

						// 道具相减
						currentCount = currentCount - request;

						// 如果道具减去请求道具都是负数 就要换成钻石了
						if (currentCount < 0) {
							
							// 道具和钻石的兑换比例（10：1）
							long consumeDiamond = Math.abs((long) currentCount) * 10;
							
							// With 3 items owned and 5 requested, the count is -2 and 20 diamonds
							// are due. The long arithmetic keeps a very large shortfall from
							// wrapping before this comparison, and after payment the item count is
							// set to 0 rather than left negative.
							if (consumeDiamond > userDiamond) {
								return error(ResponseState.RESULT_ERROR);
							} else {
								userDiamond -= (int) consumeDiamond;
								currentCount = 0;
								requestEvent.addEventData("diamond", (int) consumeDiamond);

							}
							
						}
						
						Award.MultiAward awards = new Award.MultiAward();
						int bossExp = 0;
						if (isAddDiamond != false) {
							// The gold fee comes off the local balance; too little gold rejects
							// the whole request, including the item charge above, since nothing
							// has been written back yet.
							if (consumeGold <= userGold) {
								userGold -= consumeGold;
								requestEvent.addEventData("consumeGold", consumeGold);
								// Boss挑战次数处理
								int bossFreeLimit = Vip.getBossFreeLimit(session);
								int diamondBossLimit = Vip.getBossDiamondLimit(session);
								// A free challenge is spent while the free count is below the VIP
								// free limit. After that, the paid count must be below the VIP
								// diamond limit, and isDiamond marks the paid case.
								boolean isDiamond = false;
								// 处理Boss挑战次数
								if(bossFreeCount < bossFreeLimit) {
									++bossFreeCount;
								}else {
									if(bossDiamondCount >= diamondBossLimit) {
										return error(ResponseState.COUNT_USED_UP);
									}
									isDiamond = true;
								}
								
								// The price uses the paid count before its increment, so the first
								// paid challenge costs 20 diamonds and the second 30; it is
								// charged only when isDiamond is set.
								int consumeDiamond = BossFightRequestImpl.getDiamond(bossDiamondCount);
								if(isDiamond) {
									if(userDiamond < consumeDiamond) {
										return error(ResponseState.DIAMOND_NOT_ENOUGH);
									}
									// 直接处理钻石
									requestEvent.addEventData("diamond", consumeDiamond);

									userDiamond -= consumeDiamond;
									++bossDiamondCount;
								}

								Map<Byte, UserBossPattern> userBossPatternMap = DataManager.getUserBossPattern(session);
								UserBossPattern pattern = userBossPatternMap.get(bossRank);
								// On a first fight against this boss, a pattern is created and put
								// into the session's map before the daily limit is checked.
								if (pattern == null) {
									pattern = new UserBossPattern();
									pattern.setUserId(session.getUserId());
									pattern.setBossRankId(bossRank);
									userBossPatternMap.put(bossRank, pattern);
								}

								byte dayFreeCount = pattern.getDayCount();
								int successCount = pattern.getSuccessCount();
								// The daily limit is tested after the free and paid counters were
								// adjusted, but those changes exist only in locals until they are
								// written below, so this return discards them.
								if (dayFreeCount >= challengeLimit) {
									return error(ResponseState.COUNT_USED_UP);
								}
								
								// The drop uses the doubled weights when this challenge was paid
								// with diamonds or the dynamic boss value is positive, not merely
								// because index is positive.
								Award aw = getAward(session, staticBoss , isDiamond);
								if (aw == null) {
									SLog.error("BossResultRequestImpl award is null");
									return error(ResponseState.REQUEST_PARAMS_ERROR);
								} else {
									awards.addAward(aw);
								}
								// The gold reward is index divided by the user's level with
								// integer division: index 300 at level 7 gives 42 gold.
								bossExp = index / RequestUtil.getUserLevel(session, userData);
								userGold +=  bossExp;
								requestEvent.addEventData("gold", bossExp);
								// The daily and success counts are each raised by one and stored
								// as bytes.
								pattern.setDayCount((byte) (dayFreeCount + 1));
								pattern.setSuccessCount((byte) (successCount + 1));
								userBoss.setDiamondCount((short)bossDiamondCount);
								userBoss.setFreeCount((short)bossFreeCount);
								
								requestEvent.addEventData("bossRank", 1);
								
								// The updated boss counters and pattern are appended as response
								// entities next to the awards.
								requestEvent.appendResponseEntity(userBoss);
								requestEvent.appendResponseEntity(pattern);
								
							} else {
								return error(ResponseState.GOLD_NOT_ENOUGH);
							}
						}

						// Reached both after a settled fight and for an index of 0; in the latter
						// case no award or gold is granted and only the item and diamond charge
						// applies. The item count is stored as a short.
						userData.setGold(userGold);
						userData.setDiamond(userDiamond);
						endlessGoods.setNumber4((short)currentCount);
						return success(requestEvent, awards.getAwards(requestEvent),
								bossExp, endlessGoods.toString(), userData.toString());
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
