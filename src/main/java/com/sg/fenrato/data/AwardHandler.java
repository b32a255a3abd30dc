/*
 * Typed callback: awardHandle receives the award of its bound type.
 */
package com.sg.fenrato.data;

/**
 * 处理一种AwardData的处理器, 由AwardDataManager.registAwardHandler与其类型绑定
 */
public interface AwardHandler<T extends AwardData> {
	void awardHandle(T award);
}
