/*
 * Buys one of six market slots for a logged-in user. The purchase must happen within six hours of
 * the shop's appear time, and the slot must not be bought yet. The slot's catalog goods decide the
 * depot check, the currency and the award granted. On success, the new balances and the slot's
 * bought bit are stored.
 */
package com.sg.welteTec;

import com.sg.fenrato.Award;
import com.sg.fenrato.AwardManager;
import com.sg.db.entity.StaticShopGoods;
import com.sg.db.entity.UserData;
import com.sg.db.entity.UserShop;
import com.sg.zalteZo.request.HandleResult;
import com.sg.zalteZo.request.MarketBuyRequest;
import com.sg.zalteZo.request.RequestEvent;
import com.sg.zalteZo.request.ResponseState;
import com.sg.jalriro.db.cache.DataManager;
import com.sg.jalriro.db.cache.SessionManager;
import com.sg.jalriro.db.cache.UserSession;

import java.util.Date;
import java.util.Map;

public class MarketBuyRequestImpl extends MarketBuyRequest {

	@Override
	public HandleResult requestHandle(long userId, int index) {
		// The array holds the six slot goods ids, and its length also bounds index to 0–5.
		int[] goodsArray = new int[6];
		if (index < 0 || index > goodsArray.length - 1) {
			return error(ResponseState.REQUEST_PARAMS_ERROR);
		}
		UserSession userSession = SessionManager.getSession(userId);
		if (userSession != null) {

			UserData userData = DataManager.getUserData(userSession);
			short depotLimit = userData.getDepotLimit();

			int diamond = userData.getDiamond();
			int gold = userData.getGold();
			UserShop userShop = DataManager.getUserShop(userSession);
			byte buyStatus = userShop.getBuyStatus();

			Date nowTime = new Date();
			Date flushTime = userShop.getAppearTime();
			// hours since the market goods were last refreshed
			int tmp = (int) ((nowTime.getTime() - flushTime.getTime()) / (1000 * 60 * 60));
			if (tmp < 6) {

				// Each slot has one bit: index 3 gives 8, and with buyStatus 5 (binary 0101) the
				// slot is free and becomes 13 (1101) after buying.
				int temp = 1 << index;
				if ((buyStatus & temp) == 0) {
					Map<Integer, StaticShopGoods> staticShopGoods = DataManager.getStaticShopGoods();

					goodsArray[0] = userShop.getGoods0();
					goodsArray[1] = userShop.getGoods1();
					goodsArray[2] = userShop.getGoods2();
					goodsArray[3] = userShop.getGoods3();
					goodsArray[4] = userShop.getGoods4();
					goodsArray[5] = userShop.getGoods5();

					StaticShopGoods static2 = staticShopGoods.get(goodsArray[index]);

					if (static2 != null) {
						RequestEvent requestEvent = new RequestEvent(userSession);
						byte type = static2.getType();
						short id = static2.getId();
						byte number = static2.getNumber();
						byte payType = static2.getPayType();
						int price = static2.getPrice();

						// Only goods of type 0 or 1 are checked against the depot limit.
						if (type < 2) {
							if (RequestUtil.isDepotFull(userSession, depotLimit)) {
								return error(ResponseState.DEPOT_FULL);
							}
						}

						// Any nonzero payType charges diamonds and zero charges gold; only the
						// local copies are reduced here.
						if (payType != 0) {
							if (price > diamond) {
								return error(ResponseState.DIAMOND_NOT_ENOUGH);
							} else {
								requestEvent.addEventData("diamond", price);
								diamond -= price;
							}
						} else {
							if (price > gold) {
								return error(ResponseState.GOLD_NOT_ENOUGH);
							} else {
								gold -= price;
								requestEvent.addEventData("gold", price);
							}
						}

						Award.MultiAward multiAward = new Award.MultiAward();
						// Types 0 and 1 add one award per unit, each with its own argument list;
						// types 2, 3 and 6 add a single award carrying the count. Any other type
						// is refused before a balance or status is written.
						switch (type) {
						case 0:
							for (int i = 0; i < number; i++) {
								multiAward.addAward(AwardManager.toAward(RequestUtil.getTypeName(type), new String[] { String.valueOf(id), "0", "1" }));
							}
							break;
						case 1:
							for (int i = 0; i < number; i++) {
								multiAward.addAward(AwardManager.toAward(RequestUtil.getTypeName(type), new String[] { String.valueOf(id), "0" }));
							}
							break;
						case 2:
						case 3:
						case 6:
							multiAward.addAward(AwardManager.toAward(RequestUtil.getTypeName(type), new String[] { String.valueOf(id), String.valueOf(number) }));
							break;
						default:
							return error(ResponseState.REQUEST_PARAMS_ERROR);
						}
						byte newStatus = (byte) (buyStatus | temp);

						// Balances and the bought bit are written only after the awards are
						// produced, so any earlier error return leaves the user's gold, diamonds
						// and shop status unchanged.
						String[] awards = multiAward.getAwards(requestEvent);
						userData.setGold(gold);
						userData.setDiamond(diamond);
						userShop.setBuyStatus(newStatus);

						return success(requestEvent, awards, userData.toString());
					} else {
						return error(ResponseState.REQUEST_PARAMS_ERROR);
					}
				} else {
					return error(ResponseState.ALREADY_BOUGHT);
				}
			} else {
				return error(ResponseState.ALREADY_LIMIT);
			}
		}
		return error(ResponseState.RE_LOGION);
	}

}
