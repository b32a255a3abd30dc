package com.norsatia.cyvidex.gameLogic.flyer.base;

/**
 * 飞行物种类：对象池按它建池（GPool.get），Flyer.createFlyer按它取对象。
 */
public interface FlyerType {
	/** 对象池创建的类 */
	Class getClassType();

	/** 大类 */
	FlyerEnum getMainType();

	/** 对象池大小 */
	int getPoolMaxSize();

	/** 小类编号 */
	int getSubType();
}
