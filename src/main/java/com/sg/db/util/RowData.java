/*
 * Holds one row's column values by zero-based index; the array is kept, not copied, so setValue
 * changes the caller's array.
 */
package com.sg.db.util;

import java.io.Serializable;

/** 虚拟表的一行数据, 按结果集列顺序保存 **/
public class RowData implements Serializable {

	private static final long serialVersionUID = 1L;

	private Object[] values;

	public RowData(Object[] values) {
		this.values = values;
	}

	public Object getValue(int index) {
		return values[index];
	}

	public void setValue(int index, Object value) {
		values[index] = value;
	}
}
