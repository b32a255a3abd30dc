/*
 * Pairs a ResponseState with a result object; the two static factories are the only way to build
 * one, with failed leaving the object null and success setting the state to OK.
 */
package com.sg.zalteZo.request;

public class ExtraObject<T> {
	private ResponseState state;
	private T obj;

	private ExtraObject(ResponseState state, T obj) {
		super();
		this.state = state;
		this.obj = obj;
	}

	public static ExtraObject failed(ResponseState state) {
		return new ExtraObject<>(state, null);
	}

	public static ExtraObject success(Object obj) {
		return new ExtraObject<>(ResponseState.OK, obj);
	}

	public T getObj() {
		return obj;
	}

	public ResponseState getState() {
		return state;
	}

	/**
	 * Goes by the object, not the state, so success(null) carries OK yet reports false here.
	 */
	public boolean isSuccess() {
		return obj != null;
	}
}
