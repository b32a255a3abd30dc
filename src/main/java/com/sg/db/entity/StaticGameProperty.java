/*
 * Holds one id-value pair of ints, parsed from "id$value" and rendered by toString in the same
 * order; setters assign and then call update().
 */
package com.sg.db.entity;

import com.sg.db.util.EntityHandle;
import com.sg.db.util.TypesUtils;

/**
 * Static game constants, keyed by propertyId.
 */
public class StaticGameProperty extends EntityHandle {
	/**
	 * 属性id
	 */
	private int propertyId;

	/**
	 * 属性值
	 */
	private int value;

	public StaticGameProperty() {
	}

	public StaticGameProperty(String str) {
		// Split drops trailing empty fields, so "7$" yields one element and reading strArr[1]
		// throws ArrayIndexOutOfBoundsException.
		String[] strArr = str.split("[$]");
		propertyId = TypesUtils.toInt(strArr[0]);
		value = TypesUtils.toInt(strArr[1]);
	}

	public int getPropertyId() {
		return propertyId;
	}

	public int getValue() {
		return value;
	}

	public void setPropertyId(int propertyId) {
		this.propertyId = propertyId;
		update();
	}

	public void setValue(int value) {
		this.value = value;
		update();
	}

	@Override
	public String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append(javaToString(propertyId));
		sb.append("$").append(javaToString(value));
		return sb.toString();
	}
}
