/*
 * Exchanges diamonds for gold using the static exchange entry chosen by the request parameter. The
 * VIP percentage bonus is added to the gold before it is credited, and both amounts are recorded
 * in the event. An unknown parameter gives REQUEST_PARAMS_ERROR.
 */
package com.sg.welteTec;

import com.sg.db.entity.StaticGoldExchange;
import com.sg.db.entity.UserData;
import com.sg.zalteZo.request.BuyGoldRequest;
import com.sg.zalteZo.request.HandleResult;
import com.sg.zalteZo.request.RequestEvent;
import com.sg.zalteZo.request.ResponseState;
import com.sg.jalriro.db.cache.DataManager;
import com.sg.jalriro.db.cache.SessionManager;
import com.sg.jalriro.db.cache.UserSession;
import com.sg.synerel.Vip;

/**
 * 兑换金币请求处理实现
 */
public class BuyGoldRequestImpl extends BuyGoldRequest{

	@Override
	public HandleResult requestHandle(long sessionId, byte requestParameter) {
		
		UserSession userSession = SessionManager.getSession(sessionId);
		
		if (userSession != null) {
			
			
			UserData userData = userSession.getEntity(UserData.class);
			StaticGoldExchange staticGoldExchange = DataManager.getStaticGoldExchange().get(requestParameter);
			
			if (staticGoldExchange != null) {
				
				int userDiamond = userData.getDiamond();
				int userGold = userData.getGold();
				int goldExchangeGold = staticGoldExchange.getGold();
				int goldExchangeDiamond = staticGoldExchange.getDiamond();
				
				// A balance equal to the price is enough, and the diamond price itself gets no VIP
				// change.
				if (userDiamond >= goldExchangeDiamond) {
					// 计算VIP兑换金条提升幅度
					goldExchangeGold = goldExchangeGold + goldExchangeGold * Vip.getExchangeGoldExtra(userSession) / 100;
					userData.setGold(userGold + goldExchangeGold);
					userData.setDiamond(userDiamond - goldExchangeDiamond);
					RequestEvent requestEvent = new RequestEvent(userSession);
					requestEvent.addEventData("diamond", goldExchangeDiamond);
					requestEvent.addEventData("gold", goldExchangeGold);
					return success(requestEvent ,userData.toString());
				}
				return error(ResponseState.DIAMOND_NOT_ENOUGH);
				
			}
			return error(ResponseState.REQUEST_PARAMS_ERROR);
		}
		// A missing session here is reported as USER_NOT_EXIST, not as RE_LOGION.
		return error(ResponseState.USER_NOT_EXIST);
	}

}
