/*
 * Performs a sweep of an already three-starred story stage, granting rewards without a fight or a
 * score. Nested checks require, in order: story rank above 24, a positive card amount, an unlocked
 * chapter, a reached stage, a known stage row, a pattern with at least 3 stars, enough vitality,
 * depot space and remaining attempts. Each failure's error return sits just after the closing
 * brace of its check. On success it deducts vitality, adds gold from convert, grants a key, an
 * optional resource and 2 or 3 materials, increments the stage's count and stores the reduced card
 * amount. No entity is written on any error path.
 */
package com.sg.welteTec;

import com.sg.fenrato.Award;
import com.sg.dalvoVia.KeyAward;
import com.sg.dalvoVia.MaterialAward;
import com.sg.dalvoVia.ResourceAward;
import com.sg.db.entity.StaticMaterialInfo;
import com.sg.db.entity.StaticStoryInfo;
import com.sg.db.entity.UserData;
import com.sg.db.entity.UserShop;
import com.sg.db.entity.UserStory;
import com.sg.db.entity.UserStoryPattern;
import com.sg.zalteZo.request.HandleResult;
import com.sg.zalteZo.request.RequestEvent;
import com.sg.zalteZo.request.ResponseState;
import com.sg.zalteZo.request.StoryWipeoutRequest;
import com.sg.jalriro.db.cache.DataManager;
import com.sg.jalriro.db.cache.SessionManager;
import com.sg.jalriro.db.cache.UserSession;
import com.sg.synerel.Vip;

import java.util.Map;

public class StoryWipeoutRequestImpl extends StoryWipeoutRequest {

	/**
	 * The ratio is multiplied by 100, truncated, reduced modulo 1000 and clamped to 1–999. For
	 * example, 0.25 gives 25, 12.345 gives 1234 % 1000 = 234, and 0.001 gives 0, raised to 1.
	 */
	private static int convert(float tempCapacity) {
		return RequestUtil.clamp((int) (tempCapacity * 100) % 1000, 1, 999);
	}
	
	@Override
	public HandleResult requestHandle(long requestKey, byte storyId) {
		UserSession userSession = SessionManager.getSession(requestKey);
		if (userSession == null)
			return error(ResponseState.RE_LOGION);
		
		UserStory 				userStory			= DataManager.getUserStory(userSession);
		UserData 				userData		 	= DataManager.getUserData(userSession);
		UserShop 				userShop			= DataManager.getUserShop(userSession);
		
		//刷新体力
		RequestUtil.refurbishVitality(userSession);

		// Holds the user's vitality after the refresh; the stage cost is subtracted from it below.
		short userWipeout = userData.getVitality();
		int gold = userData.getGold();
		
		int cardAmount = userStory.getCardAmount();
		byte storyRank = userStory.getStoryRank();
		byte userUnlock = userStory.getStoryUnlockChapter();
		
		if( storyRank > 24 ){
			if( cardAmount > 0 ){
				// Decremented only in the local; it is stored with setCardAmount on success alone.
				cardAmount--;
				
				//首先判断是否是激活禁区状态
				if( !OpenStoryRankRequestImpl.isUnlockChapter(storyId, userUnlock) ){
					if( storyId <= storyRank ){
						
						StaticStoryInfo StaticStoryInfoService = DataManager.getStaticStoryInfo().get(storyId);
						if(StaticStoryInfoService==null)
							return error(ResponseState.REQUEST_PARAMS_ERROR);
						
						int capacity = StaticStoryInfoService.getCapacity();
						// Read straight from the session's UserStoryPattern entity map. A stage
						// never played has no pattern and gets STAR_ENOUGH, the same as having too
						// few stars.
						UserStoryPattern userPattern = ((Map<Byte, UserStoryPattern>) userSession.getEntity(UserStoryPattern.class)).get(storyId);
						
						//判断是否已经到达3星
						if( userPattern!=null ){
							byte userStar = userPattern.getStar();
							byte userCount = userPattern.getCount();
							
							if( userStar >= 3 ){
								byte staticVitality = StaticStoryInfoService.getVitality();
								short  refreshLimit = StaticStoryInfoService.getRefreshLimit();
								short BossId = StaticStoryInfoService.getBossId();
								
								if ( staticVitality <= userData.getVitality() ) {
									int items = userData.getDepotLimit();
									if (!RequestUtil.isDepotFull(userSession, items)) {
										
										RequestEvent requestEvent = new RequestEvent(userSession);
										
										// The boss bonus is added to the attempt limit before the
										// limit check, as in the story fight handlers.
										if( BossId!=0 ){
											refreshLimit = (short) (refreshLimit + Vip.getStoryBossCount(userSession));
											requestEvent.addEventData("enemy", BossId);
										}
										
										if( refreshLimit != 255 ){	//255 表示不限次数
											if(userCount>=refreshLimit){
												return error(ResponseState.COUNT_USED_UP);
											}
										}
										
										Map<Short, StaticMaterialInfo> mtrial = DataManager.getStaticMaterialInfo();
										
										//生成所有的奖励情况
										Award.MultiAward awardMap = new Award.MultiAward();
										
										if (RequestUtil.startDisplayMarket(userShop)==0)
											requestEvent.appendResponseEntity(userShop);
										
										//消耗玩家的体力
										userWipeout	-= staticVitality;	
										
										requestEvent.addEventData("vitality", staticVitality);
										
										//计算要添加的金币
										int temp_gold = convert(capacity*1f/userData.getCapacity());
										// Gold depends on the stage's capacity relative to the
										// user's, not on any score. For example, 50 against a user
										// capacity of 200 adds 25.
										gold+=temp_gold;
										
										//必定获得钥匙奖励
										awardMap.addAward(new KeyAward(1));

										//获取物品 ID + 资源ID
										short resourceId = StaticStoryInfoService.getDropResourceId();
										short materialId = StaticStoryInfoService.getDropMaterialId();
										
										if(resourceId!=-1)
											awardMap.addAward(new ResourceAward(resourceId, 1));
										
										//生成图纸的几率
										int luck = RequestUtil.random(9);
										// Unlike a story result, the material count does not
										// depend on stars: 3 when the random value is below 3,
										// otherwise 2, doubled to 6 or 4 during the dynamic-story
										// period.
										int i = 	3;
										if	(luck>=3)
											i = 2;
										
										//活动期间掉落数量翻倍
										int model = RequestUtil.getDynamicStory();
										if (model>0){
											i = i + i;
										}
										
										//判定需要添加的材料数量
										StaticMaterialInfo check = mtrial.get(materialId);
										if (check!=null)
											for (int j = 0;j < i;j++)
												awardMap.addAward(new MaterialAward(materialId, -1));
										// All writes happen here, after every check has passed.
										userData.setVitality(userWipeout);
										userData.setGold(gold);
										
										//当前选择的关卡次数+1
										userPattern.setCount((byte) (userCount+1));
										//更新剩余翻牌的数目
										userStory.setCardAmount((short)cardAmount);
										
										// Awards are computed before the "story" flag is added to
										// the event.
										String[] awards = awardMap.getAwards(requestEvent);
										//将关卡的成功信息写入到请求当中
										requestEvent.addEventData("story", 1);
										
										// The response carries the user-data and user-story
										// strings, so the client receives the reduced card amount.
										return success(requestEvent, awards, temp_gold, userData.toString(), userStory.toString());
									} // 检测背包是否是已经装满
									return error(ResponseState.DEPOT_FULL);
								} // 检测体力是否已经不足
								return error(ResponseState.VITALITY_ENOUGH);
							} // 无3星评价
							return error(ResponseState.STAR_ENOUGH);
						} // 无此次副本
						return error(ResponseState.STAR_ENOUGH);
					} // 此任务尚未开启
					return error(ResponseState.RANK_UNTAPPED);
				} // 禁区翻牌已经未解锁
				return error(ResponseState.CHAPTER_UNLOCK);
			} // 剩余翻牌次数不足
			return error(ResponseState.RAW_NOT_ENOUGH);
		} // 无法达到禁区条件
		return error(ResponseState.LEVEL_SHORTAGE);
	}
	
}
