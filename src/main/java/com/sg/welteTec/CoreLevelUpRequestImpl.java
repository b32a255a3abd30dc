/*
 * Feeds depot items into a core to raise its level. The raw ids are split into equipment,
 * materials and cores. Materials give their static experience value. Equipment and cores give 80%
 * of their level's total exp plus their current exp plus a fixed bonus of 500 or 400. Gold cost
 * depends on the core's level and the item count. The summed exp climbs levels until the next
 * level is not reached or the quality's cap is hit, then the consumed items are removed and the
 * core, gold and power are updated.
 */
package com.sg.welteTec;

import com.sg.db.entity.StaticMaterialInfo;
import com.sg.db.entity.UserData;
import com.sg.db.entity.UserDepotCore;
import com.sg.db.entity.UserDepotEquipment;
import com.sg.db.entity.UserDepotMaterial;
import com.sg.zalteZo.request.CoreLevelUpRequest;
import com.sg.zalteZo.request.HandleResult;
import com.sg.zalteZo.request.RequestEvent;
import com.sg.zalteZo.request.ResponseState;
import com.sg.jalriro.db.cache.DataManager;
import com.sg.jalriro.db.cache.SessionManager;
import com.sg.jalriro.db.cache.UserSession;

import java.util.ArrayList;
import java.util.Map;

public class CoreLevelUpRequestImpl extends CoreLevelUpRequest{

	@Override
	public HandleResult requestHandle(long sessionId, int depotId,
			int[] rawIds) {
		// A null or empty raw list is rejected before any session lookup.
		if (rawIds == null || rawIds.length == 0) {
			return error(ResponseState.REQUEST_PARAMS_ERROR);
		}
		UserSession session = SessionManager.getSession(sessionId);
		if (session != null) {
			UserData userData = DataManager.getUserData(session);
			Map<Short, StaticMaterialInfo> staticMaterialInfoMap = DataManager.getStaticMaterialInfo();
			Map<Integer, UserDepotMaterial> materialDepot = DataManager.getUserDepotMaterial(session);
			Map<Integer, UserDepotEquipment> equipmentDepot = DataManager.getUserDepotEquipment(session);
			Map<Integer, UserDepotCore> coreDepot = DataManager.getUserDepotCore(session);
			UserDepotCore core = coreDepot.get(depotId);
			if (core != null) {
				byte level = core.getLevel();
				int exp = core.getExp();
				int maxLevel = RequestUtil.getCoreLevelMax(core.getQuality());
				if (level < maxLevel) {
					// Each id is looked up in all three depots, so one id list can mix equipment,
					// materials and cores.
					ArrayList<UserDepotEquipment> userEquipments = RequestUtil.getDepotList(equipmentDepot, rawIds);
					ArrayList<UserDepotMaterial> userMaterials = RequestUtil.getDepotList(materialDepot, rawIds);
					ArrayList<UserDepotCore> userCores = RequestUtil.getDepotList(coreDepot, rawIds);
					// The core cannot consume itself, and worn items are refused.
					if (userCores.contains(core) || RequestUtil.containsWorn(session, rawIds)) {
						return error(ResponseState.REQUEST_PARAMS_ERROR);
					}
					int size = userEquipments.size() + userMaterials.size() + userCores.size();
					int consumeGold = RequestUtil.getLevelUpGold(level, size);
					if (userData.getGold() >= consumeGold) {
						int addExp = 0;
						StaticMaterialInfo staticMaterialInfo;
						for (UserDepotMaterial userMaterial : userMaterials) {
							System.out.println("CoreLevelUpRequestImpl.requestHandle()" + userMaterial.getMaterialId());
							staticMaterialInfo = staticMaterialInfoMap.get(userMaterial.getMaterialId());
							if (staticMaterialInfo != null) {
								addExp += staticMaterialInfo.getExperience();
							}else {
								// An unknown material id aborts the request before any item, gold
								// or exp is changed.
								return error(ResponseState.REQUEST_PARAMS_ERROR);
							}
						}
						for (UserDepotEquipment userEquipment : userEquipments) {
							//(卡牌招牌经验 + 卡牌经验 + 500) * 0.8
							int nameBoardExp = RequestUtil.getTotalExp(userEquipment.getLevel());
							// The product is a double and += truncates it back to int. A level
							// total of 1000 and exp of 200 give (1000 + 200 + 500) * 0.8 = 1360.
							addExp += (nameBoardExp + userEquipment.getExp() + 500) * 0.8;
						}

						for (UserDepotCore userCore : userCores) {
							//(核心招牌经验 + 核心经验 + 400) * 0.8
							int nameBoardExp = RequestUtil.getTotalExp(userCore.getLevel());
							addExp += (nameBoardExp + userCore.getExp() + 400) * 0.8;
						}
						int surplusExp = addExp + exp;
						RequestEvent requestEvent = new RequestEvent(session);
						//升级
						int newLevel = level;
						// A positive result from getCoreNextExp ends the climb. A zero or negative
						// result raises the level by one, and its negation is carried as the
						// leftover exp, so a result of -50 gains a level and keeps 50.
						while (true) {
							int unload = RequestUtil.getCoreNextExp(newLevel, surplusExp);
							if (unload > 0) {
								break;
							}
							surplusExp = -unload;
							newLevel++;
							// At the cap, the leftover exp is set to 0. Each level gained adds a
							// coreLevelup entry to the event.
							if (newLevel >= maxLevel) {
								newLevel = maxLevel;
								surplusExp = 0;
								requestEvent.addEventData("coreLevelup", newLevel);
								//跳出循环
								break;
							}else {
								requestEvent.addEventData("coreLevelup", newLevel);
							}
						}
						//删除被消耗卡牌
						for (UserDepotEquipment userEquipment : userEquipments) {
							session.removeEntity(userEquipment);
						}
						//删除被消耗材料
						for (UserDepotMaterial userDepotMaterial : userMaterials) {
							session.removeEntity(userDepotMaterial);
						}
						//删除被消耗核心
						for (UserDepotCore userCore : userCores) {
							session.removeEntity(userCore);
						}
						userData.setGold(userData.getGold() - consumeGold);
						core.setLevel((byte)newLevel);
						core.setExp(surplusExp);
						// 更新军团实力
						RequestUtil.userPower(session);
						requestEvent.addEventData("gold", consumeGold);
						return success(requestEvent, core.toString(), userData.toString());
					}else {
						RequestUtil.logD("EquipLevelUpRequestImpl.requestHandle() 金币不足");
						return error(ResponseState.GOLD_NOT_ENOUGH);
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

}
