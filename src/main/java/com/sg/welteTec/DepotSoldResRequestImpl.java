/*
 * Sells a batch of a player's depot items for gold. The request handler checks the id array and
 * the session, picks a seller by the type byte, and adds the seller's total to the player's gold.
 * Each seller loads the player's depot map, resolves every id through a lookup helper that rejects
 * duplicates and missing entries, prices each item, and removes the whole batch from the session.
 * Any failure inside a seller is thrown as an exception, which the handler turns into a parameter
 * error before gold is changed.
 */
package com.sg.welteTec;

import com.sg.db.entity.StaticEquipmentInfo;
import com.sg.db.entity.StaticMaterialInfo;
import com.sg.db.entity.UserData;
import com.sg.db.entity.UserDepotCore;
import com.sg.db.entity.UserDepotEquipment;
import com.sg.db.entity.UserDepotMaterial;
import com.sg.db.entity.UserEquipment;
import com.sg.db.entity.UserEquipmentCore;
import com.sg.zalteZo.request.DepotSoldResRequest;
import com.sg.zalteZo.request.HandleResult;
import com.sg.zalteZo.request.RequestEvent;
import com.sg.zalteZo.request.ResponseState;
import com.sg.jalriro.db.cache.DataManager;
import com.sg.jalriro.db.cache.SessionManager;
import com.sg.jalriro.db.cache.UserSession;

import java.util.Map;

public class DepotSoldResRequestImpl extends DepotSoldResRequest {

    /**
     * Prices a core from its quality and level. The base is quality+1+20+1+(quality+1)*20, which
     * is 21*quality+42, plus (quality+2)*(level-1). One more (quality+2)*(level-t) term is added
     * for each threshold t of 20, 40, 60 and 80 that the level reaches. For quality 1, level 25
     * the price is 23 + 40 + 3*24 + 3*5 = 150.
     */
    private int getCorePrice(int quality, int level) {
        int price;
        if (level < 20) {
            price = quality + 1 + 20 + 1 + (quality + 1) * 20 + (quality + 2) * (level - 1);
        } else if (level < 40) {
            price = quality + 1 + 20 + 1 + (quality + 1) * 20 + (quality + 2) * (level - 1) + (quality + 2) * (level - 20);
        } else if (level < 60) {
            price = quality + 1 + 20 + 1 + (quality + 1) * 20 + (quality + 2) * (level - 1) + (quality + 2) * (level - 20) + (quality + 2) * (level - 40);
        } else if (level < 80) {
            price = quality + 1 + 20 + 1 + (quality + 1) * 20 + (quality + 2) * (level - 1) + (quality + 2) * (level - 20) + (quality + 2) * (level - 40) + (quality + 2) * (level - 60);
        } else {
            price = quality + 1 + 20 + 1 + (quality + 1) * 20 + (quality + 2) * (level - 1) + (quality + 2) * (level - 20) + (quality + 2) * (level - 40) + (quality + 2) * (level - 60) + (quality + 2) * (level - 80);
        }
        return price;
    }

    /**
     * Prices equipment by quality, with the price rising linearly in level. For qualities 2 and 3
     * the rate per level steps up past level 30, and for quality 3 again past 60, with the price
     * continuous at each break. Quality 3 gives 250 at level 30 and 260 at level 31. Quality 2 at
     * level 40 gives 80 + 120 + 8*10 = 280, and quality 3 at level 70 gives 250 + 300 + 15*10 =
     * 700. Any other quality prices at 0.
     */
    private int getEquipmentPrice(int quality, int level) {
        int price = 0;
        switch (quality) {
            case 0: {
                price = 40 + 2 * level;
            }
            break;
            case 1: {
                price = 60 + 3 * level;
            }
            break;
            case 2: {
                if (level > 30) {
                    price = 80 + 4 * 30 + 8 * (level - 30);
                } else {
                    price = 80 + 4 * level;
                }
            }
            break;
            case 3: {
                if (level > 30) {
                    if (level > 60) {
                        price = 250 + 300 + 15 * (level - 60);
                    } else {
                        price = 250 + 10 * (level - 30);
                    }
                } else {
                    price = 100 + 5 * level;
                }
            }
            break;
            default:
                break;
        }
        return price;
    }

    /**
     * Resolves each requested id to its depot core in request order. It returns null if an id
     * repeats an earlier one or has no entry in the map, so one item can never be counted or
     * removed twice. An empty id array yields an empty array.
     */
    private UserDepotCore[] getDepotCore(Map<Integer, UserDepotCore> userDepots, int[] memIds) {
        UserDepotCore[] userDepot = new UserDepotCore[memIds.length];
        for (int i = 0; i < userDepot.length; i++) {
            userDepot[i] = userDepots.get(memIds[i]);
            for (int j = 0; j < i; j++) {
                if (memIds[j] == memIds[i]) {
                    return null;
                }
            }
            if (userDepot[i] == null) {
                return null;
            }
        }
        return userDepot;
    }

    /**
     * Uses the same lookup rules as the core version, for equipment rows: null on any repeated or
     * unknown id.
     */
    private UserDepotEquipment[] getDepotEquipment(Map<Integer,UserDepotEquipment> userDepots, int[] memIds) {
        UserDepotEquipment[] userDepot = new UserDepotEquipment[memIds.length];
        for (int i = 0; i < userDepot.length; i++) {
            userDepot[i] = userDepots.get(memIds[i]);
            for (int j = 0; j < i; j++) {
                if (memIds[j] == memIds[i]) {
                    return null;
                }
            }
            if (userDepot[i] == null) {
                return null;
            }
        }
        return userDepot;
    }

    /**
     * Uses the same lookup rules for materials: null on any repeated or unknown id, otherwise the
     * rows in request order.
     */
    private UserDepotMaterial[] getDepotMaterial(Map<Integer,UserDepotMaterial> userDepots, int[] memIds) {
        UserDepotMaterial[] userDepot = new UserDepotMaterial[memIds.length];
        for (int i = 0; i < userDepot.length; i++) {
            userDepot[i] = userDepots.get(memIds[i]);
            for (int j = 0; j < i; j++) {
                if (memIds[j] == memIds[i]) {
                    return null;
                }
            }
            if (userDepot[i] == null) {
                return null;
            }
        }
        return userDepot;
    }

    /**
     * Sums core prices for the batch, after refusing any id that matches one of the three core
     * slots in the user's equipped-core record.
     */
    private int soldCore(UserSession session, int[] memIds) throws Exception {
        int gold = 0;
        Map<Integer,UserDepotCore> userDepots = DataManager.getUserDepotCore(session);
        UserEquipmentCore userEquipmentCore = DataManager.getUserEquipmentCore(session);
        int coreIncrementId0 = userEquipmentCore.getCoreIncrementId0();
        int coreIncrementId1 = userEquipmentCore.getCoreIncrementId1();
        int coreIncrementId2 = userEquipmentCore.getCoreIncrementId2();
        // The equipped check runs before the depot lookup, so a core in use is rejected even if it
        // also sits in the depot map.
        for (int mem : memIds) {
            if (coreIncrementId0 == mem || coreIncrementId1 == mem || coreIncrementId2 == mem) {
                RequestUtil.logD("出售了已经装备的核心");
                throw new Exception("请求参数异常");
            }
        }
        UserDepotCore[] userDepot = getDepotCore(userDepots, memIds);
        if (userDepot == null) {
            RequestUtil.logD("核心不存在");
            throw new Exception("请求参数异常");
        }
        for (int i = 0; i < userDepot.length; i++) {
            UserDepotCore item = userDepot[i];
            gold = getCorePrice(item.getQuality(), item.getLevel()) + gold;
        }
        // Removal comes only after every id has been validated and priced, so a thrown exception
        // leaves the depot untouched.
        session.removeEntity(userDepot);
        return gold;
    }

    /**
     * Works like soldCore, for equipment. The three equipped slot ids block the sale. Each item's
     * quality comes from the static equipment table, keyed by its equipment id, and its level
     * comes from the depot row.
     */
    private int soldEquipment(UserSession session, byte type, int[] memIds) throws Exception {
        Map<Short,StaticEquipmentInfo> staticEquipmentInfo = DataManager.getStaticEquipmentInfo();
        Map<Integer,UserDepotEquipment> userDepots = DataManager.getUserDepotEquipment(session);
        UserEquipment userEquipment = DataManager.getUserEquipment(session);
        int[] ids = new int[] {userEquipment.getEquipmentIncrementId0(), userEquipment.getEquipmentIncrementId1(),
                userEquipment.getEquipmentIncrementId2()};
        for (int mem : memIds) {
            if (ids[0] == mem || ids[1] == mem || ids[2] == mem) {
                throw new Exception("请求参数异常");
            }
        }
        UserDepotEquipment[] userDepot = getDepotEquipment(userDepots, memIds);
        if (userDepot == null) {
            throw new Exception("请求参数异常");
        }

        int gold = 0;
        for (int i = 0; i < userDepot.length; i++) {
            StaticEquipmentInfo item = staticEquipmentInfo.get(userDepot[i].getEquipmentId());
            // An item with no static entry aborts the whole batch before anything is removed.
            if (item == null) {
                throw new Exception("请求参数异常");
            }
            gold = getEquipmentPrice(item.getQuality(), userDepot[i].getLevel()) + gold;
        }
        session.removeEntity(userDepot);
        return gold;
    }

    /**
     * Materials have no level and no equipped check; each one adds the fixed price from its static
     * material entry.
     */
    private int soldMaterial(UserSession session, int[] memIds) throws Exception {
        Map<Short,StaticMaterialInfo> staticMaterialInfo = DataManager.getStaticMaterialInfo();
        Map<Integer,UserDepotMaterial> userDepots = DataManager.getUserDepotMaterial(session);
        UserDepotMaterial[] userDepot = getDepotMaterial(userDepots, memIds);
        if (userDepot == null) {
            throw new Exception("请求参数异常");
        }
        int gold = 0;
        for (UserDepotMaterial item : userDepot) {
            StaticMaterialInfo static1 = staticMaterialInfo.get(item.getMaterialId());
            if (static1 == null) {
                throw new Exception("请求参数异常");
            }
            gold = gold + static1.getPrice();
        }
        session.removeEntity(userDepot);
        return gold;
    }

    @Override
    public HandleResult requestHandle(long entityId, byte type, int[] memIds) {
        if (memIds == null || memIds.length == 0) {
            return error(ResponseState.REQUEST_PARAMS_ERROR);
        } else {
            UserSession session = SessionManager.getSession(entityId);
            if (session != null) {
                UserData userData = DataManager.getUserData(session);
                // Gold is read before the sale; the seller only removes items and returns the sum,
                // so the balance is written here once.
                int gold = userData.getGold();
                int price;
                try {
                    switch (type) {
                        case 0:
                        case 1:
                        case 2:
                            price = soldEquipment(session, type, memIds);
                            break;
                        case 4:
                            price = soldMaterial(session, memIds);
                            break;
                        case 5:
                            price = soldCore(session, memIds);
                            break;
                        default:
                            return error(ResponseState.REQUEST_PARAMS_ERROR);
                    }
                } catch (Exception e) {
                    return error(ResponseState.REQUEST_PARAMS_ERROR);
                }
                userData.setGold(gold + price);
                RequestEvent event = new RequestEvent(session);
                // The event reports the amount earned, not the new balance.
                event.addEventData("gold", price);
                return success(event, userData.toString());
            } else {
                return error(ResponseState.RE_LOGION);
            }
        }
    }

}
