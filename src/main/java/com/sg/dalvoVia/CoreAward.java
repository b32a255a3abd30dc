/*
 * Grants one core: getAward takes a user increment id, stores a new UserDepotCore under it with
 * the template's core id, level and quality, reports the core id under "core", and returns the
 * text of a clone that carries the new id.
 */
package com.sg.dalvoVia;

import com.sg.fenrato.Award;
import com.sg.fenrato.data.Core;
import com.sg.db.entity.UserDepotCore;
import com.sg.zalteZo.request.RequestEvent;
import com.sg.zalteZo.request.Session;
import com.sg.jalriro.db.cache.DataManager;
import com.sg.jalriro.db.cache.UserSession;

/**
 * <pre>
 *   核心奖励
 * </pre>
 */
public class CoreAward implements Award {

	// 核心(增量ID在发放时分配)
	private Core core;

	/**
	 * Core takes short and byte values, so coreId is narrowed to short and level and quality to
	 * byte here.
	 */
	public CoreAward(int coreId, int incrementId, int level, int quality) {
		core = new Core((short) coreId, incrementId, (byte) level, (byte) quality);
	}

	@Override
	public boolean check(Session session) {
		return true;
	}

	@Override
	public String getAward(RequestEvent event) {
		UserSession session = (UserSession) event.getSession();

		// The depot key and the returned text use this id, not the constructor's incrementId,
		// which only toString() shows; put replaces any entry already stored under the same id.
		int increment = DataManager.getUserIncrement(session);

		UserDepotCore depot = new UserDepotCore();
		depot.setUserId(session.getUserId());
		depot.setCoreId(core.getCoreId());
		depot.setIncrementId(increment);
		depot.setLevel(core.getLevel());
		depot.setQuality(core.getQuality());
		//添加核心至仓库
		DataManager.getUserDepotCore(session).put(increment, depot);

		// The template is cloned so it keeps its own increment id across calls.
		Core core = (Core) this.core.clone();
		core.setIncrementId(increment);

		event.addEventData("core", core.getCoreId());
		return core.toString();
	}

	@Override
	public String toString() {
		return core.toString();
	}

}
