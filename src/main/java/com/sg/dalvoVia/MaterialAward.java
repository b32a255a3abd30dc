/*
 * Grants one material: getAward takes a user increment id, stores a new UserDepotMaterial under
 * it, reports the material id under "material", and returns the text of a fresh Material built
 * with that id.
 */
package com.sg.dalvoVia;

import com.sg.fenrato.Award;
import com.sg.fenrato.data.Material;
import com.sg.db.entity.UserDepotMaterial;
import com.sg.zalteZo.request.RequestEvent;
import com.sg.zalteZo.request.Session;
import com.sg.jalriro.db.cache.DataManager;
import com.sg.jalriro.db.cache.UserSession;

/**
 * <pre>
 *   材料奖励
 * </pre>
 */
public class MaterialAward implements Award {

	// 材料(增量ID在发放时分配)
	private Material material;

	public MaterialAward(int materialId, int incrementId) {
		material = new Material(materialId, incrementId);
	}

	@Override
	public boolean check(Session session) {
		return true;
	}

	@Override
	public String getAward(RequestEvent event) {
		UserSession session = (UserSession) event.getSession();

		int increment = DataManager.getUserIncrement(session);

		UserDepotMaterial depot = new UserDepotMaterial();
		depot.setUserId(session.getUserId());
		depot.setMaterialId(material.getMaterialId());
		depot.setIncrementId(increment);
		//添加材料至仓库
		DataManager.getUserDepotMaterial(session).put(increment, depot);

		event.addEventData("material", material.getMaterialId());
		// A new Material takes the place of a clone here, so the template keeps its constructor
		// incrementId, which toString() still shows.
		return new Material(material.getMaterialId(), increment).toString();
	}

	@Override
	public String toString() {
		return material.toString();
	}

}
