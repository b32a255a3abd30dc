/*
 * Copies a ResultSet into memory as rows keyed by the values of chosen key columns joined with
 * "$". put records each column label's position and then stores every row's values as a RowData
 * under its composed key. getValue and setValue find a row by that key and a cell by the column
 * label's position. Both maps are ConcurrentHashMaps. Instances come only from create, which
 * returns null when reading fails.
 */
package com.sg.db.util;

import com.sg.dortaZo.SLog;

import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/** 通过keyColumns查找的虚拟内存表 **/
public class PKVirtualTable extends EntityHandle{
	String[] keyColumns;
	String tableName;
	/**
	 * Column label to zero-based position in each row's value array.
	 */
	Map<String,Integer> columnIndices = new ConcurrentHashMap<String, Integer>();//操作列索引
	/**
	 * Rows with equal key values share one key, so the later row overwrites the earlier.
	 */
	Map<Object,RowData> rowDatas = new ConcurrentHashMap<Object, RowData>();
	
	private PKVirtualTable(){super.reset();}
	/**
	 * 创建虚拟表
	 * @param rs 目标数据集合
	 * @param keyColumns 组成行key的列名,为空时返回null
	 * @return
	 */
	public static PKVirtualTable create(ResultSet rs,String tableName,String ...keyColumns){
		if(rs == null || keyColumns == null)return null;
		PKVirtualTable vt = new PKVirtualTable();
		vt.tableName = tableName;
		// A failed read discards the instance, and the caller gets null.
		boolean result = vt.put(rs, keyColumns);
		if(!result)vt = null;
		return vt;
	}
	public static PKVirtualTable create(ResultSet rs,Object ...keyColumns){
		return create(rs,null,(String[])keyColumns);
	}
	
	/**
	 * 根据传入参数生成唯一id
	 * @param rs 为null时返回null
	 * @param keyColumns
	 * @return
	 */
	private static String getKey(ResultSet rs,String ...keyColumns){
		// Key columns id and serverId with values 7 and 2 give "7$2". A null value appends "null".
		// A column that throws SQLException is logged and skipped, so a key is still formed.
		if(keyColumns == null || rs == null)return null;
		StringBuffer id = new StringBuffer();
		for(int i = 0 ; i < keyColumns.length ; i++){
			if(i > 0){
				id.append("$");
			}
			
			try {
				id.append(rs.getObject(keyColumns[i]));
			} catch (SQLException e) {
				SLog.error(e);
			}
		}
		return id.toString();
	}
	/**
	 * Joins the key column names, not values, for use in the toString header.
	 */
	private String toKey(){
		StringBuffer id = new StringBuffer();
		for(int i = 0 ; i < keyColumns.length ; i++){
			if(i > 0){
				id.append("$");
			}
			id.append(keyColumns[i]);
		}
		return id.toString();
	}
	public RowData getRowData(Object vKey){
		return rowDatas.get(vKey);
	}
	
	public Object getValue(Object vKey,String columnName){
		// vKey must be the composed string, such as "7$2". An unknown vKey gives
		// NullPointerException.
		return rowDatas.get(vKey).getValue(columnIndices.get(columnName));
	}
	
	public boolean isEnpty(){
		return rowDatas.isEmpty();
	}
	/**
	 * 把ResultSet中数据读出到内存表
	 * @param keyColumns
	 * @return
	 */
	public boolean put(ResultSet rs,String ...keyColumns){
		if(rs == null || keyColumns == null)return false;
		// The maps are not cleared, so a second put adds rows and columns to those already held.
		this.keyColumns = keyColumns;
		try {
			ResultSetMetaData rsmd = rs.getMetaData();
			int columnCount = rsmd.getColumnCount();
			// JDBC columns are 1-based and are stored here as 0-based.
			for(int i = 0 ; i < columnCount ; i++)columnIndices.put(rsmd.getColumnLabel(i+1), i);
			while (rs.next()) {
				Object[] values = new Object[columnCount];
				for(int i = 0 ; i < values.length ; i++){
					values[i] = rs.getObject(rsmd.getColumnLabel(i+1));
				}
				String rowKey = getKey(rs,keyColumns);
				RowData rowData = new RowData(values);
				rowDatas.put(rowKey, rowData);
			}
		} catch (Exception e) {
			SLog.error(e);
			// Rows read before the exception remain in the table.
			return false;
		}
		return true;
	}
	
	/**
	 * 修改vKey对应的rowData中数据
	 * @param vKey
	 * @param columnName
	 * @param value
	 */
	public void setValue(Object vKey,String columnName,Object value){
		rowDatas.get(vKey).setValue(columnIndices.get(columnName), value);
	}
	
	public int size(){
		return rowDatas.size();
	}
	
	@Override
	public String toString() {
		StringBuffer sb = new StringBuffer();
		// Prints the key column names and the column labels, then one line per row starting with
		// its key. Columns and rows follow the maps' iteration order.
		sb.append("Tabel : "+tableName);
		sb.append("\r\n");
		Set<String> keys = columnIndices.keySet();
		rowDatas.values();
		Set<Object> rs = rowDatas.keySet();
		sb.append(toKey()+"\t\t");
		for(String k : keys){
			sb.append(k+"\t\t");
		}
		sb.append("\r\n");
		for(Object r : rs){
			RowData rowData = rowDatas.get(r);
			sb.append(r+"\t\t");
			for(String k : keys){
				sb.append(rowData.getValue(columnIndices.get(k))+"\t\t");
			}
			sb.append("\r\n");
		}
		return sb.toString();
	}
}
