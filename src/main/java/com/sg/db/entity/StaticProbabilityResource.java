/*
 * Holds a resource id and its weight probability1, read from and written to a two-field
 * '$'-separated line with the id first; setters call the inherited update() after assigning.
 */
package com.sg.db.entity;

import com.sg.db.util.EntityHandle;
import com.sg.db.util.TypesUtils;

/**
 * 掉落资源概率
 **/
public class StaticProbabilityResource extends EntityHandle {
    // 資源Id
	private short resourceId;
	  //  权重
	private short probability1;

	public short getProbability1() {
		return probability1;
	}

	public short getResourceId() {
		return resourceId;
	}

	public void setProbability1(short probability1) {
		this.probability1 = probability1;
		update();
	}

	public void setResourceId(short resourceId) {
		this.resourceId = resourceId;
		update();
	}

	public StaticProbabilityResource() {
	}

	public StaticProbabilityResource(String info) {
		// For 4$25, the pieces "4" and "25" go to resourceId and probability1. probability1 has no
		// initializer, so the no-arg constructor leaves it at 0.
		String[] str = info.split("[$]");
		resourceId = (short) TypesUtils.toShort(str[0]);
		probability1 = (short) TypesUtils.toShort(str[1]);
	}

	@Override
	public String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append(javaToString(resourceId)).append("$");
		sb.append(javaToString(probability1));
		return sb.toString();
	}
}
