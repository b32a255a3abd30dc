/*
 * The player's plane, run once per frame: run dispatches on curStatus, and in the play state it
 * applies queued drag movement, the burst countdown, the shield, invincibility and passive
 * healing. The three equipment slots drive animation, shooter, attack and hp through updateEquip.
 * The power level (0 to 4) picks the shooting level in startShoot, which restarts this plane, the
 * weapon and both wings together. The weapon and wing companions are driven by this plane's act,
 * draw, run, setColor and stopShoot. setUserData must come before the methods that read userData.
 */
package com.norsatia.cyvidex.gameLogic.flyer.plane;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.MoveToAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.norsatia.cyvidex.GMain;
import com.norsatia.cyvidex.core.animation.GSimpleAnimation;
import com.norsatia.cyvidex.core.exSprite.particle.GParticleSprite;
import com.norsatia.cyvidex.core.util.GSound;
import com.norsatia.cyvidex.gameLogic.game.GCharacter;
import com.norsatia.cyvidex.gameLogic.game.GData;
import com.norsatia.cyvidex.gameLogic.game.GMath;
import com.norsatia.cyvidex.gameLogic.game.GPlayData;
import com.norsatia.cyvidex.gameLogic.game.GUserData;
import com.norsatia.cyvidex.gameLogic.game.item.Core;
import com.norsatia.cyvidex.gameLogic.game.item.Equip;
import com.norsatia.cyvidex.gameLogic.scene.mainScene.GMap;
import com.norsatia.cyvidex.gameLogic.scene.mainScene.GPlayUI;
import com.norsatia.cyvidex.gameLogic.scene.mainScene.GScene;

import java.lang.ref.WeakReference;

public class UserPlane extends Plane {
    /**
     * Animation names. A turn plays its "1" clip and then holds its "2" clip, and the same "1"
     * clip replayed with byte 3 leads back to A_STOP. A burst plays 1 then 2 on entry, and 3 then
     * A_STOP on exit.
     */
    private static final String A_LEFT1 = "zuo1";
    private static final String A_LEFT2 = "zuo2";
    private static final String A_RIGHT1 = "you1";
    private static final String A_RIGHT2 = "you2";
    private static final String A_BURST1 = "baozou1";
    private static final String A_BURST2 = "baozou2";
    private static final String A_BURST3 = "baozou3";
    private static final String A_STOP = "daiji";

    /**
     * BURST_POWER is the top of curPower's range: reaching it in powerUp starts a burst, and
     * startShoot uses it as the level during a burst. BURST_TIME is the default burst length, and
     * runInvincible also uses it as its blink offset.
     */
    private static final int BURST_POWER = 4;
    public static final int BURST_TIME = 5;
    private static final int SHIELD_TIME = 10;

    /**
     * setStatus zeroes runTime, so the waits in run (reborn 1 s, to-rush 1.5 s, dead 2 s) count
     * from entering the state. ST_RUSH and ST_OUT have no case in run, and isUserCtrl is false in
     * both, so move() ignores drags then.
     */
    public static final byte ST_PLAY = 0;
    public static final byte ST_TORUSH = 1;
    public static final byte ST_RUSH = 2;
    public static final byte ST_REBORN = 3;
    public static final byte ST_DEAD = 4;        // 死亡
    public static final byte ST_OUT = 5;

    protected byte curStatus; // 角色状态
    protected GUserData userData;
    protected GCharacter character;
    /**
     * Effects are held weakly and read through get(). burstEffect is the 'b' stage only, so
     * burstOver can remove it.
     */
    protected WeakReference<GParticleSprite> burstEffect;
    protected WeakReference<GParticleSprite> shieldEffect;
    protected WeakReference<GParticleSprite> rushEffect;

    protected Weapon weapon;    // （非互斥）武器
    /**
     * updateEquip creates and clears both wings together, so the code checks only wingL before
     * using both.
     */
    protected WingPlane wingL, wingR; // 僚机
    /**
     * Slot 0 is the hull (animation, shooter, own attack), slot 1 the weapon and slot 2 the wing
     * pair. updateUserEquip(Equip...) uses Equip.getType() as the index.
     */
    protected Equip[] equips = new Equip[3]; // 装备列表
    protected Core[] cores = new Core[3];

    protected int[] curShooter;
    /**
     * Drag deltas collected by move(x, y) between frames; move() clamps, applies and zeroes them.
     */
    protected float moveX = 0, moveY = 0; // 移动量
    protected boolean userCtrl = true; // 用户控制飞机

    /**
     * A percent floor on hp that reduceHp applies last, e.g. hpMax 200 with lockHP 25 never drops
     * below 50.
     */
    protected int lockHP;

    protected int curPower;

    /**
     * Timers in seconds, reduced by delta. The shield and burst count down only while canShoot is
     * true.
     */
    protected float shieldTime; // 护盾持续时间
    protected float invincibleTime; // 无敌时间
    protected boolean isBurst; // 是否处于暴气状态
    protected float burstTime; // 暴气持续时间

    public UserPlane() {
        super();
        hitArea = new int[][]{{-5, -5, 10, 10, 0, 0}};
        GMath.getR(hitArea[0]);
        isFriend = true;
    }

    // 玩家爆炸
    @Override
    public void addBoomEffect() {
        addPEffect("boom_s");
    }

    @Override
    public void addBoomSound() {
        GSound.playSound("boom_user");
    }

    // 游戏结束动画
    public void out() {
        setStatus(ST_OUT);

        canShoot = false; // 停止射击

        // Keeps the current x, waits 0.5 s, then slides to y = -200 over 1 s with pow3In easing.
        MoveToAction moveOut = Actions.moveTo(getX(), -200, 1, Interpolation.pow3In);
        Action action = Actions.sequence(Actions.delay(0.5f), moveOut);
        addAction(action);
    }

    // 角色死亡
    private void dead() {
        // Zeroing hp and entering ST_DEAD first starts runDead's 2 s timer. clearFollowEffect then
        // removes any shield, burst or rush effects still attached.
        hp = 0; // 血量置零
        setStatus(ST_DEAD); // 状态切换为死亡状态
        setVisible(false);

        addBoomSound();
        addBoomEffect();

        stopShoot(); // 停止射击
        dropGoods();    // 道具掉落

        isBurst = false;
        if (wingL != null) {
            wingL.resetWing();
            wingR.resetWing();
        }

        clearFollowEffect();
    }

    /**
     * runBurst calls this when burstTime runs out. isBurst is cleared before powerDown so that
     * powerDown restarts shooting at the lowered level, e.g. curPower 4 becomes 3. The stored 'b'
     * effect is then swapped for the closing 'c' effect.
     */
    private void burstOver() {
        isBurst = false;    // 关闭暴气状态
        powerDown();    // 能量降低
        setAnimation(A_BURST3); // 尾焰收拢
        setNextAnimation(A_STOP);

        if(burstEffect != null){
            removeFollowEffect(burstEffect.get());
        }
        addBurstEffect('c');

        if (wingL != null) {
            wingL.burstOver();
            wingR.burstOver();
        }
    }

    private void runBurst(float delta) {
        if (isBurst) { // 如果处于暴气状态
            // 爆气持续时间 到一定状态，发生变化
            runBurstTime += delta;
            // True only on the frame that crosses 0.5 s, e.g. with delta 0.016, runBurstTime goes
            // from 0.496 to 0.512, so the 'b' effects are added once.
            if (runBurstTime >= .5f && (runBurstTime - delta) < .5f) { // 持续 0.5s 后切换特效
                addBurstEffect('b');
                if (wingL != null) {
                    wingL.addBurstEffect('b');
                    wingR.addBurstEffect('b');
                }
            }

            // 暴气必须射击
            if (canShoot) {
                // The countdown pauses while shooting is off, so time without shooting lengthens
                // the burst.
                if (burstTime > 0) burstTime -= delta;
                else {
                    burstOver();
                }
            }
        }
    }


    private void runReborn(float delta) {
        if (curStatus == ST_REBORN) {
            // Invincibility keeps ticking here; after 1 s the state returns to play and shooting
            // starts.
            runInvincible(delta);

            if (runTime >= 1) {
                setStatus(ST_PLAY);
                startShoot();
            }
        }
    }

    private void runDead(float delta) {
        if (curStatus == ST_DEAD) { // 死亡状态执行
            // After 2 s the revive UI is shown and the state goes back to play. setStatus changes
            // only the status and timer, so hp and visibility stay as dead() left them.
            if (runTime >= 2) {
                GPlayUI.getUI().showReviveUINOsdk();
                setStatus(ST_PLAY); // 播放状态
            }
        }
    }

    private void updateEquip(){ // 更新装备
        // hp starts at 1/1 so a plane with no character ends there. per is a percentage that
        // scales every attack.
        hp = hpMax = 1;

        int per = GPlayData.getPropPer();

        updatePlane();

        // 更新武器
        Equip equip = equips[1];
        if(equip == null) { // 无装备
            weapon = null;
        }else{
            // Existing companion objects are reused, so only their equipment data is refreshed; an
            // empty slot drops them.
            if(weapon == null) {
                weapon = new Weapon();
            }

            weapon.updateEquip(equip);

            int attack = equip.getPower();
            attack += character != null ? character.getWeaponPower() : 0;
            // (equip power + character weapon power) * per / 100 with integer division, e.g. (120
            // + 30) * 80 / 100 = 120.
            weapon.setAttack(attack * per / 100);
        }

        // 更新僚机
        equip = equips[2];
        if(equip == null) { // 无装备
            wingL = wingR = null;
        }else{
            if(wingL == null) {
                wingL = new WingPlane(this, false);
                wingR = new WingPlane(this, true);
            }

            wingL.updateEquip(equip);
            wingR.updateEquip(equip);

            int attack = equip.getPower();
            attack += character != null ? character.getWeaponPower() : 0;
            // Divided by 200, so each wing gets half: (120 + 30) * 80 / 200 = 60 per wing, 120
            // together, as getWingAttack sums.
            attack = attack * per / 200;
            
            wingL.setAttack(attack);
            wingR.setAttack(attack);
        }

        // With a character, its hp scaled by per replaces the 1/1 set above.
        if(character != null) hpMax = hp = character.getHp() * per / 100;
    }

    private void updatePlane() {
        int per = GPlayData.getPropPer();

        Equip equip = equips[0];
        if(equip != null) {
            // Rare and quality are shifted up by one to build the animation and shooter resource
            // names. Without a hull, the animation is reset and the attack is left unchanged.
            int rare = equip.getRare() + 1;
            int quality = equip.getQuality() + 1;
            initAnimation("zhuji" + rare + quality, A_STOP, (byte) 2);
            initShooter("user" + rare + "_" + quality);
            int attack = equip.getPower();
            attack += character != null ? character.getUserPower() : 0;
            setAttack(attack * per / 100);
        }else{
            initAnimation(null, null, (byte) 2);
        }
    }

    @Override
    public void act(float delta) {
        // Wings and weapon are advanced by this plane itself, after its own act.
        super.act(delta);

        if(wingL != null) {
            wingL.act(delta);
            wingR.act(delta);
        }

        if(weapon != null) {
            weapon.act(delta);
        }
    }

    // 添加暴气特效
    public void addBurstEffect(char grade) {
        // The effect name combines the hull's rare and quality with the stage letter: 'a' on
        // start, 'b' after 0.5 s, 'c' on end. Only 'b' is kept in burstEffect.
        Equip equip = equips[0];
        if (equip != null) {
            GParticleSprite effect = GData.getParticleSprite("burst" + (equip.getRare() + 1) + (equip.getQuality() + 1) + grade);
            addFollowEffect(effect, GScene.getPEffectFG());
            if (grade == 'b') {
                burstEffect = new WeakReference<GParticleSprite>(effect);
            }
        }
    }

    // 触发暴气
    public void burst() {
        // The sound and the word effect play only on entering a burst. A repeat call still rolls
        // for the shield and extends the time.
        if (!isBurst) { // 第一次 进入 暴气状态
            GSound.playSound("powerMax" + MathUtils.random(1, 2));
            addEffect("word_burst");
        }

        if (checkCharacterSkill(32)) { // 暴气时，有一定几率触发护盾
            shield();
        }

        burst(BURST_TIME); // 爆气
    }

    public void burst(float time) {
        // Each call refills power and takes the longer of the remaining and requested time, e.g. 2
        // s left with burst(5) gives 5. isBurst is set before startShoot so the level used is
        // BURST_POWER.
        curPower = BURST_POWER;
        burstTime = Math.max(burstTime, time);
        if (!isBurst) { // 尚未处于暴气状态
            runBurstTime = 0;
            isBurst = true;
            startShoot();
            setAnimation(A_BURST1);
            setNextAnimation(A_BURST2);

            if (equips[0] != null) addBurstEffect('a');

            if (wingL != null) {
                userData.getEquip((byte) 2);
                wingL.burst();
                wingR.burst();
            }
        }
    }

    // 清除护盾
    public void clearShield() {
        // Zeroing shieldTime makes isShield false. Dropping the reference makes the next shield()
        // build a fresh effect.
        shieldTime = 0;
        if (shieldEffect != null) {
            removeFollowEffect(shieldEffect.get());
        }
        shieldEffect = null;
    }

    public boolean checkCharacterSkill(int skillCode) {
        // False with no character or a skill it lacks. MathUtils.random(99) returns 0 to 99
        // inclusive, so a per value of 30 passes on 30 of 100 values. Code 1 compares the hp
        // percentage, e.g. 40 of 200 gives 20. Codes not listed, such as 16, pass whenever the
        // character has them.
        if (character != null && character.checkSkill(skillCode)) {
            switch (skillCode) {
                case 1: // 致命伤害不死，血量达到一定值不扣血
                    return hp * 100 / hpMax >= character.getResistKillHitHpPer();
                case 2: // 伤害减半
                    return MathUtils.random(99) < character.getDamageReducePer();
                case 4: // 受击充能
                    return MathUtils.random(99) < character.getHitedPowerUpPer();
                case 32: // 暴气时，有一定几率触发护盾
                    return MathUtils.random(99) < character.getBurstShieldPer();
                default:
                    return true;
            }
        }
        return false;
    }

    public void debugShield() {
        shield();
        shieldTime = 100000000;
    }

    public void destroy() {
        // At max rank 4 or above, a positive end-rush value with no revive used sends the plane to
        // ST_TORUSH instead of dying. Otherwise it dies. Below rank 4, hp is set to 10 and the
        // plane does not die.
        if (GUserData.getUserData().getMaxRank() >= 4) {
            int endRush = GPlayData.getEndRush();
            int reviveCount = GPlayData.getReviveCount();
            if (endRush > 0 && reviveCount == 0) { // 未复活时状态变为突袭
                stopShoot(); // 停止射击
                setStatus(ST_TORUSH); // 状态变为突袭
            } else {
                dead();
            }
        } else {
            setHp(10);
        }
    }

    public void draw(Batch batch, float parentAlpha) {
        // Wings are drawn after this plane's own sprite; the weapon is not drawn here.
        super.draw(batch, parentAlpha);

        if(wingL != null) {
            wingL.draw(batch, parentAlpha);
            wingR.draw(batch, parentAlpha);
        }
    }

    public void dropGoods() {
        // Four drops of type 0 and one of type 2 through the inherited single-type overload.
        int[] types = {0, 0, 0, 0, 2};
        for (int type : types) {
            dropGoods(type);
        }
    }

    public void endRush() { // 升空结束
        if(rushEffect != null) {
            removeFollowEffect(rushEffect.get());
        }

        // A plane that is no longer alive dies on landing. Otherwise it eases to the bottom centre
        // over 1 s, and a one-shot action, which ends by returning true, restores ST_PLAY.
        if (!isAlive()) {
            dead();
        } else {
            SequenceAction action = Actions.sequence();
            action.addAction(Actions.moveTo(GMain.centerX(), GMain.bottomY(200), 1f, Interpolation.pow3Out));
            action.addAction(new Action() { // 回归状态
                @Override
                public boolean act(float delta) {
                    setStatus(ST_PLAY);
                    return true;
                }
            });
            addAction(action);
        }
    }

    public float getBurstTime() {
        return burstTime;
    }

    public GCharacter getCharacter() {
        return character;
    }

    public int getCharacterId() {
        return character == null ? -1 : character.getId();
    }

    public Equip getEquip(byte type) {
        return equips[type];
    }

    public int getLockHP() {
        return lockHP;
    }

    // 获得宝藏
    public void getTreasure() {
        addEffect("word_treasure");
        GPlayData.addTreasure(); // 宝藏+1
    }

    public int getWeaponAttack() {
        return weapon != null ? weapon.getAttack() : 0;
    }

    public int getWingAttack() {
        return wingL != null ? (wingL.getAttack() + wingR.getAttack()) : 0;
    }

    @Override
    public void hited() {
        // Each hit grants 3 s of invincibility, which runInvincible counts down and blinks.
        setInvincibleTime(3);   // 置入无敌时间 3s
    }

    public void initHitPoint() {
        GParticleSprite effect = GData.getParticleSprite("hitPoint");
        addFollowEffect(effect, GScene.getEffectFG());
    }

    public boolean isBurst() {
        return isBurst;
    }

    public boolean isInvincible() {
        return invincibleTime > 0;
    }

    public boolean isShield() {
        return shieldTime > 0;
    }

    public boolean isUserCtrl() {
        return curStatus == ST_PLAY && userCtrl;
    }

    // 加载装备资源
    public void loadCurEquipRes() {
        GData.loadEquipRes(equips);
    }

    float runBurstTime = 0;
    int index = 0;

    // 移动飞机
    public void move() {
        // Drags are ignored unless the plane is alive, in ST_PLAY and under user control.
        if (!isAlive() || !isUserCtrl()) return;
        if (drawActor instanceof GSimpleAnimation) {
            String curAName = ((GSimpleAnimation) drawActor).getName();

            float x = getX(), y = getY();
            // 限制 x，y 坐标可调范围
            moveX = Math.max(-x, Math.min(moveX, GMain.gameWidth() - x));
            moveY = Math.max(-y, Math.min(moveY, GMain.gameHeight() - y));

            // 水平静止的帧数
            index = moveX == 0 ? index + 1 : 0;

            if (!isBurst) { // 非暴气状态下可以进行控制
                if (!A_STOP.equals(curAName)) {
                    // A tilted plane returns to level after 3 still frames, unless A_STOP is
                    // already queued.
                    if (index >= 3 && !A_STOP.equals(nextAnimation)) { // 静止3帧后返回动画
                        if (moveX >= 0 && A_LEFT2.equals(curAName)) {
                            setAnimation(A_LEFT1, (byte) 3); // 设置返回动画
                            setNextAnimation(A_STOP);
                        } else if (moveX <= 0 && A_RIGHT2.equals(curAName)) {
                            setAnimation(A_RIGHT1, (byte) 3); // 设置返回动画
                            setNextAnimation(A_STOP);
                        }
                    }
                } else {
                    // From level flight, a tilt starts only when the movement exceeds 2 px, so
                    // tiny jitters don't flip the animation.
                    if (moveX < -2) {
                        setAnimation(A_LEFT1);
                        setNextAnimation(A_LEFT2);
                    } else if (moveX > 2) { // 排除摇晃现象
                        setAnimation(A_RIGHT1);
                        setNextAnimation(A_RIGHT2);
                    }
                }
            }

            moveBy(moveX, moveY);
            moveY = moveX = 0;
        }
    }

    // 记录用户拖动动作
    public void move(float x, float y) {
        // Several drags within one frame add up until move() consumes them.
        moveX += x;
        moveY += y;
    }

    public void power4() {        // 攻击等级置于3级
        // Sets the highest level below a burst and restarts shooting at it.
        curPower = BURST_POWER - 1;
        startShoot();
    }

    // 能量降低
    public void powerDown() {
        // Stops at 0. During a burst the level stays at BURST_POWER, so shooting is not restarted.
        curPower = Math.max(curPower - 1, 0);
        if (!isBurst) {
            startShoot(); // 根据能量调整发射子弹
        }
    }

    // 最大能量
    public void powerMax() {
        burst(); // 暴气
    }

    // 能量升级
    public void powerUp() {
        // Capped at BURST_POWER; the step that reaches it, e.g. 3 to 4, starts a burst instead of
        // the power-up effect.
        curPower = Math.min(curPower + 1, BURST_POWER);
        if (curPower != BURST_POWER) {
            GSound.playSound("powerUp");
            addEffect("word_powerUp");
            startShoot(); // 根据能量调整发射子弹
        } else {
            burst();
        }
    }

    // 角色复活
    public void reborn() {
        GSound.playSound("entry"); // 音效入境

        // resetPlane sets ST_PLAY, so ST_REBORN must come after it. The plane starts at
        // bottomY(-100), waits 0.5 s and moves by (0, -250). Its 2.5 s invincibility outlasts the
        // 1 s reborn state. Shooting starts in runReborn.
        resetPlane(); // 重置状态，准备开始游戏
        setStatus(ST_REBORN);
        setPosition(GMain.centerX(), GMain.bottomY(-100));
        SequenceAction action = Actions.sequence();
        action.addAction(Actions.delay(.5f));
        action.addAction(Actions.moveBy(0, -250, .5f, Interpolation.pow3Out));
        addAction(action);
        setInvincibleTime(2.5f);
        initHitPoint();
    }

    // 恢复体力
    public void recoverHP() {
        // Heals 30% of hpMax with integer division, capped, e.g. hpMax 150 gives +45.
        hp = Math.min(hp + hpMax * 3 / 10, hpMax);
        addEffect("word_life");
        GSound.playSound("life");
    }

    // 受伤
    @Override
    public void reduceHp(int hp) {
        // The parameter shadows the field; this.hp is the current health. Damage is revised first,
        // then halved by skill 2 when above 1 (7 becomes 3).
        hp = GPlayData.getDamageRevise(hp);
        if (hp > 1 && checkCharacterSkill(2)) {
            hp /= 2;
        }

        // A hit that would take all remaining hp leaves 1 hp when skill 1 passes its hp-percentage
        // check.
        if (hp >= this.hp && checkCharacterSkill(1)) { // 致命伤害时保留1点血量
            this.hp = 1;
        } else {
            super.reduceHp(hp);
        }

        // 能量状态
        if (isAlive() && checkCharacterSkill(4)) {
            powerUp();
        } else {
            // 根据能量调整发射子弹
            powerDown();
        }

        // The lockHP floor is applied after damage and skill effects, so it can raise hp even
        // after the 1-hp rescue.
        this.hp = Math.max(this.hp, hpMax * lockHP / 100);
        GScene.shake(200);
    }

    public void resetPlane() {
        userCtrl = true;

        // Resets everything gameplay tracks. clearActions cancels pending moves such as the out or
        // rush slides, and hp refills to the hpMax set by updateEquip.
        setStatus(ST_PLAY);
        stopShoot();
        clearShield();
        setColor(Color.WHITE);
        setVisible(true);

        moveX = moveY = 0;

        index = 0;
        curPower = 0;
        isBurst = false;
        burstTime = 0;
        invincibleTime = 0;

        lockHP = 0;        // 锁定血量

        hp = hpMax;
        clearFollowEffect(); // 消除跟随的动画
        clearActions();
        resetValue();

        setAnimation(A_STOP);
        setNextAnimation(null);

        if (wingL != null) {
            wingL.resetWing();
            wingR.resetWing();
        }
    }

    public void run(float delta) {
        super.run(delta);

        // 更新僚机和武器位置
        float x = getX(), y = getY(); // 获得 中心点坐标
        // Companions are placed from the position before this frame's move(), 80 px to each side
        // for the wings.
        if(wingL != null) {
            wingL.setPosition(x - 80, y);
            wingR.setPosition(x + 80, y);
        }

        if(weapon != null){
            weapon.setPosition(x, y); // 武器跟随本机运动
        }

        switch (curStatus) {
            case ST_PLAY: // 游戏中
                move(); // 接受玩家移动动作；进行数值检查和位移
                runBurst(delta); // 处理暴气延续
                runShield(delta); // 护盾状态更新
                runInvincible(delta); // 无敌状态更新
                runSkill(delta);
                break;
            case ST_REBORN: // 重生中
                runReborn(delta); // 无敌状态
                break;
            case ST_TORUSH:
                // Waits 1.5 s in this state before calling GMap.rush with the end-rush value.
                if (runTime >= 1.5f) {
                    GMap.rush(GPlayData.getEndRush());
                }
                break;
            case ST_DEAD: // 死亡
                runDead(delta); // 弹出复活界面
                break;
        }
    }

    // 无敌状态执行
    public void runInvincible(float delta) {
        if (invincibleTime > 0) {
            invincibleTime -= delta;
            invincibleTime = Math.max(0, invincibleTime);
            // The modulo applies before the subtraction: t = 1.23 gives (int)24.6 = 24, 24 % 10 =
            // 4, |5 - 4| = 1, alpha 0.6. rate spans 0 to 5, so alpha spans 0.5 to 1.0, and 1 is
            // restored at zero.
            int rate = Math.abs(BURST_TIME - (int) (invincibleTime * 20) % 10);
            if (invincibleTime > 0) {
                setAlpha(rate / 10f + 0.5f);
            } else {
                setAlpha(1);
            }
        }
    }

    // 护盾持续更新
    public void runShield(float delta) {
        if (canShoot && shieldTime > 0) { // 护盾持续减少
            shieldTime -= delta;
            if (shieldTime <= 0) { // 护盾持续时间结束
                // 护盾销毁
                clearShield();
                // When the shield expires it also clears enemy bullets and plays a burst effect.
                GScene.clearEnemyBullet(true);
                GParticleSprite effect = GData.getParticleSprite("shield_bom");
                addFollowEffect(effect, GScene.getPEffectFG());
            } else if (shieldTime <= 1.5f) { // 1.5秒 开始闪动
                // In the last 1.5 s the shield effect toggles every 0.1 s, e.g. 1.15 % 0.2 = 0.15
                // shows it and 1.25 % 0.2 = 0.05 hides it.
                shieldEffect.get().setVisible((shieldTime % 0.2f) >= 0.1f);
            }
        }
    }

    public void runSkill(float delta) { // 被动状态
        if (!isAlive()) return;
        if (checkCharacterSkill(16)) {
            // Heals the difference of the floored totals, so fractional regen carries between
            // frames. With recoverHp 3, runTime going from 0.3 to 0.4 gives (int)0.9 = 0 and
            // (int)1.2 = 1, so +1.
            int accrue = (int) ((runTime - delta) * character.getRecoverHp());
            int curAccrue = (int) (runTime * character.getRecoverHp());
            hp = Math.min(hp + curAccrue - accrue, hpMax);
        }
    }

    // 角色出现
    public void rush() {
        setStatus(ST_RUSH);

        // x is clamped into the 30%–70% band, then the plane moves to y = 300 over 1 s. The rush
        // effect is kept so endRush can remove it.
        float destX = MathUtils.clamp(getX(), GMain.percentX(0.3f), GMain.percentX(0.7f));
        addAction(Actions.moveTo(destX, 300, 1, Interpolation.pow2Out));
        GParticleSprite rushEffect = GData.getParticleSprite("rush");
        this.rushEffect = new WeakReference<GParticleSprite>(rushEffect);
        addFollowEffect(rushEffect, GScene.getPEffectFG());
    }

    @Override
    public void setCanShoot(boolean canShoot){
        super.setCanShoot(canShoot);
        // Turning shooting off also stops the weapon and the wings through the overridden
        // stopShoot.
        if(!canShoot) stopShoot();
    }

    public void setColor(Color color) {
        super.setColor(color);

        if (wingL != null) {
            wingL.setColor(color);
            wingR.setColor(color);
        }
    }

    public void setInvincibleTime(float time) {
        this.invincibleTime = time;
    }

    public void setLockHP(int lockHP) {
        this.lockHP = lockHP;
    }

    // 切换角色状态
    public void setStatus(byte status) {
        curStatus = status;
        // Zeroing runTime restarts every per-state wait and the regen accounting in runSkill.
        runTime = 0;
    }

    public void setUserCtrl(boolean userCtrl) {
        this.userCtrl = userCtrl;
    }

    public void setUserData(GUserData userData) {
        this.userData = userData;
        updateUserEquip();
    }

    public void shield() { // 触发护盾
        // A new effect is built only when no shield is visibly active, e.g. during the hidden
        // phase of the final blink. Every call still resets the timer to SHIELD_TIME.
        if (!isShield() || shieldEffect == null || !shieldEffect.get().isVisible()) {
            GParticleSprite shield = GData.getParticleSprite("shield");
            shield.setVisible(true);
            shieldEffect = new WeakReference<GParticleSprite>(shield);
            addFollowEffect(shield, GScene.getPEffectFG());
        }

        GSound.playSound("shield");
        addEffect("word_shield");
        shieldTime = SHIELD_TIME;
    }

    // 开始射击
    public void startShoot() {
        // Does nothing when the plane is dead or shooting is off. Shooting is stopped first, so
        // the new level replaces the old pattern on this plane, the weapon and the wings.
        if (!isAlive() || !canShoot) return;

        stopShoot();

        int level = !isBurst ? curPower : BURST_POWER; // 暴气状态下，锁定能量为最大
        super.startShoot(level);

        if(weapon != null) {
            weapon.startShoot(level);
        }

        if (wingL != null) {
            wingL.startShoot(level);
            wingR.startShoot(level);
        }
    }

    public void stopShoot(){
        super.stopShoot();

        if(weapon != null) {
            weapon.stopShoot();
        }

        if(wingL != null) {
            wingL.stopShoot();
            wingR.stopShoot();
        }
    }

    public void unloadUserEquip(byte... types) {
        for (byte type : types) {
            equips[type] = null;
        }
        // Clearing a slot removes its weapon or wings and recomputes attack and hp.
        updateEquip();
    }

    // 更新角色
    public void updateCharacter(GCharacter character) {
        this.character = character;
        updateEquip();
    }

    public void updateUserCore(){
        cores[0] = userData.getCore((byte) 0);
        cores[1] = userData.getCore((byte) 1);
        cores[2] = userData.getCore((byte) 2);
        character = userData.getCurCharacter();
    }

    public void updateUserEquip() {
        equips[0] = userData.getEquip((byte) 0);
        equips[1] = userData.getEquip((byte) 1);
        equips[2] = userData.getEquip((byte) 2);
        character = userData.getCurCharacter();
        // Resources load before updateEquip, which builds animations and shooters from them.
        GData.loadEquipRes(equips);
        updateEquip();
    }

    public void updateUserEquip(Equip... equips) {
        for (Equip equip : equips) {
            byte type = equip.getType();
            // Each equip fills the slot named by its type; resources load only for the equips
            // passed in.
            this.equips[type] = equip;
        }
        GData.loadEquipRes(equips);
        updateEquip();
    }
}
