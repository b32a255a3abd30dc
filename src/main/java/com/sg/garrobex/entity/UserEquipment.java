/*
 * Parses the three worn equipment slots from a "$"-separated line. Each value is a storage
 * increment id, and slots 0 to 2 follow the field order.
 */
package com.sg.garrobex.entity;

public class UserEquipment implements Entity {
	private int equipmentIncrementId0; // 装备的兵器1(仓库incrementId)
	private int equipmentIncrementId1; // 装备的兵器2(仓库incrementId)
	private int equipmentIncrementId2; // 装备的兵器3(仓库incrementId)

	/**
	 * Three fields: the incrementIds of the worn equipment.
	 */
	public UserEquipment(String str) {
		// The line needs three non-empty fields; fewer, or an empty last one, fails at the missing
		// index.
		String[] result = str.split("[$]");
		equipmentIncrementId0 = TypeConvertUtil.toInt(result[0]);
		equipmentIncrementId1 = TypeConvertUtil.toInt(result[1]);
		equipmentIncrementId2 = TypeConvertUtil.toInt(result[2]);
	}

	public int getEquipmentIncrementId0() {
		return equipmentIncrementId0;
	}

	public int getEquipmentIncrementId1() {
		return equipmentIncrementId1;
	}

	public int getEquipmentIncrementId2() {
		return equipmentIncrementId2;
	}
}
