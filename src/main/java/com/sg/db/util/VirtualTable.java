/*
 * Copies every row of a ResultSet into memory: column labels map to zero-based indices and each
 * row becomes a RowData in read order, with values from getObject.
 */
package com.sg.db.util;

import com.sg.dortaZo.SLog;

import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/** 不带主键的虚拟内存表: 结果集的全部行, 按读取顺序保存 **/
public class VirtualTable extends EntityHandle {
	Map<String, Integer> columnIndices = new ConcurrentHashMap<String, Integer>();// 列名->列索引
	List<RowData> rowDatas = new CopyOnWriteArrayList<RowData>();

	private VirtualTable() {
		super.reset();
	}

	/**
	 * 创建虚拟表
	 * 
	 * @param rs
	 *            目标数据集合, 为null或读取出错时返回null
	 * @return
	 */
	public static VirtualTable create(ResultSet rs) {
		if (rs == null) return null;
		VirtualTable vt = new VirtualTable();
		try {
			ResultSetMetaData rsmd = rs.getMetaData();
			int columnCount = rsmd.getColumnCount();
			for (int i = 0; i < columnCount; i++) {
				// JDBC columns start at 1 and stored indices at 0, matching RowData.getValue; a
				// repeated label keeps the last column's index.
				vt.columnIndices.put(rsmd.getColumnLabel(i + 1), i);
			}
			while (rs.next()) {
				Object[] values = new Object[columnCount];
				for (int i = 0; i < columnCount; i++) {
					values[i] = rs.getObject(i + 1);
				}
				vt.rowDatas.add(new RowData(values));
			}
		} catch (Exception e) {
			// Any failure drops the partly filled table; rs is never closed here.
			SLog.error(e);
			return null;
		}
		return vt;
	}
}
