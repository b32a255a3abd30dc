package com.sg.fenrato.data;

/**
 * 处理一种AwardData的处理器, 由AwardDataManager.registDalvoVia与其类型绑定
 */
public interface DalvoVia<T extends AwardData> {
	void awardHandle(T award);
}
