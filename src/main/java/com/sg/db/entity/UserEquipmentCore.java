/*
 * Holds one user's three core slots as ints: the String constructor reads userId plus the slots
 * from a '$'-separated row, toString writes only the slots, and each setter stores a field then
 * calls the inherited update().
 */
package com.sg.db.entity;

import com.sg.db.util.EntityHandle;
import com.sg.db.util.TypesUtils;

/**
 * Per-user row of the three equipped cores, each a UserDepotCore incrementId.
 */
public class UserEquipmentCore extends EntityHandle {
	/**
	 * userId
	 */
	private int userId;

	/**
	 * 装备的核心1(仓库incrementId)
	 */
	private int coreIncrementId0;

	/**
	 * 装备的核心2(仓库incrementId)
	 */
	private int coreIncrementId1;

	/**
	 * 装备的核心3(仓库incrementId)
	 */
	private int coreIncrementId2;

	/**
	 * Used when fields are set afterwards; all start at 0.
	 */
	public UserEquipmentCore() {
	}

	/**
	 * Reads userId at index 0, then the fields toString writes, in the same order.
	 */
	public UserEquipmentCore(String str) {
		// Only the first four parts are read and extra parts are ignored; a missing one makes the
		// index 3 read throw.
		String[] strArr = str.split("[$]");
		userId = TypesUtils.toInt(strArr[0]);
		coreIncrementId0 = TypesUtils.toInt(strArr[1]);
		coreIncrementId1 = TypesUtils.toInt(strArr[2]);
		coreIncrementId2 = TypesUtils.toInt(strArr[3]);
	}

	public int getUserId() {
		return userId;
	}

	public int getCoreIncrementId0() {
		return coreIncrementId0;
	}

	public int getCoreIncrementId1() {
		return coreIncrementId1;
	}

	public int getCoreIncrementId2() {
		return coreIncrementId2;
	}

	public void setUserId(int userId) {
		this.userId = userId;
		update();
	}

	public void setCoreIncrementId0(int coreIncrementId0) {
		this.coreIncrementId0 = coreIncrementId0;
		update();
	}

	public void setCoreIncrementId1(int coreIncrementId1) {
		this.coreIncrementId1 = coreIncrementId1;
		update();
	}

	public void setCoreIncrementId2(int coreIncrementId2) {
		this.coreIncrementId2 = coreIncrementId2;
		update();
	}

	@Override
	public String toString() {
		// userId is not written.
		StringBuffer sb = new StringBuffer();
		// Cores 5, 6, 0 give "5$6$0"; with userId 9 the matching constructor input is "9$5$6$0".
		sb.append(javaToString(coreIncrementId0));
		sb.append("$").append(javaToString(coreIncrementId1));
		sb.append("$").append(javaToString(coreIncrementId2));
		return sb.toString();
	}
}
