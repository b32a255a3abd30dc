/*
 * Runs a standard enemy from spawn to removal. init places the plane from map data, offsetting
 * position and start delay by its line index, then sets level, formula stats, shooters, main
 * action and hit-point bar. Each run frame, a live plane moves its bar, fades its hit tint and
 * turns toward its movement. Once dead() is called, runDead spins, shrinks and greys the plane,
 * then drops goods and frees it. destroy pays the score, doubled during the player's burst, and
 * scatters gems; the type byte picks effect size, gem spread and delay, and whether a bar shows.
 */
package com.norsatia.cyvidex.gameLogic.flyer.plane;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Align;
import com.norsatia.cyvidex.GMain;
import com.norsatia.cyvidex.core.exSprite.particle.GParticleSprite;
import com.norsatia.cyvidex.core.util.GAssetsManager;
import com.norsatia.cyvidex.core.util.GRes;
import com.norsatia.cyvidex.core.util.GSound;
import com.norsatia.cyvidex.gameLogic.flyer.base.Flyer;
import com.norsatia.cyvidex.gameLogic.flyer.base.GImage;
import com.norsatia.cyvidex.gameLogic.flyer.goods.Gem;
import com.norsatia.cyvidex.gameLogic.flyer.goods.GoodsEnum;
import com.norsatia.cyvidex.gameLogic.game.GData;
import com.norsatia.cyvidex.gameLogic.game.GDropGoodsData;
import com.norsatia.cyvidex.gameLogic.game.GFormula;
import com.norsatia.cyvidex.gameLogic.game.GMapPlaneData;
import com.norsatia.cyvidex.gameLogic.game.GMath;
import com.norsatia.cyvidex.gameLogic.game.GPlayData;
import com.norsatia.cyvidex.gameLogic.scene.mainScene.GMap;
import com.norsatia.cyvidex.gameLogic.scene.mainScene.GScene;

public class EnemyPlane extends Plane{

    /**
     * When set, destroy plays this animation instead of the inherited destroy; reset clears it.
     */
    String destoryAnimation;

    /**
     * Drop list from map data; when null, the inherited drop routine drops nothing.
     */
    GDropGoodsData dropItem;

    /**
     * 1 picks the medium assets and 2 the large ones, anything else the small; 3 and 4 only change
     * the gem delay.
     */
    byte type = 0;

    Action mainAI;

    /**
     * Every enemy owns one, but initHPBar adds it to the scene only for types 1 and 2.
     */
    EnemyHPBar hpBar = new EnemyHPBar();
    boolean autoRotation;
    /**
     * Previous position for autoRotation; init seeds it with the spawn point.
     */
    float lastX, lastY;

    //敌机自己的经验和3种球数量
    int score;
    /**
     * Gem counts from the formula, read by dropGem for the small, medium and large sizes.
     */
    int gemS;
    int gemM;
    int gemL;


    //判断敌人是否滚地
    boolean onMap;

    /**
     * Hit tint timer: hited starts it at 0.3 seconds and runHitedColor counts it to zero.
     */
    private float colorTime;

    @Override
    public void addBoomEffect() {
        String name;
        // Types 1 and 2 get the medium and large bursts, every other type the small one.
        switch (type){
            case 1:
                name = "boom_m";
                break;
            case 2:
                name = "boom_l";
                break;
            default:
                name = "boom_s";
                break;
        }
        GParticleSprite particle = GData.getParticleSprite(name);
        particle.setPosition(getX(), getY());
        GScene.getPEffectFG().addActor(particle);
    }

    @Override
    public void addBoomSound() {
        // Same size rule as addBoomEffect.
        switch (type){
            case 1:
                GSound.playSound("boom_m");
                break;
            case 2:
                GSound.playSound("boom_l");
                break;
            default:
                GSound.playSound("boom_s");
                break;
        }
    }

    /** The one font of the debug hit-point text, shared by every enemy. */
    private static BitmapFont debugFont;

    public void autoRotation(){
        if(!autoRotation){return;}
        // Rotation is skipped only when the plane did not move at all, so the last heading is kept.
        if(lastX == getX() && lastY == getY()){return;}
        // Heading is 270 minus the GMath angle from the previous position to the current one; the
        // position is saved only after a move.
        setRotation(GMath.limitDegree(270- GMath.getDegree(lastX, lastY, getX(), getY())));
        lastX = getX();
        lastY = getY();
    }

    /**
     * Scatters a gem up to getGemR in both directions around the plane with a random delay up to
     * getGemDelay; with the default radius 30 it lands within a 60 by 60 square.
     */
    public void createGem(int type){
        Gem gem;
        gem = (Gem)createFlyer(GoodsEnum.gem);
        gem.init(type);
        GScene.addGoods(gem);
        int r = getGemR();
        float x = getX() + MathUtils.random(-r, r);
        float y = getY();
        gem.setPosition(x, y + MathUtils.random(-r, r));
        gem.setDelay(MathUtils.random(0, getGemDelay()));
    }

    public void dead(){
        // Restarting the timer and setting isDead makes run hand every later frame to runDead.
        this.deadTime = 0;
        this.isDead = true;
    }

    @Override
    public void destroy() {
        // Shooting and actions stop before the effects play and the bar goes. In burst the score
        // is doubled, an "x2" effect shows and this enemy's bullets are cleared.
        stopShoot();
        addBoomSound();
        clearActions();
        addBoomEffect();
        hpBar.remove();
        boolean burst = GScene.getUserPlane().isBurst();
        int s = score;
        if(burst){
            s = score*2;
            addEffect("x2");
            GScene.clearEnemyBullet(this);
        }
        GPlayData.addScore(s);
        dropGem();

        // Type 2 skips both the drop and the immediate removal: dead() starts runDead, which drops
        // goods and frees the plane when it ends.
        if(type != 2) {
            dropGoods();
            if(destoryAnimation == null) {
                super.destroy();
            }else {
                initAnimation(null, destoryAnimation, (byte) 0);
            }
        }else {
            dead();
        }
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        // Only in debug mode, writes hp / hpMax in green above the drawn actor. Scale and colour
        // are put back afterwards because every enemy draws with the same static font.
        super.draw(batch, parentAlpha);
        if(!GMain.isDebug){return;}
        if(drawActor == null){return;}
        if(hpMax > 0) {
            if (debugFont == null) debugFont = GRes.loadDefaultFont();
            BitmapFont font = debugFont;
            font.getData().setScale(1.3f);
            Color c = new Color(font.getColor());
            font.setColor(Color.GREEN);
            float x = drawActor.getX();
            float y = drawActor.getY() + drawActor.getHeight() + 4;
            font.draw(batch, hp + " / " + hpMax, x, y, 0, Align.center, false);
            font.getData().setScale(1f);
            font.setColor(c);
        }
    }

    public void dropGem(){
        // Gem types 0, 1 and 2 for the small, medium and large counts.
        for(int i = 0 ; i < gemS ; ++i){
            createGem(0);
        }
        for(int i = 0 ; i < gemM ; ++i){
            createGem(1);
        }
        for(int i = 0 ; i < gemL ; ++i){
            createGem(2);
        }
    }

    public void dropGoods(){
        if(dropItem == null) {return;}
        // Each drop entry is repeated getNum times, so a count of zero drops nothing.
        for(GDropGoodsData.DropItem item : dropItem.getDrops()){
            for(int j = 0 ; j < item.getNum() ; ++j){
                dropGoods(item.getId());
            }
        }
    }

    @Override
    public void free() {
        // Takes the plane out of the scene list and removes its bar before the inherited free.
        GScene.removeEnemyPlane(this);
        hpBar.remove();
        super.free();
    }

    protected float getDeadTime(){
        return 1f;
    }

    public String getDestoryAnimation() {
        return destoryAnimation;
    }

    protected float getGemDelay(){
        // Type 1 waits up to 0.3 s, type 2 up to 0.5 s, types 3 and 4 up to 1 s, and others 0.2 s.
        switch (type){
            case 1:
                return 0.3f;
            case 2:
                return 0.5f;
            case 3:
            case 4:
                return 1f;
        }
        return 0.2f;
    }

    protected int getGemR() {
        // Gem scatter radius: 60 for type 1, 50 for type 2, 30 otherwise; Boss uses 70.
        switch (type){
            case 1:
                return 60;
            case 2:
                return 50;
        }
        return 30;
    }

    @Override
    public void hited(String hitOpt) {
        super.hited(hitOpt);
        // The tint only restarts when at most 0.1 s is left. A second hit 0.1 s after the first,
        // with 0.2 s left, does not reset the fade.
        if(colorTime <= 0.1f)
            this.colorTime = 0.3f;
    }

    public void init(GMapPlaneData planeData, int line) {
        int x = planeData.getX() + planeData.getOffX()*line;
        int y = planeData.getY() + planeData.getOffY()*line;

        float runTime = planeData.getWaitTime()*line;
        this.type = (byte)planeData.getType();
        initAnimation(planeData.getAnimationPack(), planeData.getAnimationName(), planeData.getColorMark(), (byte)2);
        setPosition(x, y);
        this.lastX = x;
        this.lastY = y;
        autoRotation = planeData.isAutoRotation();

        // Starting negative keeps isWait true until the run time climbs past zero.
        setRunTime(-runTime);
        this.displayLevel = planeData.getLevel();
        this.level = GMap.getEnemyLevel(planeData);
        this.hitArea = planeData.getHitArea();
        this.dropItem = planeData.getDropItem();

        int formulaId = GMap.getEnemyFormula(planeData);
        // Follows the level assignment, since the formula values depend on level.
        initValue(formulaId);

        initShooter(planeData.getShooter());
        initMainAI(planeData.getMainActionFile(), planeData.getMainActionName());
        initHPBar();
    }

    public void initHPBar(){
        // Test mode shows no bars; types other than 1 and 2 get none either.
        if(GMain.isTest) {return;}
        switch (type){
            case 1:
                hpBar.init('m');
                GScene.addHPBar(hpBar);
                break;
            case 2:
                hpBar.init('l');
                GScene.addHPBar(hpBar);
                break;
        }
    }

    public void initMainAI(String file, String name){
        // A missing action leaves mainAI null and adds nothing.
        mainAI = GData.getAction(file, name);
        if(mainAI != null){
            addAction(mainAI);
        }
    }

    public void initValue(int formulaId){
        GFormula.EnemyFormula formula = GFormula.getEnemyFormula(formulaId);
        // Without a formula, hp falls back to 100, and attack, score and gem counts keep whatever
        // they held.
        if(formula != null) {
            int hp = formula.getHp(level);
            this.hp = hpMax = hp;
            attack = formula.getAttack(level);
            score = formula.getScore();
            gemS = formula.getGemS();
            gemM = formula.getGemM();
            gemL = formula.getGemL();
        }else {
            hp = hpMax = 100;
        }
    }

    public boolean isOnMap() {
        return onMap;
    }

    public boolean isWait(){
        return runTime < 0 || pause;
    }

    @Override
    public void reduceHp(int hp) {
        // Damage counts only during a rush or while the player is able to shoot.
        if(GMap.isRush() || GScene.getUserPlane().isCanShoot()){
            super.reduceHp(hp);
        }
    }

    @Override
    public void reset() {
        super.reset();
        // Clears the per-life state so a reused plane starts alive and off the map, with no main
        // action or destroy animation.
        mainAI = null;
        isDead = false;
        onMap = false;
        destoryAnimation = null;
    }

    @Override
    public void run(float delta) {
        // A dead plane gets no movement, bar update, tint or rotation, only the death animation.
        if(isDead){
            runDead(delta);
        }else {
            super.run(delta);
            hpBar.setPosition(getX(), getY() + 50);
            runHitedColor(delta);
            autoRotation();
        }
    }

    private float deadTime = 0;

    public void runDead(float delta){
        if(!isDead){return;}
        // Progress is deadTime over getDeadTime, so every enemy ends at 15 degrees and scale 0.8
        // however long that takes; with 1 s, half a second in gives 7.5 degrees and scale 0.9. At
        // the end goods drop, the plane is freed and isDead is cleared, so later calls return at
        // once.
        float maxDeadTime = getDeadTime();

        deadTime += delta;

        setRotation(deadTime*15f/maxDeadTime);
        setScale(1f - deadTime*0.2f/maxDeadTime);
        setColor(0.5f, 0.5f, 0.5f, 1f);
        if (deadTime >= maxDeadTime) {
            dropGoods();
            free();
            isDead = false;
        }
    }

    public void runHitedColor(float delta){
        if(colorTime <= 0){return;}

        colorTime = Math.max(colorTime - delta, 0);
        // Green and blue rise from 0.5 at 0.3 s to 1.0 at zero, fading a red tint; colorTime 0.15
        // gives 0.75.
        float cc = 0.5f + (0.3f - colorTime)*0.5f/0.3f;

        setColor(1f, cc, cc, 1f);
    }

    public void setAutoRotation(boolean b) {
        autoRotation = b;
    }

    public void setDestoryAnimation(String destoryAnimation) {
        this.destoryAnimation = destoryAnimation;
    }

    public void setOnMap(boolean onMap) {
        this.onMap = onMap;
    }

    /**
     * Draws a background and a clipped bar centred on the plane and raised by sy; init must run
     * first because it sets the regions.
     */
    private class EnemyHPBar extends Actor{
        TextureAtlas.AtlasRegion bg;
        GImage bar;
        int sy = 0;

        public EnemyHPBar(){
            bar = new GImage();
        }

        @Override
        public void draw(Batch batch, float parentAlpha) {
            int w = bg.getRegionWidth();
            int h = bg.getRegionHeight();
            float x = EnemyPlane.this.getX() - w/2;
            float y = EnemyPlane.this.getY() - h/2 + sy;

            batch.setColor(Color.WHITE);
            batch.draw(bg, x, y);

            // Integer width: w 100, hp 30 and hpMax 120 give 25.
            int w2 = w*EnemyPlane.this.hp/EnemyPlane.this.hpMax;
            bar.setClip(0, 0, w2, bar.getRegionHeight());
            bar.setPosition(x, y);
            bar.draw(batch, parentAlpha);
        }

        public void init(char t){
            String name = "hp_m";
            // Both sizes sit 80 above the plane; only the region name changes.
            sy = 80;
            if(t == 'l' || t == 'L') {
                name = "hp_l";
            }
            TextureAtlas atlas = GAssetsManager.getTextureAtlas("ui/play.pack");
            bg = atlas.findRegion(name +"_bg");
            bar.setRegion(atlas.findRegion(name));
        }
    }

    /**
     * A standalone bar filled by a 0 to 100 percent; draw narrows the front region, so the bar
     * shrinks from the right.
     */
    public static class HpBar extends Actor{
        private TextureAtlas.AtlasRegion back;
        private TextureAtlas.AtlasRegion front;
        private int maxW;
        private int percent;

        @Override
        public void draw(Batch batch, float parentAlpha) {
            float x = this.getX();
            float y = this.getY();
            batch.draw(back, x - back.getRegionWidth()/2, y - back.getRegionHeight()/2);
            // maxW 200 and percent 40 give a front 80 wide.
            int w = percent * maxW/100;
            front.setRegionWidth(w);
            batch.draw(front, x - maxW/2, y - front.getRegionHeight()/2);
        }

        public void init(){
            TextureAtlas textureAtlas = GAssetsManager.getTextureAtlas("ui/play.pack");
            back = textureAtlas.findRegion("15");
            // The front region belongs to this bar and is reused on later init calls; maxW is read
            // after the region is reset to full width.
            if(front != null){
                front.setRegion(textureAtlas.findRegion("15-2"));
            }else {
                front = new TextureAtlas.AtlasRegion(textureAtlas.findRegion("15-2"));
            }
            maxW = front.getRegionWidth();
            front.setRegionWidth(maxW);
            percent = 100;
        }

        public void setPercent(int percent){
            this.percent = percent;
        }
    }
}
