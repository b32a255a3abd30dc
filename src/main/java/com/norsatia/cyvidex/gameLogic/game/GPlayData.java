/*
 * Holds the state of one play session in static fields and turns it into results. A run starts
 * with initStoryMode, initEndlessMode, initBossRankMode or initSpecialRankMode. Each one sets
 * gameMode and calls init() to reset per-run counters and reload bonuses from GUserData. During
 * play, callers feed in score, bomb use, revives and box pickups. getDamageRevise and
 * getAttackRevise scale values by the gap between enemy power and the player's power. At the end,
 * account() dispatches on gameMode, computes stars, sends the run's figures through NetUtil and
 * switches to the matching MainMenuScreen. The nested Bless class loads blessing records and folds
 * the chosen one into the run's bonus fields.
 */
package com.norsatia.cyvidex.gameLogic.game;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Array;
import com.norsatia.net.NetUtil;
import com.norsatia.cyvidex.GMain;
import com.norsatia.cyvidex.gameLogic.ad.ADInfo;
import com.norsatia.cyvidex.gameLogic.flyer.plane.Boss;
import com.norsatia.cyvidex.gameLogic.flyer.plane.UserPlane;
import com.norsatia.cyvidex.gameLogic.game.item.Equip;
import com.norsatia.cyvidex.gameLogic.game.item.Item;
import com.norsatia.cyvidex.gameLogic.scene.MainMenuScreen;
import com.norsatia.cyvidex.gameLogic.scene.OpenScreen;
import com.norsatia.cyvidex.gameLogic.scene.frame.MainUI;
import com.norsatia.cyvidex.gameLogic.scene.group.SpecialRankInfo;
import com.norsatia.cyvidex.gameLogic.scene.mainScene.GScene;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * 游戏核心数据类
 */
public class GPlayData {

    /**
     * account() has no case for this mode, so settling a debug run does nothing.
     */
    public static final byte MODE_DEBUG = -1;

    /** 主线关卡 */
    public static final byte MODE_STORY = 0;
    /** 无尽模式 */
    public static final byte MODE_ENDLESS = 1;
    /** boss挑战 */
    public static final byte MODE_BOSS = 2;
    /** 特别关卡 */
    public static final byte MODE_SPECIAL = 3;

    /** 炸弹CD */
    private static final int BOMB_CD = 30;

    private static int reviveCount; // 复活次数
    private static int score; // 分数
    private static int standardScore; // 标准分数
    /**
     * A percentage where 100 means no bonus; addScore multiplies by it and computeStar divides it
     * back out.
     */
    private static int scorePer;// 分数加成(百分比)
    private static int goldPer; // 金币掉率加成
    private static int power; /// 战力
    private static int rankPassGold; // 通关获得金币
    /**
     * init() clears this list in place, but setRankPassAward swaps the reference, so the clear
     * acts on whichever array was set last.
     */
    private static Array<Item> rankPassAward = new Array<>(); // 通关获得道具
    private static int bombCount; // 使用炸弹数
    /**
     * Seconds left before the next bomb; 0 means ready, and runBombCD never lets it drop below 0.
     */
    private static float bombCD; // 炸弹CD
    private static int treasureCount; // 当局无尽模式获得小金砖数
    /**
     * Set by initEndlessMode to the user's remaining daily count, capped at 3.
     */
    private static int treasureMax; // 当局无尽模式小金砖获得上限
    private static int cboxCount; // 当局无尽模式获得C盒数
    private static int fboxCount; // 当局无尽模式获得F盒数
    private static int hongbaoCount; // 当局无尽模式获得红包数
    private static int star; // 星级
    private static Boss curBoss; // 当前Boss
    private static int curBossRankId; // 当前BOSS关id
    private static int curSpecialRankId; // 当前Special关id
    /**
     * Starts at 1; getDamageRevise, getAttackRevise and amend() read it for story and endless
     * runs, and initEndlessMode resets it to 1.
     */
    private static int curRank = 1; // 当前关数
    /**
     * A percentage with 100 as the baseline; init() restores 100, and blessings and consumables
     * add on top.
     */
    private static int propPer = 100; // 道具掉率加成
    private static int endRush; // 尾王加速
    private static int startRush; // 首领加速
    private static int costDiamond; // 消费的钻石
    private static boolean highScore; // 是否创新高
    private static boolean weekScore; // 是否上周排名
    /**
     * -1 means no equipment blessing; Bless.initValue sets it for an EQUIP blessing, and
     * initEndlessMode then fits that equipment to the plane.
     */
    private static int blessEquipId = -1; // 起始祝福装备
    private static int blessEquipStar;

    /**
     * All fields and methods are static, so this instance carries no state of its own.
     */
    private static GPlayData instance = new GPlayData();

    private static boolean chunjiehuodong = true;   //春节活动

    /**
     * Defaults to 0, which equals MODE_STORY, until one of the init methods sets it.
     */
    private static byte gameMode;

    public static GPlayData getInstance() {
        return instance;
    }

    public static int getCurRank() {
        return curRank;
    }

    public static byte getGameMode () {
        return gameMode;
    }

    /**
     * 用户祝福
     */
    public static class Bless {
        /** 分数加成 */
        public static final byte SCORE_UP = 0;
        /** 道具掉落 */
        public static final byte PROP_UP = 1;
        /** 金币 */
        public static final byte GOLD_UP = 2;
        /** 首领加速 */
        public static final byte START_RUSH = 3;
        /** 尾王加速 */
        public static final byte END_RUSH = 4;
        /** 装备 */
        public static final byte EQUIP = 5;

        /** 类型总种类 */
        private static final int TYPES = 6;
        /** 类型组 */
        private static final int TYPE_GROUP = 1000;

        /** 类型 */
        private byte type;
        /** 描述 */
        private String info;

        /** 值1 */
        private short value1;
        /** 值2 */
        private short value2;

        /**
         * Indexed as [type][index]; a bless id packs both as type * TYPE_GROUP + index.
         */
        private static Bless[][] blessData;

        /**
         * Reads a short record count, then for each record a byte type, two short values, a short
         * byte length and that many UTF-8 bytes of description, and groups the records by type.
         */
        public static void load (DataInputStream in) throws IOException {

            @SuppressWarnings("unchecked")
            Array<Bless>[] list = new Array[TYPES];
            for (int i = 0; i < list.length; i++) {
                list[i] = new Array<>();
            }

            byte[] bytes;
            short infoSize;

            short size = in.readShort();
            Bless bless;
            for (int i = 0; i < size; i++) {
                // The type byte indexes list directly, so it must lie in 0..TYPES-1. Records keep
                // their file order within a type, and that position becomes the index part of a
                // bless id.
                bless = new Bless();

                // 类型值
                bless.type = in.readByte();
                // 数值1
                bless.value1 = in.readShort();
                // 数值2
                bless.value2 = in.readShort();

                // 描述
                infoSize = in.readShort();
                // The description is length-prefixed: readFully blocks until exactly infoSize
                // bytes are read or throws at end of stream.
                bytes = new byte[infoSize];
                in.readFully(bytes);
                bless.info = new String(bytes, "UTF-8");

                // 插入数组
                list[bless.type].add(bless);
            }

            // 变长数组读取
            blessData = new Bless[TYPES][];
            // Turns each growable group into a fixed array so that lookups by id are plain array
            // indexing.
            for (int i = 0; i < blessData.length; i++) {
                blessData[i] = new Bless[list[i].size];
                blessData[i] = list[i].toArray(Bless.class);
            }
        }


        /**
         * 获取祝福信息
         * @param blessId 祝福ID
         * @return 祝福信息
         */
        public static String getInfo (int blessId) {
            // A negative id stands for no blessing.
            if (blessId < 0) {
                return null;
            }

            // Splits the packed id; for example 2003 gives type 2 (GOLD_UP) and index 3.
            int type = blessId / TYPE_GROUP;
            int num = blessId % TYPE_GROUP;
            return blessData[type][num].info;
        }

        public static int getType (int blessId) {
            return blessId / TYPE_GROUP;
        }

        public static int getRandomBless() {
            // MathUtils.random(int) is inclusive, so type falls in 0..5, and the index falls in
            // 0..length-1 of that type's group.
            int type = MathUtils.random(TYPES - 1);
            return type * TYPE_GROUP + MathUtils.random(blessData[type].length - 1);
        }

        /**
         * Adds the blessing's value1 onto the run's bonus fields, so it must run after init(),
         * which resets them; otherwise the bonus would be wiped or added twice.
         */
        public static void initValue (int blessId) {
            if (blessId < 0) {
                return;
            }

            int type = blessId / TYPE_GROUP;
            int num = blessId % TYPE_GROUP;
            short value1 = blessData[type][num].value1;
            short value2 = blessData[type][num].value2;
            switch (type) {
                case SCORE_UP:
                    scorePer += value1;
                    break;
                case PROP_UP:
                    propPer += value1;
                    break;
                case GOLD_UP:
                    goldPer += value1;
                    break;
                case START_RUSH:
                    startRush += value1;
                    break;
                case END_RUSH:
                    endRush += value1;
                    break;
                // For an equipment blessing, value1 is the equipment id and value2 its star level;
                // both replace the previous values rather than adding to them.
                case EQUIP:
                    blessEquipId = value1;
                    blessEquipStar = value2;
                default:
            }
        }
    }

    /**
     * 开局时重置状态
     */
    private static void init() {

        // Does not touch star, curRank, standardScore or the endless box counters; the
        // mode-specific init methods set those themselves.
        GUserData user = GUserData.getUserData();

        // scorePer comes from the user each run, and the other percentages go back to 100, so
        // bonuses from a previous run's blessing never carry over.
        scorePer = user.getScorePer();
        propPer = 100;
        goldPer = 100;
        endRush = 0;
        startRush = 0;
        blessEquipId = -1;

        score = 0;
        bombCD = 0.0f;
        reviveCount = 0;
        bombCount = 0;
        curBoss = null;
        highScore = false;
        weekScore = false;
        costDiamond = 0;

        // power is read only after updateValue() has run on the user data.
        user.updateValue();
        power = user.getPower();
        rankPassAward.clear();
    }

    /**
     * Grants a rank three stars without playing it, and advances the user's max rank when this
     * rank was the current frontier.
     */
    public static void useKillCard(int rankId) {
        GUserData user = GUserData.getUserData();
        user.getRankInfo(rankId).updateStarNum(3);
        user.setRankInfo(rankId);
        if (rankId == user.getMaxRank()) {
            user.maxRankUp();
        }
        star = 3;
    }

    /**
     * 添加分数
     *
     * @param add 新添加的分数
     */
    public static void addScore(int add) {
        // scoreTemp keeps the raw sum, while score gets the bonus. With scorePer 120, adding 50
        // gives 60; integer division truncates, so scorePer 150 and add 1 gives 1.
        scoreTemp += add;
        score += scorePer * add / 100;
    }

    public static void setScore(int s) {
        score = s;
    }

    static int scoreTemp = 0;
    /**
     * 获得分数
     *
     * @return 当前总成绩
     */
    public static int getScore() {
        return score;
    }

    /**
     * 血量增幅的修正
     */
    public static int getDamageRevise(int damage) {
        // Boss and special ids are 1-based, so one is subtracted before the lookup; story and
        // endless runs use curRank as it stands.
        int dPower;
        switch (gameMode) {
            case MODE_BOSS:
                dPower = BossRankInfo.getEnemyPower(curBossRankId - 1);
                break;
            case MODE_SPECIAL:
                SpecialRankInfo.getDatas();
                dPower = SpecialRankInfo.getEnemyPower(curSpecialRankId - 1);
                break;
            default:
                dPower = RankInfo.getEnemyPower(curRank);
        }
        dPower -= power;
        // A gap under 50, which includes the player being stronger, leaves the value unchanged.
        if (dPower < 50) {
            return damage;
        }

        dPower = Math.min(500, dPower);
        // The multiplier is per-thousand and grows with the square of the gap, capped at a gap of
        // 500. Gap 50 gives 1100 (x1.1), gap 100 gives 1400, and gap 500 gives 11000 (x11).
        int per = dPower * (dPower * 400) / 10000 + 1000;
        return per * damage / 1000;
    }

    /**
     * 攻击力增幅的修正
     */
    public static int getAttackRevise(int attack) {
        // Same gap rule as getDamageRevise, but the result shrinks the player's attack instead of
        // growing enemy damage.
        int dPower = 0;
        switch (GPlayData.getGameMode()) {
            case MODE_BOSS:
                dPower = BossRankInfo.getEnemyPower(GPlayData.getCurBossRankId() - 1);
                RankInfo.getNodePower(BossRankInfo.getOpenRank(GPlayData.getCurBossRankId() - 1));
                break;

            case MODE_SPECIAL:
                SpecialRankInfo.getDatas();
                dPower = SpecialRankInfo.getEnemyPower(GPlayData.getCurSpecialRankId() - 1);
                break;

            default:
                dPower = RankInfo.getEnemyPower(GPlayData.getCurRank());
                RankInfo.getNodePower(GPlayData.getCurRank());
        }

        dPower -= GPlayData.getPower(); // 敌我战力差
        if (dPower < 50) {
            return attack;
        }

        dPower = Math.min(500, dPower);
        // A per-thousand reduction. Gap 50 gives 325, keeping 675/1000 of attack. Gap 100 gives
        // 442, keeping 558. Gap 500 gives 1050, which exceeds 1000.
        int per = (2000000 + dPower * dPower * (-18) + dPower * 26000) / 10000; // 系数
        // The floor of 1 keeps at least 1/1000 of the attack when the reduction reaches or passes
        // 1000, as it does at gap 500.
        return Math.max(1000 - per, 1) * attack / 1000;
    }

    /**
     * 复活
     */
    public static void revive() {
        // Counts the revive, restores the plane at full power, and shows the burst effect one
        // second later through a delayed action on the plane.
        reviveCount++;
        GScene.getUserPlane().reborn();
        GScene.getUserPlane().powerMax();
        GScene.getUserPlane().addAction(Actions.delay(1, Actions.run(new Runnable() {
            @Override
            public void run() {
                GScene.getUserPlane().addEffect("word_burst");
            }
        })));
    }

    /**
     * 获得复活次数
     *
     * @return 复活次数
     */
    public static int getReviveCount() {
        return reviveCount;
    }



    public static int getReviveLast() {
        // Uses the same reviveCount that revive() and addReviveCount() raise.
        return GUserData.getUserData().getReliveMax() - reviveCount;
    }

    public static int getReviveDiamond() {
        // Cost rises by 20 for each revive already used in this run: 20 for the first, 40 for the
        // second, 60 for the third.
        return (reviveCount + 1) * 20;
    }

    /**
     * 增加炸弹使用数
     */
    public static void addBombCount() {
        bombCount++;
    }

    /**
     * 获取炸弹使用数
     * @return 当局总炸弹数
     */
    public static int getBombCount() {
        return bombCount;
    }

    /**
     * 重置炸弹cd
     */
    public static void resetBombCD() {
        bombCD = BOMB_CD;
    }

    /**
     * 减炸弹cd
     */
    public static void runBombCD(float delta) {
        // Clamping at 0 lets canUseBomb test for an exact zero.
        bombCD = Math.max(bombCD - delta, 0);
    }

    /**
     * 清空炸弹cd
     */
    public static void clearBombCD() {
        bombCD = 0;
    }

    /**
     * 是否可以使用炸弹
     *
     * @return true时可以使用
     */
    public static boolean canUseBomb() {
        return bombCD == 0;
    }

    /**
     * 获取BOSS炸弹伤害
     */
    public static int getBombAttack() {
        // Base bomb damage is 7.5 times the player's power, for example 7500 at power 1000, and is
        // then reduced by getAttackRevise.
        return getAttackRevise(15 * power / 2);
    }

    /**
     * 炸弹剩余CD(向上取整)
     */
    public static int getBombCD() {
        // Rounds a non-negative remainder up for display: 12.3 shows as 13, and 12.0 stays 12.
        return bombCD == (int) bombCD ? (int) bombCD : (int) bombCD + 1;
    }

    public static float getBombCDPer() {
        // Gives 1 right after resetBombCD and 0 once the bomb is ready.
        return bombCD / BOMB_CD;
    }

    /**
     * 添加当局消费钻石数
     */
    public static void addCostDiamond(int cost) {
        costDiamond += cost;
    }

    /**
     * 检查钻石余额是否足够
     */
    public static boolean checkDiamondEnough(int cost) {
        GUserData user = GUserData.getUserData();
        // Diamonds spent this run are subtracted from the stored balance first. With a balance of
        // 100 and 60 spent, a cost of 40 passes and a cost of 41 fails.
        return user.getDiamond() - costDiamond - cost >= 0;
    }

    public static void addTreasure() {
        ++treasureCount;
    }

    public static void addhongbaoCount(int count) {
        hongbaoCount += count;
    }

    public static int getTreasureCount() {
        return treasureCount;
    }

    public static int getTreasureMax() {
        return treasureMax;
    }

    public static void addCboxCount() {
        ++cboxCount;
    }

    public static int getCboxCount() {
        return cboxCount;
    }

    public static void addFboxCount() {
        ++fboxCount;
    }

    public static int getFboxCount() {
        return fboxCount;
    }

    public static void setPower(int p) {
        power = p;
    }

    public static int getPower() {
        return power;
    }

    /**
     * 初始化无尽关卡
     */
    public static void initEndlessMode() {
        GUserData user = GUserData.getUserData();

        int blessId = user.getBlessId();

        treasureCount = 0;
        cboxCount = 0;
        fboxCount = 0;
        hongbaoCount = 0;
        // The daily remainder is capped at 3 per run, so 5 left today still allows only 3.
        treasureMax = Math.min(user.getLastTreasureToday(), 3);
        curRank = 1;
        gameMode = MODE_ENDLESS;
        init();
        // Must come after init(), which resets the fields this blessing adds to.
        Bless.initValue(blessId);
        if (blessEquipId >= 0) {
            UserPlane userPlane = GScene.getUserPlane();
            Equip blessEquip = new Equip(blessEquipId);
            blessEquip.setStarLevelExp(blessEquipStar, 90, 0);
            userPlane.updateUserEquip(blessEquip);
        }
        initEndlessItem(blessId);
    }

    private static void initEndlessItem (int blessId) {
        GUserData user = GUserData.getUserData();
        // Each consumable adds its bonus only when the blessing is not already of that type.
        // getType(-1) is 0 (SCORE_UP), so having no blessing blocks none of them.
        if (Bless.getType(blessId) != Bless.PROP_UP && user.getProp5Num() > 0) {
            propPer += 5;
        }
        if (Bless.getType(blessId) != Bless.START_RUSH && user.getStartRushNum() > 0) {
            startRush += 6;
        }
        if (Bless.getType(blessId) != Bless.END_RUSH && user.getEndRushNum() > 0) {
            endRush += 6;
        }
    }

    /**
     * 初始化Boss关卡
     */
    public static void initBossRankMode () {
        gameMode = MODE_BOSS;
        init();
        // Unlike the endless mode, no blessing is applied here; only the user's own equipment is
        // refreshed.
        GScene.getUserPlane().updateUserEquip();
    }

    public static void initSpecialRankMode () {
        gameMode = MODE_SPECIAL;
        init();
        GScene.getUserPlane().updateUserEquip();
    }

    /**
     * 当前关卡是否有提升
     */
    public static boolean isHighScore() {
        return highScore;
    }

    /**
     * 上周有进入并排名
     */
    public static boolean isWeekScore() {
        return weekScore;
    }

    /**
     * 获得通关金币
     *
     * @return 通关获得金币
     */
    public static int getRankPassGold() {
        return rankPassGold;
    }

    public static void setRankPassGold(int value) {
        rankPassGold = value;
    }

    /**
     * 获得当前关卡的奖励
     * @return 奖励物品
     */
    public static Array<Item> getRankPassAward() {
        return rankPassAward;
    }

    public static void setRankPassAward(Array<Item> itemArray) {
        rankPassAward = itemArray;
    }

    /**
     * 进入主线关卡
     * @param rank 主线关数
     */
    public static void initStoryMode(int rank) {
        // curRank and star are set here because init() leaves them alone; star must start at 0
        // before computeStar runs at settlement.
        curRank = rank;
        gameMode = MODE_STORY;
        star = 0;
        init();
        GScene.getUserPlane().updateUserEquip();
    }

    /**
     * 获得上场关卡星级
     */
    public static int getStar() {
        return star;
    }

    /**
     * 获取道具掉率
     * @return 道具掉率
     */
    public static int getPropPer() {
        return propPer;
    }

    /**
     * 获取无尽尾红
     * @return 无尽尾红
     */
    public static int getEndRush() {
        return endRush;
    }

    /**
     * 获取无尽开红
     * @return 无尽开红
     */
    public static int getStartRush() {
        return startRush;
    }

    public static void setCurBoss(Boss boss) {
        curBoss = boss;
    }

    public static Boss getCurBoss() {
        return curBoss;
    }

    public static void setStandardScore(int score) {
        standardScore = score;
    }

    public static void setScorePer(int per) {
        scorePer = per;
    }

    public static int getScorePer() {
        return scorePer;
    }


    public static void setCurRank(int rankId) {
        curRank = rankId;
    }

    public static void setCurBossRankId(int bossRankId) {
        curBossRankId = bossRankId;
    }

    public static int getCurBossRankId() {
        return curBossRankId;
    }

    public static void setCurSpecialRankId(int specialRankId) {
        curSpecialRankId = specialRankId;
    }

    public static int getCurSpecialRankId() {
        return curSpecialRankId;
    }

    public static void addReviveCount () {
        reviveCount++;
    }

    public static void setCboxCount (int cnt) {
        cboxCount = cnt;
    }

    public static void setFboxCount (int cnt) {
        fboxCount = cnt;
    }

    public static void setHongbaoCount (int cnt) {
        hongbaoCount = cnt;
    }

    public static int getHongbaoCount () {
        return hongbaoCount;
    }


    public static void accountBossRank (boolean isFinish) {
        // The screen changes only on a 200 response; other codes go only to the base listener.
        computeStar(isFinish);
        GUserData userData =  GUserData.getUserData();

        NetUtil.Request request = new NetUtil.Request();
        request.bossRankAccount((byte) GPlayData.getCurBossRankId(), GPlayData.getBombCount(), GPlayData.getReviveCount(), score);
        request.addListener(new NetUtil.RequestListener() {
            @Override
            public void response(int code) {
                if (code == 200) {
                    GScene.getUserPlane().resetPlane();
                    GMain.me.setScreen(new MainMenuScreen(MainUI.BOSSACCOUNT));
                }
                super.response(code);
            }
        });
    }

    public static void accountRank (boolean isFinish) {

        computeStar(isFinish);
        GUserData user =  GUserData.getUserData();

        NetUtil.Request request = new NetUtil.Request();
        // Sent after computeStar, so an unfinished run reports 0 stars and a score of 0.
        request.storyAccount((byte) curRank, GPlayData.getBombCount(), GPlayData.getReviveCount(), star, score);
        request.addListener(new NetUtil.RequestListener() {
            @Override
            public void failed(int errorCode) {
                // A failed request still resets the plane and opens the result screen.
                GScene.getUserPlane().resetPlane();
                GMain.me.setScreen(new MainMenuScreen(MainUI.ACCOUNT));
                super.failed(errorCode);
            }

            @Override
            public void response(int code) {
                // Stars are stored only when the server answered 200 and at least one star was
                // earned; the max rank then advances if this was the frontier rank.
                if (code == 200 && GPlayData.getStar() != 0) {
                    user.getRankInfo(GPlayData.getCurRank()).updateStarNum(GPlayData.getStar());
                    GUserData.getUserData().setRankInfo(GPlayData.getCurRank());
                    if (GPlayData.getCurRank() == user.getMaxRank()) {
                        user.maxRankUp();
                    }
                }
                // Runs for every response code, not just 200.
                GScene.getUserPlane().resetPlane();
                GMain.me.setScreen(new MainMenuScreen(MainUI.ACCOUNT));
                super.response(code);
            }
        });
    }

    public static void accountSpecialRank (boolean isFinish) {
        // A standardScore of 1 keeps computeStar's positive check true, so only isFinish decides
        // whether star and score are zeroed.
        GPlayData.standardScore = 1;
        computeStar(isFinish);
        GUserData userData =  GUserData.getUserData();

        NetUtil.Request request = new NetUtil.Request();
        request.specialRankAccount((byte) GPlayData.getCurSpecialRankId(), GPlayData.getBombCount(), GPlayData.getReviveCount(), score);
        request.addListener(new NetUtil.RequestListener() {
            @Override
            public void response(int code) {
                if (code == 200) {
                    GScene.getUserPlane().resetPlane();
                    GMain.me.setScreen(new MainMenuScreen(MainUI.SPECIALACOUNT));
                }
                super.response(code);
            }
        });
    }

    public static void accountEndless(boolean isFinish) {
        // The order of this array is the order sent: treasure count, F boxes, C boxes, the
        // overtake flag as 1 or 0, and red packets.
        int[] boxInfo = {
                GPlayData.getTreasureCount(),
                GPlayData.getFboxCount(),
                GPlayData.getCboxCount(),
                GUserData.getUserData().isOvertake() ? 1 : 0,
                GPlayData.getHongbaoCount()
        };

        // An unfinished endless run sends no request; it goes straight back to the main menu and
        // clears the red packet count.
        if(isFinish) {

            NetUtil.Request request = new NetUtil.Request();
            request.endlessAccount(GPlayData.getBombCount(), GUserData.getUserData().getBePursuePaiming(),
                    GPlayData.getReviveCount(), isFinish? GPlayData.getScore() : 0, boxInfo);
            request.addListener(new NetUtil.RequestListener() {
                @Override
                public void response(int code) {
                    if (code == 200) {
                        GScene.getUserPlane().resetPlane();
                        if (!isFinish) {
                            GMain.me.setScreen(new MainMenuScreen(MainUI.MAINMENU));
                            GPlayData.setHongbaoCount(0);
                            return;
                        } else {
                            GMain.me.setScreen(new MainMenuScreen(MainUI.ENDLESS_ACOUNT));
                        }
                    }
                    super.response(code);
                }
            });
        } else {
            GScene.getUserPlane().resetPlane();
            GMain.me.setScreen(new MainMenuScreen(MainUI.MAINMENU));
            GPlayData.setHongbaoCount(0);
        }
    }

    public static void account (boolean isFinish) {
        System.err.println("isFinish:" + isFinish);
        // crossInterface.setGDT(0) runs before settlement only when ADInfo.isADSubPayOpen() is
        // true and OpenScreen.isCaseA is nonzero.
        if (ADInfo.isADSubPayOpen() && OpenScreen.isCaseA != 0) {
            GMain.crossInterface.setGDT(0);
        }

        // Dispatches on the mode chosen by the last init call; MODE_DEBUG and any other value skip
        // settlement.
        switch (GPlayData.getGameMode()) {
            case GPlayData.MODE_STORY:
                accountRank(isFinish);
                break;
            case GPlayData.MODE_ENDLESS:
                accountEndless(isFinish);
                break;
            case GPlayData.MODE_BOSS:
                accountBossRank(isFinish);
                break;
            case GPlayData.MODE_SPECIAL:
                accountSpecialRank(isFinish);
                break;
            default:
                break;
        }
    }

    private static float amend () {
        // Ranks 2, 4, 5, 9 and 26 get halved star thresholds. The check reads curRank whatever the
        // mode.
        return getCurRank() == 2 || getCurRank() == 4 || getCurRank() == 5 ||
                getCurRank() == 9 || getCurRank() == 26 ? 0.5f : 1;
    }

    private static void computeStar(boolean isFinish) {
        // An unfinished run, or one without a positive standardScore, ends with star 0 and score
        // 0; accountRank sends those values.
        if (!(isFinish && standardScore > 0)) {
            star = 0;
            score = 0;
            return;
        }

        // Removes the score bonus, then compares against the standard as a percentage. Score 1320
        // at scorePer 120 gives 1100, and against a standard of 1000 that is 110, which is 3
        // stars. With amend 0.5 the thresholds drop to 55 and 45.
        int per = (score * 100 / scorePer) * 100 / standardScore;
        if (per >= amend() * 110) {
            star = 3;
        } else if (per >= amend() * 90) {
            star = 2;
        } else {
            star = 1;
        }
    }

}
