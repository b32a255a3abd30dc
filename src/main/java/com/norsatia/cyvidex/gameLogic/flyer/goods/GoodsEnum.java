/*
 * Lists the pickup kinds, each tied to a name, a sub-type id, the class to create and the largest
 * pool size. Each constant's constructor stores these fields and then registers the constant with
 * `GPool`, so every kind is registered when the enum class initialises. The `T_` constants repeat
 * the sub-type ids 0 and 1 as bytes.
 */
package com.norsatia.cyvidex.gameLogic.flyer.goods;

import com.norsatia.cyvidex.gameLogic.flyer.base.FlyerEnum;
import com.norsatia.cyvidex.gameLogic.flyer.base.FlyerType;
import com.norsatia.cyvidex.gameLogic.game.GPool;

public enum GoodsEnum implements FlyerType {
    dropGoods("dropGoods",   0,     DropGoods.class,  5),
    gem      ("gem",         1,     Gem.class         ,100),
    ;

    /**
     * 掉落物品
     */
    public static final byte T_DROPGOODS = 0;

    /**
     * 宝石
     */
    public static final byte T_GEM = 1;


    @Override
    public Class getClassType() {
        return classType;
    }

    @Override
    public FlyerEnum getMainType() {
        return FlyerEnum.GOODS;
    }

    @Override
    public int getPoolMaxSize() {
        return size;
    }

    @Override
    public int getSubType() {
        return subType;
    }

    GoodsEnum(String name, int subType, Class classType, int size){
        this.name = name;
        this.subType = subType;
        this.classType = classType;
        this.size = size;
        // Called after all four fields are set, so the pool can read class and size from this
        // constant.
        GPool.get(this);
    }

    //名字
    String name;
    //子类型
    int subType;
    //主体类型
    Class classType;
    //池最大容量
    int size;


}
