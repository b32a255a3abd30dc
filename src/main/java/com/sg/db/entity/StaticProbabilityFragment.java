/*
 * Holds a fragment id and its weight probability1, converted to and from a two-field '$'-separated
 * line with the id first; setters call the inherited update() after each assignment.
 */
package com.sg.db.entity;

import com.sg.db.util.EntityHandle;
import com.sg.db.util.TypesUtils;

/**
 * 掉落碎片概率
 **/
public class StaticProbabilityFragment extends EntityHandle {
  //  碎片Id
	private short fragmentId;
     //  权重
	private short probability1 = 0;

	public short getFragmentId() {
		return fragmentId;
	}

	public short getProbability1() {
		return probability1;
	}

	public void setFragmentId(short fragmentId) {
		this.fragmentId = fragmentId;
		update();
	}

	public void setProbability1(short probability1) {
		this.probability1 = probability1;
		update();
	}

	public StaticProbabilityFragment() {
	}

	public StaticProbabilityFragment(String info) {
		// A line with no '$' yields a single piece, so reading str[1] throws
		// ArrayIndexOutOfBoundsException.
		String[] str = info.split("[$]");
		fragmentId = (short) TypesUtils.toShort(str[0]);
		probability1 = (short) TypesUtils.toShort(str[1]);
	}

	@Override
	public String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append(javaToString(fragmentId)).append("$");
		sb.append(javaToString(probability1));
		return sb.toString();
	}
}
