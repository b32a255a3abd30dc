/*
 * Settles one endless-mode run for a logged-in player: it checks the inputs, spends one vitality,
 * charges diamonds for any blood shortfall, converts the score into gold, draws equipment boxes
 * and writes everything back to the cached user entities. The player's data, shop, endless, goods
 * and day-statistics entities are read up front and changed only in locals until the final block
 * of setters. Every error return comes before those setters, so a rejected request leaves the
 * entities as they were. The one-shot blessing and item counts stored in the goods entity are
 * consumed here, and the blessing is cleared.
 */
package com.sg.welteTec;

import com.sg.fenrato.Award;
import com.sg.dalvoVia.EquipmentAward;
import com.sg.db.entity.StaticEquipmentInfo;
import com.sg.db.entity.UserData;
import com.sg.db.entity.UserDayStatistics;
import com.sg.db.entity.UserEndless;
import com.sg.db.entity.UserEndlessGoods;
import com.sg.db.entity.UserShop;
import com.sg.zalteZo.request.EndlessResultRequest;
import com.sg.zalteZo.request.HandleResult;
import com.sg.zalteZo.request.RequestEvent;
import com.sg.zalteZo.request.ResponseState;
import com.sg.jalriro.db.cache.DataManager;
import com.sg.jalriro.db.cache.SessionManager;
import com.sg.jalriro.db.cache.UserSession;
import com.sg.synerel.Vip;

import java.util.Collection;

public class EndlessResultRequestImpl extends EndlessResultRequest {

	private final int VITALITY = 1;
	
	@Override
	public HandleResult requestHandle(long userId, int range, int random,
			int score, int[] equipId) {
		UserSession userSession = SessionManager.getSession(userId);
		if (userSession != null) {
			if(!RequestUtil.checkNegative(score, range, random)){
				UserData userData = DataManager.getUserData(userSession);
				UserShop userShop = DataManager.getUserShop(userSession);
				UserEndless userEndless = DataManager.getUserEndless(userSession);
				UserDayStatistics userDayStatistics = DataManager.getUserDayStatistics(userSession);
				
				// Runs before vitality is read on the next lines, so the check below sees the
				// refreshed value.
				RequestUtil.refurbishVitality(userSession);
				
				byte boxCount = userDayStatistics.getBoxCount(); 
				int diamond = userData.getDiamond();
				int gold = userData.getGold();
				short vitality = userData.getVitality();
				int weekMaxScore = userEndless.getEndlessWeekScore();
				int historyMaxScore = userEndless.getEndlessMaxScore();
				
				// A run is only settled while the player has vitality left; with zero the request
				// fails and no score is recorded.
				if(vitality > 0){
					weekMaxScore = score > weekMaxScore ? score : weekMaxScore;
					historyMaxScore = score > historyMaxScore ? score : historyMaxScore;
					
					UserEndlessGoods goods = DataManager.getUserEndlessGoods(userSession);
					
					short bless = goods.getBlessType();
					// Index order is number1, number2, number3, number5; number4 is kept apart as
					// the blood count.
					short[] goodsCount = new short[]{
							(short) goods.getNumber1(),
							(short) goods.getNumber2(),
							(short) goods.getNumber3(),
							(short) goods.getNumber5()
					};
					int bloodNumber = goods.getNumber4();
					
					if(diamond >=0){
						vitality-= VITALITY;
						RequestEvent requestEvent = new RequestEvent(userSession);
						requestEvent.addEventData("diamond", 0);
						requestEvent.addEventData("vitality", VITALITY);
						
						// Blood spent this run is range; a shortfall is paid in diamonds at 10 per
						// missing unit, e.g. 5 blood with range 8 leaves -3, costing 30 diamonds,
						// and blood is reset to 0.
						bloodNumber = bloodNumber - range;
						
						if(bloodNumber < 0){
							long needDiamond = Math.abs((long) bloodNumber) * 10;
							if(needDiamond > diamond){
								return error(ResponseState.RESULT_ERROR);
							}else{
								requestEvent.addEventData("diamond", (int) needDiamond);
								bloodNumber = 0;
								diamond = diamond - (int) needDiamond;
							}
						}
						
						int mult = 1;
						
						// The blessing's thousands digit picks its effect: types 1, 3 and 4 add
						// one to an item slot so the decrement below leaves that slot unchanged,
						// and type 2 multiplies the gold reward by 3, or by 2 when the value is
						// exactly 2000.
						switch (bless / 1000) {
						case 1:
							goodsCount[1]++;
							break;
						case 2:
							mult = 3;
							if(bless == 2000){
								mult = 2;
							}
							break;
						case 3:
							goodsCount[0]++;
							break;
						case 4:
							goodsCount[2]++;
							break;
						}
						
						// Each item slot loses one use per run, clamped at zero so an empty slot
						// stays at 0.
						for (int i = 0; i < goodsCount.length; i++) {
							goodsCount[i]--;
							goodsCount[i] =(short) Math.max(0, goodsCount[i]);
						}
						
						int level = RequestUtil.getUserLevel(userSession, userData);
						int rewardNumber = Vip.getEndlessExtraGold(userSession);
						
						// Worked example: score 5000, level 10, multiplier 2 gives 1000; a 20
						// percent VIP bonus adds 200 for 1200; a dynamic event doubles that to
						// 2400. The integer division by level happens before multiplying.
						int integral = (score / level) * mult;
						
						integral = integral + (integral * rewardNumber / 100);
						
						int isDynamic = RequestUtil.getDynamicEndless();
						if(isDynamic > 0){
							integral += integral;
						}
						
						gold += integral;
						
						Award.MultiAward awards = new Award.MultiAward();
						
						int openCount = Vip.getEndlessBoxLimit(userSession);
						if (equipId != null && equipId.length > 0) {
							Collection<StaticEquipmentInfo> sales = DataManager
									.getStaticEquipmentInfo().values();
							// Draws are capped at three per run, and the loop stops early once the
							// day's box count reaches the VIP limit. A draw that yields -1 gives
							// nothing and does not count against the limit.
							int len = Math.min(equipId.length, 3);
							for (int i = 0; i < len; i++) {
								short id = RequestUtil.getProbabilityEquipId(sales);
								if(id != -1){
									if(boxCount < openCount){
										boxCount++;
										EquipmentAward award = new EquipmentAward(id, -1 ,1);
										awards.addAward(award);
									}else{
										break;
									}
								}
							}
							userDayStatistics.setBoxCount(boxCount);
						}
						
						// The shop entity is sent back to the client only when this call returns
						// 0.
						if(RequestUtil.startDisplayMarket(userShop) == 0){
							requestEvent.appendResponseEntity(userShop);
						}
						
						userData.setDiamond(diamond);
						userData.setVitality((short) vitality);
						userData.setGold(gold);
						userEndless.setEndlessMaxScore(historyMaxScore);
						userEndless.setEndlessWeekScore(weekMaxScore);
						
						// Clearing the blessing to -1 makes it apply to this single run only.
						goods.setBlessType((short) -     1);
						goods.setNumber1( goodsCount[0]);
						goods.setNumber2( goodsCount[1]);
						goods.setNumber3( goodsCount[2]);
						goods.setNumber5( goodsCount[3]);
						goods.setNumber4((short) bloodNumber);
						
						// The award names are gathered before the gold and score event data are
						// added.
						String[] names = awards.getAwards(requestEvent);
						
						requestEvent.addEventData("gold", integral);
						requestEvent.addEventData("score", score);
						
						return success(requestEvent,names,integral,userData.toString(),
								goods.toString(),userEndless.toString(),userDayStatistics.toString());
						
					}else{
						return error(ResponseState.RESULT_ERROR);
					}
					
				}else{
					return error(ResponseState.RESULT_ERROR);
				}
				
			}else{
				return error(ResponseState.REQUEST_PARAMS_ERROR);
			}
		} else {
			return error(ResponseState.RE_LOGION);
		}
	}

}
