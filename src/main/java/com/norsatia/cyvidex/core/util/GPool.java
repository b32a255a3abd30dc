/*
 * Keeps one object pool per class in a static registry and builds objects reflectively from a
 * no-arg constructor. With autoFree on, every object created or handed out is also tracked in
 * objectList, and free untracks it, so freeAll can return everything still out. A new pool
 * prefills half its size, so size 10 gives 5 idle objects.
 */
package com.norsatia.cyvidex.core.util;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.GdxRuntimeException;
import com.badlogic.gdx.utils.ObjectMap;
import com.badlogic.gdx.utils.Pool;

import java.lang.reflect.Constructor;

public class GPool<T> extends Pool<T> {
	private static final ObjectMap<Class, GPool> typePools = new ObjectMap<Class, GPool>();

	private final Class<T> type;
	private Array<T> objectList;
	// 是否自动将角色加入到回收列表
	private boolean autoFree;

	/**
	 * Capacity and maximum both equal num. Each prefilled object passes through newObject and
	 * free, so it ends idle and untracked.
	 */
	private GPool(Class type, int num, boolean isAutoFree) {
		super(num, num);
		objectList = new Array<T>();
		this.autoFree = true;
		this.type = type;
		this.autoFree = isAutoFree;
		typePools.put(type, this);
		for (int i = 0; i < num / 2; i++) {
			free(newObject());
		}
	}

	private void addToList(T object) {
		if (autoFree && !objectList.contains(object, true)) {
			objectList.add(object);
		}
	}

	/**
	 * 释放所有角色
	 */
	public static void freeAll() {
		for (GPool pool : typePools.values()) {
			Array array = pool.objectList;
			// Walks backwards because free removes each object from this same array.
			for (int i = array.size; --i >= 0; ) {
				pool.free(array.get(i));
			}
		}
	}

	/**
	 * 获取一个具有工厂模式的对象池 autoFree : true
	 */
	public static <T> GPool<T> get(Class type, int maxSize) {
		return get(type, maxSize, true);
	}

	/**
	 * 获取一个具有工厂模式的对象池
	 */
	public static <T> GPool<T> get(Class type, int maxSize, boolean isAutoFree) {
		// An existing pool is returned as is, so maxSize and isAutoFree only matter on the first
		// call for a class.
		GPool<T> pool = typePools.get(type);
		if (pool == null) {
			pool = new GPool<T>(type, maxSize, isAutoFree);
			typePools.put(type, pool);
		}
		return pool;
	}

	/**
	 * 把角色放回对象池
	 */
	@Override
	public void free(T object) {
		super.free(object);
		objectList.removeValue(object, true);
	}

	/**
	 * 创建新对象，并按需加入回收列表
	 */
	@Override
	protected T newObject() {
		// Tries Class.newInstance, then a public no-arg constructor, then a declared one made
		// accessible. A class with none of these fails with RuntimeException.
		Exception ex0;
		try {
			T object = type.newInstance();
			addToList(object);
			return object;
		} catch (Exception e) {
			ex0 = e;
		}
		// Try a private constructor.
		Constructor<T> constructor;
		try {
			constructor = type.getConstructor((Class[]) null);
		} catch (Exception ex1) {
			try {
				constructor = type.getDeclaredConstructor((Class[]) null);
				constructor.setAccessible(true);
			} catch (NoSuchMethodException ex) {
				throw new RuntimeException("Class cannot be created (missing no-arg constructor): " + type.getName());
			}
		}

		try {
			T object = constructor.newInstance();
			addToList(object);
			return object;
		} catch (Exception ex) {
			throw new GdxRuntimeException("Unable to create new instance: " + type.getName(), ex);
		}
	}

	@Override
	public T obtain() {
		T o = super.obtain();
		// The identity check in addToList stops a freshly created object, already added by
		// newObject, from being listed twice.
		addToList(o);
		return o;
	}
}
