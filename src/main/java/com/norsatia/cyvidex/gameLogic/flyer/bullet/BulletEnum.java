/*
 * Pooled bullet kinds. Each constant gives its name, pool limit, numeric subtype and the class to
 * create, and the constructor calls GPool.get with each constant as the enum initializes. The byte
 * constants repeat the subtype numbers; OTHER (5) has no matching constant.
 */
package com.norsatia.cyvidex.gameLogic.flyer.bullet;

import com.norsatia.cyvidex.gameLogic.flyer.base.FlyerEnum;
import com.norsatia.cyvidex.gameLogic.flyer.base.FlyerType;
import com.norsatia.cyvidex.gameLogic.game.GPool;

public enum BulletEnum implements FlyerType {
	/** 普通子弹 */
	common("common", 500, 0, CommonBullet.class),
	/** 直线激光 */
	straightLaser("straightLaser", 20, 1, StraightLaser.class),
	/** 倾斜激光 */
	slantLaser("slantLaser", 20, 2, SlantLaser.class),
	/** 父弹 */
	parent("parent", 20, 3, ParentBullet.class),
	/** 破盾弹 */
	shieldBreak("shieldBreak", 20, 4, ShieldBreakBullet.class);

	public static final byte COMMON = 0;
	public static final byte STRAIGHT_LASER = 1;
	public static final byte SLANT_LASER = 2;
	public static final byte PARENT = 3;
	public static final byte SHIELD_BREAK = 4;
	public static final byte OTHER = 5;
	
	String name;
	int max;
	int subType;
	Class classType;
	
	
	<T> BulletEnum(String name, int max, int subType, Class<T> clazz) {
		this.name = name;
		this.max = max;
		this.subType = subType;
		classType = clazz;
		
		GPool.get(this);
	}

	public Class getClassType() {
		return classType;
	}

	public FlyerEnum getMainType() {
		return FlyerEnum.PLANE;
	}

	public int getPoolMaxSize() {
		return max;
	}

	public int getSubType() {
		return subType;
	}
}
