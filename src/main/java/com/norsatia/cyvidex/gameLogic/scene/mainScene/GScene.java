/*
 * Holds the shooter's in-play objects in static scene2d Groups and parallel Arrays, and runs the
 * per-frame collision, bomb and screen-shake logic over them. The add methods put each bullet,
 * enemy, good or plane into a Group that draws it; bullets and enemies also go into lists that the
 * collision and bomb code walk, and the clear and remove methods undo this. initGroup attaches the
 * groups to the sprite layer, and run(dt) calls checkHitEnemy, checkHitBullet, checkHitUser,
 * runBomb and runShake in that order each frame. All state is static, so getInstance hands out a
 * single shared instance. init, checkHitUser, clearUserPlane and dispose dereference userPlane, so
 * addRolePlane, initUserPlane or initTeachPlane must have set it first.
 */
package com.norsatia.cyvidex.gameLogic.scene.mainScene;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.SnapshotArray;
import com.norsatia.cyvidex.GMain;
import com.norsatia.cyvidex.core.exSprite.particle.GParticleSprite;
import com.norsatia.cyvidex.core.exSprite.particle.GParticleSystem;
import com.norsatia.cyvidex.core.util.GClipGroup;
import com.norsatia.cyvidex.core.util.GDevice;
import com.norsatia.cyvidex.core.util.GLayer;
import com.norsatia.cyvidex.core.util.GLayerGroup;
import com.norsatia.cyvidex.core.util.GScreen;
import com.norsatia.cyvidex.core.util.GSound;
import com.norsatia.cyvidex.core.util.GStage;
import com.norsatia.cyvidex.gameLogic.flyer.base.Flyer;
import com.norsatia.cyvidex.gameLogic.flyer.bullet.Bullet;
import com.norsatia.cyvidex.gameLogic.flyer.bullet.PEffectGroup;
import com.norsatia.cyvidex.gameLogic.flyer.bullet.SlantLaser;
import com.norsatia.cyvidex.gameLogic.flyer.bullet.StraightLaser;
import com.norsatia.cyvidex.gameLogic.flyer.goods.Goods;
import com.norsatia.cyvidex.gameLogic.flyer.plane.Boss;
import com.norsatia.cyvidex.gameLogic.flyer.plane.EnemyPlane;
import com.norsatia.cyvidex.gameLogic.flyer.plane.Plane;
import com.norsatia.cyvidex.gameLogic.flyer.plane.UserPlane;
import com.norsatia.cyvidex.gameLogic.game.GData;
import com.norsatia.cyvidex.gameLogic.game.GMath;
import com.norsatia.cyvidex.gameLogic.game.GPlayData;
import com.norsatia.cyvidex.gameLogic.game.GUserData;
import com.norsatia.cyvidex.gameLogic.game.item.Equip;

/**
 * 游戏场景管理类<br>
 * 负责游戏内场景事物的添加与移除。
 */
public class GScene {

    //震动周期 周期中奇数索引对应状态为开启震动状态,偶数索引对应为关闭震动状态 如{0,40,10,80}则表示从0开始,依次0ms开启震动，每隔40ms关闭震动，
    //再每隔10ms震动,每隔80ms关闭震动
    private static long[] shakePattern;
    /**
     * Index into shakePattern of the segment currently running; runShake shakes while it is odd.
     */
    private static int shakeIndex;
    /**
     * Milliseconds already spent inside the current shake segment.
     */
    private static long shakeTime;
    /**
     * Segment index to loop back to after the last segment; a negative value stops the shake after
     * one pass.
     */
    private static int shakeRepeat;

    /**
     * Count of consecutive checkHitUser calls in which some enemy bullet passed within graze
     * range; it is paid out as score and reset on the first call without a graze.
     */
    private static int exScoreCount;
    private static boolean gamePause;
    public static int intoPause;

    /**
     * Plain effect groups; getEffectFG is the parent for the graze word effects that follow the
     * user plane.
     */
    private static Group effectBG = new Group();
    private static Group effectFG = new Group();
    private static Group hpBarGroup = new Group();

    /**
     * Particle-effect layers; bullets whose draw type is 1 are placed in pEffectBG, and the bomb
     * sprite goes into pEffectFG.
     */
    private static PEffectGroup pEffectBG = new PEffectGroup();
    private static PEffectGroup pEffectFG = new PEffectGroup();

    /**
     * Draw groups. Collision code reads enemyGroup's children directly, while bullets are tracked
     * through the lists below.
     */
    private static Group roleGroup = new Group();
    private static Group goodGroup = new Group();
    private static Group enemyGroup = new Group();
    public static  Group eBulletGroup = new Group();
    private static Group uBulletGroup = new Group();

    /**
     * The player's plane. It is set by addRolePlane, initTeachPlane or initUserPlane.
     */
    private static UserPlane userPlane;
    /**
     * Five slots filled lazily by initShopPlane; valid indexes are 0 to 4.
     */
    private static UserPlane[] shopPlanes = new UserPlane[5];
    /**
     * Created once by initFriendPlane and reused until clearShopPlane() sets it back to null.
     */
    private static UserPlane friendPlane;

    /**
     * Scripted enemies are kept apart from random ones; runBomb and getTrackTarget read only
     * enemys.
     */
    private static Array<EnemyPlane> enemys = new Array<>();
    private static Array<EnemyPlane> randomEnemys = new Array<>();
    /**
     * Bullet lists walked by the collision checks. They are needed because effect bullets sit in
     * pEffectBG instead of the bullet groups.
     */
    private static Array<Bullet> eBullets = new Array<>();
    private static Array<Bullet> uBullets = new Array<>();

    /**
     * -1 means no bomb is running; otherwise it holds seconds since initBomb, and it returns to -1
     * once it passes 2.
     */
    private static float bombTime = -1;

    public static int runing = 0;

    private static GScreen screen;

    private static GScene me = new GScene();

    private GScene(){}

    public static GScene getInstance(){
        return me;
    }

    /**
     * 添加游戏内生成的子弹。<br>
     * 根据子弹中标识自动添加到相应层上。<br>
     *
     * @param bullet 需要添加的子弹。
     */
    public static void addBullet(Bullet bullet){
        // The list depends only on isFriend, but the draw group depends on the draw type: type 1
        // goes to pEffectBG for both sides, and any other type goes to the side's bullet group.
        boolean hasEffect = bullet.getDrawType() == 1;
        if (!bullet.isFriend()) {
            eBullets.add(bullet);
            if(!hasEffect){
                eBulletGroup.addActor(bullet);
            }else{
                pEffectBG.addActor(bullet);
            }
        } else {
            uBullets.add(bullet);
            if(!hasEffect){
                uBulletGroup.addActor(bullet);
            }else{
                pEffectBG.addActor(bullet);
            }
        }
    }

    /**
     * 向屏幕中添加一个新敌人
     * @param enemy
     */
    public static void addEnemyPlane(EnemyPlane enemy){
        // The plane enters both the collision group and the enemys list, so bombs and tracking can
        // reach it.
        enemys.add(enemy);
        enemyGroup.addActor(enemy);
    }

    /**
     * Only adds the plane to roleGroup; the friendPlane field is left as it is, so getFriendPlane
     * does not return this plane.
     */
    public static void addFriendPlane(UserPlane friend){
        roleGroup.addActor(friend);
    }

    /**
     * 向场景中添加一个飞行道具
     *
     * @param goods 需要添加的道具
     */
    public static void addGoods(Goods goods) {
        // Goods are kept only as children of goodGroup; clearGoods walks those children.
        goodGroup.addActor(goods);
    }

    /**
     * 添加敌机血条
     *
     * @param hpBar
     */
    public static void addHPBar(Actor hpBar) {
        hpBarGroup.addActor(hpBar);
    }

    /**
     * 向屏幕中添加一个随机出现的新敌人
     * @param enemy
     */
    public static void addRandomPlane(EnemyPlane enemy){
        // The plane joins enemyGroup, so bullets and ramming hit it. It is not in enemys, so
        // runBomb never damages it and getTrackTarget never picks it.
        randomEnemys.add(enemy);
        enemyGroup.addActor(enemy);
    }

    /**
     * 添加roleGroup的主角<br>
     * 只允许有一个主角。
     * @param userPlane
     */

    public static void addRolePlane(UserPlane userPlane){
        // Replaces the reference without removing any earlier user plane from roleGroup.
        roleGroup.addActor(userPlane);
        GScene.userPlane = userPlane;
    }

    /**
     * 如果友军子弹在允许范围内击中了子弹，那么友军子弹就会被抵消。
     */
    public static void checkHitBullet(){
        // Both lists are walked from the end. A user straight laser skips every pair, so it never
        // cancels enemy bullets.
        for (int i = uBullets.size - 1; i >= 0; i--) {
            Bullet uBullet = uBullets.get(i);
            if (!uBullet.isActive()) {
                continue;
            }
            for (int j = eBullets.size - 1; j >= 0; j--) {
                Bullet eBullet = eBullets.get(j);
                if (!eBullet.isCanHited()) {
                    continue;
                }
                if (uBullet instanceof StraightLaser) {    //不考虑主角的直线激光消弹
                    continue;
                }
                // A non-piercing user bullet ends on a hit. The enemy bullet loses hp only if it
                // can be shot down, and it takes the raw bullet attack, without the GPlayData
                // revision used against planes.
                if (uBullet.hit(eBullet)) {
                    if (!uBullet.isThrough()) {
                        uBullet.end(); //子弹被销毁
                    }
                    if (eBullet.isHitedDisappear()) {         //如果被击的子弹可以被打落
                        eBullet.reduceHp(uBullet.getAttack());
                    }
                }
            }
        }
    }

    /**
     * 判断友机子弹是否击中敌机。
     */
    public static void checkHitEnemy(){

        // Live children array. The i >= size guard below covers the array shrinking while enemies
        // take damage.
        Array<Actor> enemyArray = enemyGroup.getChildren();
        // While rushing, no bullets are tested. Every alive, non-waiting, unshielded enemy inside
        // the screen rectangle loses max(1, hpMax/15) per call; for example hpMax 600 gives 40,
        // and hpMax 10 gives 10/15 = 0, raised to 1.
        if (GMap.isRush()) {//冲刺时判断撞击
            for (int i = enemyArray.size - 1; i >= 0; i--) {
                if (i >= enemyArray.size) {
                    continue;
                }
                // The cast assumes every child of enemyGroup is an EnemyPlane, which holds for the
                // add methods here.
                EnemyPlane enemy = (EnemyPlane) enemyArray.get(i);
                if (enemy instanceof Boss && ((Boss) enemy).isShield()) {
                    continue;
                }
                if (!enemy.isAlive() || enemy.isWait()) {
                    continue;
                }
                if (enemy.getX() < 0) {
                    continue;
                }
                if (enemy.getX() > GMain.gameWidth()) {
                    continue;
                }
                if (enemy.getY() < 0) {
                    continue;
                }
                if (enemy.getY() > GMain.gameHeight()) {
                    continue;
                }
                enemy.reduceHp(Math.max(1, enemy.getHpMax() / 15));
            }
            return;
        }
        //其他状态正常子弹碰撞判断
        for (int i = uBullets.size - 1; i >= 0; i--) {   //逆序访问解决删除时问题
            Bullet bullet = uBullets.get(i);
            if (!bullet.isActive()) {
                continue;
            }
            // The damage is revised once per bullet and reused for every enemy it hits this frame.
            int attack = GPlayData.getAttackRevise(bullet.getAttack());
            if (bullet instanceof StraightLaser) {
                ((StraightLaser) bullet).checkHitEnemy();
            }else{
                // First pass: any bullet within 225 px of a shielded boss's position is destroyed
                // and the boss plays its hit effect. Squared lengths are compared (225*225 =
                // 50625), so no square root is needed.
                for(int j = enemyArray.size-1;j>=0;j--){
                    if(j>=enemyArray.size){      //敌机数组可能在遍历中被修改
                        continue;
                    }
                    EnemyPlane enemy = (EnemyPlane) enemyArray.get(j);
                    if(enemy instanceof  Boss && ((Boss)enemy).isShield()){
                        float dx = bullet.getX()-enemy.getX();
                        float dy = bullet.getY()-enemy.getY();
                        float len = dx*dx+dy*dy;
                        if(len<=225*225){   //护盾判断半径225
                            bullet.destroy();
                            ((Boss)enemy).hitEff();
                        }
                    }
                }
                // Second pass: enemies whose position lies outside 0..gameWidth or 0..gameHeight
                // are skipped, so they cannot be damaged until they enter the screen.
                for(int j = enemyArray.size-1;j>=0;j--){
                    if(j>=enemyArray.size){      //敌机数组可能在遍历中被修改
                        continue;
                    }
                    EnemyPlane enemy = (EnemyPlane) enemyArray.get(j);
                    if (!enemy.isAlive() || enemy.isWait()) {
                        continue;
                    }
                    if (enemy.getX() < 0) {
                        continue;
                    }
                    if (enemy.getX() > GMain.gameWidth()) {
                        continue;
                    }
                    if (enemy.getY() < 0) {
                        continue;
                    }
                    if (enemy.getY() > GMain.gameHeight()) {
                        continue;
                    }
                    // A non-piercing bullet damages the first enemy it touches and then ends. A
                    // piercing bullet damages an enemy only when addHitFlyer(enemy) returns true.
                    if (bullet.hit(enemy)) {
                        if (!bullet.isThrough()) {
                            enemy.hited(bullet.getHitEffectName());
                            enemy.reduceHp(attack);
                            bullet.end(); //子弹被销毁
                        } else {
                            if (bullet.addHitFlyer(enemy)) {
                                enemy.hited(bullet.getHitEffectName());
                                enemy.reduceHp(attack);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Resolves damage to the user plane in priority order: rush ignores everything; the shield
     * wipes nearby enemy bullets and nothing else happens; invincibility or death skips checks;
     * otherwise one bullet hit, or failing that graze scoring and body collision, is applied.
     */
    public static void checkHitUser() {
        //免伤秒杀状态
        if (GMap.isRush()) {
            return;
        }
        if(userPlane.isShield()){     //飞弹护盾
            for(int i = eBullets.size-1;i>=0;i--){
                Bullet eBullet = eBullets.get(i);
                // Slant lasers are exempt from the shield wipe.
                if(eBullet instanceof SlantLaser){
                    continue;
                }
                float dx = eBullet.getX()-userPlane.getX();
                float dy = eBullet.getY()-userPlane.getY();
                float len = dx*dx+dy*dy;
                // 60 px radius, compared squared (3600).
                if(len<=60*60){
                    eBullet.destroy();
                }
            }
            return;
        }

        //无敌状态
        if (userPlane.isInvincible() || !userPlane.isAlive()) {
            return;
        }
        //正常状态下的碰撞判断
        Bullet hitBullet = null;
        // Only the first hitting bullet found from the end of the list is applied, so the user
        // takes at most one bullet's damage per frame.
        for (int i = eBullets.size - 1; i >= 0; i--) {
            Bullet bullet = eBullets.get(i);
            if (!userPlane.hit(bullet)) {
                continue;
            }
            hitBullet = bullet;
            break;
        }
        // Grazing and ramming are evaluated only on frames with no bullet hit.
        if (hitBullet == null) {
            //子弹擦弹判断
            if (userPlane.checkCharacterSkill(8)) {//擦弹技能
                boolean findHited = false;
                // findHited stops the scan at the first bullet with a hit rectangle near the
                // plane's position; the distance is compared with 30*30, matching the range of 30
                // noted inline.
                for (int i = eBullets.size - 1; !findHited && i >= 0; i--) {
                    Bullet bullet = eBullets.get(i);
                    int[][] hits = bullet.getHitArea();
                    for (int[] data : hits) {
                        GMath.getHitRect(bullet, data, Flyer.getTempArea());
                        if (GMath.getPoint2RectDis(userPlane.getX(), userPlane.getY(), Flyer.getTempArea()) < 30 * 30) {// 范围为30
                            findHited = true;
                            break;
                        }
                    }
                }

                // A streak ends here. Below 20 shows nothing, 20 to 39 shows good, 40 to 59 great,
                // and 60 or more perfect; the score is count times the character's extra score.
                // For example, 45 with extra score 2 gives great and 90 points.
                if(!findHited){
                    if(exScoreCount<60){
                        if(exScoreCount<40){
                            if(exScoreCount>=20){//good擦弹;
                                GParticleSprite particleSprite_good = GData.getParticleSprite("word_good");
                                userPlane.addFollowEffect(particleSprite_good,getEffectFG());
                            }
                        }else{//great
                            GParticleSprite particleSprite_great = GData.getParticleSprite("word_great");
                            userPlane.addFollowEffect(particleSprite_great,getEffectFG());
                        }
                    }else{  //perfect
                        GParticleSprite particleSprite_perfect = GData.getParticleSprite("word_perfect");
                        userPlane.addFollowEffect(particleSprite_perfect,getEffectFG());
                    }

                    GPlayData.addScore(exScoreCount * userPlane.getCharacter().getExtraScore());
                    exScoreCount = 0;
                }else{
                    // Each graze frame extends the streak, and every 10th frame (10, 20, 30...)
                    // shows the graze effect.
                    exScoreCount++;
                    if (exScoreCount % 10 == 0) {
                        GParticleSprite particleSprite_caDan = GData.getParticleSprite("cadan");
                        userPlane.addFollowEffect(particleSprite_caDan,getEffectFG());
                    }
                }
            }

            // Only the first alive enemy touching the plane counts; the method returns right
            // after. The user takes enemy attack times 6, or all of its current hp for a boss, and
            // the enemy takes the user's attack.
            Array<Actor> enemyArray = enemyGroup.getChildren();
            for (int i = enemyArray.size - 1; i >= 0; i--) {
                if(i>=enemyArray.size){    //敌机数组可能在遍历中被修改
                    continue;
                }
                EnemyPlane enemy = (EnemyPlane) enemyArray.get(i);
                if (!enemy.isAlive()) {
                    continue;
                }
                if (userPlane.hit(enemy)) {
                    userPlane.hited();
                    int attack = enemy.getAttack() * 6;
                    if (enemy instanceof Boss) {      //撞击boss伤害为主角全部血量
                        attack = userPlane.getHp();
                    }
                    int rank = GUserData.getUserData().getCurRank();
                    // Below rank 4 the damage is halved with integer division; an enemy attack of
                    // 5 gives 30, which becomes 15.
                    if (rank < 4) {
                        attack /= 2;
                    }
                    userPlane.reduceHp(attack);
                    enemy.reduceHp(userPlane.getAttack());
                    return;
                }
            }
            return;
        } else {
            userPlane.hited();
        }
        // Bullet damage follows the same rank rule; for example, attack 7 at rank 2 becomes 3.
        int attack = hitBullet.getAttack();
        int rank = GUserData.getUserData().getCurRank();   //根据当前RANK调整
        if (rank < 4) {
            attack /= 2;
        }
        userPlane.reduceHp(attack);
        if (!hitBullet.isThrough()) {  //如果子弹不能穿过，销毁
            hitBullet.end();
        }

    }

    /**
     * Clears without the disappear particle.
     */
    public static void clearEnemyBullet() {
        clearEnemyBullet(false);
    }

    /**
     * 移除指定敌机发射的子弹
     *
     * @param enemy 敌机
     */
    public static void clearEnemyBullet(EnemyPlane enemy){
        // Only bullets whose source flyer is this exact enemy are destroyed; the list itself is
        // not cleared here.
        for (int i = eBullets.size-1; i >= 0; i--) {
            Bullet bullet = eBullets.get(i);
            if (bullet.getSrcFlyer() == enemy) {
                bullet.destroy();
            }
        }
    }

    /**
     * 移除敌方子弹，效果粒子可选
     *
     * @param disappear 是否有效果
     */
    public static void clearEnemyBullet(boolean disappear) {
        // 将数据添加到回收中
        for (int i = eBullets.size - 1; i >= 0; i--) {
            // The disappear particle is added before free, while the bullet is still valid. The
            // list is then emptied whatever free does.
            Bullet bullet = eBullets.get(i);
            if(disappear){
                bullet.addPEffect("bulletDisappear");
            }
            bullet.free();
        }
        eBullets.clear();
    }

    /**
     * 移除所有敌机
     */
    public static void clearEnemyPlane() {
        // Each list is walked from the end, so entries that leave a list while being freed do not
        // cause others to be skipped.
        for (int i = enemys.size - 1; i >= 0; i--) {
            enemys.get(i).free();
        }
        for (int i = randomEnemys.size - 1; i >= 0; i--) {
            randomEnemys.get(i).free();
        }
        // Drops enemy bullet references without freeing them; dispose calls clearEnemyBullet
        // first, which frees them.
        eBullets.clear();
    }

    /**
     * 清除界面内的友军
     */
    public static void clearFriendPlane(){
        // Removes every actor in roleGroup, including shop and friend planes, then puts the user
        // plane back through initUserPlane.
        roleGroup.clear();
        initUserPlane();
    }

    /**
     * 清除屏幕内的所有道具
     */
    public static void clearGoods() {
        // Walks the live children from the end, so removals during free do not skip any goods.
        SnapshotArray<Actor> childrens = goodGroup.getChildren();
        for (int i = childrens.size-1; i >= 0; i--) {
            Goods good = (Goods) childrens.get(i);
            good.free();
        }
    }

    /**
     * 将商店飞机移除。
     */
    public static void clearShopPlane(){
        // Clears the friend plane, not a shop slot. Setting it to null makes the next
        // initFriendPlane build a new plane.
        if(friendPlane!=null){
            friendPlane.remove();
            friendPlane = null;
        }
    }

    /**
     * 移除商店内飞机
     * @param index 序号
     */
    public static void clearShopPlane(int index){
        // index must be 0 to 4. The plane is reset before removal, and the slot is nulled so
        // initShopPlane rebuilds it.
        if(shopPlanes[index]!=null){
            shopPlanes[index].resetPlane();
            shopPlanes[index].remove();
            shopPlanes[index] = null;
        }
    }

    /**
     * 将所有商店界面中飞机中移除
     */
    public static void clearShopPlanes(){
        for(int i =0;i<shopPlanes.length;i++){
            clearShopPlane(i);
        }
    }

    /**
     * 清除掉主角发射子弹
     */
    public static void clearUserBullet() {
        for (int i = uBullets.size - 1; i >= 0; i--) {
            uBullets.get(i).free();
        }
        uBullets.clear();
    }

    /**
     * 重置并移除主角飞机，同时清除主角发射的子弹。
     */
    public static void clearUserPlane() {
        // Requires userPlane to be set; it leaves the reference in place for a later init.
        userPlane.resetPlane();
        userPlane.remove();
        clearUserBullet();
    }

    /**
     * 清理屏幕内各种效果
     */
    public static void dispose(){
        // Shooting is stopped before the bullet lists are emptied, and enemy bullets are freed
        // before clearEnemyPlane clears the list. The groups stay attached to the stage, and
        // roleGroup is not cleared.
        userPlane.stopShoot();
        clearUserBullet();
        clearEnemyBullet();
        clearEnemyPlane();
        clearGoods();
        userPlane.resetPlane();
        userPlane.updateUserEquip();
        stopShake();
        GParticleSystem.freeAll();

        pEffectBG.clear();
        effectBG.clear();
        pEffectFG.clear();
        effectFG.clear();
    }

    /**
     * Only detaches each flyer from its parent; the bullet and enemy lists are untouched.
     */
    public static void freeFlyer(Array<? extends Flyer> flyers) {
        for (Flyer flyer : flyers) {
            flyer.remove();
        }
    }

    public static Group getEffectBG(){
        return effectBG;
    }

    public static Group getEffectFG(){
        return effectFG;
    }

    /**
     * Returns the live children array, not a copy.
     */
    public static Array<Actor> getEnemy(){
        return enemyGroup.getChildren();
    }

    /**
     * Returns the live list that the collision checks walk.
     */
    public static Array<Bullet> getEnemyBullets() {
        return eBullets;
    }

    public static int getExScoreCount() {
        return exScoreCount;
    }


    public static UserPlane getFriendPlane() {
        return friendPlane;
    }


    /**
     * 获取道具层
     *
     * @return 道具层
     */
    public static Group getGoods() {
        return goodGroup;
    }

    /**
     * Builds a new GClipGroup on every call. Since scene2d's addActor detaches an actor from its
     * current parent, these six groups leave the sprite layer until initGroup adds them back;
     * enemies, goods, enemy bullets and hp bars are not included.
     */
    public static  GClipGroup getGroups(){
        GClipGroup clipGroup = new GClipGroup();
        clipGroup.addActor(uBulletGroup);
        clipGroup.addActor(pEffectBG);
        clipGroup.addActor(effectBG);

        clipGroup.addActor(roleGroup);
        clipGroup.addActor(pEffectFG);
        clipGroup.addActor(effectFG);

        return clipGroup;
    }

    public static Group getHpBarGroup() {
        return hpBarGroup;
    }

    public static PEffectGroup getPEffectBG(){
        return pEffectBG;
    }

    public static PEffectGroup getPEffectFG(){
        return pEffectFG;
    }

    /**
     * 获取角色组相关内容
     *
     * @param isFriend 是否为友机
     * @return 对应的角色组
     */
    public static Group getPlane(boolean isFriend) {
        return isFriend?roleGroup:enemyGroup;
    }

    public static Group getRoleGroup(){
        return roleGroup;
    }

    /**
     * 获取商店内飞机
     *
     * @param index 序号
     * @return 指定飞机
     */
    public static UserPlane getShopPlane(int index){
        return shopPlanes[index];
    }

    /**
     * 获取追踪目标
     *
     * @param isFriend 是否为友军
     * @return 追踪目标
     */
    public static Plane getTrackTarget(boolean isFriend) {
        // Enemy-side callers get a random plane from enemys (MathUtils.random is inclusive, so the
        // index runs 0..size-1), or null when it is empty. Friendly callers get the user plane.
        if (!isFriend) {
            if (enemys.size > 0) {
                int index = MathUtils.random(enemys.size - 1);
                return enemys.get(index);
            }
            return null;
        }
        return userPlane;
    }

    public static Array<Bullet> getUserBullets() {
        return uBullets;
    }

    public static UserPlane getUserPlane() {
        return userPlane;
    }

    /**
     * The screen argument is not stored. userPlane must exist: it is re-added to roleGroup, reset,
     * placed at screen centre x near the bottom, then the groups are attached and the graze streak
     * is zeroed.
     */
    public static void init(GScreen screen){
        clearUserBullet();
        roleGroup.addActor(userPlane);
        userPlane.resetPlane();    //将主角状态重置。
        userPlane.setPosition(GMain.centerX(), GMain.bottomY(-200));      //将其放在地图上
        initGroup();
        exScoreCount = 0;
    }

    /**
     * 启动主角使用核弹
     */
    public static void initBomb() {
        // The bomb starts only when GPlayData allows it. The pattern {300,400,600,500} with repeat
        // -1 means 300 ms still, 400 ms shaking, 600 ms still and 500 ms shaking, then the shake
        // stops.
        if (GPlayData.canUseBomb()) {
            bombTime = 0;
            GParticleSprite boom = GData.getParticleSprite("bomb");
            boom.setPosition(GMain.centerX(), GMain.centerY());
            GScene.getPEffectFG().addActor(boom);
            GPlayData.resetBombCD();
            GSound.playSound("boom_l");
            shake(new long[]{300, 400, 600, 500},-1);
        }
    }

    public static void initFriendPlane(GUserData userData){
        // One friend plane is reused, and its user data is replaced on each call.
        if(friendPlane==null){
            friendPlane = new UserPlane();
        }
        friendPlane.setUserData(userData);
        roleGroup.addActor(friendPlane);
    }

    public static void initGroup(){
        // All ten groups go onto the sprite layer in this fixed order: enemies, hp bars, user
        // bullets and back effects, then role planes, goods, enemy bullets and front effects.
        GStage.addToLayer(GLayer.sprite,enemyGroup);
        GStage.addToLayer(GLayer.sprite, hpBarGroup);
        GStage.addToLayer(GLayer.sprite, uBulletGroup);
        GStage.addToLayer(GLayer.sprite,pEffectBG);
        GStage.addToLayer(GLayer.sprite,effectBG);

        GStage.addToLayer(GLayer.sprite,roleGroup);
        GStage.addToLayer(GLayer.sprite,goodGroup);
        GStage.addToLayer(GLayer.sprite,eBulletGroup);
        GStage.addToLayer(GLayer.sprite,pEffectFG);
        GStage.addToLayer(GLayer.sprite,effectFG);

    }

    public static void initShopPlane(int index){
        if(shopPlanes[index]==null){
            // Index 0 gets grade 1, index 4 grade 3, and the rest grade 2; index 2, for example,
            // builds Equip(0, 3, 2, 0, 1).
            int grade = 2;
            switch (index){
                case 0:grade = 1;break;
                case 4:grade = 3;break;
            }
            Equip equip = new Equip((byte)0,index+1,(byte)grade,0,1);
            shopPlanes[index] = new UserPlane();
            shopPlanes[index].updateUserEquip(equip);
        }
        roleGroup.addActor(shopPlanes[index]);
    }

    // 初始化用于显示的教学角色
    public static void initTeachPlane() {
        // Unlike initUserPlane, a plane created here gets no user data.
        if (userPlane == null) {
            userPlane = new UserPlane();
        }
        roleGroup.addActor(userPlane);
    }

    public static void initUserPlane() {
        // Removing and re-adding leaves the plane as the last child of roleGroup. User data is
        // bound only when the plane is first created, but the equipment is refreshed on every
        // call.
        if (userPlane != null) {
            roleGroup.removeActor(userPlane);
        }
        if (userPlane == null) {
            userPlane = new UserPlane();
            userPlane.setUserData(GUserData.getUserData());
        }
        userPlane.updateUserEquip();
        roleGroup.addActor(userPlane);
    }

    public static boolean isGamePause(){
        return gamePause;
    }

    public static int mapEnemyCount(){
        return enemys.size;
    }

    /**
     * 将敌机移动
     *
     * @param dy 移动距离
     */
    public static void moveEnemyPlane(float dy) {
        // Enemies that are not on the map or have a negative run time stay in place.
        if(dy==0){
            return;
        }
        for (int i = enemyGroup.getChildren().size-1; i>=0;i-- ) {
            EnemyPlane enemy = (EnemyPlane) enemyGroup.getChildren().get(i);
            if (!enemy.isOnMap()) {
                continue;
            }
            if (enemy.getRunTime() < 0) {
                continue;
            }
            enemy.moveBy(0, dy);
        }
    }

    public static void pauseGame(boolean pause){
        // The map, sprite and effect layers are paused together with the flag.
        gamePause = pause;
        ((GLayerGroup) GLayer.map.getGroup()).setPause(pause);
        ((GLayerGroup) GLayer.sprite.getGroup()).setPause(pause);
        ((GLayerGroup) GLayer.effect.getGroup()).setPause(pause);
    }

    public static int randomEnemyCount(){
        return randomEnemys.size;
    }

    public static void removeEnemyPlane(EnemyPlane enemy){
        // Removal is by identity, trying enemys first and then randomEnemys. The plane stays in
        // enemyGroup.
        if(!enemys.removeValue(enemy,true)){
            randomEnemys.removeValue(enemy,true);
        }
    }

    public static void removeFriendPlane(UserPlane user){
        roleGroup.removeActor(user);
    }
    /**
     * 运行显示元素剩余项目与碰撞判断。<br>
     *
     * @param dt 刷新间隔
     */
    public static void run(float dt){
        // Player bullets are resolved against enemies before enemy bullets, so a bullet that ends
        // on an enemy can also be tested against enemy bullets in the same frame.
        checkHitEnemy();
        checkHitBullet();
        checkHitUser();
        runBomb(dt);
        runShake(dt);
    }


    /**
     * 运行核弹效果
     *
     * @param dt  刷新间隔
     */
    public static void runBomb(float dt){
        // While no bomb runs, only the bomb cooldown advances.
        if (bombTime < 0) {
            GPlayData.runBombCD(dt);
            return;
        }
        // During the bomb, every frame clears enemy bullets and deals bombAttack*dt, truncated, to
        // each eligible scripted enemy; for example, 3000 * 0.016 gives 48. It runs until bombTime
        // passes 2 seconds.
        clearEnemyBullet();
        int attack = (int) (GPlayData.getBombAttack() * dt);
        for (int i = enemys.size - 1; i >= 0; i--) {
            EnemyPlane enemy = enemys.get(i);
            if(enemy instanceof Boss && ((Boss)enemy).isShield()){
                continue;
            }
            if (!enemy.isAlive() || enemy.isWait()) {
                continue;
            }
            enemy.hited();
            enemy.reduceHp(attack);
        }
        bombTime += dt;
        if (bombTime > 2) {
            bombTime = -1;
        }
    }

    /**
     * 根据震动周期进行震动显示
     *
     * @param dt 刷新间隔
     */
    public static void runShake(float dt) {
        // 当前处于正常状态直接返回
        if (shakePattern == null) {
            return;
        }
        // dt is in seconds. The compound assignment narrows to long, so fractional milliseconds
        // are dropped each frame; 0.0167 s adds 16.
        shakeTime += dt*1000;
        int rx = 0, ry = 0;
        // Whole segments are consumed in one call, so a long frame can skip several segments.
        while (shakeTime >= shakePattern[shakeIndex]) {
            shakeTime -= shakePattern[shakeIndex];
            shakeIndex++;
            if (shakeIndex >= shakePattern.length) {
                if(shakeRepeat<0){
                    stopShake();
                    return;
                }else{
                    // With repeat 0 or more, play loops back to that segment index indefinitely.
                    shakeIndex = shakeRepeat;
                }
            }
        }
        // Odd segments shake: a new random offset from -5 to 5 on each axis every frame. Even
        // segments hold the layer at 0,0.
        if (shakeIndex % 2 == 1) {
            rx = MathUtils.random(-5, 5);
            ry = MathUtils.random(-5, 5);
        }
        GLayer.sprite.getGroup().setPosition(rx, ry);
    }

    public static void setGameSpeed(float speed){
        ((GLayerGroup) GLayer.map.getGroup()).setSpeed(speed);
        ((GLayerGroup) GLayer.sprite.getGroup()).setSpeed(speed);
        ((GLayerGroup) GLayer.effect.getGroup()).setSpeed(speed);
    }

    /**
     * 开启震动
     *
     * @param time 震动时间
     */
    public static void shake(long time){
        // {0,time} passes the zero-length still segment at once, shakes for time ms, then stops.
        shake(new long[]{0,time},-1);
    }


    /**
     * 根据指示的震动周期进行震动
     *
     * @param shakePattern    震动周期
     * @param shakeRepeat 重复周期
     */
    public static void shake(long[] shakePattern,int shakeRepeat) {
        // Keeps the caller's array reference and restarts from the first segment.
        GScene.shakePattern = shakePattern;
        GScene.shakeRepeat = shakeRepeat;
        shakeIndex = 0;
        shakeTime = 0;
    }


    public static void stopShake(){
        // A null pattern makes runShake return at once; the sprite layer is recentred and device
        // vibration is stopped.
        shakePattern = null;
        GLayer.sprite.getGroup().setPosition(0, 0);
        GDevice.stopVibrate();
    }

}
