/*
 * Runs the battle map of a scrolling shooter: a background and foreground strip, a looping layer
 * of decorations, and the timed spawning of enemies, bosses, random waves, missiles and stones
 * from per-rank plane data. One instance plus mostly static state holds the mode, rank, status and
 * timers. init builds the rank for the current mode, and run then moves a status machine from
 * begin through play and boss warning to the end sequence. In endless mode changeRank cycles rank,
 * boss and bonus stages, unloading the old map data and loading the next one ahead of time.
 * dispose releases what init and the endless cycle loaded.
 */
package com.norsatia.cyvidex.gameLogic.scene.mainScene;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.IntArray;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;
import com.norsatia.cyvidex.GMain;
import com.norsatia.cyvidex.core.exSprite.particle.GParticleSprite;
import com.norsatia.cyvidex.core.util.GAssetsManager;
import com.norsatia.cyvidex.core.util.GLayer;
import com.norsatia.cyvidex.core.util.GScreen;
import com.norsatia.cyvidex.core.util.GSound;
import com.norsatia.cyvidex.core.util.GStage;
import com.norsatia.cyvidex.gameLogic.ad.ADInfo;
import com.norsatia.cyvidex.gameLogic.ad.ADMessage;
import com.norsatia.cyvidex.gameLogic.ad.ADNoticeInterface;
import com.norsatia.cyvidex.gameLogic.flyer.base.Flyer;
import com.norsatia.cyvidex.gameLogic.flyer.goods.Gem;
import com.norsatia.cyvidex.gameLogic.flyer.plane.Boss;
import com.norsatia.cyvidex.gameLogic.flyer.plane.EnemyPlane;
import com.norsatia.cyvidex.gameLogic.flyer.plane.PlaneEnum;
import com.norsatia.cyvidex.gameLogic.flyer.plane.UserPlane;
import com.norsatia.cyvidex.gameLogic.game.BossRankInfo;
import com.norsatia.cyvidex.gameLogic.game.GData;
import com.norsatia.cyvidex.gameLogic.game.GDropGoodsData;
import com.norsatia.cyvidex.gameLogic.game.GFormula;
import com.norsatia.cyvidex.gameLogic.game.GMapPlaneData;
import com.norsatia.cyvidex.gameLogic.game.GPlayData;
import com.norsatia.cyvidex.gameLogic.game.GUserData;
import com.norsatia.cyvidex.gameLogic.game.RankInfo;
import com.norsatia.cyvidex.gameLogic.game.Teach;
import com.norsatia.cyvidex.gameLogic.scene.MainMenuScreen;
import com.norsatia.cyvidex.gameLogic.scene.OpenScreen;
import com.norsatia.cyvidex.gameLogic.scene.frame.CoordTools;
import com.norsatia.cyvidex.gameLogic.scene.frame.MainUI;
import com.norsatia.cyvidex.gameLogic.scene.group.EquipRankGroup;
import com.norsatia.cyvidex.gameLogic.scene.group.SpecialRankInfo;

/**
 * Implements GUpdateService so that initEndlessRank can register it and have update drive the
 * asset manager each frame.
 */
public class GMap implements GStage.GUpdateService {
    /**
     * The COUNT values match what the default group lists produce: 4 groups of 10 bosses and 3
     * groups of 5 ranks.
     */
    static final int ENDLESS_BOSS_COUNT = 40;
    static final int ENDLESS_BOSS_GROUP = 4;
    static final int ENDLESS_RANK_COUNT = 15;
    static final int ENDLESS_RANK_GROUP = 3;
    /**
     * Level added to endless rank enemies after each rank stage. It is also the unit that turns
     * the starting wave offset into a starting level.
     */
    private static final int RANK_STEP = 100;

    /**
     * One decoration in a map layout, read from JSON by MapDec.loadDecData. x and y are offsets
     * inside one loop of the layout, and bits 0 and 1 of transMode flip it horizontally and
     * vertically when drawn.
     */
    public static class DecData{
        int x,y;
        int transMode;
        int rotation;
        TextureAtlas.AtlasRegion region;
        int id;
        String exData;

        public String getExData() {
            return exData;
        }

        public int getId() {
            return id;
        }

        public TextureAtlas.AtlasRegion getRegion() {
            return region;
        }

        public int getRotation() {
            return rotation;
        }

        public int getTransMode() {
            return transMode;
        }

        public int getX() {
            return x;
        }

        public int getY() {
            return y;
        }

        public void setExData(String exData) {
            this.exData = exData;
        }

        public void setId(int id) {
            this.id = id;
        }

        /**
         * Looks up the region named by the id in decimal, so id 12 uses the region named 12. It
         * must run after the atlas is loaded and before the decoration is drawn.
         */
        public void setRegion(TextureAtlas atlas) {
            this.region = atlas.findRegion(""+id);
        }

        public void setRotation(int rotation) {
            this.rotation = rotation;
        }

        public void setTransMode(int transMode) {
            this.transMode = transMode;
        }

        public void setX(int x) {
            this.x = x;
        }

        public void setY(int y) {
            this.y = y;
        }
    }

    public static GMap getMap() {
        return me;
    }

    public static MapBg getMapBg() {
        return bg;
    }

    private static byte gameMode;
    /**
     * Shared timer for the current status. setStatus and setPlaneData reset it, runMapPlane uses
     * it as the time since the last spawned entry, and runWarning and runEnd measure their
     * sequences with it.
     */
    private static float runTime;

    private static MapBg bg,fg;
    private static MapDec mapDec;

    private static GMapPlaneData[] planeData;

    /**
     * Singleton built when the class loads. Its constructor fills the static bg and fg, and bg's
     * declaration has no initializer to overwrite them, so both exist before any init.
     */
    private static GMap me = new GMap();
    public static final byte ST_BEGIN = 0;
    public static final byte ST_PLAY = 1;
    public static final byte ST_WARNING = 2;
    public static final byte ST_END = 3;

    private static byte curStatus;
    private static int mapId;
    private static char mapSide;

    /**
     * While isRush holds, waveCount counts the new waves still to pass before rushOver ends the
     * rush.
     */
    private static boolean isRush = false;
    private static int waveCount;

    /**
     * Name queues for the endless cycle: index 0 is the stage being played and index 1 is loaded
     * ahead. initEndlessRank seeds both with a null head so the first changeRank has nothing to
     * unload. endlessStatus is 0 for a rank stage, 1 for a boss stage and 2 for a bonus stage.
     */
    private static Array<String> endlessRank = new Array<String>();
    private static Array<String> endlessBoss = new Array<String>();
    private static String endlessBonus;
    private static int endlessStatus;

    /**
     * Passed to wujin_boshu as the percentage of the scaled high score used for the starting wave
     * offset; fenzhitisheng holds that offset.
     */
    private static int daoju = 20;
    public static int fenzhitisheng = 0;

    /**
     * One shared drop object that story and boss modes set on every random-wave entry.
     */
    private static GDropGoodsData randomDrop = new GDropGoodsData();
    static {
        randomDrop.setItems(new GDropGoodsData.DropItem[]{
                new GDropGoodsData.DropItem(0,1,10)});
    }

    private static int endlessRankLevel = 0;
    private static int endlessBossLevel = 1;

    /**
     * Boss levels indexed by endless boss count. Past the table, getEndlessBossLevel adds 10 per
     * boss.
     */
    private static final int[] ENDLESS_BOSS_LEVEL = {12,25,30,60,65,70,75,80,85,90,99};
    private static int endlessBossId = 0;

    /**
     * Endless boss ids planned to drop treasure, in ascending order. The head is removed when a
     * boss takes it.
     */
    private static IntArray endlessTreasure = new IntArray();
    private static int dataIndex = 0;
    private static int bossIndex = 0;
    public static int addNum = 0;

    public static int bossIsShow = 0;

    /**
     * Advances the endless cycle one stage and does nothing in other modes, so runMapPlane's call
     * at the end of the data leaves a finished rank in place. Stages go rank, boss, bonus, then
     * rank again. initEndlessRank sets endlessStatus to 2, so the first call lands on a rank
     * stage. For rank and boss stages the head name is unloaded and removed, the new head becomes
     * planeData, and the following name is loaded ahead.
     */
    public static void changeRank(){
        if(gameMode == 1){
            // Refills before the two-name window runs out. Rank refills with group 2 (wujin11 to
            // wujin15) and boss with group 3 (boss31 to boss40).
            if(endlessRank.size <= 2){
                initEndlessRankArray(2);
            }
            if(endlessBoss.size <= 2){
                initEndlessBossArray(3);
            }

            // The pre-increment writes the field and the modulo wraps it, so 2 becomes 0.
            endlessStatus = ++endlessStatus % 3;

            if(endlessStatus == 0){
                String name = endlessRank.get(0);
                if(name != null){
                    GData.unloadMapData(name);
                    GData.unloadActionScript(name);
                }
                endlessRank.removeIndex(0);

                name = endlessRank.get(0);
                planeData = GData.getMapData(name);
                GData.initActionScript(name+".json");

                // Planned item drops are chosen only for rank stages. Boss and bonus data keep
                // whatever drops they already carry.
                initDropItems();

                // Rank enemies take the current rank level. Type 1 entries use formula 25 and all
                // others 26, and getEnemyFormula returns this model in endless mode because it
                // does no table lookup there.
                for(GMapPlaneData p : planeData){
                    p.setLevel(endlessRankLevel);
                    if (p.getType() != 1) {
                        p.setModel(26);
                    } else {
                        p.setModel(25);
                    }
                }

                name = endlessRank.get(1);
                GData.loadMapData(name);
                GData.loadActionScript(name + ".json");

                // Example: a starting offset of 2 gives level 200 on the first rank stage and 300
                // on the next.
                endlessRankLevel += RANK_STEP;
            }
            else if(endlessStatus == 1){
                String name = endlessBoss.get(0);
                if(name != null){
                    GData.unloadMapData(name);
                    GData.unloadActionScript(name);
                }
                endlessBoss.removeIndex(0);

                name = endlessBoss.get(0);
                planeData = GData.getMapData(name);
                GData.initActionScript(name+".json");

                // Level and model come from endlessBossId before it is incremented below. Example:
                // id 4 gives level 65 and, being even, model 9.
                endlessBossLevel = getEndlessBossLevel();
                int model = getEndlessBossModel();
                for(GMapPlaneData p : planeData){
                    p.setLevel(endlessBossLevel);
                    p.setModel(model);
                }

                name = endlessBoss.get(1);
                GData.loadMapData(name);
                GData.loadActionScript(name + ".json");

                // Counts bosses taken from the queue. The boss level, model, missile count, stone
                // unlock and treasure check all read it.
                endlessBossId++;
            }
            else{
                // The bonus stage picks one of the four wujinjiangli maps loaded in
                // initEndlessRank (random 1 to 4, inclusive) and delays its first entry by 3
                // seconds.
                endlessBonus = "wujinjiangli" + MathUtils.random(1,4);
                planeData = GData.getMapData(endlessBonus);
                planeData[0].setDelay(3f);
            }

            // Forcing a new wave makes runMapPlane wait until the previous stage's map enemies are
            // gone before it spawns the first entry.
            planeData[0].setNewWave(true);
            dataIndex = 0;
        }
    }

    /**
     * Sums the score a full clear of planeData could give. For each entry not of type 6, num is
     * multiplied by the enemy score plus the small, medium and large gem counts, each weighted by
     * that gem's score. Example: num 3, score 10, two small gems worth 5 each and no others gives
     * 3 * (10 + 10) = 60. It reads the model stored in the entry, not getEnemyFormula.
     */
    private static void computeStandardScore(){
        int standardScore = 0;
        int type,model,num,score;
        GFormula.EnemyFormula fEnemy;
        for(GMapPlaneData data : planeData){
            type = data.getType();
            if(type != 6){
                model = data.getModel();
                data.getLevel();
                num = data.getNum();

                fEnemy = GFormula.getEnemyFormula(model);
                score = fEnemy.getScore();
                standardScore += score * num + fEnemy.getGemS() *
                        Gem.getGemScore(0) * num + fEnemy
                        .getGemM() * Gem.getGemScore(1) *
                        num + num * (fEnemy.getGemL() *Gem
                        .getGemScore(2));
            }
        }
        GPlayData.setStandardScore(standardScore);
    }

    public static int getBossIsShow() {
        return bossIsShow;
    }

    public static int getDataIndex() {
        return dataIndex;
    }

    /**
     * Example: id 4 reads 65 from the table. id 12 gives 99 + (12 - 10) * 10 = 119.
     */
    private static int getEndlessBossLevel(){
        if(endlessBossId < ENDLESS_BOSS_LEVEL.length){
            return ENDLESS_BOSS_LEVEL[endlessBossId];
        }
        else{
            return ENDLESS_BOSS_LEVEL[ENDLESS_BOSS_LEVEL.length-1] +
                    (endlessBossId - 10) * 10;
        }
    }

    /**
     * Odd ids draw from 18, 19, 20 and even ids from 9, 16, 17. The index moves one step every 6
     * ids and stays on the last entry after that. Example: id 7 is odd and 7 / 6 = 1, giving 19;
     * id 14 gives 14 / 6 = 2, which is model 17.
     */
    private static int getEndlessBossModel(){
        int[] models = {9,16,17};
        int[] models1= {18,19,20};
        int step = 6;
        if(endlessBossId % 2 != 0){
            return models1[Math.min(endlessBossId/step,models1.length-1)];
        }
        else{
            return models[Math.min(endlessBossId/step,models.length-1)];
        }
    }

    /**
     * Story, special and boss modes look the formula up by rank and entry type. A negative result,
     * endless mode or any other mode falls back to the model stored in the entry.
     */
    public static int getEnemyFormula(GMapPlaneData data){
        byte type = data.getType();
        int enemyId;
        if(gameMode == 0){
            enemyId = RankInfo.getFormula(rank,type);
            if(enemyId >= 0){
                return enemyId;
            }
        }
        if(gameMode == 3){
            enemyId=SpecialRankInfo.getFormula(GPlayData.getCurSpecialRankId()-1, type);
            if(enemyId >= 0){
                return enemyId;
            }
        }

        if(gameMode == 2){
            enemyId = BossRankInfo.getFormula(GPlayData.getCurBossRankId()-1,type);
            if(enemyId >= 0){
                return enemyId;
            }
        }

        return data.getModel();
    }

    /**
     * Boss types 3 and 4 take the boss level of the current rank. Other types take the rank's
     * enemy level, except in boss mode, where they are level 1. Endless mode uses the levels that
     * changeRank keeps, and an unknown mode gives 1.
     */
    public static int getEnemyLevel(GMapPlaneData data){
        byte type = data.getType();
        if(gameMode == 2){
            switch(type){
                case 3:
                case 4:
                    return BossRankInfo.getBossLevel(GPlayData.getCurBossRankId()-1);
                default:
                    return 1;
            }
        }

        if(gameMode == 3){
            switch(type){
                case 3:
                case 4:
                    return SpecialRankInfo.getBossLevel(GPlayData.getCurSpecialRankId()-1);
                default:
                    return SpecialRankInfo.getEnemyLevel(GPlayData.getCurSpecialRankId()-1);
            }
        }
        if(gameMode == 0){
            switch(type){
                case 3:
                case 4:
                    return RankInfo.getBossLevel(rank);
                default:
                    return RankInfo.getEnemyLevel(rank);
            }
        }
        if(gameMode == 1){
            switch(type){
                case 3:
                case 4:
                    return endlessBossLevel;
                default:
                    return endlessRankLevel;
            }
        }
        return 1;
    }

    public static int getFenzhitisheng() {
        return fenzhitisheng;
    }

    public static byte getGameMode() {
        return gameMode;
    }

    /**
     * Spreads guaranteed drops over waves. Entries are grouped into waves at each new-wave flag,
     * keeping only types 0, 1 and 2 and clearing their old drop. Up to three waves then each get
     * one entry with DropItem(t, 1, 100) for t = 1, 2, 3. Up to five more waves each get one with
     * DropItem(0, 1, 100). A wave is removed once chosen, so no wave gets two drops and at most
     * eight entries drop.
     */
    private static void initDropItems(){
        Array<Array<GMapPlaneData>> dropArrange;
        dropArrange = new Array<Array<GMapPlaneData>>();
        Array<GMapPlaneData> childArrange = new Array<GMapPlaneData>();
        dropArrange.add(childArrange);

        for(GMapPlaneData data : planeData){
            // A group starts only when the current one holds something. So a wave with no type 0
            // to 2 entries merges into the next group, and only the last group can be left empty,
            // which is removed below.
            if(data.isNewWave() && childArrange.size > 0){
                childArrange = new Array<GMapPlaneData>();
                dropArrange.add(childArrange);
            }

            if(data.getType() == 1
                    || data.getType() == 2
                    || data.getType() == 0){
                data.setDropItem(null);
                childArrange.add(data);
            }
        }

        if(childArrange.size == 0){
            dropArrange.removeValue(childArrange,true);
        }

        // Example: with five waves, three draws leave two waves for the second loop, which stops
        // when none remain.
        for(int t=1;
                t<=3 && dropArrange.size != 0 ;t ++){
            int indexA = MathUtils.random(0,dropArrange.size - 1);
            Array<GMapPlaneData> datas = dropArrange.get(indexA);
            int indexB = MathUtils.random(0,datas.size - 1);

            GMapPlaneData data = datas.get(indexB);
            GDropGoodsData drop = new GDropGoodsData();
            drop.setItems(new GDropGoodsData.DropItem[]{
                new GDropGoodsData.DropItem(t,1,100)
            });

            data.setDropItem(drop);
            dropArrange.removeValue(datas,true);
        }

        for(int t=0; t < 5 && dropArrange.size != 0; t++){
            int indexA = MathUtils.random(0,dropArrange.size - 1);
            Array<GMapPlaneData> datas = dropArrange.get(indexA);
            int indexB = MathUtils.random(0,datas.size - 1);
            GMapPlaneData data = datas.get(indexB);
            GDropGoodsData drop = new GDropGoodsData();
            drop.setItems(new GDropGoodsData.DropItem[]{
                new GDropGoodsData.DropItem(0,1,100)
            });
            data.setDropItem(drop);
            dropArrange.removeValue(datas,true);
        }
    }

    /**
     * With no arguments this fills groups 0 to 3. Each group id appends boss(id*10+1) to
     * boss(id*10+10) and shuffles only inside those ten. Example: group 1 adds boss11 to boss20.
     */
    public static void initEndlessBossArray(int... group){
        if(group.length == 0){
            group = new int[ENDLESS_BOSS_GROUP];
            for(int a=0; a < ENDLESS_BOSS_GROUP; a++)
                group[a] = a;
        }

        for(int id : group){
            int fromIndex = endlessBoss.size;
            int from;
            from = id * 10;
            for(int a=1; a <= 10; a++){
                endlessBoss.add("boss" +(from+a));
            }
            for(int a=0; a < 10; a ++){
                // swap only with an entry of the same parity
                int indexB = MathUtils.random(9) / 2 * 2 + fromIndex + a % 2;

                endlessBoss.swap(fromIndex+a,indexB);
            }
        }
    }

    /**
     * Same scheme for rank names: five per group, wujin(id*5+1) to wujin(id*5+5), shuffled inside
     * the group with any offset.
     */
    public static void initEndlessRankArray(int... group){
        if(group.length == 0){
            group = new int[ENDLESS_RANK_GROUP];
            for(int a=0; a < ENDLESS_RANK_GROUP; a++)
                group[a] = a;
        }

        for(int id : group){
            int fromIndex = endlessRank.size;
            int from;
            from = id * 5;
            for(int a=1; a <= 5; a++){
                endlessRank.add("wujin" +(from+a));
            }
            for(int a=0; a < 5; a ++){
                int indexB = MathUtils.random(4) + fromIndex;
                endlessRank.swap(fromIndex+a,indexB);
            }
        }
    }

    /**
     * msWave counts spawns left before the type and wait are chosen again. msType picks
     * wujindaodan (0) or wujinyunshi (1). msWaitTime is the countdown that runMissileAndStone
     * checks.
     */
    private static float msWave;
    private static int msType;
    private static float msWaitTime;

    /**
     * Each call either starts a new cycle or spawns one hazard. When msWave runs out, it picks 1
     * to 5 further spawns, a 5 to 10 second wait and the type, and returns without spawning.
     * Otherwise it sets a 7 to 12 second wait for the next call and spawns planes from the chosen
     * map's first entry.
     */
    private static void initMissileAndStone(){
        msWave--;
        if(msWave <= 0){
            msWave = MathUtils.random(1, 5);
            msWaitTime = MathUtils.random(5,10);

            if(GPlayData.getGameMode() == 1){
                // Endless stones unlock from the third boss on. In boss mode, gun type 2 allows
                // only missiles and type 3 either; type 1 keeps the previous msType.
                if (endlessBossId >= 2) {
                    msType = MathUtils.random(0, 1);
                }
                else{
                    msType = 0;
                }
            }
            else if(GPlayData.getGameMode() == 2){
                int type = EquipRankGroup.getMe().getType() + 1;
                if(type > 1){
                    msType = 0;
                }
                if(type > 2){
                    msType = MathUtils.random(0,1);
                }
            }
            return;
        }
        msWaitTime = MathUtils.random(7,12);
        String[] mapNames = new String[]{
                "wujindaodan","wujinyunshi"
        };
        GMapPlaneData[] datas = GData.getMapData(mapNames[msType]);

        switch(msType){
            case 0:
                // Missile count is the endless boss id / 3, or 3 / 3 = 1 in boss mode, capped at
                // 4. Below 3 bosses this is 0 and the loop spawns nothing. Example: endlessBossId
                // 7 gives 2.
                int num = (GPlayData.getGameMode() == 2? 3:endlessBossId) / 3;
                num = Math.min(num,4);
                int start,end,gap;
                // Four missiles fill the five columns start to start + 4 except a random inner
                // gap, all starting together. Example: start 2 and gap 4 put them at columns 2, 3,
                // 5 and 6.
                if(num > 3){
                    start = MathUtils.random(1,3);
                    end = start + 4;

                    gap = MathUtils.random(start + 1, end - 1);
                }
                else{
                    // Fewer missiles form a line from a random column 1 to 7 in either direction,
                    // flipped if end would leave 1 to 7. end lies one past the last plane, so x
                    // stays in range and gap 0 is never reached.
                    start = MathUtils.random(1,7);
                    int space = MathUtils.randomBoolean() ? num : -num;

                    if(start + space < 1 || start + space > 7)
                        space = -space;

                    gap = 0;
                    end = start + space;
                }
                // x is a column in eighths of the width. The f-th plane of a line gets run time
                // -f, while a row of four all get 0.
                int x = start;
                for(int f = 0; f < num; f++){
                    EnemyPlane plane = (EnemyPlane) Flyer.createFlyer(PlaneEnum.enemy);
                    plane.init(datas[0],f);
                    plane.setX(GMain.percentX(x/8f));
                    plane.setRunTime(num > 3 ? 0:-f);
                    plane.setVisible(true);

                    GScene.addRandomPlane(plane);

                    // step towards the end column, skipping the gap column
                    do {
                        if (start >= end) {
                            x--;
                        } else {
                            x++;
                        }
                    } while (x == gap);
                }
                break;
            case 1:
                // Stones take distinct lanes out of five: 2 to 4 of them once endlessBossId is 7
                // or more, else 1 to 3.
                boolean[] presetPaths = new boolean[]{false,false,false,false,false};
                int dandaoNum,a,b;
                dandaoNum = endlessBossId >= 7 ? MathUtils.random(2, 4) : MathUtils.random(1, 3);
                for(int f =0; f < dandaoNum; f++){
                    // a counts among lanes not yet marked. The loop below moves it up by one for
                    // each marked lane found at or below it.
                    a = MathUtils.random(presetPaths.length - 1 - f);
                    b = 0;
                    while (b <= a) {
                        if (presetPaths[b]) {
                            a++;
                        }
                        b++;
                    }
                    presetPaths[a] = true;
                }

                for(a = 0; a < presetPaths.length; a++){
                    if(presetPaths[a]){
                        EnemyPlane plane = (EnemyPlane) Flyer.createFlyer(PlaneEnum.enemy);
                        plane.init(datas[0],a);
                        // Lane centres sit at (a + 0.5) / 5 of the width through GMain.percentX,
                        // so lane 0 is at 0.1.
                        plane.setX(GMain.percentX((a + .5f) / 5f));
                        plane.setVisible(true);

                        GScene.addRandomPlane(plane);
                    }
                }
        }
    }

    /**
     * Random-wave track that runs beside the map. randomWaitTime is the pause before a wave,
     * randomDataTime the time since the last entry, and randomDataIndex the next entry, -1 until
     * one is chosen.
     */
    private static float randomWaitTime;
    private static float randomDataTime;
    private static String randomMap;
    private static GMapPlaneData[] randomPlaneData;
    private static int randomDataIndex = -1;

    /**
     * Resets the entry timer, starts a 5 to 10 second pause and picks a random wave start. From a
     * random index it walks forward, wrapping, to the next new-wave entry or to index 0. Example:
     * with 10 entries and new waves at 0 and 6, index 3 walks to 6 and index 8 wraps to 0.
     */
    public static void initRandomDataIndex(){
        randomDataTime = 0f;
        if(randomPlaneData == null || randomPlaneData.length == 0){
            return;
        }
        initRandomWaiTime();
        randomDataIndex = MathUtils.random(0,randomPlaneData.length - 1);

        while (randomDataIndex != 0 && !randomPlaneData[randomDataIndex].isNewWave()){
            randomDataIndex = (randomDataIndex + 1) % randomPlaneData.length;
        }
    }

    private static void initRandomWaiTime(){
        randomWaitTime = MathUtils.random(5f,10f);
    }

    /**
     * Kept so that runEnd can switch to the main menu.
     */
    private GScreen screen;

    /**
     * Called once per battle by GMainScene.initGame: keeps the screen for runEnd, starts the
     * status at ST_BEGIN and builds the rank of the current mode (0 story, 1 endless, 2 boss,
     * 3 special). The background rolls with the map enemies and the foreground loops.
     */
    public void init(GScreen screen){
        this.screen = screen;
        setGameMode(GPlayData.getGameMode());
        setStatus(ST_BEGIN);
        // the map, the random waves, the missiles and the boss treasure start from the top
        dataIndex = 0;
        bossIndex = 0;
        randomDataIndex = -1;
        randomWaitTime = randomDataTime = 0;
        msWave = msWaitTime = msType = 0;
        bg.setMode(MapBg.MODE_ROLL);
        fg.setMode(MapBg.MODE_LOOP);
        bg.setBgIndex(0);
        fg.setBgIndex(0);
        bg.setSpeedRate(1f);
        fg.setSpeedRate(1f);
        switch (gameMode){
            case 0:
                initStoryRank();
                break;
            case 1:
                initEndlessRank();
                break;
            case 2:
                initBossChallengeRank();
                break;
            case 3:
                initSpecialChallengeRank();
                break;
        }
    }

    public static boolean isRush() {
        return isRush;
    }

    /**
     * End sequence once the map is cleared. When rank is 0 outside the boss and special modes, it
     * goes straight to the main menu. Otherwise each step fires once, on the frame where runTime
     * crosses 2, 4 or 6.5 seconds: the victory effect with loss of control, the plane flying out,
     * then the account. Example: runTime 1.98 with delta 0.033 crosses 2 and shows the effect.
     */
    public static void runEnd(float delta){
        if(rank == 0 && GPlayData.getGameMode() != 2
                && GPlayData.getGameMode() != 3){
            me.screen.setScreen(new MainMenuScreen(MainUI.MAINMENU));
        }
        else {
            if(runTime + delta >= 2 && runTime < 2){
                GParticleSprite sprite = GData.getParticleSprite("victory");

                sprite.setPosition(GMain.centerX(), GMain.percentY(.4f));
                GScene.getEffectFG().addActor(sprite);

                UserPlane user = GScene.getUserPlane();
                user.stopShoot();
                user.setUserCtrl(false);
            }
            else if(runTime + delta >= 4 && runTime < 4){
                GScene.getUserPlane().out();
            }
            else if(runTime + delta >= 6.5f && runTime < 6.5f){
                GPlayData.account(true);
            }
            runTime += delta;
        }
    }

    static boolean rankPass;
    static float rankPassWait;

    /**
     * Scrolls the background in roll mode and moves map enemies by the distance runRollMap
     * returns, speed * delta. In loop mode that distance is 0 and enemies are not moved.
     */
    private void runMapBg(float delta){
        float dis = bg.runRollMap(delta);
        GScene.moveEnemyPlane(dis);
    }

    /**
     * Spawns map entries in order as their delays elapse. It returns true once every entry has
     * been spawned and no map enemies remain, after switching to ST_END. Nothing happens while the
     * player is dead unless rushing. runTime keeps the leftover after each delay, so several short
     * delays can spawn in one frame.
     */
    public static  boolean runMapPlane(float delta){
        UserPlane user = GScene.getUserPlane();
        if(user.getHp() <= 0 && !isRush){
            return false;
        }
        if(dataIndex < planeData.length){
            GMapPlaneData data = planeData[dataIndex];
            byte type;
            Boss b;
            boolean isScreenEffect = false;
            boolean warning = false;
            while(true){
                // A new wave holds until map enemies are cleared; resetting runTime makes its
                // delay count from the clear.
                if(data.isNewWave() && GScene.mapEnemyCount() > 0){
                    runTime = 0;
                    break;
                }

                if(runTime >= data.getDelay()){
                    type = data.getType();
                    switch(type){
                        case 3:
                        case 4:
                            // A boss raises the warning status after this frame unless rushing. In
                            // story and boss modes the boss also gets the rank.
                            warning = !isRush;
                            b = (Boss) Flyer.createFlyer(PlaneEnum.boss);
                            GPlayData.setCurBoss(b);
                            b.init(data,0);
                            switch(GPlayData.getGameMode()){
                                case 0:
                                    b.setRank(GUserData.getUserData().getCurRank());
                                    break;
                                case 2:
                                    b.setRank(BossRankInfo.getOpenRank(GPlayData
                                            .getCurBossRankId()-1));
                            }
                            b.setVisible(true);

                            GScene.addEnemyPlane(b);

                            // Endless treasure is skipped when the user has none left today or
                            // none is planned. Otherwise the boss drops it if the next planned id
                            // equals endlessBossId, or when no treasure was taken today and no
                            // boss has dropped one this battle.
                            if(gameMode == 1){
                                if(GUserData.getUserData().getLastTreasureToday() <= 0)
                                    break;
                                if(endlessTreasure.size <= 0)
                                    break;
                                if(endlessTreasure.get(0) == endlessBossId
                                        || (GUserData.getUserData().getTreasureToday() == 0 && bossIndex == 0)){
                                    b.setDropTreasure(true);
                                    endlessTreasure.removeIndex(0);
                                    bossIndex ++;
                                }
                            }

                            break;
                        case 6:
                            // Tutorial entries run only when GMain.isTest is false and the rank is
                            // 0 or the user's highest rank. Otherwise the entry is consumed with
                            // no effect.
                            if(GMain.isTest ||
                                    (rank != GUserData.getUserData().getMaxRank() && rank != 0))
                                break;

                            new Teach().initTeach(GData
                                    .getAction(data.getMainActionFile(),data.getMainActionName()));
                            // Spawning stops for this frame after a tutorial starts, and run skips
                            // map updates while Teach.isTeach() holds.
                            isScreenEffect = true;
                            break;
                        default:
                            for(int a=0; a < data.getNum(); a++){
                                EnemyPlane plane = (EnemyPlane) Flyer.createFlyer(PlaneEnum.enemy);
                                plane.init(data,a);

                                plane.setVisible(true);
                                // Type 5 entries are marked as on the map.
                                plane.setOnMap(type == 5);
                                GScene.addEnemyPlane(plane);
                            }
                            break;
                    }
                    runTime -= data.getDelay();

                    dataIndex++;
                    // At the end of the data, changeRank loads the next endless stage and resets
                    // dataIndex. In other modes dataIndex stays past the end, and the else branch
                    // below waits for the clear.
                    if(dataIndex >= planeData.length){
                        changeRank();

                        break;
                    }

                    if(isScreenEffect){
                        break;
                    }

                    data = planeData[dataIndex];

                    // During a rush, each new wave reached that is not a tutorial counts down
                    // waveCount, and rushOver runs when it hits 0.
                    if(isRush){
                        if(data.isNewWave() && data.getType() != 6){
                            if(--waveCount <= 0){
                                rushOver();
                            }
                        }
                    }
                }
                else{
                    break;
                }
            }
            runTime += delta;
            me.runMapBg(delta);

            // setStatus also zeroes runTime, which runWarning reads as its first frame.
            if(warning){
                setStatus(ST_WARNING);
            }
            return false;
        }
        else{
            if(GScene.mapEnemyCount() == 0){
                setStatus(ST_END);
                user.setCanShoot(false);
                return true;
            }
        }
        return false;
    }

    /**
     * Hazards run only in endless and boss modes, and never on boss ranks 1, 4 and 7, while the
     * player is dead or during a rush. The wait counts down first. Endless bonus stages get no
     * hazards, and endless stones hold, with the wait already spent, until a rank stage begins.
     */
    private void runMissileAndStone(float delta){
        if((gameMode == 2 && (bossrank == 1||bossrank == 4||bossrank == 7)) )
        {
            return;
        }
        if(gameMode != 1 && gameMode != 2){
            return;
        }
        UserPlane user = GScene.getUserPlane();
        if(user.getHp() <= 0){
            return;
        }
        if(isRush){
            return;
        }
        if(msWaitTime > 0){
            msWaitTime -= delta;
            return;
        }
        if(gameMode == 1 && endlessStatus == 2){
            return;
        }
        if(msType == 1 && gameMode == 1 && endlessStatus != 0){
            return;
        }
        initMissileAndStone();
    }

    /**
     * Plays the random-wave track beside the map. Outside boss mode it stops once the map data is
     * spent; it also stops while the player is dead, without data or during a rush. After the
     * pause, entries spawn as their delays elapse. A wave start waits until random enemies are
     * gone, and reaching the next wave start picks a new random wave and pause.
     */
    public static void runRandomPlane(float delta){
        if(dataIndex >= planeData.length && gameMode != 2){
            return;
        }
        if(GScene.getUserPlane().getHp() <=0){
            return;
        }
        if(randomPlaneData == null || randomPlaneData.length == 0){
            return;
        }
        if(isRush){
            return;
        }
        if(randomWaitTime > 0){
            randomWaitTime -= delta;
            return;
        }
        // Covers the first call and the case where the index ran past the last entry.
        if(randomDataIndex < 0 || randomDataIndex >= randomPlaneData.length){
            initRandomDataIndex();
        }
        GMapPlaneData data = randomPlaneData[randomDataIndex];
        while(randomDataTime >= data.getDelay()){
            if(randomDataIndex == 0 || data.isNewWave()){
                if(GScene.randomEnemyCount() > 0){
                    randomDataTime = 0;
                    return;
                }
            }
            for(int a=0; a<data.getNum(); a++){
                EnemyPlane plane = (EnemyPlane) Flyer.createFlyer(PlaneEnum.enemy);
                plane.init(data,a);

                plane.setVisible(true);
                GScene.addRandomPlane(plane);
            }
            randomDataTime -= data.getDelay();
            if(++randomDataIndex >= randomPlaneData.length){
                break;
            }
            data = randomPlaneData[randomDataIndex];
            if(data.isNewWave()){
                initRandomDataIndex();
                break;
            }
        }
        randomDataTime += delta;
    }

    /**
     * Boss warning timed by runTime, which setStatus zeroed. The first frame plays the sound,
     * effect and boss music, stops the player shooting and pauses the boss. At 6 seconds it
     * resumes the boss, shows its HP bar and returns to play. It returns true while the warning
     * runs.
     */
    public static boolean runWarning(float delta){
        Boss b = GPlayData.getCurBoss();
        UserPlane user = GScene.getUserPlane();
        if(runTime == 0){
            GSound.playSound("warning");

            GParticleSprite sprite = GData.getParticleSprite("warning");
            sprite.setPosition(GMain.centerX(),GMain.centerY() - 20);
            sprite.setTransform(true);
            GScene.getEffectFG().addActor(sprite);
            user.setCanShoot(false);
            user.stopShoot();
            b.pause(true);

            // bossSound cycles through 0, 1 and 2.
            if(++bossSound > 2)
                bossSound = 0;

            GSound.initMusic(GSound.MUSIC_BOSS3);
            GSound.playMusic();

            GPlayUI.showWarningInfo();
        }
        if(runTime >= 6){
            b.pause(false);
            GPlayUI.showBossHpBar();
            GSound.playMusic();
            setStatus(ST_PLAY);
            return false;
        }
        runTime += delta;
        return true;
    }

    static int bossSound = 0;

    /**
     * Clears the map layer and resets its position, then unloads the atlases and decoration data
     * for the current map id and side. It also unloads the random map, the story or endless rank
     * data, and the boss and game animations. planeData is dropped last.
     */
    public void dispose(){
        GStage.clearLayer(GLayer.map);
        GLayer.map.getGroup().setPosition(0,0);

        GAssetsManager
                .unloadTextureAtlas("scene/bg" + mapId + ".pack");
        GAssetsManager.unloadTextureAtlas("scene/fg" + mapId + "_" +
                mapSide + ".pack");
        GAssetsManager.unloadTextureAtlas("scene/dec" + mapId + "_" +
               mapSide + ".pack");
        GData.unloadDecData(mapId,mapSide);

        if(randomMap != null){
            GData.unloadMapData(randomMap);
        }

        int mode = GPlayData.getGameMode();
        switch(mode){
            case 0:
                unloadStoryRank();
                break;
            case 1:
                unloadEndlessRank();
                break;
        }

        //unload boss
        GData.unLoadBossAnim();
        GData.unloadGameAnim();

        // Reloads particle set 1 and blocks until it is loaded so that initParticles finds it.
        GData.loadParticles(1);
        GAssetsManager.finishLoading();
        GData.initParticles(1);

        planeData = null;
    }

    /**
     * Starts a rush through count waves. Stage speed doubles and the map layers scroll at three
     * times their rate; a count of zero or less does nothing.
     */
    public static void rush(int count){
        if(count <= 0){
            return;
        }
        isRush = true;
        waveCount = count;
        GScene.getUserPlane().rush();

        GStage.setSpeedScale(2f);

        bg.setSpeedRate(3f); fg.setSpeedRate(3f);
        if(mapDec != null){
            mapDec.setSpeedRate(3f);
        }
    }

    /**
     * Restores normal stage and layer speeds and returns the plane from rush, and clears the
     * banner when its type is 1.
     */
    public static void rushOver(){
        isRush = false;
        GScene.getUserPlane().endRush();

        GStage.setSpeedScale(1f);

        bg.setSpeedRate(1f); fg.setSpeedRate(1f);
        if(mapDec != null){
            mapDec.setSpeedRate(1f);
        }

        if(GMain.crossInterface.getBannerType() == 1){
            GMain.crossInterface.clearBanner();
        }
    }

    public static void setBossIsShow(int bossIsShow) {
        GMap.bossIsShow = bossIsShow;
    }

    public static void setFenzhitisheng(int fenzhitisheng) {
        GMap.fenzhitisheng = fenzhitisheng;
    }

    public static void setGameMode(byte mode){
        gameMode = mode;
    }

    /**
     * mapDec is set by initMap, so a map must be loaded first.
     */
    public static void setMapVisible(boolean visible){
        me.bg.setVisible(visible);
        me.fg.setVisible(visible);
        me.mapDec.setVisible(visible);
    }

    /**
     * Restarts the map track from its first entry with a fresh timer.
     */
    public static void setPlaneData(GMapPlaneData[] data){
        planeData = data;
        runTime = 0;
        dataIndex = 0;
    }

    /**
     * Every status change restarts runTime, which each status measures from its own start.
     */
    public static void setStatus(byte status) {
        curStatus = status;
        runTime = 0;
    }

    private TextureAtlas bgAtlas,fgAtlas;
    private TextureAtlas decAtlas;

    Group decGroup;

    /**
     * bossrank and specialrank keep the challenge rank ids read at init, and bossrank also gates
     * runMissileAndStone. rank is the story rank, which runEnd and the tutorial check also read.
     */
    int bossrank;
    int specialrank=0;
    private static int rank;

    private GMap(){
        bg = new MapBg();
        fg = new MapBg();
    }

    /**
     * Set by warningAD.
     */
    public static boolean isWarningAD = false;

    /**
     * Builds a boss challenge from the current boss rank id and the equip page. (rank - 1) / 2 % 5
     * picks the map, and odd ranks use side a. Example: rank 7 gives 6 / 2 % 5 = 3, side a.
     */
    public void initBossChallengeRank(){

        bossrank = GPlayData.getCurBossRankId();
        int mapGroupIndex = Math.max((bossrank + 7) / 8, 1);
        int mapId = (bossrank - 1) / 2 % 5;
        char side = bossrank % 2 == 0 ? 'b' : 'a';
        initMap(mapId, side);
        GData.initActionScript("bosstiaozhanmoshi" + ".json");
        // The 1-based equip type picks the script and map set, and which hazard scripts load: 2
        // adds missiles, and 3 adds stones too.
        int bossGunType = EquipRankGroup.getMe().getType() + 1;
        GData.initActionScript("bosslongtao" + bossGunType + ".json");

        if (bossGunType > 1) {
            GData.initActionScript("wujindaodan.json");
        }
        if (bossGunType > 2) {
            GData.initActionScript("wujinyunshi.json");
        }

        endlessTreasure.clear();

        int pageId = EquipRankGroup.getMe().getPageId() + 1;
        // Example: type 2 on page 0 loads bossmoshi2-1. Every entry then takes this rank's boss
        // formula as its model.
        planeData = GData.getMapData("bossmoshi" + bossGunType + "-" + pageId);
        int formulaId = 0;
        formulaId = BossRankInfo.getBossformulaId(bossrank - 1);

        for (GMapPlaneData planeDatam : planeData) {
            planeDatam.setModel(formulaId);

        }
        UserPlane user = GScene.getUserPlane();


        initDropItems();

        computeStandardScore();

        // Random waves come from bosslongtao of the same type and all share randomDrop.
        randomMap = "bosslongtao" + bossGunType;
        randomPlaneData = GData.getMapData(randomMap);

        if(randomPlaneData != null){
                    for(GMapPlaneData data : randomPlaneData){
                        data.setDropItem(randomDrop);
                    }
                }

        user.reborn();
    }

    /**
     * Resets and seeds the endless cycle. The offset from wujin_boshu sets both the rank level
     * (offset * 100) and the boss counter, so a higher record starts deeper. Null heads and full
     * shuffled queues are added before changeRank, which with endlessStatus 2 moves to the first
     * rank stage. The map is a random one of five, and the battle opens with a rush when GPlayData
     * asks for one.
     */
    public void initEndlessRank(){
        endlessStatus = 2;
        fenzhitisheng = wujin_boshu(GUserData.getUserData().getHighScore(), daoju,GUserData.getUserData().getScorePer());

        endlessRankLevel = fenzhitisheng * RANK_STEP;

        endlessBossLevel = 1;
        endlessBossId = fenzhitisheng;

        randomPlaneData = null;
        randomMap = null;

        endlessTreasure.clear();
        endlessRank.clear();
        endlessBoss.clear();
        endlessRank.add(null);
        endlessBoss.add(null);
        initEndlessTreasure();
        initEndlessRankArray();
        initEndlessBossArray();
        for(int a=1; a <= 4; a++){
            GData.loadMapData("wujinjiangli" + a);
        }

        changeRank();

        String[] mapNames = new String[]{
                "wujindaodan","wujinyunshi","wujinjiangli"
        };
        for(String m : mapNames){
            GData.initActionScript(m+".json");
        }

        int mapIndex = MathUtils.random(4);
        char side = MathUtils.randomBoolean() ? 'a' : 'b';
        initMap(mapIndex,side);


        UserPlane user = GScene.getUserPlane();
        int fenzhiqichongCount = GPlayData.getStartRush();

        if(fenzhiqichongCount <= 0){
            user.reborn();
        }
        else{
            GMap.rush(fenzhiqichongCount);
            user.initHitPoint();
        }

        // Keeps update driving the asset manager for the names that changeRank loads ahead;
        // unloadEndlessRank removes it.
        GStage.registerUpdateService("endlessLoad",this);
    }

    /**
     * Plans up to three treasure bosses, one id from each range 1 to 5, 6 to 9 and 10 to 14. It
     * stops once the count from getTreasureMax is used. Example: a max of 2 gives two ids, such as
     * 3 and 8.
     */
    public void initEndlessTreasure(){
        int terasureSum = GPlayData.getTreasureMax();
        int[] indexs = new int[]{
            1,6,10,15
        };
        endlessTreasure.clear();
        int r;
        for(int a = 0; a < indexs.length - 1; a++){
            r = MathUtils.random(indexs[a],indexs[a+1] - 1);
            endlessTreasure.add(r);
            terasureSum--;
            if(terasureSum <= 0)
                break;
        }
    }

    /**
     * Loads the background, foreground and decoration atlases for a map id and side, for example
     * scene/fg3_a.pack. The decoration layout gets its atlas before initRegion resolves its
     * regions, and its loop height comes from mapLoop. Layers are added bg, fg, then decorations,
     * so later ones draw on top.
     */
    public void initMap(int id, char side){
        this.mapId = id;
        this.mapSide = side;
        bgAtlas = GAssetsManager.getTextureAtlas(
                "scene/bg" + id + ".pack");
        fgAtlas = GAssetsManager.getTextureAtlas(
                "scene/fg" + id + "_" + side + ".pack");
        decAtlas = GAssetsManager.getTextureAtlas(
                "scene/dec" + id + "_" + side + ".pack");

        bg.setRegion(bgAtlas.findRegion("bg"));
        fg.setRegion(fgAtlas.findRegion("fg"));
        fg.setSpeed(600);

        mapDec = GData.getDecData(id,side);

        mapDec.setAtlas(decAtlas);
        mapDec.setLoopH(mapLoop[this.mapId]);
        mapDec.initRegion();

        GStage.addToLayer(GLayer.map,bg);
        GStage.addToLayer(GLayer.map,fg);
        GStage.addToLayer(GLayer.map,mapDec);
    }

    /**
     * Rank 0 has no random waves, skips the 1.5 second begin phase, starts the fight music and
     * takes control from the player.
     */
    public void initRank0(){
        randomPlaneData = null;
        randomMap = null;
        setStatus(ST_PLAY);
        GSound.initMusic(GSound.MUSIC_FIGHT1);
        GSound.playMusic();
        UserPlane user = GScene.getUserPlane();
        user.setUserCtrl(false);
    }

    /**
     * Picks the map the same way as the boss challenge. The plane data is eventyunshi for ids up
     * to 3 and eventdaodan after that, numbered (id - 1) % 3 + 1; for example, id 5 loads
     * eventdaodan2. Boss entries take the rank's boss formula, and types 0 to 2 take the per-type
     * formula.
     */
    public void initSpecialChallengeRank(){
        randomMap=null;
        randomPlaneData = null;
        specialrank = GPlayData.getCurSpecialRankId();
        int mapGroupIndex = Math.max((specialrank + 7) / 8, 1);
        int  mapId = (specialrank - 1) / 2 % 5;
        char side = specialrank % 2 == 0 ? 'b' : 'a';
        initMap(mapId, side);
        GData.initActionScript("event" + ".json");
        String name = GPlayData.getCurSpecialRankId() <= 3 ? "eventyunshi" : "eventdaodan";
        name += ((GPlayData.getCurSpecialRankId() - 1) % 3 + 1);
        SpecialRankInfo.getDatas();
        planeData = GData.getMapData(name);
        int guanka = SpecialRankInfo.getBossLevel(specialrank - 1);
        int formulaId = 0;
        formulaId = SpecialRankInfo.getBossformulaId(specialrank - 1);
        int nowGuanKa = SpecialRankInfo.getEnemyLevel(specialrank - 1);
        for (GMapPlaneData planeDatam : planeData) {
         if(planeDatam.getType()==3
                    ||planeDatam.getType()==4){
             planeDatam.setModel(formulaId);
            }
            if(planeDatam.getType()==0
                    ||planeDatam.getType()==1
                    ||planeDatam.getType()==2){
                planeDatam.setModel(SpecialRankInfo.getFormula(specialrank-1, planeDatam.getType()));
            }
        }

        UserPlane user = GScene.getUserPlane();


        initDropItems();

        user.reborn();
    }
    /**
     * Decoration loop height per map id: 800 for map 4 and 3000 for the others.
     */
    int[] mapLoop = new int[]{
        3000,3000,3000,3000,800
    };

    /**
     * Story ranks share a map per pair and a random-wave script per group of eight. (rank + 7) /
     * 8, at least 1, gives group 1 for ranks 1 to 8 and 2 for 9 to 16. Example: rank 10 uses map
     * 4, side b and longtao2.
     */
    public void initStoryRank(){

        rank = GPlayData.getCurRank();
        int mapGroupIndex = Math.max((rank + 7) / 8, 1);
        int mapId = (rank - 1) / 2 % 5;
        char side = rank % 2 == 0 ? 'b' : 'a';
        initMap(mapId, side);

        GData.initActionScript(rank + ".json");
        GData.initActionScript("longtao" + mapGroupIndex + ".json");

        endlessTreasure.clear();

        planeData = GData.getMapData("" + rank);
        int nowGuanKa = RankInfo.getEnemyLevel(rank);
        GFormula.getEnemyFormula(1);

        UserPlane user = GScene.getUserPlane();
        if(rank <= 0){
            initRank0();
        }
        else {
            // Ranks 1, 2 and 4 get neither planned drops nor random drops.
            if (rank > 2 && rank != 4) {
                initDropItems();
            }

            computeStandardScore();

            randomMap = "longtao" + mapGroupIndex;
            randomPlaneData = GData.getMapData(randomMap);
            if(randomPlaneData != null && rank > 2
                    && rank != 4){
                for(GMapPlaneData data : randomPlaneData){
                    data.setDropItem(randomDrop);
                }
            }

            user.reborn();
        }
    }

    /**
     * Called each frame to drive the status machine: a 1.5 second begin pause, then play, then the
     * boss warning and the end sequence. During play the map, random waves and hazards update
     * unless a tutorial runs.
     */
    public void run(float delta){
        switch(curStatus){
            case ST_BEGIN:
                runTime += delta;
                if(runTime >= 1.5f || (isRush && runTime >= 1.5f)){
                    setStatus(ST_PLAY);
                    bossIsShow=0;
                }
                break;
            case ST_PLAY:
                if(!Teach.isTeach()){
                    runMapPlane(delta);
                    runRandomPlane(delta);
                    runMissileAndStone(delta);
                    // bossIsShow 1 shows the challenge success effect once, and 2 keeps it from
                    // repeating; the begin phase resets it to 0.
                    if(bossIsShow==1){
                        bossIsShow=2;
                        GParticleSprite particleSprite=GData.
                                getParticleSprite("word_Challengesuccess");
                        GStage.addToLayer(GLayer.top,particleSprite);
                        CoordTools.center(particleSprite);
                    }
                }
                break;
            case ST_WARNING:
                runWarning(delta);
                break;
            case ST_END:
                runEnd(delta);
                break;
        }
    }
    /**
     * Finishes pending loads first so that nothing is still loading when it is unloaded. It then
     * unloads the bonus maps, the hazard scripts, and the current and preloaded names of both
     * queues, skipping a queue whose head is still null.
     */
    public void unloadEndlessRank(){
        GAssetsManager.finishLoading();
        for(int a=1; a <= 4; a++){
            GData.unloadMapData("wujinjiangli" + a);
        }

        String[] mapNames = new String[]{
                "wujindaodan","wujinyunshi","wujinjiangli"
        };

        for(String m : mapNames){
            GData.unloadActionScript(m);
        }

        String name;
        name = endlessRank.get(0);
        if(name != null){
            GData.unloadMapData(name);
            GData.unloadActionScript(name);
            name = endlessRank.get(1);
            GData.unloadMapData(name);
            GData.unloadActionScript(name);
        }

        name = endlessBoss.get(0);
        if(name != null){
            GData.unloadMapData(name);
            GData.unloadActionScript(name);
            name = endlessBoss.get(1);
            GData.unloadMapData(name);
            GData.unloadActionScript(name);
        }

        GStage.removeUpdateService(this);
    }

    /**
     * Unloads the script, map data and boss animation of the current story rank.
     */
    public void unloadStoryRank(){
        GData.unloadActionScript("" + rank);
        GData.unloadMapData("" + rank);

        String bossAnim = RankInfo.getBossAnimation(GPlayData.getCurRank());
        GData.unloadAnimation(bossAnim);
        GData.unloadAnimationParticles(bossAnim);
    }

    /**
     * Returns the endless starting wave offset, or 0 when the user has none of endless item 5. The
     * score is scaled to highScore * 100 / degree, then to jiasucishu percent, and thresholds of
     * 10568 and 11293 alternate until their sum reaches it. Example: 100000, 20, 100 gives 20000;
     * 10568 falls short and 21861 reaches it, so 2 is returned. Any positive item count returns at
     * least 1.
     */
    public int wujin_boshu(int highScore,int jiasucishu,int degree){
        int level = 0;
        int score=0;
        int sum=0;
        if(GUserData.getUserData().getEndlessItem(5).getNum()!=0){

            level = highScore;
            score =100*level / degree;
            score =score*jiasucishu/100;

            int daoci  = 10568;
            int zican  =11293;
            int m=1;

            while(true){
                if(m%2==0){
                    sum=sum+zican;
                }
                else {
                    sum=sum+daoci;
                }
                m++;
                if(sum>=score){
                    break;
                }
            }
            m--;
            return m;
        }
        return 0;

    }

    /**
     * Pauses the game and raises both warning flags. The gift notice is added only when the ad
     * sub-pay is open, OpenScreen.isCaseA is non-zero and the cross interface allows it; otherwise
     * the game is unpaused at once.
     */
    public static void warningAD(){
        GScene.pauseGame(true);
        isWarningAD = true;
        isWarningADPauseGame = true;
        if(ADInfo.isADSubPayOpen() && OpenScreen.isCaseA != 0) {
            if(GMain.crossInterface.isBestirAd()){
                GStage.addToLayer(GLayer.max, ADMessage.initActivityGiftAD(9 ,
                        new ADNoticeInterface() {
                    @Override
                    public void sendSuccess() {

                    }

                    @Override
                    public void sendCancel() {

                    }

                    @Override
                    public void sendFail() {

                    }

                }));
             }
            else{
                GScene.pauseGame(false);
            }
        }else {
            GScene.pauseGame(false);
        }
    }
    public static boolean isWarningADPauseGame = false;


    /**
     * Vertically tiled strip layer. bgIndex is the scroll offset, kept within one region height.
     * Loop mode advances it in act; roll mode advances it only when GMap calls runRollMap.
     */
    public static class MapBg extends Actor{
        public static byte MODE_LOOP = 0,MODE_ROLL = 1;
        TextureRegion region;
        float bgIndex;
        byte mode;
        int speed = 100;
        float speedRate = 1;

        public MapBg(){
            this(null);
        }

        public MapBg(TextureRegion region){
            setRegion(region);
        }

        private void run(float delta){
            if(region != null){
                bgIndex = (bgIndex + speed * speedRate * delta)
                        % region.getRegionHeight();
            }
        }

        @Override
        public void act(float delta) {
            super.act(delta);
            if(mode == MODE_LOOP){
                run(delta);
            }
        }

        @Override
        public void draw(Batch batch, float parentAlpha) {
            if(region != null){
                float bgY = getY();
                int regionH = region.getRegionHeight();
                int areaH = GMain.gameHeight();
                // Draws from the top tile downward until one lies wholly below zero. Example:
                // region height 1000, game height 800, y 0 and bgIndex 300 put tiles at 100 and
                // -900, covering 0 to 800.
                float bg = bgY - regionH + bgIndex + areaH;
                batch.setColor(Color.WHITE);

                while(bg > -regionH){
                    batch.draw(region,getX(), bg);
                    bg -= regionH;
                }
            }
        }

        public byte getMode() {
            return mode;
        }

        public int getSpeed() {
            return speed;
        }

        public float getSpeedRate() {
            return speedRate;
        }

        /**
         * Returns the base distance speed * delta, while run advances the strip by speed *
         * speedRate * delta.
         */
        public float runRollMap(float delta){
            if(mode == MODE_ROLL){
                run(delta);
                return speed * delta;
            }
            return 0;
        }

        /**
         * Wraps the offset into one region height when a region is set.
         */
        public void setBgIndex(float bgIndex) {
            this.bgIndex = bgIndex;
            if(region != null){
                this.bgIndex %= region.getRegionHeight();
            }
        }

        public void setMode(byte mode) {
            this.mode = mode;
        }

        public void setRegion(TextureRegion region) {
            this.region = region;
        }

        public void setSpeed(int speed) {
            this.speed = speed;
        }

        public void setSpeedRate(float speedRate) {
            this.speedRate = speedRate;
        }
    }

    /**
     * Decoration layer that repeats its layout every loopH pixels while scrolling at speed times
     * speedRate.
     */
    public static class MapDec extends Actor{
        DecData[] decData;
        float decIndex;
        float speedRate = 1f;
        int speed = 500;
        int loopH = 3000;

        TextureAtlas atlas;

        /**
         * Reads the data array of a layout file, with id, x, y, transMode, rotation and exDat for
         * each entry. Regions are not resolved here; setAtlas and initRegion must follow before
         * drawing.
         */
        public static MapDec loadDecData(FileHandle file){
            JsonValue value = new JsonReader().parse(file);
            value = value.get("data");
            int dataSize = value.size;
            DecData[] decArray = new DecData[dataSize];
            for(int a = 0; a < dataSize; a++){
                DecData decData = new DecData();
                JsonValue element = value.get(a);
                int id = element.getInt("id");
                decData.setId(id);
                decData.setX(element.getInt("x"));
                decData.setY(element.getInt("y"));
                decData.setTransMode(element.getInt("transMode"));
                decData.setRotation(element.getInt("rotation"));
                decData.setExData(element.getString("exDat"));

                decArray[a] = decData;
            }

            MapDec dec = new MapDec();
            dec.decData = decArray;

            return dec;
        }

        @Override
        public void act(float delta) {
            super.act(delta);

            // Example: speed 500 at rate 3 during a rush with delta 0.02 moves 30 pixels, wrapping
            // at loopH.
            decIndex = (decIndex + speed * speedRate *delta) % loopH;
        }

        @Override
        public void draw(Batch batch, float parentAlpha) {
            // Copies of the layout are drawn at decIndex - loopH, then every loopH up to the
            // screen height. Example: loopH 3000 and decIndex 500 put copies at -2500 and 500.
            float decT = decIndex - loopH;

            while(decT < GMain.screenHeight){
                for(int a=0; a < decData.length; a++){
                    TextureAtlas.AtlasRegion region = decData[a].getRegion();

                    float x = decData[a].getX();
                    float y = decT + decData[a].getY();

                    int atlasX = region.getRegionWidth();
                    int atlasY = region.getRegionHeight();

                    int rotation = decData[a].getRotation();
                    // Bit 0 of transMode mirrors x and bit 1 mirrors y, so mode 3 flips both, with
                    // rotation around the region centre.
                    int sx = (decData[a].getTransMode() & 1) == 0
                            ? 1 : -1;
                    int sy = (decData[a].getTransMode() & 2) == 0
                            ? 1 : -1;

                    // Skips decorations wholly below 0 or above the screen height.
                    if(y + atlasY < 0 || y > GMain.screenHeight)
                        continue;

                    batch.draw(region,x,y,atlasX / 2, atlasY /2,
                            atlasX, atlasY, sx, sy, rotation);
                }
                decT += loopH;
            }
            super.draw(batch, parentAlpha);
        }

        public float getSpeedRate() {
            return speedRate;
        }

        public void initRegion(){
            for(DecData data : decData){
                data.setRegion(atlas);
            }
        }

        public void setAtlas(TextureAtlas atlas) {
            this.atlas = atlas;
        }

        public void setLoopH(int loopH) {
            this.loopH = loopH;
        }

        public void setSpeed(int speed) {
            this.speed = speed;
        }

        public void setSpeedRate(float speedRate) {
            this.speedRate = speedRate;
        }
    }

    /**
     * Drives the asset manager's loading each frame while registered.
     */
    @Override
    public boolean update(float delta) {
        GAssetsManager.update();
        return false;
    }
}
