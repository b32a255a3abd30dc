/*
 * A friendly plane-type shooter with no explosion, sound or drops; its shooter resource comes from
 * the equipment's rare and quality, and UserPlane positions, arms and starts it.
 */
package com.norsatia.cyvidex.gameLogic.flyer.plane;

import com.norsatia.cyvidex.gameLogic.game.item.Equip;

public class Weapon extends Plane{

    public Weapon(){
        isFriend = true;
    }

    public void addBoomEffect() {

    }

    public void addBoomSound() {

    }

    public void dropGoods() {

    }

    public void updateEquip(Equip equip){
        if(equip != null) {
            initShooter("fuwuqi" + (equip.getRare() + 1) + "_" + (equip.getQuality() + 1));
        }
    }
}
