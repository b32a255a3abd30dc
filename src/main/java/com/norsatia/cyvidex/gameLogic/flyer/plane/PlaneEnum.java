/*
 * Enumerates the four plane kinds, each holding a display name, a pool size cap, a numeric subtype
 * and the class to create, and exposes them through the FlyerType getters with PLANE as the main
 * type. Each constant passes itself to GPool.get while the enum initializes.
 */
package com.norsatia.cyvidex.gameLogic.flyer.plane;

import com.norsatia.cyvidex.gameLogic.flyer.base.FlyerEnum;
import com.norsatia.cyvidex.gameLogic.flyer.base.FlyerType;
import com.norsatia.cyvidex.gameLogic.game.GPool;

public enum PlaneEnum implements FlyerType {
    user("主机", 1, 0, UserPlane.class),
    enemy("小兵", 50, 1, EnemyPlane.class),
    boss("BOSS", 1, 2, Boss.class),
    wing("僚机", 6, 3, WingPlane.class);

    /**
     * These byte codes match the subType values of the constants above (user 0 through wing 3);
     * T_BOMB has no constant here.
     */
    public static final byte T_USER = 0;
    public static final byte T_ENEMY = 1;
    public static final byte T_BOSS = 2;
    public static final byte T_WING = 3;
    public static final byte T_BOMB = 4;

    String name;
    Class classType;
    int max, subType;

    <T> PlaneEnum(String name, int max, int subType, Class<T> classType){
        this.name = name;
        this.max = max;
        this.subType = subType;
        this.classType = classType;
        GPool.get(this);    // 初始化对象池
    }

    @Override
    public Class getClassType() {
        return classType;
    }

    @Override
    public FlyerEnum getMainType() {
        return FlyerEnum.PLANE;
    }

    @Override
    public int getPoolMaxSize() {
        return max;
    }

    @Override
    public int getSubType() {
        return subType;
    }

}
