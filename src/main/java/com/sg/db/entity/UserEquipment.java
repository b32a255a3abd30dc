/*
 * Keeps one user's three weapon slot values as ints parsed from a '$'-separated row, writes them
 * back without userId, and has each setter call the inherited update() after storing its field.
 */
package com.sg.db.entity;

import com.sg.db.util.EntityHandle;
import com.sg.db.util.TypesUtils;

/**
 * Per-user row of the three worn equipment slots, each a UserDepotEquipment incrementId.
 */
public class UserEquipment extends EntityHandle {
	/**
	 * userId
	 */
	private int userId;

	/**
	 * 装备的兵器1(仓库incrementId)
	 */
	private int equipmentIncrementId0;

	/**
	 * 装备的兵器2(仓库incrementId)
	 */
	private int equipmentIncrementId1;

	/**
	 * 装备的兵器3(仓库incrementId)
	 */
	private int equipmentIncrementId2;

	/**
	 * Every field stays 0 until a setter fills it.
	 */
	public UserEquipment() {
	}

	/**
	 * Reads userId at index 0, then the fields toString writes, in the same order.
	 */
	public UserEquipment(String str) {
		// Needs four parts, userId then slots 0 to 2; fewer parts, including trailing empty ones
		// that split drops, make the strArr[3] read throw ArrayIndexOutOfBoundsException.
		String[] strArr = str.split("[$]");
		userId = TypesUtils.toInt(strArr[0]);
		equipmentIncrementId0 = TypesUtils.toInt(strArr[1]);
		equipmentIncrementId1 = TypesUtils.toInt(strArr[2]);
		equipmentIncrementId2 = TypesUtils.toInt(strArr[3]);
	}

	public int getUserId() {
		return userId;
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

	public void setUserId(int userId) {
		this.userId = userId;
		update();
	}

	public void setEquipmentIncrementId0(int equipmentIncrementId0) {
		this.equipmentIncrementId0 = equipmentIncrementId0;
		update();
	}

	public void setEquipmentIncrementId1(int equipmentIncrementId1) {
		this.equipmentIncrementId1 = equipmentIncrementId1;
		update();
	}

	public void setEquipmentIncrementId2(int equipmentIncrementId2) {
		this.equipmentIncrementId2 = equipmentIncrementId2;
		update();
	}

	@Override
	public String toString() {
		// userId is not written.
		StringBuffer sb = new StringBuffer();
		// Slots keep index order, so values 11, 0, 42 give "11$0$42"; prefixing "userId$" makes it
		// a row the String constructor accepts.
		sb.append(javaToString(equipmentIncrementId0));
		sb.append("$").append(javaToString(equipmentIncrementId1));
		sb.append("$").append(javaToString(equipmentIncrementId2));
		return sb.toString();
	}
}
