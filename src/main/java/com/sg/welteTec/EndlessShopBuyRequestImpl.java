/*
 * Handles buying one of the six slots in a player's endless shop with athletics currency. The
 * slot's goods id is looked up in the static shop table, which gives the item type, id, quantity
 * and price. A bit in the byte buyStatus marks each slot already bought, so every slot can be
 * bought at most once while that byte keeps its value. The award type sets how many award objects
 * are built and whether depot space is needed. The entities are written only after the award is
 * built, so any rejected request leaves the currency and purchase flags unchanged.
 */
package com.sg.welteTec;

import com.sg.fenrato.Award;
import com.sg.fenrato.AwardManager;
import com.sg.db.entity.StaticShopEndlessGoods;
import com.sg.db.entity.UserData;
import com.sg.db.entity.UserDataExtend;
import com.sg.db.entity.UserShopEndless;
import com.sg.zalteZo.request.EndlessShopBuyRequest;
import com.sg.zalteZo.request.HandleResult;
import com.sg.zalteZo.request.RequestEvent;
import com.sg.zalteZo.request.ResponseState;
import com.sg.jalriro.db.cache.DataManager;
import com.sg.jalriro.db.cache.SessionManager;
import com.sg.jalriro.db.cache.UserSession;

import java.util.Map;

public class EndlessShopBuyRequestImpl extends EndlessShopBuyRequest {

	@Override
	public HandleResult requestHandle(long userId, int count) {
		// The array is built before the range check because its length of 6 sets the valid slot
		// range 0 to 5.
		int[] goods = new int[6];
		if (count < 0 || count > goods.length - 1) {
			return error(ResponseState.REQUEST_PARAMS_ERROR);
		}
		UserSession userSession = SessionManager.getSession(userId);
		if (userSession != null) {
			UserData userData = DataManager.getUserData(userSession);
			UserDataExtend userDataExtend = DataManager
					.getUserDataExtend(userSession);
			short maxCapacity = userData.getDepotLimit();
			int athleticsGold = userDataExtend.getAthleticsGold();
			UserShopEndless userShopEndless = DataManager
					.getUserShopEndless(userSession);
			byte buyStatus = userShopEndless.getBuyStatus();

			// Slot n maps to bit n of buyStatus, e.g. count 3 gives mask 8; with buyStatus 0b0101
			// the slot is free, and after purchase the byte becomes 0b1101.
			int index = 0x00000001;
			index <<= count;

			if ((buyStatus & index) == 0) {
				Map<Integer, StaticShopEndlessGoods> shopGoodsMap = DataManager
						.getStaticShopEndlessGoods();
				goods[0] = userShopEndless.getGoods0();
				goods[1] = userShopEndless.getGoods1();
				goods[2] = userShopEndless.getGoods2();
				goods[3] = userShopEndless.getGoods3();
				goods[4] = userShopEndless.getGoods4();
				goods[5] = userShopEndless.getGoods5();

				StaticShopEndlessGoods shopEndlessGoods = shopGoodsMap
						.get(goods[count]);
				if (shopEndlessGoods != null) {

					RequestEvent requestEvent = new RequestEvent(userSession);

					byte type = shopEndlessGoods.getType();
					short id = shopEndlessGoods.getId();
					byte number = shopEndlessGoods.getNumber();
					int price = shopEndlessGoods.getPrice();

					// Types 0, 1 and 8 go to the depot and need free space; other types skip the
					// depot-full check.
					if ((type >= 2 && type != 8)
							|| !RequestUtil.isDepotFull(userSession,maxCapacity)) {
						if (price <= athleticsGold) {
							// Only the local copy is reduced here; the entity is updated after the
							// switch, so a rejected type further down charges nothing.
							athleticsGold = athleticsGold - price;

							requestEvent.addEventData("athleticsGold", price);

							Award.MultiAward multiAward = new Award.MultiAward();

							// Types 0, 1 and 8 create one award object per unit of quantity, while
							// types 3 and 5 create a single award that carries the quantity as an
							// argument. Any other type, including 2, fails here after passing the
							// depot check.
							switch (type) {
							case 0:
								for (int i = 0; i < number; i++) {
									Award equipment = AwardManager
											.toAward(RequestUtil
													.getTypeName(type),
													new String[] {
															id + "",
															"0",
															"1" });
									multiAward.addAward(equipment);
								}
								break;
							case 8:
								for (int i = 0; i < number; i++) {
									Award core = AwardManager.toAward(
											RequestUtil.getTypeName(type),
											new String[] { id + "","-1",
													"1", "0" });
									multiAward.addAward(core);
								}
								break;
							case 1:
								for (int i = 0; i < number; i++) {
									Award material = AwardManager.toAward(
											RequestUtil.getTypeName(type),
											new String[] { id + "", "0" });
									multiAward.addAward(material);
								}
								break;
							case 3:
								multiAward.addAward(AwardManager
										.toAward(RequestUtil.getTypeName(type),
												new String[] {
														id + "",
														number + "" }));
								break;
							case 5:
								multiAward.addAward(AwardManager
										.toAward(RequestUtil.getTypeName(type),
												new String[] { number + "" }));
								break;
							default:
								return error(ResponseState.REQUEST_PARAMS_ERROR);
							}

							// The purchase bit is set only after the award switch succeeds.
							buyStatus = (byte) (buyStatus | index);
							String[] names = multiAward
									.getAwards(requestEvent);

							userShopEndless.setBuyStatus(buyStatus);

							userDataExtend.setAthleticsGold(athleticsGold);

							return success(requestEvent, names,
									userDataExtend.toString());
						} else {
							return error(ResponseState.ATHLETICS_NOT_ENOUGH);
						}
					} else {
						return error(ResponseState.DEPOT_FULL);
					}
				} else {
					return error(ResponseState.REQUEST_PARAMS_ERROR);
				}
			} else {
				return error(ResponseState.ALREADY_BOUGHT);
			}

		} else {
			return error(ResponseState.RE_LOGION);
		}
	}

}
