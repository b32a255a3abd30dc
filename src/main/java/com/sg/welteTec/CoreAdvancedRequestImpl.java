/*
 * Raises a core's quality by one, up to 4, by consuming other depot items as raw material. The
 * core must already be at its quality's level cap, and the user must have that quality's gold
 * cost. Raw ids are refused when they repeat, include the core itself or are worn. At least
 * quality + 1 raw items are needed, so quality 2 needs three. Gold, raw items and quality change
 * only after every check passes, and then user power is recomputed.
 */
package com.sg.welteTec;

import com.sg.db.entity.UserData;
import com.sg.db.entity.UserDepotCore;
import com.sg.db.util.EntityHandle;
import com.sg.zalteZo.request.CoreAdvancedRequest;
import com.sg.zalteZo.request.HandleResult;
import com.sg.zalteZo.request.RequestEvent;
import com.sg.zalteZo.request.ResponseState;
import com.sg.jalriro.db.cache.DataManager;
import com.sg.jalriro.db.cache.SessionManager;
import com.sg.jalriro.db.cache.UserSession;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class CoreAdvancedRequestImpl extends CoreAdvancedRequest {

	@Override
	public HandleResult requestHandle(long sessionId, int depotId, int[] rawIds) {
		UserSession session = SessionManager.getSession(sessionId);
		if (session != null) {
			UserData userData = DataManager.getUserData(session);
			Map<Integer, UserDepotCore> coreDepot = DataManager.getUserDepotCore(session);
			UserDepotCore coreEquipment = coreDepot.get(depotId);
			if (coreEquipment != null) {
				int gold = userData.getGold();
				byte quality = coreEquipment.getQuality();
				byte level = coreEquipment.getLevel();
				int maxLevel = RequestUtil.getCoreLevelMax(quality);
				// Quality 4 and above cannot advance further.
				if (quality < 4) {
					if (level >= maxLevel) {
						int costGold = RequestUtil.getCoreUpgradeGold(quality);
						if (gold >= costGold) {
							// Runs before the raw items are looked up, so a repeated id or the
							// core's own id never reaches the raw count.
							if (hasInvalidRawIds(depotId, rawIds) || RequestUtil.containsWorn(session, rawIds)) {
								return error(ResponseState.REQUEST_PARAMS_ERROR);
							}
							EntityHandle[] rawEquipments = RequestUtil.getDepotEquipmentArray(coreDepot, rawIds);
							// Uses the quality before the increment: a quality 2 core needs at
							// least three raw items and becomes quality 3.
							if (rawEquipments != null && rawEquipments.length >= quality + 1) {
								quality++;
								userData.setGold(gold - costGold);
								session.removeEntity(rawEquipments);
								coreEquipment.setQuality(quality);
								// 更新军团实力
								RequestUtil.userPower(session);
								//返回消息
								RequestEvent event = new RequestEvent(session);
								event.addEventData("gold", costGold);
								event.addEventData("coreAdvance", quality);
								// Adds a per-quality key as well as the generic one, such as
								// coreAdvance3 for an advance to quality 3.
								event.addEventData("coreAdvance" + quality, 1);
								return success(event, coreEquipment.toString(), userData.toString());
							}else {
								RequestUtil.logD("EquipLevelUpRequestImpl.requestHandle() 核心不足");
								return error(ResponseState.RAW_NOT_ENOUGH);
							}
						}else {
							RequestUtil.logD("EquipLevelUpRequestImpl.requestHandle() 金币不足");
							return error(ResponseState.GOLD_NOT_ENOUGH);
						}
					}else {
						RequestUtil.logD("EquipLevelUpRequestImpl.requestHandle() 等级不足");
						return error(ResponseState.LEVEL_SHORTAGE);
					}
				}else {
					return error(ResponseState.LEVEL_MAX);
				}
			}else {
				return error(ResponseState.REQUEST_PARAMS_ERROR);
			}
		}else {
			return error(ResponseState.RE_LOGION);
		}
	}

	/**
	 * Returns true when any id repeats or equals the core's depot id. A null array passes here and
	 * is left to the later lookup.
	 */
	private static boolean hasInvalidRawIds(int depotId, int[] rawIds) {
		if (rawIds == null) {
			return false;
		}
		Set<Integer> seen = new HashSet<Integer>();
		for (int id : rawIds) {
			if (id == depotId || !seen.add(id)) {
				return true;
			}
		}
		return false;
	}

}
