/*
 * Buys one endless-mode goods entry chosen by selectId, paying in gold or diamonds as the static
 * goods entry says, then grants it through EndlessGoodsAward. Balances are changed on local copies
 * and written to the user data only after the price check and the selectId check pass. The
 * response carries the user's endless goods record and user data.
 */
package com.sg.welteTec;

import com.sg.dalvoVia.EndlessGoodsAward;
import com.sg.db.entity.StaticEndlessGoodsInfo;
import com.sg.db.entity.UserData;
import com.sg.db.entity.UserEndlessGoods;
import com.sg.db.entity.UserTaskProgress;
import com.sg.zalteZo.request.EndlessBuyPropRequest;
import com.sg.zalteZo.request.HandleResult;
import com.sg.zalteZo.request.RequestEvent;
import com.sg.zalteZo.request.ResponseState;
import com.sg.jalriro.db.cache.DataManager;
import com.sg.jalriro.db.cache.SessionManager;
import com.sg.jalriro.db.cache.UserSession;

import java.util.Map;

public class EndlessBuyPropRequestImpl extends EndlessBuyPropRequest {

    @Override
    public HandleResult requestHandle(long entityId, short selectId) {
        UserSession session = SessionManager.getSession(entityId);
        if (session != null) {
            UserData userData = DataManager.getUserData(session);
            int gold = userData.getGold();
            int diamond = userData.getDiamond();
            // selectId is widened to int because the static goods map is looked up by int here.
            StaticEndlessGoodsInfo goodsInfo = DataManager.getStaticEndlessGoodsInfo().get((int) selectId);
            if (goodsInfo != null) {
                RequestEvent event = new RequestEvent(session);
                byte payType = goodsInfo.getPayType();
                int price = goodsInfo.getPrice();

                Map<Short,UserTaskProgress> taskProgress = DataManager.getUserTaskProgress(session);
                UserTaskProgress userTaskProgress = taskProgress.get((short) 4019);

                // When selectId is 0 and the user has no progress record for task 4019, gold is
                // raised by the price first. A gold-priced entry then leaves the stored balance
                // unchanged after the deduction below.
                if (selectId == 0 && userTaskProgress == null) {
                    gold += price;
                }
                // Any nonzero payType charges diamonds and 0 charges gold. The event records the
                // amount spent under the matching currency key.
                if (payType != 0) {
                    if (price > diamond) {
                        return error(ResponseState.DIAMOND_NOT_ENOUGH);
                    } else {
                        diamond = diamond - price;
                        event.addEventData("diamond", price);
                    }
                } else {
                    if (price > gold) {
                        return error(ResponseState.GOLD_NOT_ENOUGH);
                    } else {
                        event.addEventData("gold", price);
                        gold = gold - price;
                    }
                }
                // Only selectId 0 draws a random bless; ids 1 to 5 keep blessType 1, and any other
                // id is refused before balances are stored.
                short blessType = 1;
                switch (selectId) {
                    case 0: {
                        blessType = RequestUtil.randomBless();
                    }
                        break;
                    case 1:
                    case 2:
                    case 3:
                    case 4:
                    case 5:
                        break;
                    default:
                        return error(ResponseState.REQUEST_PARAMS_ERROR);
                }

                EndlessGoodsAward abstractAward = new EndlessGoodsAward(selectId, blessType);
                // Balances are stored before the award is applied to the event.
                userData.setGold(gold);
                userData.setDiamond(diamond);
                abstractAward.getAward(event);
                
                UserEndlessGoods userEndlessGoods = DataManager.getUserEndlessGoods(session);
                
                RequestUtil.logD("EndlessBuyPropRequestImpl.requestHandle() " + userData.getUserId() + " " + selectId);
                return success(event, userEndlessGoods.toString(), userData.toString());
            } else {
                return error(ResponseState.REQUEST_PARAMS_ERROR);
            }
        } else {
            return error(ResponseState.USER_NOT_EXIST);
        }
    }

}
