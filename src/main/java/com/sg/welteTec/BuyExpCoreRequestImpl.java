/*
 * Runs one draw from the static lottery table and grants the drawn goods plus one material award.
 * A per-user lottery counter picks the weights. At zero the draw is free and uses the teach
 * weights; otherwise it costs 288 diamonds, and the weight column depends on the counter.
 * addGooldsToAward turns the drawn entry into awards according to its type.
 */
package com.sg.welteTec;

import com.sg.fenrato.Award;
import com.sg.fenrato.AwardManager;
import com.sg.dalvoVia.MaterialAward;
import com.sg.db.entity.StaticLottery;
import com.sg.db.entity.UserData;
import com.sg.zalteZo.request.BuyExpCoreRequest;
import com.sg.zalteZo.request.HandleResult;
import com.sg.zalteZo.request.RequestEvent;
import com.sg.zalteZo.request.ResponseState;
import com.sg.jalriro.db.cache.DataManager;
import com.sg.jalriro.db.cache.SessionManager;
import com.sg.jalriro.db.cache.UserSession;

import java.util.Collection;
import java.util.Map;

public class BuyExpCoreRequestImpl extends BuyExpCoreRequest{
	
	/**
	 * Diamond price of each draw made while the counter is not zero.
	 */
	private final int DIAMOND = 288;
	/**
	 * Weighted draw over every lottery entry by its single-teach weight: the weights are totaled,
	 * a number is drawn with RequestUtil.random(1, total), and the first entry whose running sum
	 * reaches it is returned; -1 if none does.
	 */
	private int getLotteryId(Map<Integer , StaticLottery> staticLotterys) {
		int lotteryId = -1;
		int limit = 0;
		Collection<StaticLottery> lottery = staticLotterys.values();
		int count = 0;
		for (StaticLottery staticLottery : lottery) {
			count += staticLottery.getSingleTeach();
		}
		count = RequestUtil.random(1, count);
		
		for (StaticLottery staticLottery : lottery) {
			limit += staticLottery.getSingleTeach();
			if (limit >= count) {
				return staticLottery.getLotteryId();
			}
		}
		
		return lotteryId;
	}
	
	/**
	 * The same weighted draw, but the column follows the counter: 1 uses singleOne, 2 uses
	 * singleTwo, 10 and 20 use singleTen, and any other value uses the plain single weight. Both
	 * passes use the same switch, so the running sums match the drawn total.
	 */
	private int getLotteryId(Map<Integer , StaticLottery> staticLotterys ,  int req) {
		int lotteryId = -1;
		int limit = 0;
		Collection<StaticLottery> lottery = staticLotterys.values();
		int count = 0;
		for (StaticLottery staticLottery : lottery) {
			switch (req) {
			case 1:
				count += staticLottery.getSingleOne();
				break;
			case 2:
				count += staticLottery.getSingleTwo();
				break;
			case 10:
			case 20:
				count += staticLottery.getSingleTen();
				break;
			default:
				count += staticLottery.getSingle();
				break;
			}
		}
		count = RequestUtil.random(1, count);
		
		for (StaticLottery staticLottery : lottery) {
			switch (req) {
			case 1:
				limit += staticLottery.getSingleOne();
				break;
			case 2:
				limit += staticLottery.getSingleTwo();
				break;
			case 10:
			case 20:
				limit += staticLottery.getSingleTen();
				break;
			default:
				limit += staticLottery.getSingle();
				break;
			}
			if (limit >= count) {
				return staticLottery.getLotteryId();
			}
		}
		
		return lotteryId;
	}
	
	
	/**
	 * Adds awards for one lottery entry by its type. Types 1, 0 and 8 add number separate awards
	 * of one item each; types 2, 3 and 6 add one award carrying number as its quantity; type 5
	 * passes only number. Any other type throws, and the handler reports that as
	 * REQUEST_PARAMS_ERROR. A number of zero or below adds nothing for the looped types.
	 */
	public static void addGooldsToAward(StaticLottery staticLottery, Award.MultiAward awards) throws Exception{
		byte lotteryType = staticLottery.getType();
		byte number = staticLottery.getNumber();
		short equipmentId = staticLottery.getEquipmentId();
		switch (lotteryType) {
		case 1:
			for (int i = 0; i < number; i++) {
				awards.addAward(AwardManager.toAward(RequestUtil.getTypeName(lotteryType) , equipmentId + "" , "0"));
			}	
			break;
		case 0:
			// An exp core's level comes from its quality, the id modulo 4, passed through
			// RequestUtil.getExpCoreEquimentLevel; id 13 has quality 1.
			int coreLv = getQuality(equipmentId);
			coreLv = RequestUtil.getExpCoreEquimentLevel(coreLv);
			for (int i = 0; i < number; i++) {
				awards.addAward(AwardManager.toAward(RequestUtil.getTypeName(lotteryType) , equipmentId + "" , "0" , coreLv + ""));
			}
			break;
		case 2:
		case 3:
		case 6:
			awards.addAward(AwardManager.toAward(RequestUtil.getTypeName(lotteryType) , equipmentId + "" , number + ""));
			break;
		case 5:
			awards.addAward(AwardManager.toAward(RequestUtil.getTypeName(lotteryType) , number + ""));
			break;
		case 8:
			for (int i = 0; i < number; i++) {
				awards.addAward(AwardManager.toAward(RequestUtil.getTypeName(lotteryType) , equipmentId + "" , "-1" , "1" , "0"));
			}	
			break;
		default:
			throw new Exception("请求参数异常");
		}
	}
	
	private static int getQuality(int expCoreId){
		return expCoreId % 4;
	}

	@Override
	public HandleResult requestHandle(long sessionId) {
		
		UserSession session = SessionManager.getSession(sessionId);
		if (session != null) {
			UserData userData = DataManager.getUserData(session);
			int diamond = userData.getDiamond();
			int lotteryCount = userData.getLotteryCount();
			if (!RequestUtil.isDepotFull(session , userData.getDepotLimit())) {
				Map<Integer , StaticLottery> staticLotterys = DataManager.getStaticLottery();
				
				int lotteryId = -1;
				RequestEvent requestEvent = new RequestEvent(session);
				// A counter of 0 gives a free draw with no diamond check and no diamond event
				// data.
				if (lotteryCount != 0) {
					if (diamond < DIAMOND) {
						return error(ResponseState.DIAMOND_NOT_ENOUGH);
					}
					// 按已抽取次数对应的概率抽取
					lotteryId = getLotteryId(staticLotterys , lotteryCount);
					// 扣除钻石
					userData.setDiamond(userData.getDiamond() - DIAMOND);
					requestEvent.addEventData("diamond", DIAMOND);
					requestEvent.addEventData("expCore", 1);
					
				}else {
					// 单抽一次
					lotteryId = getLotteryId(staticLotterys);
				}
				
				// 累积抽取次数
				if (0x14 == lotteryCount) {
					// When the counter reaches 20 it drops back to 10 before the increment. After
					// the first climb it therefore cycles through 11 to 20, and in that cycle only
					// the draw at 20 uses the singleTen weights.
					lotteryCount = 0xa;
				}
				lotteryCount ++;
				userData.setLotteryCount((byte)lotteryCount);
				
				// 正式处理
				StaticLottery staticLottery = staticLotterys.get(lotteryId);
				// A drawn id of -1, or one missing from the table, ends in REQUEST_PARAMS_ERROR.
				if (null != staticLottery) {
					Award.MultiAward awards = new Award.MultiAward();
					try {
						addGooldsToAward(staticLottery, awards);
					} catch (Exception e) {
						return error(ResponseState.REQUEST_PARAMS_ERROR);
					}
					// 无条件增加材料
					awards.addAward(new MaterialAward(1, -1));
					return success(requestEvent , awards.getAwards(requestEvent), userData.toString());
				}
				
				return error(ResponseState.REQUEST_PARAMS_ERROR);
				
			}
			return error(ResponseState.DEPOT_FULL);
		}
		return error(ResponseState.RE_LOGION);
	}

}
