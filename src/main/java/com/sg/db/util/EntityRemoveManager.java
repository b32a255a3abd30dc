/*
 * Process-wide queue of DELETE statements. EntityGroup.removeEntity adds to it, and get() drains
 * it, returning a copy and clearing the queue.
 */
package com.sg.db.util;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 删除数据SQL序列管理器
 * 
 */
public final class EntityRemoveManager {

	/**
	 * 删除SQL序列
	 */
	private static List<String> deleteSqlBuff = new CopyOnWriteArrayList<String>();

	/**
	 * 添加删除数据SQL
	 * 
	 * @param sql
	 */
	public static void add(String sql) {
		synchronized (deleteSqlBuff) {
			deleteSqlBuff.add(sql);
		}
	}

	/**
	 * 添加删除数据SQL
	 * 
	 * @param sqlList
	 */
	public static void addAll(List<String> sqlList) {
		synchronized (deleteSqlBuff) {
			deleteSqlBuff.addAll(sqlList);
		}
	}

	/**
	 * 获取所有有待删除数据SQL
	 * 
	 * @return 删除数据SQL列表
	 */
	public static List<String> get() {
		// Copying and clearing under one lock keeps an add() from landing between the two steps
		// and being lost.
		synchronized (deleteSqlBuff) {
			List<String> tempList = new ArrayList<String>(deleteSqlBuff);
			deleteSqlBuff.clear();
			return tempList;
		}
	}
}
