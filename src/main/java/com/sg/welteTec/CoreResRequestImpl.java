/*
 * Equips a depot core into one of three core slots on the user's equipped-core record. The slot is
 * chosen by the core's static type, 0, 1 or 2, and the depot id is written over that slot's
 * previous value. Power is then recomputed and the record returned.
 */
package com.sg.welteTec;

import com.sg.db.entity.StaticCoreInfo;
import com.sg.db.entity.UserDepotCore;
import com.sg.db.entity.UserEquipmentCore;
import com.sg.zalteZo.request.CoreResRequest;
import com.sg.zalteZo.request.HandleResult;
import com.sg.zalteZo.request.RequestEvent;
import com.sg.zalteZo.request.ResponseState;
import com.sg.jalriro.db.cache.DataManager;
import com.sg.jalriro.db.cache.SessionManager;
import com.sg.jalriro.db.cache.UserSession;

import java.util.Map;

public class CoreResRequestImpl extends CoreResRequest{

	@Override
	public HandleResult requestHandle(long sessionId, int depotId) {
		UserSession session = SessionManager.getSession(sessionId);
		if (session != null) {
			Map<Integer, UserDepotCore> userDepotCoreMap = DataManager.getUserDepotCore(session);
			UserDepotCore userDepotCore = userDepotCoreMap.get(depotId);
			if (userDepotCore != null) {
				// The static map is read with the core's id, and its key type is left open.
				Map<?, StaticCoreInfo> staticCoreInfoMap = DataManager.getStaticCoreInfo();
				StaticCoreInfo staticCoreInfo = staticCoreInfoMap.get(userDepotCore.getCoreId());
				if (staticCoreInfo != null) {
					byte type = staticCoreInfo.getType();
					UserEquipmentCore userEquipmentCore = DataManager.getUserEquipmentCore(session);
					// An unknown type returns a params error before any slot is written or power
					// is recomputed.
					switch (type) {
					case 0:
						userEquipmentCore.setCoreIncrementId0(depotId);
						break;
					case 1:
						userEquipmentCore.setCoreIncrementId1(depotId);
						break;
					case 2:
						userEquipmentCore.setCoreIncrementId2(depotId);
						break;
					default:
						return error(ResponseState.REQUEST_PARAMS_ERROR);
					}
					// 更新军团实力
					RequestUtil.userPower(session);
					// 返回消息
					RequestEvent event = new RequestEvent(session);
					return success(event, userEquipmentCore.toString());
				}else {
					return error(ResponseState.REQUEST_PARAMS_ERROR);
				}
			}else {
				RequestUtil.logD("CoreProtectRequestImpl.requestHandle() userDepotCore is null 装备不存在");
				return error(ResponseState.REQUEST_PARAMS_ERROR);
			}
		}else {
			return error(ResponseState.RE_LOGION);
		}
	}

}
