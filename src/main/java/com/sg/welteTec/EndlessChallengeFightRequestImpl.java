/*
 * Pre-checks an endless challenge fight. After refreshing vitality it confirms the player has
 * enough vitality for the chosen fight type and has depot room, then returns the endless goods
 * record and user data. Vitality is only checked here; the result handler charges it using the
 * same costs.
 */
package com.sg.welteTec;

import com.sg.db.entity.UserData;
import com.sg.zalteZo.request.EndlessChallengeFightRequest;
import com.sg.zalteZo.request.HandleResult;
import com.sg.zalteZo.request.RequestEvent;
import com.sg.zalteZo.request.ResponseState;
import com.sg.jalriro.db.cache.DataManager;
import com.sg.jalriro.db.cache.SessionManager;
import com.sg.jalriro.db.cache.UserSession;

public class EndlessChallengeFightRequestImpl extends EndlessChallengeFightRequest {

    // 体力消耗
    private final int VITALITY_ONE = 10;
    /**
     * This cost applies to every fightType other than 0; fightType 0 costs VITALITY_ONE.
     */
    private final int VITALITY_OTHER = 5;

    @Override
    public HandleResult requestHandle(long entityId, int fightType) {
        UserSession session = SessionManager.getSession(entityId);
        if (session != null) {
            // Negative fight types are refused before vitality is refreshed.
            if (fightType < 0) {
                return error(ResponseState.REQUEST_PARAMS_ERROR);
            }
            // The refresh runs before user data is read, so the check below sees the refreshed
            // vitality.
            RequestUtil.refurbishVitality(session);
            UserData userData = DataManager.getUserData(session);
            int vitalityConsume = (fightType == 0) ? VITALITY_ONE : VITALITY_OTHER;
            if (userData.getVitality() >= vitalityConsume) {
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
            return error(ResponseState.RE_LOGION);
        }
    }

}
