/*
 * Adds boss behaviour on top of the enemy plane: phase changes, a timed shield, an invincibility
 * blink and a longer, louder death. init reads the action file and a display name from the map
 * data. checkHpPer records a hit-point floor that changeAI restores when it swaps in the next
 * named action; that swap raises the shield on the second replacement and drops goods on the
 * others. runShield and runInvincible advance their timers by the delta they are given. destroy
 * runs its own sequence and ends in dead(), so the inherited runDead animation finishes the boss
 * over 2.6 seconds.
 */
package com.norsatia.cyvidex.gameLogic.flyer.plane;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.norsatia.cyvidex.GMain;
import com.norsatia.cyvidex.core.exSprite.particle.GParticleSprite;
import com.norsatia.cyvidex.core.util.GSound;
import com.norsatia.cyvidex.gameLogic.game.GData;
import com.norsatia.cyvidex.gameLogic.game.GMapPlaneData;
import com.norsatia.cyvidex.gameLogic.game.GPlayData;
import com.norsatia.cyvidex.gameLogic.game.GUserData;
import com.norsatia.cyvidex.gameLogic.game.RankInfo;
import com.norsatia.cyvidex.gameLogic.scene.group.EquipRankGroup;
import com.norsatia.cyvidex.gameLogic.scene.mainScene.GMap;
import com.norsatia.cyvidex.gameLogic.scene.mainScene.GScene;

import java.lang.ref.WeakReference;

public class Boss extends EnemyPlane {
    /**
     * Shield length in seconds; runShield subtracts each delta from shieldTime until it reaches
     * zero.
     */
    private static final int SHIELD_TIME = 10;

    /**
     * While positive, runInvincible counts it down and blinks the alpha.
     */
    protected float invincibleTime;

    /**
     * Counts how many times changeAI has replaced an existing action; init sets it back to zero.
     */
    private int changeAicount;

    /**
     * These two flags replace the inherited drop list: the overridden dropGoods drops only what
     * they allow, and resetValue clears both.
     */
    boolean dropTreasure;
    boolean dropHongbao;

    protected String actionFile;

    /**
     * Kept so the next changeAI call can remove exactly this action.
     */
    protected Action ai;

    protected float shieldTime;
    //防护盾效果
    protected WeakReference<GParticleSprite> shieldEffect;
    /**
     * The idle shield effect, set only once the one-second delay in shield() has run.
     */
    protected WeakReference<GParticleSprite> shieldEffect_daiji;
    protected WeakReference<GParticleSprite> shieldEffect_beiji;

    /**
     * Static, so one value is shared by all bosses; getAttackRevise reads it.
     */
    protected static int rank;

    /**
     * Hit-point floor from checkHpPer; changeAI lifts hp back up to it.
     */
    int transformHp;

    /**
     * Linear search of the boss table by animation name; with no match it returns null, which init
     * passes to setName.
     */
    private String findName(String anim){
        for(EquipRankGroup.BossInfo info : EquipRankGroup.BossInfo.bossInfo){
            if(info.getAnim().equals(anim)){
                return info.getName();
            }
        }
       return null;
    }

    /**
     * In game modes 0 and 2, cuts the attack by the share of the current character's hp above the
     * rank's node, scaled by the rank's modulus; other modes return it unchanged. Example: attack
     * 100, node 50, modulus 100 and character hp 100 give c = 50, per = 0.5, and 100 - 0.5 * 50 =
     * 75. Once c reaches the modulus, per is fixed at 0.9, a cut of at most 45 percent; attack/2
     * is integer division.
     */
    public static int getAttackRevise(int attack){
        float modulus = RankInfo.getTeamMemberModulus(rank);//伤害减免
        int  node = RankInfo.getTeamMemberNode(rank);//生命值节点
        switch (GPlayData.getGameMode()) {
            case 0:
            case 2:
                int c = GUserData.getUserData().getCurCharacter().getHp() - node;
                c = (c < 0 ? 0 : c);
                float per = (c >= modulus ? 0.9f : c/modulus);
                attack = (int)(attack - per*(attack/2));
                break;
            default:
                break;
        }
        return attack;
    }

    @Override
    public void addBoomEffect() {
        // Always the boss death particle, whatever the type.
        Group effectG = GScene.getPEffectFG();
        GParticleSprite particle = GData.getParticleSprite("boss_death");
        effectG.addActor(particle);
        particle.setPosition(getX(), getY());
    }

    @Override
    public void addBoomSound() {
        GSound.playSound("boom_l");
    }

    /**
     * The first call only installs the action. Each later call removes the old one first; the
     * second replacement raises the shield, every other replacement drops transform goods, and hp
     * is lifted to transformHp. On every call enemy bullets are cleared and shooting stops before
     * the new action starts.
     */
    public void changeAI(String ai){
        if(this.ai != null){
            removeAction(this.ai);
            changeAicount++;
            if(changeAicount == 2) {
                shield();
            }else {
                dropTransformGoods();
            }
            // Example: hpMax 1000 and checkHpPer(50) set transformHp to 500, so hp 480 becomes 500
            // while hp 700 stays.
            hp = Math.max(hp, transformHp);
        }
        GScene.clearEnemyBullet(true);
        stopShoot();
        addAction(this.ai = GData.getAction(actionFile, ai));
    }

    @Override
    public boolean checkHpPer(int per) {
        // Integer math: hpMax 1000 and per 50 give 500. A per of zero or less keeps the previous
        // floor.
        if(per > 0) {this.transformHp = hpMax * per / 100;}
        return super.checkHpPer(per);
    }

    public void clearShield(){
        // Zeroing the timer makes isShield false at once.
        shieldTime = 0.0f;
        if(shieldEffect != null){
            removeFollowEffect(shieldEffect.get());
            // the idle effect is only added one second after the shield starts
            if(shieldEffect_daiji != null){
                removeFollowEffect(shieldEffect_daiji.get());
            }
        }
        shieldEffect = null;
    }


    @Override
    public void dead() {
        super.dead();
        GPlayData.setCurBoss(null);
    }

    @Override
    public void destroy() {
        // Replaces the inherited destroy rather than calling it. Actions are cleared before the
        // delayed mode-0 action is added, so that action survives, and dead() hands the rest to
        // runDead.
        GScene.clearEnemyBullet(true);
        ai = null;
        clearActions();
        clearFollowEffect();
        clearShield();
        stopShoot();
        addBoomEffect();
        addBoomSound();
        setColor(0.5f, 0.5f, 0.5f, 1f);
        GScene.shake(new long[]{200, 300, 500, 400, 800, 1000}, -1);
        dropGem();
        dead();

        // Mode 1 gives the player back shooting and switches to the endless music.
        if(GPlayData.getGameMode() == 1) {
            GScene.getUserPlane().setCanShoot(true);
            GSound.initMusic(GSound.MUSIC_ENDLESS);
            GSound.playMusic();
        }

        if(GPlayData.getGameMode() == 0) {
            addAction(Actions.delay(1.5f, Actions.run(new Runnable() {
                @Override
                public void run() {
                    GMap.setBossIsShow(1);
                }
            })));
        }
    }

    @Override
    public void dropGoods() {
        // Both flags may be set, giving both drops.
        if(dropTreasure){
            dropGoods(4);
        }
        if(dropHongbao){
            dropGoods(7);
        }
    }

    public void dropTransformGoods(){
        // Test mode drops nothing on a phase change.
        if(GMain.isTest){return;}
        dropGoods(0);
        dropGoods(2);
    }

    @Override
    protected float getDeadTime() {
        return 2.6f;
    }

    @Override
    protected int getGemR() {
        return 70;
    }

    /**
     * For type 4 the bar spans two halves and the result runs from 0 to 2. Example with hpMax
     * 1000: hp 300 gives 300/500 = 0.6, and hp 750 gives (750 - 500)/500 + 1 = 1.5. Other types
     * return hp/hpMax.
     */
    public float getHpPercent(){
        if(type != 4) {
            return (float)hp*1f/(float)hpMax;
        }
        if(hp <= hpMax/2){
            return (float)hp*1f/(float)(hpMax/2);
        }
        return (float)(hp*1f-hpMax/2)/(float)(hpMax/2) + 1f;
    }

    /**
     * Upper end of the range getHpPercent returns.
     */
    public float getMaxHpPercent(){
        return type == 4 ? 2f : 1f;
    }

    public int getTransformHp() {
        return transformHp;
    }

    public void hitEff(){
        // A short hit flash: the effect follows the boss, and a delayed action removes it after
        // 0.05 seconds.
        final GParticleSprite pe_beiji = GData.getParticleSprite("BOSShudun_beiji");
        pe_beiji.setVisible(true);
        addFollowEffect(pe_beiji, GScene.getPEffectFG());
        addAction(Actions.delay(0.05f, Actions.run(new Runnable() {
            @Override
            public void run() {
                removeFollowEffect(pe_beiji);
            }
        })));
    }

    @Override
    public void init(GMapPlaneData planeData, int line) {
        super.init(planeData, line);
        changeAicount = 0;//换arm起始动作的次数
        shieldTime = 0;
        actionFile = planeData.getMainActionFile();
        setName(findName(planeData.getAnimationPack()));
    }

    public boolean isDropHongbao() {
        return dropHongbao;
    }

    public boolean isDropTreasure() {
        return dropTreasure;
    }

    public boolean isShield(){
        return shieldTime > 0;
    }

    @Override
    public void resetValue() {
        super.resetValue();
        ai = null;
        dropTreasure = false;
        dropHongbao = false;
    }

    public void runInvincible(float delta){
        // The clamp at zero makes the last frame restore full alpha. variant = |5 - (int)(t*20) %
        // 10| steps every 0.05 seconds through 0..5, so alpha runs 0.5..1.0; for example t = 0.13
        // gives 2, variant 3 and alpha 0.8.
        if(invincibleTime > 0){
            invincibleTime -= delta;
            invincibleTime = Math.max(0, invincibleTime);
            int variant = Math.abs(5-(int)(invincibleTime*20)%10);
            if(invincibleTime > 0) {
                setAlpha(0.5f + variant/10f);
            }else {
                setAlpha(1f);
            }
        }
    }

    public void runShield(float delta){
        // The timer only runs while the boss can shoot. On expiry the effects go, enemy bullets
        // are cleared and an ending effect plays. In the last 1.5 seconds the start effect toggles
        // every 0.1 seconds: at 1.25 the remainder 0.05 hides it, and at 1.15 the remainder 0.15
        // shows it.
        if(!canShoot||shieldTime <= 0) {return;}
        shieldTime -= delta;
        if(shieldTime <= 0){
            clearShield();
            GScene.clearEnemyBullet(true);
            addFollowEffect(GData.getParticleSprite("BOSShudun_jieshu"), GScene.getPEffectFG());
        }else if(shieldTime <= 1.5f){
            shieldEffect.get().setVisible(shieldTime % 0.2f >= 0.1f);
        }
    }

    public void setDropHongbao(boolean drop) {
        this.dropHongbao = drop;
    }

    public void setDropTreasure(boolean drop) {
        this.dropTreasure = drop;
    }

    public void setRank(int rank) {
    }

    public void shield(){
        // The start effect shows at once and the timer is set; the idle effect joins one second
        // later through a delayed action on the boss.
        final GParticleSprite pe_kaishi = GData.getParticleSprite("BOSShudun_kaishi");
        pe_kaishi.setVisible(true);
        shieldEffect = new WeakReference<GParticleSprite>(pe_kaishi);
        addFollowEffect(pe_kaishi, GScene.getPEffectFG());
        shieldTime = SHIELD_TIME;
        this.addAction(Actions.delay(1, Actions.run(new Runnable() {
            @Override
            public void run() {
                final GParticleSprite pe_daiji = GData.getParticleSprite("BOSShudun_daiji");
                pe_daiji.setVisible(true);
                shieldEffect_daiji = new WeakReference<GParticleSprite>(pe_daiji);
                addFollowEffect(pe_daiji, GScene.getPEffectFG());
            }
        })));
    }
}
