/*
 * Sells a one-time shop plan to the session's user. The plan comes from the static shop map, and a
 * per-plan bit in the user's purchase status blocks a second purchase. After a depot-space check,
 * the plan's pay type picks gold or diamond as the currency to charge. The handler then builds one
 * equipment award and sets the plan's bit. Each failed check returns its own error state, and the
 * user's balance and status stay as they were.
 */
package com.sg.welteTec;

import com.sg.dalvoVia.EquipmentAward;
import com.sg.db.entity.StaticPlanShop;
import com.sg.db.entity.UserData;
import com.sg.db.entity.UserPlaneShopStatus;
import com.sg.zalteZo.request.BuyPlaneRequest;
import com.sg.zalteZo.request.HandleResult;
import com.sg.zalteZo.request.RequestEvent;
import com.sg.zalteZo.request.ResponseState;
import com.sg.jalriro.db.cache.DataManager;
import com.sg.jalriro.db.cache.SessionManager;
import com.sg.jalriro.db.cache.UserSession;

import java.util.Map;

public class BuyPlaneRequestImpl extends BuyPlaneRequest{

	@Override
	public HandleResult requestHandle(long sessionId, byte planId) {
		UserSession session = SessionManager.getSession(sessionId);
		if (session != null) {
			UserData userData = DataManager.getUserData(session);
			short depotLimit = userData.getDepotLimit();
			Map<Byte, StaticPlanShop> planShopMap = DataManager.getStaticPlanShop();
			StaticPlanShop staticPlanShop = planShopMap.get(planId);
			if (staticPlanShop != null) {
				UserPlaneShopStatus userPlaneShopStatus = DataManager.getUserPlaneShopStatus(session);
				int buyStatus = userPlaneShopStatus.getBuyStatus();
				// Each plan id owns one bit of the int status. Plan 3 gives flag 8, so a status of
				// 5 (bits 0 and 2 set) has not yet bought plan 3.
				int buyPlaneStatusFlag = 1 << planId;
				if ((buyStatus & buyPlaneStatusFlag) == 0) {
					boolean depotFull = RequestUtil.isDepotFull(session, depotLimit);
					if (!depotFull) {
						short equipmentId = staticPlanShop.getEquipmentId();
						// Built before payment, but it becomes an award string only after the
						// currency branch has passed, so a balance error returns before getAward
						// runs.
						EquipmentAward equipmentAward = new EquipmentAward(equipmentId, -1, 1);
						RequestEvent requestEvent = new RequestEvent(session);
						int price = staticPlanShop.getPrice();
						// Pay type 0 charges gold and 1 charges diamond. Any other value is logged
						// and rejected before either balance is touched.
						switch (staticPlanShop.getPayType()) {
						case 0:
							if (price <= userData.getGold()) {
								userData.setGold(userData.getGold() - price);
								requestEvent.addEventData("gold", price);
							}else {
								return error(ResponseState.GOLD_NOT_ENOUGH);
							}
							break;
						case 1:
							if (price <= userData.getDiamond()) {
								userData.setDiamond(userData.getDiamond() - price);
								requestEvent.addEventData("diamond", price);
							}else {
								return error(ResponseState.DIAMOND_NOT_ENOUGH);
							}
							break;
						default:
							RequestUtil.logD("BuyPlaneRequestRequest.requestHandle() 类型异常" + (int) staticPlanShop.getPayType());
							return error(ResponseState.REQUEST_PARAMS_ERROR);
						}
						String awardStr = equipmentAward.getAward(requestEvent);
						// The bit is set only after payment and the award, so every error path
						// leaves the plan purchasable.
						userPlaneShopStatus.setBuyStatus(buyStatus | buyPlaneStatusFlag);
						return success(requestEvent, awardStr, userData.toString());
					}else {
						return error(ResponseState.DEPOT_FULL);
					}
				}else {
					return error(ResponseState.ALREADY_BOUGHT);
				}
			}else {
				RequestUtil.logD("BuyPlaneRequestRequestplanShopMap non-existent " + planShopMap.size());
				return error(ResponseState.REQUEST_PARAMS_ERROR);
			}
		}else {
			return error(ResponseState.RE_LOGION);
		}
	}

}
