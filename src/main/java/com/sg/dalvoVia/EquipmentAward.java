/*
 * Grants one equipment item: getAward takes a user increment id, stores a new UserDepotEquipment
 * under it with the template's equipment id and level, reports the equipment id under "equipment",
 * and returns the text of a clone that carries the new increment id.
 */
package com.sg.dalvoVia;

import com.sg.fenrato.Award;
import com.sg.fenrato.data.Equipment;
import com.sg.db.entity.UserDepotEquipment;
import com.sg.zalteZo.request.RequestEvent;
import com.sg.zalteZo.request.Session;
import com.sg.jalriro.db.cache.DataManager;
import com.sg.jalriro.db.cache.UserSession;

/**
 * <pre>
 *   装备奖励
 * </pre>
 */
public class EquipmentAward implements Award {

	// 装备(增量ID在发放时分配)
	private Equipment equipment;

	public EquipmentAward(int equipmentId, int incrementId, int level) {
		equipment = new Equipment(equipmentId, incrementId, level);
	}

	@Override
	public boolean check(Session session) {
		return true;
	}

	@Override
	public String getAward(RequestEvent event) {
		UserSession session = (UserSession) event.getSession();

		// The depot key and the returned text use this id rather than the constructor's
		// incrementId, which only toString() still shows; put replaces any entry already held
		// under that id.
		int increment = DataManager.getUserIncrement(session);

		UserDepotEquipment depot = new UserDepotEquipment();
		depot.setUserId(session.getUserId());
		depot.setEquipmentId(equipment.getEquipId());
		depot.setIncrementId(increment);
		depot.setLevel(equipment.getLevel());
		//添加装备至仓库
		DataManager.getUserDepotEquipment(session).put(increment, depot);

		// The template is cloned so it keeps its own increment id across calls.
		Equipment equipment = (Equipment) this.equipment.clone();
		equipment.setIncrementId(increment);

		event.addEventData("equipment", equipment.getEquipId());
		return equipment.toString();
	}

	@Override
	public String toString() {
		return equipment.toString();
	}

}
