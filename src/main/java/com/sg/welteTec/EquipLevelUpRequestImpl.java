/*
 * Levels up a piece of equipment by feeding it other equipment, materials and cores named by the
 * same list of depot keys. Each key is looked up in all three depot maps, and every match is
 * counted for the gold cost and for experience. Experience is then spent level by level through
 * the level table until it runs out or the cap for the current quality and star is reached. The
 * fed items are removed, and gold, level and leftover exp are written before the combat-power
 * update.
 */
package com.sg.welteTec;

import com.sg.db.entity.StaticEquipmentInfo;
import com.sg.db.entity.StaticMaterialInfo;
import com.sg.db.entity.UserData;
import com.sg.db.entity.UserDepotCore;
import com.sg.db.entity.UserDepotEquipment;
import com.sg.db.entity.UserDepotMaterial;
import com.sg.zalteZo.request.EquipLevelUpRequest;
import com.sg.zalteZo.request.HandleResult;
import com.sg.zalteZo.request.RequestEvent;
import com.sg.zalteZo.request.ResponseState;
import com.sg.jalriro.db.cache.DataManager;
import com.sg.jalriro.db.cache.SessionManager;
import com.sg.jalriro.db.cache.UserSession;

import java.util.ArrayList;
import java.util.Map;

public class EquipLevelUpRequestImpl extends EquipLevelUpRequest {

	@Override
	public HandleResult requestHandle(long userId, int key, int[] equipIds) {
		if (equipIds == null || equipIds.length == 0) {
			//无效的请求
			return error(ResponseState.REQUEST_PARAMS_ERROR);
		}
		UserSession userSession = SessionManager.getSession(userId);
		if (userSession != null) {
			UserData userData = DataManager.getUserData(userSession);
			Map<Short, StaticEquipmentInfo> equipMap = DataManager
					.getStaticEquipmentInfo();
			Map<Short, StaticMaterialInfo> materialMap = DataManager
					.getStaticMaterialInfo();
			Map<Integer, UserDepotEquipment> depotMap = DataManager
					.getUserDepotEquipment(userSession);
			Map<Integer, UserDepotMaterial> materialDepotMap = DataManager
					.getUserDepotMaterial(userSession);
			UserDepotEquipment ude = depotMap.get(key);

			Map<Integer, UserDepotCore> depotCoreMap = DataManager
					.getUserDepotCore(userSession);

			if (ude != null) {
				// 拿出已经获得的经验
				byte level = ude.getLevel();
				int exp = ude.getExp();
				byte star = ude.getStar();
				StaticEquipmentInfo sei = equipMap.get(ude.getEquipmentId());
				if (sei != null) {
					int levelMax = RequestUtil.getLevelMax(sei.getQuality(),
							star);
					if (level < levelMax) {

						// 获得装备列表
						ArrayList<UserDepotEquipment> equipList = RequestUtil
								.getDepotList(depotMap, equipIds);
						// The target cannot feed itself, and no worn item may be fed.
						if (equipList.contains(ude) || RequestUtil.containsWorn(userSession, equipIds)) {
							return error(ResponseState.REQUEST_PARAMS_ERROR);
						}

						// 获得材料列表
						ArrayList<UserDepotMaterial> materialList = RequestUtil
								.getDepotList(materialDepotMap, equipIds);

						ArrayList<UserDepotCore> coreList = RequestUtil
								.getDepotList(depotCoreMap, equipIds);

						int useExp = 0;

						// The cost depends on the current level and the total number of fed items
						// across all three kinds.
						int levelUpGold = RequestUtil.getLevelUpGold(level,
								equipList.size() + materialList.size()
										+ coreList.size());

						if (userData.getGold() >= levelUpGold) {
							// 计算材料提供的经验
							for (UserDepotMaterial udm : materialList) {
								StaticMaterialInfo smi = materialMap.get(udm
										.getMaterialId());
								// A material without static info aborts the request before
								// anything is removed or charged.
								if (smi != null) {
									useExp = useExp + smi.getExperience();
								} else {
									return error(ResponseState.REQUEST_PARAMS_ERROR);
								}
							}
							// 或者装备提供的经验
							for (UserDepotEquipment ude2 : equipList) {
								int te = RequestUtil.getTotalExp(ude2
										.getLevel());
								// An equipment item gives 80 percent of its total exp plus a base
								// of 500, e.g. table total 1000 and stored exp 200 give
								// (1000+200+500)*0.8 = 1360. The cast truncates after each item is
								// added.
								useExp = (int) (useExp + (te
										+ ude2.getExp() + 500) * 0.8);
							}	
							
							for(UserDepotCore udc : coreList){
								int te = RequestUtil.getTotalExp(udc
										.getLevel());
								// Cores use the same formula with a base of 400.
								useExp = (int) (useExp + (te
										+ udc.getExp() + 400) * 0.8);
							}

							// The target's stored exp is added to the pool before levelling.
							useExp = useExp + exp;

							RequestEvent requestEvent = new RequestEvent(
									userSession);

							int i = level;

							// A positive result from getNextExp means the pool cannot reach the
							// next level, so the loop stops. Otherwise its negation is the exp
							// left after levelling, and the level goes up by one.
							while (true) {
								int next = RequestUtil.getNextExp(i, useExp);
								if (next > 0) {
									break;
								} else {
									useExp = -next;
									i++;
								}

								// Each level reached is recorded. At the cap any leftover exp is
								// dropped to 0, so it cannot carry over once the equipment is at
								// maximum.
								i = Math.min(i, levelMax);
								requestEvent.addEventData("equipLevelup", i);
								if (i == levelMax) {
									useExp = 0;
									break;
								}
							}

							// Fed items are removed only after the level has been computed and
							// gold is known to be enough.
							for (UserDepotEquipment ude2 : equipList) {
								userSession.removeEntity(ude2);
							}

							for (UserDepotMaterial udm : materialList) {
								userSession.removeEntity(udm);
							}
							
							for (UserDepotCore udc : coreList) {
								userSession.removeEntity(udc);
							}

							userData.setGold(userData.getGold() - levelUpGold);
							ude.setLevel((byte) i);
							ude.setExp(useExp);
							
							RequestUtil.userPower(userSession);
							
							requestEvent.addEventData("gold", levelUpGold);
							return success(requestEvent, ude.toString(),
									userData.toString());
						} else {
							// 金币不足,没法继续
							RequestUtil
									.logD("EquipLevelUpRequestImpl.requestHandle() 金币不足");
							return error(ResponseState.GOLD_NOT_ENOUGH);
						}
					} else {
						return error(ResponseState.LEVEL_MAX);
					}
				} else {
					return error(ResponseState.REQUEST_PARAMS_ERROR);// 装备消失了
				}
			} else {
				return error(ResponseState.REQUEST_PARAMS_ERROR);
			}
		} else {
			return error(ResponseState.RE_LOGION);
		}
	}

}
