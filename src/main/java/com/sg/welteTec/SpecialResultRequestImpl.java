/*
 * Settles a special-stage fight and applies its costs and rewards. It repeats the start checks:
 * stage exists, stage open, weekday, depot, mode count and vitality. It then settles the number4
 * items the client reports using, buying any shortfall at 10 diamonds each. On a win (score above
 * zero) it draws awards from the stage's award list, turns score into gold by dividing by user
 * level, stores the incremented mode counter and deducts the stage's vitality cost. A loss still
 * charges items and diamonds. The diamond, gold, vitality and number4 setters run after every
 * error return, so a rejected request leaves those values as they were.
 */
package com.sg.welteTec;

import com.sg.fenrato.Award;
import com.sg.fenrato.AwardManager;
import com.sg.db.entity.StaticSpecialInfo;
import com.sg.db.entity.UserData;
import com.sg.db.entity.UserEndlessGoods;
import com.sg.db.entity.UserShop;
import com.sg.db.entity.UserSpecial;
import com.sg.db.entity.UserStory;
import com.sg.zalteZo.request.HandleResult;
import com.sg.zalteZo.request.RequestEvent;
import com.sg.zalteZo.request.ResponseState;
import com.sg.zalteZo.request.SpecialResultRequest;
import com.sg.jalriro.db.cache.DataManager;
import com.sg.jalriro.db.cache.SessionManager;
import com.sg.jalriro.db.cache.UserSession;
import com.sg.synerel.Vip;

import java.util.ArrayList;
import java.util.List;

/**
 * 战斗结果接口
 * <p>输入值 : 成功与否 战斗通用道具使用数量 特殊关卡ID </br>
 * <p>输出值 : 是否成功 通用道具变化 资源变化 分数 奖励|资源|道具->(int id,int number)+
 */
public class SpecialResultRequestImpl extends SpecialResultRequest {

	@Override
	public HandleResult requestHandle(long requestKey, byte rankId,int number4, int useTime, int score) {
		UserSession userSession = SessionManager.getSession(requestKey);
		if (userSession == null)
			return error(ResponseState.RE_LOGION);
		
		// Returns REQUEST_PARAMS_ERROR when RequestUtil.checkNegative flags any of score, useTime
		// or number4.
		if (RequestUtil.checkNegative(score,useTime,number4))
			return error(ResponseState.REQUEST_PARAMS_ERROR);
		
		// A score of exactly zero counts as a loss.
		boolean isWin = score>0;
		
		UserData userData						= DataManager.getUserData(userSession);
		UserShop userShop						= DataManager.getUserShop(userSession);
		UserSpecial userSpecial					= DataManager.getUserSpecial(userSession);
		UserStory userStory						= DataManager.getUserStory(userSession);
		
		//刷新体力
		RequestUtil.refurbishVitality(userSession);

		// Local copies that are changed below and written back only at the end, after all checks.
		int diamond = userData.getDiamond();
		short vitality = userData.getVitality();
		int gold = userData.getGold();
		
		byte maxRankId							= userStory.getStoryRank();
		
		StaticSpecialInfo staticSpecialInfo		= DataManager.getStaticSpecialInfo().get((int)rankId);
		if (staticSpecialInfo == null)
			return error(ResponseState.REQUEST_PARAMS_ERROR);
		
		//主要验证通行资源消耗量
		UserSpecial special_row			= DataManager.getUserSpecial(userSession);
		int model = staticSpecialInfo.getRankModel();
		
		int userExp						= userSpecial.getCountExp();		//用户已经使用的经验挑战次数
		int userRe						= special_row.getCountResource();	//用户已经使用的资源挑战次数
		
		if (staticSpecialInfo.getRankOpen() > maxRankId)
			return error(ResponseState.RANK_UNTAPPED);
		
		String[] weekDays = staticSpecialInfo.getWeekDay().split(",");
		int[] toWeek = RequestUtil.strToWeek(weekDays);
		if (!RequestUtil.isToDay(toWeek))
			return error(ResponseState.TIME_NOT_ENOUGH);
		
		//能走到这一步 则表示可以开启任务
		//检查背包是否已满
		int depotLimit = userData.getDepotLimit();
		if (RequestUtil.isDepotFull(userSession, depotLimit))
			return error(ResponseState.DEPOT_FULL);
		
		int count = Vip.getSpecialRankLimit(userSession);
		
		// Only the counter for this stage's mode is incremented, and only in a local. It reaches
		// the entity only on a win, so losses do not use up attempts.
		switch (model) {
		case SpecialFightRequestImpl.MODEL_RESOURCE:
			if (userRe >= count)	//判断次数是否用完
				return error(ResponseState.COUNT_USED_UP);
			userRe++;
			break;
			
		case SpecialFightRequestImpl.MODEL_EXP:
			if (userExp >= count)	//判断次数是否用完
				return error(ResponseState.COUNT_USED_UP);
			userExp++;
			break;
		
		default:
			return error(ResponseState.REQUEST_PARAMS_ERROR);
		}
		
		//检测用户的体力 够不够当前副本体力消耗的
		int staticVitality = staticSpecialInfo.getVitality();
		// Vitality is checked for losses too, even though only a win deducts it.
		if(vitality<staticVitality){
			return error(ResponseState.RESULT_ERROR);
		}
		UserEndlessGoods userEndless = DataManager.getUserEndlessGoods(userSession);
		short userNumber4 = userEndless.getNumber4();
		
		//在使用黄金钥匙的时候 需要检查是否有足够的金钱
		if (diamond < 0)
			return error(ResponseState.RESULT_ERROR);
		
		RequestEvent requestEvent = new RequestEvent(userSession);
		// Preset to 0 so the response always has a diamond entry. It is overwritten with the
		// amount spent when keys run short.
		requestEvent.addEventData("diamond", 0);
		
		diamond = diamond + 0;
		
		// Example: holding 2 and reporting 5 used gives keyLeft -3 and a cost of 30 diamonds. With
		// 20 diamonds the request fails. With 50, diamonds drop to 20 and keys go to 0. The long
		// arithmetic keeps the times-10 product from overflowing int before the comparison.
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
		//对KEY物品数量做过更新之后 可以更改实体世界中的 一些基本数据了
		
		if (RequestUtil.startDisplayMarket(userShop)==0)
			requestEvent.appendResponseEntity(userShop);
		Award.MultiAward multiAward = new Award.MultiAward();
		
		int goldAdd = 0;
		
		if (isWin == true){
			//获取当前的关卡信息 读取其中的 奖品掉落组 奖品以及对应的数量
			String awards_ = staticSpecialInfo.getAwards();
			// The awards column holds comma-separated entries. Each is parsed by getAward, and all
			// results are merged into one MultiAward.
			String[] afterClear = awards_.split(",");
			for (int i = 0; i < afterClear.length; i++) {
				String currentAward = afterClear[i];
				List<Award> mergeAwards = getAward(currentAward);				
				multiAward.addAwardAll(mergeAwards);
			}
			
			//挑战成功的情况下 需要把分数换算成金币写入到用户信息当中
			int userLevel		= RequestUtil.getUserLevel(userSession, userData);
			// Integer division: a score of 1200 at level 4 adds 300 gold, and any score below the
			// level adds nothing.
			goldAdd				= score/userLevel;
			
			//标记任务次数+1
			special_row.setCountResource((byte) userRe);
			userSpecial.setCountExp((byte) userExp);
			requestEvent.addEventData("vitality", staticVitality);
			requestEvent.addEventData("specialRank", 1);
			requestEvent.addEventData("score", score);
			// Only special_row is added to the response, even though the experience count was
			// updated through userSpecial.
			requestEvent.appendResponseEntity(special_row);
				
			gold+=goldAdd;
			vitality-=staticVitality;
		}
		
		userData.setDiamond(diamond);
		userData.setGold(gold);
		userData.setVitality(vitality);
		userEndless.setNumber4(userNumber4);
		
		// On a loss the MultiAward is empty and goldAdd stays 0.
		return success(requestEvent, multiAward.getAwards(requestEvent) ,goldAdd, userEndless.toString(), userData.toString());
	}
	
	/**
	 * An entry has the form type@id@max@min; index 2 is the maximum and index 3 the minimum. For
	 * "Material@7@3@1", a count between 1 and 3 is drawn: Material adds that many single awards
	 * with amount "0", and Resource adds one award whose amount is the count. Other types give an
	 * empty list. Fewer than four fields throws ArrayIndexOutOfBoundsException, and a non-numeric
	 * bound throws NumberFormatException.
	 */
	public static List<Award> getAward(String awardString) {
		List<Award> result = new ArrayList<Award>(4);
		String[] afterClear = awardString.split("@");
		String type = afterClear[0];
		int maxNum = Integer.parseInt(afterClear[2]);
		int minNum = Integer.parseInt(afterClear[3]);
		int currentNum = RequestUtil.random(minNum, maxNum);
		
		if (type.equals("Material")) {
			for (int i = 0; i < currentNum; i++) {
				result.add(AwardManager.toAward(type, new String[] { afterClear[1], "0" }));
			}
		} else if (type.equals("Resource")) {
			result.add(AwardManager.toAward(type, new String[] { afterClear[1], currentNum + "" }));
		}
		
		return result;
	}
}
