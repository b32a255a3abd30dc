package com.sg.db.util;

import java.util.Collection;
import java.util.List;
import java.util.Map;

/** 
 * 迭代处理类
 * 
 * @param <T> 迭代对象类型
 */
public abstract class IteratorHandle<T> {
	/**
	 * 普通类型
	 */
	public static final int TYPE_OBJECT = 0;
	
	/**
	 * 列表
	 */
	public static final int TYPE_LIST = 1;
	/**
	 * Map
	 */
	public static final int TYPE_MAP = 2;
	
	/**
	 * 迭代对象
	 * 
	 * @param data 数据(需要强制转换)
	 * @throws Exception 业务逻辑异常
	 */
	public abstract void execute(int type,T data) throws Exception;

	/**
	 * 迭代
	 * 
	 * @param entityMap
	 * @param handle
	 * @throws Exception
	 */
	public static void iterator(Collection entityMap, IteratorHandle handle) throws Exception {
		// Flattens one level: each Map value or List element is passed on its own as TYPE_MAP or
		// TYPE_LIST. Anything else, including null, is passed as TYPE_OBJECT. An exception from
		// execute ends the loop.
		for (Object et : entityMap) {
			if (et instanceof Map) {
				for (Object data : ((Map) et).values()) {
					handle.execute(TYPE_MAP,data);
				}
			} else if (et instanceof List) {
				for (Object data : ((List) et)) {
					handle.execute(TYPE_LIST,data);
				}
			} else {
				handle.execute(TYPE_OBJECT, et);
			}
		}

	}
}
