/*
 * Abstract base for every plane, leaving boom effect, sound and drop choice to subclasses. It
 * offers a goods drop scattered around the plane and initShooter overloads that all end in the
 * array version, which swaps the plane's shooters for new ones.
 */
package com.norsatia.cyvidex.gameLogic.flyer.plane;

import com.badlogic.gdx.math.MathUtils;
import com.norsatia.cyvidex.core.animation.GSimpleAnimation;
import com.norsatia.cyvidex.gameLogic.flyer.base.Flyer;
import com.norsatia.cyvidex.gameLogic.flyer.base.Shooter;
import com.norsatia.cyvidex.gameLogic.flyer.goods.DropGoods;
import com.norsatia.cyvidex.gameLogic.flyer.goods.GoodsEnum;
import com.norsatia.cyvidex.gameLogic.game.GData;
import com.norsatia.cyvidex.gameLogic.scene.mainScene.GScene;

public abstract class Plane extends Flyer{
    //飞机显示等级
    protected int displayLevel;

    protected int score;



    protected boolean isDead;

    private int colorDelay;

    public abstract void addBoomEffect();

    public abstract void addBoomSound();

    public void clearColor(){
        if(colorDelay > 0){
            colorDelay --;
        }
    }

    public abstract void dropGoods();

    /**
     * Creates the drop through createFlyer and places it up to 20 units off in each direction
     * before adding it to the scene.
     */
    protected void dropGoods(int goodsType){
        DropGoods goods = (DropGoods)createFlyer(GoodsEnum.dropGoods);
        goods.init(goodsType);
        goods.setPosition(this.getX() + MathUtils.random(-20, 20), this.getY() + MathUtils.random(-20, 20));
        GScene.addGoods(goods);
    }

    public int getDisplayLevel() {
        return displayLevel;
    }

    public int getScore() {
        return score;
    }

    public void initShooter(String name){
        initShooter(name, (byte)0);
    }

    public void initShooter(String name, byte trans){
        Shooter.ShooterData[] shooterDatas = GData.getShooter(name);
        initShooter(shooterDatas, trans);
    }

    public void  initShooter(Shooter.ShooterData[] shooterDatas){
        initShooter(shooterDatas, (byte) 0);
    }

    public void initShooter(Shooter.ShooterData[] shooterDatas, byte trans){
        // Null data returns before clearShooter, so the existing shooters stay. Otherwise each
        // entry gets its own new shooter, bound to this plane and sharing the same trans value.
        if(shooterDatas == null) {return;}
        Shooter shooter;
        clearShooter();

        for(int i = 0 ; i < shooterDatas.length ; ++i){
            shooter = Shooter.getNewShooter();
            shooter.setShooterData(shooterDatas[i]);
            shooter.setDataChildren();
            shooter.setFlyer(this);
            shooter.setTrans(trans);
            shooters.add(shooter);
        }
    }

    public void setAnimation(String animationName){
        // Byte 2 is the default type passed on to changeAnimation.
        setAnimation(animationName, (byte)2);
    }

    /**
     * drawActor must be a GSimpleAnimation for this cast to hold.
     */
    public void setAnimation(String animationName, byte type) {
        ((GSimpleAnimation)drawActor).changeAnimation(animationName, type);
    }
    public void setDisplayLevel(int displayLevel) {
        this.displayLevel = displayLevel;
    }

    public void setScore(int score) {
        this.score = score;
    }
}
