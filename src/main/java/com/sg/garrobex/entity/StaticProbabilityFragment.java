/*
 * Holds a fragment id and one probability parsed from a row "fragmentId$probability1"; for example
 * "7$25" gives fragmentId 7 and probability1 25.
 */
package com.sg.garrobex.entity;

public class StaticProbabilityFragment implements Entity{

	private short fragmentId;
	private short probability1;
	
	public StaticProbabilityFragment(String initStr){
		String[] result = initStr.split("[$]");
		fragmentId = (short) TypeConvertUtil.toShort(result[0]);
		probability1 = (short) TypeConvertUtil.toShort(result[1]);
	}
	
	public short getFragmentId() {
		return fragmentId;
	}

	public short getProbability1() {
		return probability1;
	}

}
