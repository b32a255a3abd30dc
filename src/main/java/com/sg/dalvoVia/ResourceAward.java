/*
 * Grants a stackable resource: getAward finds or creates the user's UserDepotResource for the id,
 * adds the amount, adds one "resource" event entry per unit, and returns the Resource text.
 */
package com.sg.dalvoVia;

import com.sg.fenrato.Award;
import com.sg.fenrato.data.Resource;
import com.sg.db.entity.UserDepotResource;
import com.sg.zalteZo.request.RequestEvent;
import com.sg.zalteZo.request.Session;
import com.sg.jalriro.db.cache.DataManager;
import com.sg.jalriro.db.cache.UserSession;

import java.util.Map;

/**
 * <pre>
 *   资源奖励
 * </pre>
 */
public class ResourceAward implements Award {

	// 资源
	private Resource resource;

	public ResourceAward(int resourceId, int amount) {
		resource = new Resource(resourceId, amount);
	}

	@Override
	public boolean check(Session session) {
		return true;
	}

	@Override
	public String getAward(RequestEvent event) {
		UserSession session = (UserSession) event.getSession();
		short resourceId = resource.getResourceId();

		Map<Short, UserDepotResource> userDepotResource = DataManager.getUserDepotResource(session);
		UserDepotResource depotResource = userDepotResource.get(resourceId);
		// 判断用户是否已有该资源
		if (depotResource == null) {
			// 添加
			depotResource = new UserDepotResource();
			// The new record is put into the map before the shared add below, so first and later
			// grants follow one path.
			depotResource.setUserId(session.getUserId());
			depotResource.setRessourceId(resourceId);
			userDepotResource.put(resourceId, depotResource);
		}
		// The sum is narrowed to short; for example, 5 units on 12 stores 17.
		depotResource.setAmount((short) (depotResource.getAmount() + resource.getAmount()));

		// One "resource" entry per unit of amount.
		for (int i = 0; i < resource.getAmount(); i++) {
			// Three units give three identical entries, and zero or negative amounts give none.
			event.addEventData("resource", resourceId);
		}
		return this.toString();
	}

	@Override
	public String toString() {
		return resource.toString();
	}

}
