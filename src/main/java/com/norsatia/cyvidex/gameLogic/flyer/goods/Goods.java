/*
 * Base for collectible pickups; `init` restarts the run time and clears the absorbed flag so
 * pooled items start fresh.
 */
package com.norsatia.cyvidex.gameLogic.flyer.goods;

import com.norsatia.cyvidex.gameLogic.flyer.base.Flyer;

/**
 * 道具，包括宝石、补给包等，设定其吸引范围
 *
 */
public class Goods extends Flyer {
    protected boolean isAborb;
    protected static final int HIT_R = 20;

    /**
     * 初始化，包括重置运行时间，吸收标志位等
     */
    public void init(int model) {
        super.init(model);
        runTime = 0;
        isAborb = false;
    }

}
