/*
 * Runs a dropped pickup that drifts on a random heading, bounces off the screen edges and is
 * pulled to the user plane. The model chosen in `init` sets both its image and what `hitGoods`
 * grants. After one second of life, coming within 100 units of the plane marks it absorbed. From
 * then on it flies at 500 units per second toward the plane while the plane is alive or the map is
 * rushing. Once one step plus 20 covers the remaining distance, it applies its effect and frees
 * itself.
 */
package com.norsatia.cyvidex.gameLogic.flyer.goods;

import com.badlogic.gdx.math.MathUtils;
import com.norsatia.cyvidex.GMain;
import com.norsatia.cyvidex.core.exSprite.particle.GParticleSprite;
import com.norsatia.cyvidex.gameLogic.flyer.plane.UserPlane;
import com.norsatia.cyvidex.gameLogic.game.GData;
import com.norsatia.cyvidex.gameLogic.game.GMath;
import com.norsatia.cyvidex.gameLogic.game.GPlayData;
import com.norsatia.cyvidex.gameLogic.scene.mainScene.GMap;
import com.norsatia.cyvidex.gameLogic.scene.mainScene.GScene;

/**
 * 用户命中后获取的掉落物品
 *
 */
public class DropGoods extends Goods {
    private static final int MOVE_SPEED = 150;


    //吸收半径
    private static final int ABSORB_R = 100;

    //吸收速度
    private static final int ABSORB_SPEED = 500;

    private static final String[] TYPE = {
            "powerUp",
            "powerMax",
            "shield",
            "life",
    };

    private static final String[] ANIMATION_NAME = {
            "daoju2",
            "daoju3",
            "daoju1",
            "daoju4",
    };

    private static final String ANIMATION_PACK = "sucai";

    //模块中保存一个角度
    private int degree;


    /**
     * Models 4 to 7 use fixed images with origin (22,22). Any other model indexes `ANIMATION_NAME`
     * and `TYPE`, so it must be 0 to 3, and it also gets a following particle effect.
     */
    public void init(int model) {
        super.init(model);

        switch (model) {
            case 5:
                initImage(ANIMATION_PACK, "suipian");
                drawActor.setOrigin(22, 22);
                break;
            case 4:
                initImage(ANIMATION_PACK, "treasure");
                drawActor.setOrigin(22, 22);
                break;
            case 6:
                initImage(ANIMATION_PACK, "buji");
                drawActor.setOrigin(22, 22);
                break;
            case 7:
                initImage(ANIMATION_PACK, "hongbao");
                drawActor.setOrigin(22, 22);
                break;
            default:
                initAnimation(ANIMATION_PACK, ANIMATION_NAME[model], (byte) 2);

                //点点特效
                GParticleSprite p = GData.getParticleSprite("popo_" + TYPE[model]);
                addFollowEffect(p, GScene.getPEffectFG());
                break;
        }



        // Initial heading in degrees; movement negates the sine, so y changes by `-sin(degree)`
        // times the speed.
        degree = MathUtils.random(210, 330);
    }

    public void run(float dt) {
        //角色判断
        UserPlane up = GScene.getUserPlane();
        int absorbX = (int)(up.getX() - getX());
        int absorbY = (int)(up.getY() - getY());
        int absorbR2 = absorbX * absorbX + absorbY * absorbY;

        // The one-second wait keeps a freshly dropped item from being absorbed at once.
        if(runTime > 1 && absorbR2 <= ABSORB_R * ABSORB_R){
            isAborb = true;
        }

        //如果被吸收，则特殊处理
        if(isAborb && (up.isAlive() || GMap.isRush())){
            float speed = ABSORB_SPEED * dt;
            // The item counts as reached when its squared distance is within one step plus 20: at
            // dt=0.016 the step is 8, so the limit is 28*28=784.
            float reach = Math.abs(speed) + 20;

            if(reach * reach >= absorbR2){
                hitGoods();
                free();
            }

            //向角色方向移动
            float degree = GMath.getDegree(getX(), getY(), up.getX(), up.getY());
            moveBy(
                    MathUtils.cosDeg(degree) * speed,
                    MathUtils.sinDeg(degree) * - speed
            );
        }else{
            float speed = MOVE_SPEED * dt;
            moveBy(
                    MathUtils.cosDeg(degree) * speed,
                    - speed * MathUtils.sinDeg(degree)
            );

            //遇到边缘时，反射回来
            float x = getX();
            float y = getY();

            // A heading pointing further outward past the left or right edge is mirrored
            // horizontally: 240 becomes (540-240)%360=300.
            if(x < 0 && degree > 90 && degree < 270 ||
                    x > GMain.gameWidth() && (degree < 90 || degree > 270)){
                degree = (540 - degree) % 360;
            }
            // Past the top or bottom edge, the heading is mirrored vertically by 360-degree,
            // turning 300 into 60.
            if(y < 0 && degree > 0 && degree < 180 ||
                    y > GMain.gameHeight() && degree > 180 && degree < 360){
                degree = 360 - degree;
            }
        }
        super.run(dt);
    }

    /**
     * 获取物品时执行操作
     */
    private void hitGoods(){
        //角色判断
        UserPlane up = GScene.getUserPlane();
        // Models 3, 5, 6 and 7 have extra rules: life restores HP only while the plane is alive, 5
        // and 6 show a word effect and count a box, and 7 adds `GMap.addNum` to the red packet
        // count.
        switch(model){
            case 0:

                up.powerUp();
                break;
            case 1:

                up.powerMax();
                break;
            case 2:
                up.shield();
                break;
            case 3:
                //角色存活时回复血量
                if (up.isAlive()) {
                    up.recoverHP();
                }
                break;
            case 4:
                //宝物
                up.getTreasure();
                break;
            case 5:
                addEffect("word_treasure");
                GPlayData.addFboxCount();
                break;
            case 6:
                addEffect("word_treasure");
                GPlayData.addCboxCount();
                break;
            case 7:
                addEffect("cdjhuodehongbao");
                GPlayData.addhongbaoCount(GMap.addNum);
                break;
        }
    }

}
