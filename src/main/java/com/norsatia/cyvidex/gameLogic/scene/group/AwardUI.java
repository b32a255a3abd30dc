/*
 * Converts a libGDX Array of items into the plain Item[] that the parent popup's constructor
 * takes, and adds nothing else.
 */
package com.norsatia.cyvidex.gameLogic.scene.group;

import com.badlogic.gdx.utils.Array;
import com.norsatia.cyvidex.gameLogic.game.item.Item;

/**
 * 获得奖励的弹窗（CommonUtils.toastAward）：与寻宝的获得物品界面相同，逐个显示物品图标和名称，点击关闭.
 */
public class AwardUI extends TreasureHuntGroup.GetItemGroup {

    public AwardUI(Array<Item> list) {
        super(list.toArray(Item.class));
    }
}
