/*
 * Equips a depot item for a logged-in user by writing its increment id into one of three slots of
 * the user's equipment record, chosen by the item's catalog type. It then recomputes the user's
 * power and returns the updated equipment.
 */
package com.sg.welteTec;

import com.sg.db.entity.StaticEquipmentInfo;
import com.sg.db.entity.UserDepotEquipment;
import com.sg.db.entity.UserEquipment;
import com.sg.zalteZo.request.EquipResRequest;
import com.sg.zalteZo.request.HandleResult;
import com.sg.zalteZo.request.RequestEvent;
import com.sg.zalteZo.request.ResponseState;
import com.sg.jalriro.db.cache.DataManager;
import com.sg.jalriro.db.cache.SessionManager;
import com.sg.jalriro.db.cache.UserSession;

public class EquipResRequestImpl extends EquipResRequest {

	@Override
	public HandleResult requestHandle(long sessionId, int equipmentIncrementId) {

		UserSession userSession = SessionManager.getSession(sessionId);
		if (userSession != null) {
			// The id is looked up only in this user's depot map, so an id that is not there is
			// rejected before any slot changes.
			UserDepotEquipment userDepotEquipment = DataManager.getUserDepotEquipment(userSession).get(equipmentIncrementId);
			if (userDepotEquipment == null) {
				RequestUtil.logD("EquipProtectRequestImpl.requestHandle() userDepotEquipment is null 装备不存在");
				return error(ResponseState.REQUEST_PARAMS_ERROR);
			}

			// The catalog entry is found through the item's equipment id; if it is missing, the
			// request also ends with REQUEST_PARAMS_ERROR below.
			StaticEquipmentInfo staticEquipInfo = DataManager.getStaticEquipmentInfo().get(userDepotEquipment.getEquipmentId());

			if (staticEquipInfo != null) {
				byte type = staticEquipInfo.getType();
				UserEquipment userEquipment = DataManager.getUserEquipment(userSession);
				// the equipment type selects the slot it is worn in
				switch (type) {
				case 0:
					userEquipment.setEquipmentIncrementId0(equipmentIncrementId);
					break;
				case 1:
					userEquipment.setEquipmentIncrementId1(equipmentIncrementId);
					break;
				case 2:
					userEquipment.setEquipmentIncrementId2(equipmentIncrementId);
					break;
				// Types other than 0, 1 and 2 are rejected without touching any slot, and power is
				// not recomputed.
				default:
					return error(ResponseState.REQUEST_PARAMS_ERROR);
				}
				// Runs only after a slot was set, so the recalculated power includes the newly
				// equipped item.
				RequestUtil.userPower(userSession);
				return success(new RequestEvent(userSession), userEquipment.toString());
			}

			return error(ResponseState.REQUEST_PARAMS_ERROR);
		}
		return error(ResponseState.RE_LOGION);
	}

}
