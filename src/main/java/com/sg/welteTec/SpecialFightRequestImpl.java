/*
 * Checks whether the user may start a special-stage fight, without spending vitality or counts
 * itself. It finds the session, refreshes vitality and looks up the stage's static row by rankId.
 * It then returns an error at the first failing check: unknown stage, stage not open for the
 * user's story rank, wrong weekday, full depot, used-up count for the stage's mode, or too little
 * vitality. On success it replies only with the string forms of the endless-goods and user-data
 * entities. The counters checked here are incremented later, in SpecialResultRequestImpl.
 */
package com.sg.welteTec;

import com.sg.db.entity.StaticSpecialInfo;
import com.sg.db.entity.UserData;
import com.sg.db.entity.UserEndlessGoods;
import com.sg.db.entity.UserSpecial;
import com.sg.db.entity.UserStory;
import com.sg.zalteZo.request.HandleResult;
import com.sg.zalteZo.request.RequestEvent;
import com.sg.zalteZo.request.ResponseState;
import com.sg.zalteZo.request.SpecialFightRequest;
import com.sg.jalriro.db.cache.DataManager;
import com.sg.jalriro.db.cache.SessionManager;
import com.sg.jalriro.db.cache.UserSession;
import com.sg.synerel.Vip;

import java.util.Map;

public class SpecialFightRequestImpl extends SpecialFightRequest {

	/**
	 * Values of StaticSpecialInfo.getRankModel(). SpecialResultRequestImpl switches on these same
	 * constants, so changing one changes both handlers.
	 */
	public static final int MODEL_RESOURCE			= 0;	//以资源为目标
	public static final int MODEL_EXP				= 1;	//以经验为目标
	
	@Override
	public HandleResult requestHandle(long requestKey, byte rankId) {
		UserSession session = SessionManager.getSession(requestKey);
		if (session == null)
			return error(ResponseState.RE_LOGION);
		
		UserData userData						= DataManager.getUserData(session);
		UserStory userStory						= DataManager.getUserStory(session);
		UserSpecial userSpecial					= DataManager.getUserSpecial(session);
		Map<Integer, StaticSpecialInfo> info	= DataManager.getStaticSpecialInfo();
		
		//刷新体力
		RequestUtil.refurbishVitality(session);
		
		//首先需要检查参数
		byte maxRankId								= userStory.getStoryRank();
		// The byte rankId is widened to int with its sign kept, because the static map is keyed by
		// Integer.
		StaticSpecialInfo staticSpecialInfo			= info.get((int)rankId);
		if (staticSpecialInfo == null)
			return error(ResponseState.REQUEST_PARAMS_ERROR);
		
		//检查副本是否已开放
		if (staticSpecialInfo.getRankOpen() >= maxRankId)
			return error(ResponseState.RANK_UNTAPPED);
		
		//检查当前时间是否可以挑战副本
		String[] weekDays		= staticSpecialInfo.getWeekDay().split(",");
		// The weekday column is a comma-separated list. The pieces go to strToWeek, and isToDay
		// decides whether the request may proceed or gets TIME_NOT_ENOUGH.
		int[] toWeek				= RequestUtil.strToWeek(weekDays);
		if (!RequestUtil.isToDay(toWeek))
			return error(ResponseState.TIME_NOT_ENOUGH);
		
		//首先检查背包是否满了
		int depotLimit = userData.getDepotLimit();
		if (RequestUtil.isDepotFull(session, depotLimit))
			return error(ResponseState.DEPOT_FULL);
		
		//接下来检查挑战是否有次数还有剩余
		byte userExp	= userSpecial.getCountExp();
		byte userRe		= userSpecial.getCountResource();
		// The model picks which stored counter is compared. Any value other than MODEL_RESOURCE or
		// MODEL_EXP is rejected as bad parameters.
		int model		= staticSpecialInfo.getRankModel();
		
		// Both modes share one limit from Vip.getSpecialRankLimit. For example, with a limit of 3,
		// a resource count of 3 blocks resource stages, while an experience count of 2 still lets
		// experience stages through.
		int special_limit = Vip.getSpecialRankLimit(session);
		switch (model) {
		case MODEL_RESOURCE:
			if (userRe >= special_limit)
				return error(ResponseState.COUNT_USED_UP);
			break;
			
		case MODEL_EXP:
			if (userExp >= special_limit)
				return error(ResponseState.COUNT_USED_UP);
			break;
			
		default:
			return error(ResponseState.REQUEST_PARAMS_ERROR);
		}
		
		//检查玩家的体力是否足够
		if (staticSpecialInfo.getVitality() > userData.getVitality())
			return error(ResponseState.VITALITY_ENOUGH);
		
		UserEndlessGoods userEndlessGoods = DataManager.getUserEndlessGoods(session);
		
		// The response has no reward data; rewards are computed only when the result is reported.
		return success(new RequestEvent(session),userEndlessGoods.toString(), userData.toString());
	}

}
