/*
 * Holds a resource id and one probability parsed from a row "resourceId$probability1", set once in
 * the constructor and only read afterwards.
 */
package com.sg.garrobex.entity;

public class StaticProbabilityResource implements Entity {
	private short resourceId;
	private short probability1;
	
	public StaticProbabilityResource(String initStr){
		// A row without the second field throws ArrayIndexOutOfBoundsException at result[1].
		String[] result = initStr.split("[$]");
		resourceId = (short) TypeConvertUtil.toShort(result[0]);
		probability1 = (short) TypeConvertUtil.toShort(result[1]);
	}

	public short getProbability1() {
		return probability1;
	}

	public short getResourceId() {
		return resourceId;
	}

}
