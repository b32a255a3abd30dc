/*
 * Holds an int incrementId and a short materialId parsed from a two-field row like "9$40"; unlike
 * the core and equipment rows, it has no level or lock field.
 */
package com.sg.garrobex.entity;

public class UserDepotMaterial implements Entity{

	private int incrementId;
	private short materialId;
	
	public UserDepotMaterial(String initStr){
		String[] results = initStr.split("[$]");
		incrementId = TypeConvertUtil.toInt(results[0]);
		materialId = (short)TypeConvertUtil.toShort(results[1]);
	}

	public int getIncrementId() {
		return incrementId;
	}

	public short getMaterialId() {
		return materialId;
	}
}
