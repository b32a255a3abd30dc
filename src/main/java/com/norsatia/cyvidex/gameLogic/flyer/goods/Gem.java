/*
 * Runs a score gem that starts moving with a random negative vertical speed which rises linearly
 * toward 1000 over 1.5 seconds. Once that speed is positive and the user plane is within 240
 * units, the gem is absorbed. It then homes in at no less than 500 units per second, adds its
 * model's score, plays a sound and frees itself. A positive delay suspends both movement and
 * drawing until it counts down.
 */
package com.norsatia.cyvidex.gameLogic.flyer.goods;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.ParticleEmitter;
import com.badlogic.gdx.math.MathUtils;
import com.norsatia.cyvidex.core.util.GSound;
import com.norsatia.cyvidex.gameLogic.flyer.plane.UserPlane;
import com.norsatia.cyvidex.gameLogic.game.GMath;
import com.norsatia.cyvidex.gameLogic.game.GPlayData;
import com.norsatia.cyvidex.gameLogic.scene.mainScene.GMap;
import com.norsatia.cyvidex.gameLogic.scene.mainScene.GScene;

/**
 * 获取不同种类的宝石，积累分数
 *
 */
public class Gem extends Goods{
    //动画名
    private static final String[] ANIMATION_NAME = {
            "baoshi1",
            "baoshi3",
            "baoshi2",
    };

	private static final String ANIMATION_PACK = "sucai";

    //掉落总时间
    private static final float DROP_TIME = 1.5f;

    //掉落时Y轴值变化的规律
    private static final ParticleEmitter.ScaledNumericValue speedValueY = new ParticleEmitter.ScaledNumericValue();
    static{
        // `getHighMax` returns 1000 here, the vertical speed the gem approaches.
        speedValueY.setHigh(800, 1000);
        // Low range -300..-100 gives the random start speed.
        speedValueY.setLow(-300, -100);
        // Linear scaling from 0 at progress 0 to 1 at progress 1; past the last point `getScale`
        // stays at 1.
        float[] timeline = {
                0,1
        };
        float[] scaling = {
            0,1
        };
        speedValueY.setTimeline(timeline);
        speedValueY.setScaling(scaling);
    }

    //吸收半径
    private static final int ABSORB_R = 240;

    //Y轴初速度
    private float startSpeed;
    private float delay;

    /**
     * Score for each model, indexed the same way as `ANIMATION_NAME`, so models are 0 to 2.
     */
    private static final int[] SCORE = {5, 20, 50};

    public static int getGemScore(int model){
        return SCORE[model];
    }

    public void init(int model) {
        super.init(model);
        initAnimation(ANIMATION_PACK, ANIMATION_NAME[model], (byte) 2);

        startSpeed = MathUtils.random(
                speedValueY.getLowMin(),
                speedValueY.getLowMax()
        );
        delay = 0;
    }



    public void run(float dt) {
        if(delay > 0){
            delay -= dt;
            return;
        }

        //数值变化
        float progress = runTime / DROP_TIME;
        // `runTime % 2` lies in [0,2), so the gem turns a full 360 degrees every two seconds.
        setRotation(180 * (runTime % 2));

        //Y轴方向移动
        float speedY = startSpeed +
                speedValueY.getScale(progress) *
                (speedValueY.getHighMax() - startSpeed);

        //角色判断
        UserPlane up = GScene.getUserPlane();
        int absorbX = (int)(up.getX() - getX());
        int absorbY = (int)(up.getY() - getY());
        int absorbR2 = absorbX * absorbX + absorbY * absorbY;

        // Absorption starts only while the gem is moving in the positive y direction.
        if(speedY > 0 && absorbR2 <= ABSORB_R * ABSORB_R){
            isAborb = true;
        }

        //如果被吸收，则特殊处理
        if(isAborb && (up.isAlive() || GMap.isRush())){
            // Homing is at least 500 per second, faster if the vertical speed is already higher.
            float speed = Math.max(speedY, 500) * dt;
            float reach = Math.abs(speed) + 20;

            //进入角色范围时，直接获得宝石并释放
            if(reach * reach >= absorbR2){
                GPlayData.addScore(SCORE[model]);
                free();
                GSound.playSound("gem");
            }

            //向角色方向移动
            float degree = GMath.getDegree(getX(), getY(), up.getX(), up.getY());
            moveBy(
                    MathUtils.cosDeg(degree) * speed,
                    MathUtils.sinDeg(degree) * - speed
            );
        }else{
            moveBy(0, speedY * dt);
        }

        super.run(dt);
        // Runs every frame after movement so a gem leaving the screen can be freed.
        outScreenFree();
    }

    public void draw(Batch batch, float parentAlpha) {
        if(delay > 0){
            return;
        }
        super.draw(batch, parentAlpha);
    }

    public void setDelay(float delay) {
        this.delay = delay;
    }
}
