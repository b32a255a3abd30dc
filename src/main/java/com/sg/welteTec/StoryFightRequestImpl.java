/*
 * Checks whether the user may start a story-stage fight, and neither spends nor awards anything.
 * After refreshing vitality it checks, in order: chapter lock, story rank, depot space, the
 * stage's row, the per-stage attempt count, then vitality. The count comes from UserStoryPattern,
 * which StoryResultRequestImpl creates and increments; a stage with no pattern yet counts as zero
 * attempts. On success it replies with the endless-goods and user-data strings.
 */
package com.sg.welteTec;

import com.sg.db.entity.StaticStoryInfo;
import com.sg.db.entity.UserData;
import com.sg.db.entity.UserDepotEquipment;
import com.sg.db.entity.UserDepotMaterial;
import com.sg.db.entity.UserEndlessGoods;
import com.sg.db.entity.UserStory;
import com.sg.db.entity.UserStoryPattern;
import com.sg.zalteZo.request.HandleResult;
import com.sg.zalteZo.request.RequestEvent;
import com.sg.zalteZo.request.ResponseState;
import com.sg.zalteZo.request.StoryFightRequest;
import com.sg.jalriro.db.cache.DataManager;
import com.sg.jalriro.db.cache.SessionManager;
import com.sg.jalriro.db.cache.UserSession;
import com.sg.synerel.Vip;

import java.util.Map;

public class StoryFightRequestImpl extends StoryFightRequest {
	
	@Override
	public HandleResult requestHandle(long key, byte storyId) {
		UserSession userSession = SessionManager.getSession(key);
		if (userSession == null)
			return error(ResponseState.USER_NOT_EXIST);
		
		//首先判断 当前关卡是否已经开放
		UserData userData						= DataManager.getUserData(userSession);
		UserStory userStory						= DataManager.getUserStory(userSession);
		Map<Byte, StaticStoryInfo> info		= DataManager.getStaticStoryInfo();
		
		//刷新体力
		RequestUtil.refurbishVitality(userSession);

		byte maxAllow	= userStory.getStoryRank();
		
		//检测任务章节是否已经解锁
		if (OpenStoryRankRequestImpl.isUnlockChapter(storyId, userStory.getStoryUnlockChapter()))
			return error(ResponseState.CHAPTER_UNLOCK);
		
		// Signed byte comparison. Stages up to and including the current story rank are allowed.
		if (storyId > maxAllow)
			return error(ResponseState.RANK_UNTAPPED);

		//还需要判断此时玩家的仓库是否还有空位
		Map<Integer, UserDepotEquipment> info2	= DataManager.getUserDepotEquipment(userSession);
		Map<Integer, UserDepotMaterial> info3	= DataManager.getUserDepotMaterial(userSession);
		int dynamicLimit = userData.getDepotLimit();
		
		// Equipment and material entries together are compared with the limit. For example, 30 +
		// 20 entries with a limit of 50 is already full.
		if ((info2.size()+info3.size())>=dynamicLimit)
			return error(ResponseState.DEPOT_FULL);
		
		StaticStoryInfo row						= info.get(storyId);
		if (row != null){
			//判断当前关卡是否还有剩余的 次数
			byte count							= 0;
			Map<Byte, UserStoryPattern> patterns	= DataManager.getUserStoryPattern(userSession);
			UserStoryPattern pattern			= patterns.get(storyId);
			if (pattern != null)
				count	= pattern.getCount();
			
			// A non-zero boss ID marks a boss stage, which gets extra attempts from
			// Vip.getStoryBossCount.
			short gate	= row.getBossId();
			int refresh		= row.getRefreshLimit();
			if (gate!=0)
				refresh = refresh + Vip.getStoryBossCount(userSession);	//BOSS战需要加上VIP加的次数
			// The 255 check uses the limit after any VIP bonus is added. For example, a boss stage
			// with limit 5 and bonus 2 allows 7 attempts.
			if (refresh!=255){	//255 表示不限次数
				if (count>=refresh)	//剩余的次数为0 提示重新选择关卡
					return error(ResponseState.COUNT_USED_UP);
			}
			
			//最后判断 当前用户的体力是否足够支援一场战斗
			if (row.getVitality()>userData.getVitality())
				return error(ResponseState.VITALITY_ENOUGH);
			
			UserEndlessGoods userEndlessGoods		= DataManager.getUserEndlessGoods(userSession);
			
			return success(new RequestEvent(userSession),userEndlessGoods.toString(), userData.toString());
		}
		
		// An unknown storyId is reported only after the chapter, rank and depot checks have
		// passed.
		return error(ResponseState.REQUEST_PARAMS_ERROR);
	}
}
