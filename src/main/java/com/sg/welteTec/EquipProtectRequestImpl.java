/*
 * Sets or clears the lock flag on one depot item chosen by key. The key is tried as equipment
 * first and then as a core, so an equipment entry shadows a core with the same key. The flag is
 * stored as 1 for locked and 0 for unlocked. A key that matches neither is rejected, and a missing
 * session returns USER_NOT_EXIST.
 */
package com.sg.welteTec;

import com.sg.db.entity.UserDepotCore;
import com.sg.db.entity.UserDepotEquipment;
import com.sg.zalteZo.request.EquipProtectRequest;
import com.sg.zalteZo.request.HandleResult;
import com.sg.zalteZo.request.ResponseState;
import com.sg.jalriro.db.cache.DataManager;
import com.sg.jalriro.db.cache.SessionManager;
import com.sg.jalriro.db.cache.UserSession;

import java.util.Map;

public class EquipProtectRequestImpl extends EquipProtectRequest {

	private UserDepotCore getSelectCore(UserSession userSession, int key) {
		Map<Integer, UserDepotCore> map = DataManager
				.getUserDepotCore(userSession);
		return map.get(key);
	}

	private UserDepotEquipment getSelectEquipment(UserSession userSession,
			int key) {
		Map<Integer, UserDepotEquipment> map = DataManager
				.getUserDepotEquipment(userSession);
		return map.get(key);
	}

	@Override
	public HandleResult requestHandle(long userid, int key, boolean locked) {
		UserSession userSession = SessionManager.getSession(userid);
		if (userSession != null) {
			UserDepotEquipment equipment = getSelectEquipment(userSession, key);
			if (equipment != null) {
				// Setting the flag on an equipment match means the core map is never checked.
				equipment.setLocked((byte) (locked ? 1 : 0));
			} else {
				UserDepotCore udc = getSelectCore(userSession, key);
				if (udc == null) {
					RequestUtil
							.logD("EquipProtectRequestImpl.requestHandle() "
									+ "ude and udc is null 装备或核心不存在");
					return error(ResponseState.REQUEST_PARAMS_ERROR);
				} else {
					udc.setLocked((byte) (locked ? 1 : 0));
				}
			}
			return success(null);
		} else {
			return error(ResponseState.USER_NOT_EXIST);
		}
	}
}
