/*
 * Handles advancing a piece of equipment once it has reached its level cap for its current quality
 * and star. Qualities 0 and 1 move to the next quality by spending one unit each of four depot
 * resources. Qualities 2 and 3 first gain stars by consuming star+1 other equipment pieces, and at
 * star 3 quality 2 moves on by spending resources. The advanced equipment id is formed as the
 * current id plus one. Gold is taken only after the material step succeeds, and the combat-power
 * update follows the entity changes.
 */
package com.sg.welteTec;

import com.sg.db.entity.StaticEquipmentInfo;
import com.sg.db.entity.UserData;
import com.sg.db.entity.UserDepotEquipment;
import com.sg.db.entity.UserDepotResource;
import com.sg.db.util.EntityHandle;
import com.sg.zalteZo.request.EquipAdvancedRequest;
import com.sg.zalteZo.request.HandleResult;
import com.sg.zalteZo.request.RequestEvent;
import com.sg.zalteZo.request.ResponseState;
import com.sg.jalriro.db.cache.DataManager;
import com.sg.jalriro.db.cache.SessionManager;
import com.sg.jalriro.db.cache.UserSession;

import java.util.Arrays;
import java.util.Map;

public class EquipAdvancedRequestImpl extends EquipAdvancedRequest {

	/**
	 * Returns four resources with consecutive ids starting at first, e.g. first 4 yields ids 4, 5,
	 * 6 and 7. It returns null if the map is null or any of the four is missing or has an amount
	 * of zero. No amounts are changed here.
	 */
	private UserDepotResource[] getResourceArray(
			Map<Short, UserDepotResource> map, short first) {
		if (map != null) {
			UserDepotResource[] resources = new UserDepotResource[4];
			for (int i = 0; i < resources.length; i++) {
				resources[i] = map.get(first);
				if (resources[i] != null && resources[i].getAmount() > 0) {
					first++;
					continue;
				} else {
					return null;
				}
			}
			return resources;
		}
		return null;
	}

	/**
	 * Linear search; a null array contains nothing.
	 */
	private boolean containsId(int[] ids, int id) {
		if (ids != null) {
			for (int i : ids) {
				if (i == id) {
					return true;
				}
			}
		}
		return false;
	}

	@Override
	public HandleResult requestHandle(long userid, int key, int[] equipIds) {
		UserSession userSession = SessionManager.getSession(userid);
		if (userSession != null) {
			UserData userData = DataManager.getUserData(userSession);
			Map<Integer, UserDepotEquipment> map = DataManager
					.getUserDepotEquipment(userSession);
			Map<Short, StaticEquipmentInfo> equipMap = DataManager
					.getStaticEquipmentInfo();
			Map<Short, UserDepotResource> resourceMap = DataManager
					.getUserDepotResource(userSession);
			UserDepotEquipment ude = map.get(key);

			if (ude != null) {
				int gold = userData.getGold();
				byte level = ude.getLevel();
				int star = ude.getStar();
				int eid = ude.getEquipmentId();
				StaticEquipmentInfo sei = equipMap.get((short) eid);
				if (sei != null) {
					int quality = sei.getQuality();
					int lvGold = RequestUtil.getUpgradeGold((byte) quality,
							star);
					int levelLimit = RequestUtil.getLevelMax(quality, star);

					// Quality 3 at star 3 or above has no further step and is rejected as already
					// at maximum.
					if (quality != 3 || star < 3) {
						// Advancing requires the equipment to already be at the level cap for its
						// quality and star, not just near it.
						if (level >= levelLimit) {
							if (gold >= lvGold) {
								EntityHandle[] eunp = null;
								UserDepotResource[] udr = null;
								switch (quality) {
								case 0:// 白
								case 1:// 绿
									// Quality 0 uses resources 0 to 3 and quality 1 uses 4 to 7;
									// each is reduced by one and the id moves up by one.
									udr = getResourceArray(resourceMap,
											(short) (quality * 4));
									if (udr != null) {
										quality++;
										eid = (short) (eid + 1);
										for (UserDepotResource resource : udr) {
											resource.setAmount((short) (resource.getAmount() - 1));
										}
									} else {
										RequestUtil
												.logD("EquipLevelUpRequestImpl.requestHandle() 白绿材料不足"
														+ quality);
										return error(ResponseState.RAW_NOT_ENOUGH);
									}
									break;
								case 2:// 蓝
								case 3:// 紫
									if (star < 3) {
										eunp = RequestUtil
												.getDepotEquipmentArray(map,
														equipIds);
										// The sacrifice list is rejected unless it resolves to
										// exactly star+1 depot items, leaves out the target
										// itself, contains nothing worn and has no repeated id.
										// For example, going from star 1 to 2 needs two distinct
										// unworn pieces.
										if (eunp == null
												|| eunp.length != star + 1
												|| containsId(equipIds, key)
												|| RequestUtil.containsWorn(userSession, equipIds)
												|| Arrays.stream(equipIds).distinct().count() != equipIds.length) {
											RequestUtil
													.logD("EquipLevelUpRequestImpl.requestHandle() 装备不足");
											return error(ResponseState.RAW_NOT_ENOUGH);
										} else {
											star++;
											userSession.removeEntity(eunp);
										}
									} else {
										// At star 3, quality 2 uses resources 8 to 11, moves up
										// one quality and restarts at star 0. The level is kept.
										udr = getResourceArray(resourceMap,
												(short) (quality * 4));
										if (udr != null) {
											quality++;
											eid = (short) (eid + 1);
											star = 0;
											for (UserDepotResource resource : udr) {
												resource.setAmount((short) (resource.getAmount() - 1));
											}
										} else {
											RequestUtil
													.logD("EquipLevelUpRequestImpl.requestHandle() 蓝紫材料不足"
															+ quality);
											return error(ResponseState.RAW_NOT_ENOUGH);
										}
									}

									break;
								default:
									break;
								}

								// Reached only after the material checks have passed, so a
								// material failure costs no gold.
								gold = gold - lvGold;
								userData.setGold(gold);
								ude.setStar((byte) star);
								ude.setEquipmentId((short) eid);
								
								RequestUtil.userPower(userSession);

								RequestEvent event = new RequestEvent(
										userSession);
								event.addEventData("gold", lvGold);

								// Records the new quality under a key specific to the equipment
								// type as well as under the general keys.
								event.addEventData("equipAdvance"
										+ sei.getType(), quality);
								event.addEventData("equipAdvance", quality);
								event.addEventData("enemy", quality);

								return success(event, ude.toString(),
										userData.toString());

							} else {
								RequestUtil
										.logD("EquipLevelUpRequestImpl.requestHandle() 金币不足");
								return error(ResponseState.GOLD_NOT_ENOUGH);
							}
						} else {
							RequestUtil
									.logD("EquipLevelUpRequestImpl.requestHandle() 等级不足");
							return error(ResponseState.LEVEL_SHORTAGE);
						}
					} else {
						RequestUtil
								.logD("EquipLevelUpRequestImpl.requestHandle() 等级已满");
						return error(ResponseState.LEVEL_MAX);
					}
				} else {
					return error(ResponseState.REQUEST_PARAMS_ERROR);
				}

			} else {
				return error(ResponseState.REQUEST_PARAMS_ERROR);
			}
		} else {
			return error(ResponseState.RE_LOGION);
		}
	}

}
