/*
 * Draws a straight laser whose beam stops at the nearest thing it hits and deals damage over time.
 * Each frame `checkHitEnemy` clears the nearest record and tests every enemy plane and every
 * hittable enemy bullet through `hit`. For a non-piercing laser, `hit` reports each contact to
 * `setNearest`, which keeps the target with the smallest distance along the beam; only that target
 * is then damaged. The next `run` turns that distance into the drawn beam length. The `distance`
 * field and the `lastTime`/`runTime` pair carry state between these calls, so damage per frame
 * follows elapsed time.
 */
package com.norsatia.cyvidex.gameLogic.flyer.bullet;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.Array;
import com.norsatia.cyvidex.core.exSprite.particle.GParticleSprite;
import com.norsatia.cyvidex.core.util.GAssetsManager;
import com.norsatia.cyvidex.gameLogic.flyer.base.ChildShooter;
import com.norsatia.cyvidex.gameLogic.flyer.base.Flyer;
import com.norsatia.cyvidex.gameLogic.flyer.plane.Boss;
import com.norsatia.cyvidex.gameLogic.flyer.plane.EnemyPlane;
import com.norsatia.cyvidex.gameLogic.game.GData;
import com.norsatia.cyvidex.gameLogic.game.GMath;
import com.norsatia.cyvidex.gameLogic.game.GPlayData;
import com.norsatia.cyvidex.gameLogic.scene.mainScene.GScene;

/**
 * 直线激光，长度会根据碰撞的位置发生调整
 *
 */
public class StraightLaser extends Bullet{
    //最近对象的引用
    private Flyer nearestFlyer;
    //最近对象的距离
    private float distance;
    /**
     * Full beam length, taken from the shooter's hit area height; the beam grows back to this when
     * nothing blocks it.
     */
    private int laserH;                             //定长激光光束高度
    /**
     * Counts frames that had a nearest target, wrapping from 9 back to 0.
     */
    int addEffectTime;                              //命中计数，按10循环
    private GParticleSprite hitEffect;              //命中特效
    /**
     * `runTime` as captured at the start of the last `run`, used as the lower bound of the damage
     * interval.
     */
    private float lastTime;

    /**
     * 计算直线激光在某一帧的伤害
     * @param p
     * @return
     */
    private int getFrameHurt(Flyer p){
        // Attack minus the target's defence, passed through the play-data revision, gives the
        // damage per unit of time.
        int d = GPlayData.getAttackRevise(getAttack() - p.getDefence());
        // Damage is the integer difference of cumulative damage at `runTime` and at `lastTime`,
        // never below 1. For example, d=100, lastTime=1.20, runTime=1.25 gives 125-120=5.
        return Math.max(((int)((runTime) * d)) - (int)(d * lastTime), 1);
    }

    @Override
    public void init(ChildShooter childShooter) {
        super.init(childShooter);

        // Registers with the source shooter as a following bullet.
        srcShooter.addFollowBullet(this);

        if(hitEffectName != null){
            hitEffect = GData.getParticleSprite(hitEffectName);
            // The hit particle follows the laser on the foreground effect layer and is placed at
            // the beam's end by `setLaserH`.
            addFollowEffect(hitEffect, GScene.getPEffectFG());
        }
        //初始化长度信息
        laserH = childShooter.getHitAreaH();
        // Starts with a zero drawn length; the `laserH` field keeps the full length.
        setLaserH(0);
    }

    @Override
    public void resetValue() {
        super.resetValue();
        hitEffect = null;
    }

    @Override
    public void initImage(String pack, String name) {
        LaserDrawActor actor = new LaserDrawActor();            //可移动的ActorImage
        actor.setRegion(GAssetsManager.getAtlasRegion(pack, name));
        setDrawActor(actor);
        // The drawn height starts at the height of the first hit area.
        actor.setHeight(hitArea[0][3]);
    }

    @Override
    public void move(float dt, float time) {

        //设定激光移动速度
        setMoveSpeed((int) getCurValue(
                          childShooter.getSpeedValue(),              //速度变化规则
                          speed0,
                          speedLow,
                          speedHigh,
                          time                               //当前时间
        ) * srcShooter.getShooterData().getSpeedRate()/ 100);
    }

    public void addAction() {
    }

    @Override
    public void outScreenFree() {
    }

    @Override
    public void run(float dt) {
        //计算新的一帧和旧的一帧的伤害值，将差值返回（按伤害帧伤害）
        lastTime = runTime;
        // Applies the distance found by the previous hit pass as the new beam length. Resetting
        // `distance` to the full length lets the beam extend again when the next pass finds no
        // target, because `setNearest` then leaves it unchanged.
        setLaserH((int)distance);
        distance = laserH;
        super.run(dt);
    }

    /**
     * 设定激光光束长度
     * @param length
     */
    public void setLaserH(int length){
        // The hit effect sits `length` below the laser origin, at the tip of the beam.
        drawActor.setHeight(length);
        if(hitEffect != null)
            hitEffect.setPosition(getX(), getY() - length);
    }

    /**
     * 设定激光移动速度
     * @param i
     */
    public void setMoveSpeed(int i){
        // Only a `LaserDrawActor` can take a scroll speed; other draw actors ignore it.
        if(drawActor instanceof LaserDrawActor){
            ((LaserDrawActor)drawActor).setSpeed(i);
        }
    }

    @Override
    public boolean hit(Flyer p){
        //如果已经释放，返回
        if(getAlpha() < 0.1f) return false;

        boolean result = false;
        // Tests every sized area of the laser against every sized, enabled area of the target. A
        // null enable array means all target areas count.
        for(int[] area : hitArea){
            //先获取激光自身矩形碰撞区域
            if(area[2] > 0 && area[3] > 0){
                GMath.getHitRect(this, area, tempArea);
                //从攻击对象指定数组中筛选出当前可以攻击的区域数组
                for(int i = 0; i < p.getHitArea().length; i++){
                    int[] target = p.getHitArea()[i];

                    //判断是否可用
                    if(target[2] <= 0 || target[3] <= 0) continue;
                    boolean[] e = p.getEnableArea();
                    if(e != null && !e[i]) continue;

                    //再获取对象碰撞区域，赋值给tempArea2
                    GMath.getHitRect(p, target, tempArea2);

                    //如果碰撞．则碰撞伤害目标，并将是否碰撞的结果设置为true．
                    if(hit(area, p, target)){
                        //处于穿过状态，直接一段高伤
                        if(childShooter.isThrough()){
                            p.reduceHp(getFrameHurt(p));
                            p.hited();
                            return true;
                        } else {
                            // A non-piercing laser only records the contact here; `checkHitEnemy`
                            // damages just the closest one.
                            setNearest(p, getDistance(p, target));
                            result = true;
                        }
                    }
                }

            }
        }

        return result;
    }

    /**
     * 计算目标区域中心沿激光方向到激光起点的距离
     * @param p
     * @return
     */
    private float getDistance(Flyer p, int[] area){
        Flyer flyer = p;
        if (!flyer.hit(getX(), getY(), area)){
            int x = area[0] + area[2]/2;
            int y = area[1] + area[3]/2;
            float[] position = flyer.getRealPosition(x, y);
            float x1 = position[0] - getX();
            float y1 = position[1] - getY();
            float r = (float)Math.sqrt(x1 * x1 + y1 * y1);
            float d = (float)Math.acos(x1/r);
            // acos only yields 0..180 degrees, so points with positive y are mirrored to 180..360
            // to get the full angle.
            d = y1 > 0 ? 360 - d * MathUtils.radiansToDegrees : d * MathUtils.radiansToDegrees;
            return Math.min(Math.max(MathUtils.sinDeg(d + getRotation()) * r, 1), 99999);
        }else {
            //此处算作最近
            return 1;
        }
    }

    /**
     * Runs one hit pass per frame. Lists are walked from the end, and a shielded Boss only plays
     * its hit effect and is never tested. After the pass, a non-piercing laser damages the nearest
     * target and shows the hit effect; the effect is hidden when nothing was hit.
     */
    public void checkHitEnemy() {
        Array<Bullet> eBullet = GScene.getEnemyBullets();
        Array<EnemyPlane> es  = (Array) GScene.getEnemy();

        resetNearest();

        //处理与敌机碰撞，返回最近的敌方
        for(int i = es.size - 1; i >= 0; i--){
            EnemyPlane p = es.get(i);
            if(p instanceof Boss && ((Boss)p).isShield()){
                ((Boss)p).hitEff();
            } else {
                if(p.isAlive())	hit(p);
            }
        }

        //处理与敌方子弹碰撞，返回最近的敌方
        for(int i = eBullet.size - 1; i >= 0; i--){
            Bullet b = eBullet.get(i);
            if(b.canHited)hit(b);
        }

        /*****************************************/
        //根据最近的对象进行相关操作．并将距离做为下一帧长度
        Flyer f = getNearest();
        //穿透类型设置
        if(childShooter.isThrough()){
            return;
        }

        if(f == null){
            if(hitEffect != null) hitEffect.setVisible(false);
            return;
        }
        //命中时长控制 addEffectTime 1循环内只加一次
        addEffectTime++;
        addEffectTime %= 10;

        // A shielded Boss that ends up nearest blocks the beam but takes no damage.
        if(f instanceof Boss){
            if(((Boss)f).isShield()){
                ((Boss)f).hitEff();
                return;
            }
        }

        f.hited();
        int d = getFrameHurt(f);

        f.reduceHp(d);  //命中目标时伤害调整
        if(hitEffect != null) hitEffect.setVisible(true);
    }

    /**
     * 获取最近一个检测区的目标
     */
    public Flyer getNearest(){
        return nearestFlyer;
    }

    /**
     * 重置最近对象的信息
     */
    public void resetNearest(){
        nearestFlyer = null;
    }

    /**
     * 设定激光的最近对象
     * @param nearestFlyer
     */
    public void setNearest(Flyer nearestFlyer, float distance){
        // The first candidate is accepted whatever its distance. Later ones replace it only when
        // strictly closer, so on a tie the earlier target wins.
        if (null == this.nearestFlyer) {
            this.nearestFlyer = nearestFlyer;
            this.distance = distance;
        }else {
            if (distance < this.distance) {
                this.nearestFlyer = nearestFlyer;
                this.distance = distance;
            }
        }
    }
}
