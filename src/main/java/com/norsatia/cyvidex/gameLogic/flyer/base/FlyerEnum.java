package com.norsatia.cyvidex.gameLogic.flyer.base;

/**
 * 飞行物大类.
 */
public enum FlyerEnum {
	/** 飞机（子弹也归此类） */
	PLANE,
	/** 道具 */
	GOODS
}
