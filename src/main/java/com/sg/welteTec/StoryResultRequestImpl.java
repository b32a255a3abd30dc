/*
 * Settles a story-stage fight. It repeats the chapter, rank and attempt-count checks, and creates
 * the stage's UserStoryPattern on first entry. It settles number4 usage, buying any shortfall at
 * 10 diamonds each, and then needs vitality at least equal to the stage cost. On a win it deducts
 * vitality, increments the stored win count, advances the story rank when the newest stage is
 * beaten, converts score to gold, and grants a key, an optional resource drop and materials scaled
 * by stars. The best star count is kept across attempts. All entity writes happen together at the
 * end.
 */
package com.sg.welteTec;

import com.sg.fenrato.Award;
import com.sg.dalvoVia.KeyAward;
import com.sg.dalvoVia.MaterialAward;
import com.sg.dalvoVia.ResourceAward;
import com.sg.db.entity.StaticMaterialInfo;
import com.sg.db.entity.StaticStoryInfo;
import com.sg.db.entity.UserData;
import com.sg.db.entity.UserEndlessGoods;
import com.sg.db.entity.UserShop;
import com.sg.db.entity.UserStory;
import com.sg.db.entity.UserStoryPattern;
import com.sg.zalteZo.request.HandleResult;
import com.sg.zalteZo.request.RequestEvent;
import com.sg.zalteZo.request.ResponseState;
import com.sg.zalteZo.request.StoryResultRequest;
import com.sg.jalriro.db.cache.DataManager;
import com.sg.jalriro.db.cache.SessionManager;
import com.sg.jalriro.db.cache.UserSession;
import com.sg.synerel.Vip;

import java.util.Map;

/**
 * 战斗结果接口
 * <p>输入值 : 成功与否 战斗通用道具使用数量 问题关卡ID </br>
 * <p>输出值 : 是否成功 通用道具变化 资源变化 分数 奖励|资源|道具->(int id,int number)+
 */
public class StoryResultRequestImpl extends StoryResultRequest {

	@Override
	public HandleResult requestHandle(long requestKey, byte storyId, int number4, int useTime, int star, int score) {
		UserSession userSession = SessionManager.getSession(requestKey);
		if (userSession == null)
			return error(ResponseState.RE_LOGION);
		
		if (RequestUtil.checkNegative(score, useTime, number4))
			return error(ResponseState.REQUEST_PARAMS_ERROR);
		
		//分数大于0 即 打败了敌人
		boolean isWin = score>0;
		
		UserData userData						= DataManager.getUserData(userSession);
		UserStory userStory						= DataManager.getUserStory(userSession);
		UserShop userShop						= DataManager.getUserShop(userSession);
		
		//刷新体力
		RequestUtil.refurbishVitality(userSession);

		int diamond = userData.getDiamond();
		short vitality = userData.getVitality();
		int gold2 = userData.getGold();
		byte storyRank = userStory.getStoryRank();
		
		// The reported stars are kept to 0–3 (for example, 5 becomes 3). The clamped value sets
		// both the star record and the material count.
		int level = RequestUtil.clamp(star, 0, 3);
		//读取此关卡的配置
		StaticStoryInfo row						= DataManager.getStaticStoryInfo().get(storyId);
		if (row == null) {
			RequestUtil.logD("StoryFightRequestImpl 关卡不存在");
			return error(ResponseState.REQUEST_PARAMS_ERROR);
		}
		
		//检测任务章节是否已经解锁
		if (OpenStoryRankRequestImpl.isUnlockChapter(storyId, userStory.getStoryUnlockChapter()))
			return error(ResponseState.CHAPTER_UNLOCK);
		
		if (storyId > storyRank)
			return error(ResponseState.RANK_UNTAPPED);
		
		Map<Byte, UserStoryPattern> info		= DataManager.getUserStoryPattern(userSession);
		UserStoryPattern pattern				= info.get(storyId);
		
		//在第一次进入关卡的时候 初始化 任务关卡数据
		if (pattern == null){
			// The new pattern is put in the session map right away, so it stays there even if a
			// later check rejects this request.
			pattern = new UserStoryPattern();
			pattern.setUserId(userData.getUserId());
			pattern.setStoryId(storyId);
			info.put(storyId, pattern);
		}
		//判断当前关卡是否还有剩余的 次数
		int refresh = row.getRefreshLimit();
		if (row.getBossId()!=0)
			refresh = refresh + Vip.getStoryBossCount(userSession);	//BOSS战需要加上VIP加的次数
		// As in StoryFightRequestImpl, the 255 test applies to the limit after any VIP boss bonus
		// has been added.
		if (refresh!=255){	//255 表示不限次数
			if (pattern.getCount()>=refresh)
				return error(ResponseState.COUNT_USED_UP);
		}
		
		//保留最高的星星数量
		byte parameter = (byte) Math.max(pattern.getStar(), isWin ? level : 0);
		
		UserEndlessGoods userEndless = DataManager.getUserEndlessGoods(userSession);
		short userNumber4 = userEndless.getNumber4();
		
		//在使用黄金钥匙的时候 需要检查是否有足够的金钱
		if (diamond < 0)
			return error(ResponseState.RESULT_ERROR);
		
		RequestEvent requestEvent = new RequestEvent(userSession);
		requestEvent.addEventData("diamond", 0);
		
		diamond = diamond + 0;
		
		// Same settlement as the special stages: 2 held and 5 reported costs 30 diamonds and
		// leaves 0 keys.
		int keyLeft = userNumber4 - number4;
		if (keyLeft < 0){
			//不足的KEY按每个10钻石补足
			long diamond_delta = Math.abs((long) keyLeft)*10;
			if (diamond_delta > diamond)
				return error(ResponseState.RESULT_ERROR);
			
			diamond = diamond - (int) diamond_delta;
			requestEvent.addEventData("diamond", (int) diamond_delta);
			keyLeft = 0;
		}
		userNumber4 = (short) keyLeft;

		byte staticVitality = row.getVitality();
		
		short bossId = row.getBossId(); //读取本次关卡是否是BOSS关卡
		
		// Copied so it can be incremented only on a win. A loss therefore stores the same count
		// and uses no attempt.
		byte pattern_user_win_count = pattern.getCount();
		
		// Too little vitality returns RESULT_ERROR before any setter runs, so the key and diamond
		// settlement above is dropped too.
		if (vitality >= staticVitality){
			//需要添加金币的数量
			int score_user_add = 0;
			
			Award.MultiAward multiAward = new Award.MultiAward();
			if (RequestUtil.startDisplayMarket(userShop)==0)
				requestEvent.appendResponseEntity(userShop);
			
			if (isWin == true){
				//赢得战斗 需要更新体力，扣除本次体力消耗信息  将本次战斗成功的次數+1 并更新 用户金币数量 掉落体力
				vitality = (short) (vitality - staticVitality);
				
				requestEvent.addEventData("vitality", staticVitality);
				
				pattern_user_win_count++;
				// The event key includes the stage ID, for example "story12".
				requestEvent.addEventData("story"+storyId, 1);	//标准是成功通关了此任务
				
				if (storyId==storyRank)	//如果当前挑战的任务 == 已解锁的总任务  则解锁下一关
					storyRank++;
				
				//分数需要转换化为对应的 金币
				int userLevel = RequestUtil.getUserLevel(userSession, userData);
				// Integer division by user level, so a score below the level earns no gold.
				score_user_add = (score)/userLevel;
				//写入到当前用户数据之中
				gold2+=score_user_add;
				
				//必定获得钥匙奖励
				multiAward.addAward(new KeyAward(1));
				
				// A resource ID of -1 means the stage drops no resource.
				short storyDropResource = row.getDropResourceId();
				short storyDropMaterial = row.getDropMaterialId();
				
				if (storyDropResource!=-1)
					multiAward.addAward(new ResourceAward(storyDropResource, 1));
				
				//材料掉落数量由星级决定 并有机率额外增加一次
				int i = level - 1;
				// The material count starts at stars minus one, and a random value below 3 adds
				// one more. So 3 stars gives 2 or 3, doubled to 4 or 6 when getDynamicStory is
				// positive. Zero stars gives -1 or 0, so no materials.
				int j = RequestUtil.random(9);
				if (j<3) i++;
				
				//活动期间掉落数量翻倍
				int dyStory = RequestUtil.getDynamicStory();
				if (dyStory > 0)
					i += i;
				
				//判断此关卡是否有材料可以拾取
				StaticMaterialInfo staticMaterialInfo = DataManager.getStaticMaterialInfo().get(storyDropMaterial);
				// Materials are added only when the drop ID exists in the static material table.
				if (staticMaterialInfo != null)
					for (int j2 = 0; j2 < i; j2++)
						multiAward.addAward(new MaterialAward(storyDropMaterial, -1));

				requestEvent.addEventData("score", score);
				requestEvent.addEventData("story", 1);		//在此加入 任务完成的正确标识
				if (bossId!=0)
					requestEvent.addEventData("enemy", bossId);	//如果此次挑战的是一个 BOSS 则返回序号
			}

			userData.setDiamond(diamond);
			userData.setGold(gold2);
			userData.setVitality(vitality);
			// storyRank was raised above only when the beaten stage equals the current rank, so
			// each win unlocks at most one stage.
			userStory.setStoryRank(storyRank);
			userEndless.setNumber4(userNumber4);
			pattern.setCount(pattern_user_win_count);
			pattern.setStar(parameter);
			return success(requestEvent, multiAward.getAwards(requestEvent),score_user_add, userEndless.toString(), userData.toString());
		}else
			return error(ResponseState.RESULT_ERROR);
	}
}
