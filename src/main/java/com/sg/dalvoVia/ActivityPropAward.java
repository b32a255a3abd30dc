package com.sg.dalvoVia;

import com.sg.fenrato.Award;
import com.sg.fenrato.data.ActivityProp;
import com.sg.zalteZo.request.RequestEvent;
import com.sg.zalteZo.request.Session;

/**
 * <pre>
 *   活动道具奖励(类型0: 红包)
 *   道具数量由客户端记录, 服务端只发出奖励并记录事件
 * </pre>
 */
public class ActivityPropAward implements Award {

	// 活动道具
	private ActivityProp activityProp;

	public ActivityPropAward(int type, int amount) {
		activityProp = new ActivityProp(type, amount);
	}

	@Override
	public boolean check(Session session) {
		return true;
	}

	@Override
	public String getAward(RequestEvent event) {
		// One "activityProp" entry per unit, carrying the prop type.
		for (int i = 0; i < activityProp.getAmount(); i++) {
			event.addEventData("activityProp", activityProp.getType());
		}
		return this.toString();
	}

	@Override
	public String toString() {
		return activityProp.toString();
	}

}
