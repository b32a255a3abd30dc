/*
 * Pre-checks a single endless fight. After refreshing vitality it requires any positive vitality
 * and depot room, then returns the endless goods record and user data without charging anything.
 */
package com.sg.welteTec;

import com.sg.db.entity.UserData;
import com.sg.zalteZo.request.EndlessFightRequest;
import com.sg.zalteZo.request.HandleResult;
import com.sg.zalteZo.request.RequestEvent;
import com.sg.zalteZo.request.ResponseState;
import com.sg.jalriro.db.cache.DataManager;
import com.sg.jalriro.db.cache.SessionManager;
import com.sg.jalriro.db.cache.UserSession;

public class EndlessFightRequestImpl extends EndlessFightRequest {

    @Override
    public HandleResult requestHandle(long entityId) {
        UserSession session = SessionManager.getSession(entityId);
        if (session != null) {
            UserData userData = DataManager.getUserData(session);
            RequestUtil.refurbishVitality(session);
            // Unlike the challenge pre-check, any vitality above zero passes, regardless of fight
            // cost.
            if (userData.getVitality() > 0) {
                if (!RequestUtil.isDepotFull(session, userData.getDepotLimit())) {
                    String goods = DataManager.getUserEndlessGoods(session).toString();
                    return success(new RequestEvent(session), goods, userData.toString());
                } else {
                    return error(ResponseState.DEPOT_FULL);
                }
            } else {
                RequestUtil.logD("EndlessFightRequestImpl.requestHandle() 体力不足");
                return error(ResponseState.VITALITY_ENOUGH);
            }
        } else {
            // A missing session reports USER_NOT_EXIST here, where the other handlers report
            // RE_LOGION.
            return error(ResponseState.USER_NOT_EXIST);
        }
    }

}
