/*
 * Sells a ten-draw lottery for a fixed diamond price. After the depot and balance checks, lottery
 * picks nine prizes from one weight column and a tenth from another. Both columns are chosen by
 * the user's running count of ten-draws. Each pick sums its column into a total, rolls between 1
 * and that total, and walks the collection until the running sum reaches the roll. The ten ids
 * become one multi-award plus a fixed material award. Diamonds and the count are stored only when
 * all ten picks hit.
 */
package com.sg.welteTec;

import com.sg.fenrato.Award;
import com.sg.dalvoVia.MaterialAward;
import com.sg.db.entity.StaticLottery;
import com.sg.db.entity.UserData;
import com.sg.zalteZo.request.BuySuperExpCoreRequest;
import com.sg.zalteZo.request.HandleResult;
import com.sg.zalteZo.request.RequestEvent;
import com.sg.zalteZo.request.ResponseState;
import com.sg.jalriro.db.cache.DataManager;
import com.sg.jalriro.db.cache.SessionManager;
import com.sg.jalriro.db.cache.UserSession;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Map;

public class BuySuperExpCoreRequestImpl extends BuySuperExpCoreRequest{
	/**
	 * Price of one ten-draw. It is taken off a local copy of the balance first and stored only
	 * after a full draw.
	 */
	private final int DIAMOND = 3000;

	@Override
	public HandleResult requestHandle(long sessionId) {
		UserSession session = SessionManager.getSession(sessionId);
		if (session != null) {
			UserData userData = DataManager.getUserData(session);
			int surplusDiamond = userData.getDiamond();
			boolean depotFull = RequestUtil.isDepotFull(session, userData.getDepotLimit());
			if (!depotFull) {
				if (surplusDiamond >= DIAMOND) {
					surplusDiamond -= DIAMOND;
					Map<Integer, StaticLottery> staticLotteryMap = DataManager.getStaticLottery();
					Collection<StaticLottery> staticLotteryCollection = staticLotteryMap.values();
					ArrayList<Integer> lotteryIdList = new ArrayList<>(10);
					// Count for this draw, one past the stored count. It selects the weight
					// columns: counts 1 and 2 have their own nine-pick weights, and counts 10 and
					// 20 their own tenth-pick weight.
					byte mTenLotteryCount = (byte)(userData.getTenLotteryCount() + 1);	// 十连抽次数
					lottery(staticLotteryCollection, mTenLotteryCount, lotteryIdList);
					//第20次之后从第10次重新计数
					if (mTenLotteryCount == 20) {
						mTenLotteryCount = 10;
					}
					//保护机制,防止10个物品没有全部100%抽中
					if (lotteryIdList.size() == 10) {
						Award.MultiAward multiAward = new Award.MultiAward();
						// Any exception while building the award becomes a params error. No user
						// field has been written at this point.
						try {
							for (Integer id : lotteryIdList) {
								BuyExpCoreRequestImpl.addGooldsToAward(staticLotteryMap.get(id), multiAward);
							}
						} catch (Exception e) {
							return error(ResponseState.REQUEST_PARAMS_ERROR);
						}
						// Every ten-draw also grants this fixed material award alongside the drawn
						// prizes.
						multiAward.addAward(new MaterialAward(3, -1));
						// 更新数据库
						userData.setDiamond(surplusDiamond);
						userData.setTenLotteryCount(mTenLotteryCount);
						RequestEvent event = new RequestEvent(session);
						event.addEventData("diamond", DIAMOND);
						return success(event, multiAward.getAwards(event), userData.toString());
					}else {
						return error(ResponseState.REQUEST_PARAMS_ERROR);
					}
				}else {
					return error(ResponseState.DIAMOND_NOT_ENOUGH);
				}
			}else {
				return error(ResponseState.DEPOT_FULL);
			}
		}else {
			return error(ResponseState.RE_LOGION);
		}
	}

	/**
	 * 十连抽
	 * @param staticLotteryCollection 所有大奖
	 * @param tenCount 十连抽次数
	 * @param lotteryIdList 随机到的大奖id
	 */
	private void lottery(Collection<StaticLottery> staticLotteryCollection, int tenCount, ArrayList<Integer> lotteryIdList){
		// Cleared so the list holds only this call's picks.
		lotteryIdList.clear();
		int tenBeforeMax = tenBefoerMax(staticLotteryCollection, tenCount);
		int lotteryId;
		// The nine picks share one total. The loop stops at the first miss, which leaves the list
		// short so the caller rejects the draw.
		for (int i = 0; i < 9; i++) {
			//防止极端情况，十回抽卡阶段，检索不到某一奖励,出现id为负数情况
			lotteryId = tenBefoerProbability(staticLotteryCollection, tenBeforeMax, tenCount);
			if (lotteryId >= 0) {
				lotteryIdList.add(lotteryId);
			}else {
				break;
			}
		}
		int tenTenMax = tenTenMax(staticLotteryCollection, tenCount);
		//第十次
		lotteryId = tenTenProbability(staticLotteryCollection, tenTenMax, tenCount);
		if (lotteryId >= 0) {
			lotteryIdList.add(lotteryId);
		}
	}
	
	/**
	 * 1-9次抽卡的总概率
	 * @param staticLotteryCollection 所有大奖
	 * @param tenCount 10连抽次数
	 */
	private int tenBefoerMax(Collection<StaticLottery> staticLotteryCollection, int tenCount){
		// Ten-draw 1 sums getTenOne, ten-draw 2 sums getTenTwo, and every other count sums getTen.
		// Weights 5, 3 and 2 give a total of 10.
		int max = 0;
		switch (tenCount) {
		case 1:
			for (StaticLottery staticLottery : staticLotteryCollection) {
				max += staticLottery.getTenOne();
			}
			break;

		case 2:
			for (StaticLottery staticLottery : staticLotteryCollection) {
				max += staticLottery.getTenTwo();
			}
			break;
			
		default:
			for (StaticLottery staticLottery : staticLotteryCollection) {
				max += staticLottery.getTen();
			}
			break;
		}
		return max;
	}
	
	/**
	 * 1-9次抽卡对应的大奖
	 * @param staticLotteryCollection 所有大奖
	 * @param tenBeforeMax 10连抽1-9次抽卡的总概率
	 * @param tenCount 10连抽次数
	 * @return 大奖id,未抽中返回-1
	 */
	private int tenBefoerProbability(Collection<StaticLottery> staticLotteryCollection, int tenBeforeMax, int tenCount){
		// With weights 5, 3 and 2 and a roll of 7, the running sum goes 5 and then 8, so the
		// second entry wins. Rolls from 1 to 5 pick the first entry. If the roll is never reached,
		// -1 is returned.
		int dropProbability = RequestUtil.random(1, tenBeforeMax);
		int probability = 0;
		int lotteryId = -1;
		// These cases must match tenBefoerMax for the same count so that the running sum can reach
		// any roll up to the total.
		switch (tenCount) {
		case 1:
			for (StaticLottery staticLottery : staticLotteryCollection) {
				probability += staticLottery.getTenOne();
				if (probability >= dropProbability) {
					lotteryId = staticLottery.getLotteryId();
					break;
				}
			}
			break;
			
		case 2:
			for (StaticLottery staticLottery : staticLotteryCollection) {
				probability += staticLottery.getTenTwo();
				if (probability >= dropProbability) {
					lotteryId = staticLottery.getLotteryId();
					break;
				}
			}
			break;

		default:
			for (StaticLottery staticLottery : staticLotteryCollection) {
				probability += staticLottery.getTen();
				if (probability >= dropProbability) {
					lotteryId = staticLottery.getLotteryId();
					break;
				}
			}
			break;
		}
		return lotteryId;
	}
	
	/**
	 * 第10次抽卡的总概率
	 * @param staticLotteryCollection 所有大奖
	 * @param tenCount 10连抽次数
	 */
	private int tenTenMax(Collection<StaticLottery> staticLotteryCollection, int tenCount){
		// Counts 10 and 20 sum getTenFive, and every other count sums getTenTen. This is the
		// column used for the tenth pick.
		int tenTenMax = 0;
		switch (tenCount) {
		case 10:
		case 20:
			for (StaticLottery staticLottery : staticLotteryCollection) {
				tenTenMax += staticLottery.getTenFive();
			}
			break;

		default:
			for (StaticLottery staticLottery : staticLotteryCollection) {
				tenTenMax += staticLottery.getTenTen();
			}
			break;
		}
		return tenTenMax;
	}
	
	/**
	 * 第10次抽卡对应的大奖
	 * @param staticLotteryCollection 所有大奖
	 * @param tenTenMax 第10次抽卡的总概率
	 * @param tenCount 10连抽次数
	 * @return 大奖id,未抽中返回-1
	 */
	private int tenTenProbability(Collection<StaticLottery> staticLotteryCollection, int tenTenMax, int tenCount){
		// Same cumulative walk as tenBefoerProbability, but over the tenth-pick column. Its cases
		// must match tenTenMax for the same count.
		int dropProbability = RequestUtil.random(1, tenTenMax);
		int probability = 0;
		int lotteryId = -1;
		switch (tenCount) {
		case 10:
		case 20:
			for (StaticLottery staticLottery : staticLotteryCollection) {
				probability += staticLottery.getTenFive();
				if (probability >= dropProbability) {
					lotteryId = staticLottery.getLotteryId();
					break;
				}
			}
			break;
		default:
			for (StaticLottery staticLottery : staticLotteryCollection) {
				probability += staticLottery.getTenTen();
				if (probability >= dropProbability) {
					lotteryId = staticLottery.getLotteryId();
					break;
				}
			}
			break;
		}
		return lotteryId;
	}
}
