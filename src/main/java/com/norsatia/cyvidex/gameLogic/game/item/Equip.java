/*
 * Models one equipment item whose fixed attributes (type, rare, quality, name, info, icon, skill)
 * come from a static table indexed by id, and whose per-instance state is star, level, curExp,
 * flag and a lock flag. Every mutation ends in update(), which recomputes the level cap, power,
 * price and exp from the table row and current state. Level-ups and breakthroughs are first
 * simulated on a throwaway Equip, then copied back after gold and materials are taken from
 * GUserData. EquipData.load must fill the table before any Equip is built, because each
 * constructor calls update(), which reads datas[id].
 */
package com.norsatia.cyvidex.gameLogic.game.item;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Array;
import com.norsatia.cyvidex.core.exSprite.GNumSprite;
import com.norsatia.cyvidex.core.util.GAssetsManager;
import com.norsatia.cyvidex.gameLogic.game.GFormula;
import com.norsatia.cyvidex.gameLogic.game.GStrRes;
import com.norsatia.cyvidex.gameLogic.game.GUserData;

import java.io.DataInputStream;
import java.io.IOException;

public class Equip extends Item {
    /**
     * Star is 0 to 3 in practice: it raises the blue and purple level cap by 5 per step, and
     * upgrades stop at 3.
     */
    private byte star;//星级

    private int power;//战斗力
    private int level = 1;//等级
    /**
     * Derived in update() from level and curExp; never set directly.
     */
    private int exp;
    /**
     * Experience gathered inside the current level; computeLevelMax forces it to 0 once level
     * reaches the cap.
     */
    private int curExp;//当前升级经验
    /**
     * Derived in computeLevelMax from quality and star, so it is stale until update() runs.
     */
    private int levelMax;//等级上限
    /**
     * Holds the last checkUpgrade result (0 ready, 1 below cap, 2 short of gold, 3 short of
     * material, 4 no further tier); it is only refreshed when checkUpgrade runs, and EquipIcon
     * picks the arrow texture "upgrade" + this value.
     */
    private byte upgradeStatus;//突破可能性
    private boolean locked;//锁定
    private int price;

    public static final byte TYPE_COUNT = 3;
    public static final byte TYPE_PLANE = 0;//机身
    public static final byte TYPE_WEAPON = 1;//武器
    public static final byte TYPE_WING = 2;//副翼

    /**
     * Level caps per quality; the BLUE0/BLUE3 and PURPLE0/PURPLE3 pairs are the caps at star 0 and
     * star 3.
     */
    public static final int LVMAX_WHITE = 25;
    public static final int LVMAX_GREEN = 30;
    public static final int LVMAX_BLUE0 = 60;
    public static final int LVMAX_BLUE3 = 75;
    public static final int LVMAX_PURPLE0 = 75;
    public static final int LVMAX_PURPLE3 = 90;

    /**
     * Shared by every Equip and indexed by id; replaced wholesale by EquipData.load.
     */
    private static EquipData[] datas;

    /**
     * One immutable row of the equipment table, filled only by load.
     */
    public static class EquipData {
        private byte type;
        private byte rare;
        private String name;
        private byte quality;
        private byte skillId;
        private String info;
        private String icon;

        private static String[] skills;

        /**
         * Record layout: a short count, then per record byte type, byte rare,
         * short-length-prefixed UTF-8 name, byte quality, byte skillId, then length-prefixed UTF-8
         * info and icon; readFully throws EOFException if the stream ends mid-record.
         */
        public static void load(DataInputStream dis) throws IOException {
            final short len = dis.readShort();//存储记录总数
            byte[] data;//存储一条记录

            // Assigns the outer Equip table, so any Equip built earlier now resolves its id
            // against the new rows.
            datas = new EquipData[len];
            for (int i = 0; i < len; i++) {
                EquipData equipData = new EquipData();
                equipData.type = (byte) dis.readByte();
                equipData.rare = (byte) dis.readByte();

                //读取name
                data = new byte[dis.readShort()];
                dis.readFully(data);
                equipData.name = new String(data, "UTF-8");

                equipData.quality = dis.readByte();
                equipData.skillId = (byte)dis.readByte();

                //读取info
                data = new byte[dis.readShort()];
                dis.readFully(data);
                equipData.info = new String(data, "UTF-8");

                //读取icon
                data = new byte[dis.readShort()];
                dis.readFully(data);
                equipData.icon = new String(data, "UTF-8");

                datas[i] = equipData;
            }
        }

        /**
         * Same length-prefixed UTF-8 layout as the strings in load; the array index is what
         * skillId refers to.
         */
        public static void loadSkill(DataInputStream dis) throws IOException{
            final short len = dis.readShort();
            byte[] data;//存储一条记录

            skills = new String[len];
            for(int i = 0; i < len; i++) {
                data = new byte[dis.readShort()];
                dis.readFully(data);
                skills[i] = new String(data, "UTF-8");
            }
        }

        /**
         * A single InputStream.read may return fewer bytes than asked, so it keeps reading at the
         * offset reached until b is full.
         */
        public static void read(DataInputStream is, byte[] b) throws IOException {
            int cnt = 0, len = b.length;
            while (cnt < len) {
                cnt += is.read(b, cnt, len - cnt);
            }
        }

        /**
         * Requires loadSkill to have run and skillId to be within the skills table.
         */
        public String getSkillName(){
            return skills[skillId];
        }
    }

    public Equip() {
        this(0);
        // NUM_MAX is inherited from Item; only this no-argument form sets it to 1.
        this.NUM_MAX = 1;
    }

    /**
     * star and level are assigned before update() because computeLevelMax clamps level to the cap
     * it derives; if findId finds no matching row, id keeps whatever value it already had.
     */
    public Equip(byte type, int rare, byte quality, int star, int level) {
        // itemType 0 marks the record as equipment; toStringArray writes it first and parseValue
        // skips that slot.
        this.itemType = 0;
        this.star = (byte)star;
        this.level = level;
        findId(type, rare, quality);
        update();
    }

    public Equip(int id) {
        this.itemType = 0;
        this.id = (short) id;
        update();
    }

    public Equip(int id, boolean bossRankUse) {
        this.itemType = 0;
        this.id = (short) id;
        // Decides which EquipIcon constructor getIcon uses.
        this.bossRankUse = bossRankUse;
        update();
    }

    /**
     * Copies only id, flag, star and level; curExp and locked start at their defaults and the
     * derived fields are rebuilt by update().
     */
    public Equip(Equip equip) {
        this.itemType = 0;
        this.id = (short) equip.id;
        this.flag = equip.flag;
        this.star = (byte) equip.star;
        this.level = equip.level;
        update();
    }

    /***
     * 计算最大等级
     */
    private void computeLevelMax() {
        // Worked example: blue (2) at star 2 gives min(60 + 10, 75) = 70; purple at star 3 gives
        // min(75 + 15, 90) = 90; any other quality leaves levelMax unchanged.
        switch (getQuality()) {
            case 0:
                levelMax = LVMAX_WHITE;
                break;
            case 1:
                levelMax = LVMAX_GREEN;
                break;
            case 2:
                levelMax = Math.min(LVMAX_BLUE0 + star * 5, LVMAX_BLUE3);
                break;
            case 3:
                levelMax = Math.min(LVMAX_PURPLE0 + star * 5, LVMAX_PURPLE3);
                break;
            default:
                break;
        }
        // Clamping here keeps setters and parseValue from leaving level above the cap.
        level = Math.min(level, levelMax);
        if (level == levelMax) {
            curExp = 0;
        }
    }

    /***
     * 计算特定等级战斗力
     */
    private int computePower(int levelParam) {
        //作为基础的战斗力
        int pow = getQuality() * 20 + 180 + getRare() * 10;
        pow += star * 5;
        // Scaled by 20 so the per-segment halving keeps precision until the final division.
        int total = pow * 20;
        // Boundaries of the level bands; band i (from levelRange[i] to levelRange[i+1]) adds pow *
        // (2 + i) / 2 per level, so higher bands weigh more.
        int[] levelRange = new int[]{1, 25, 30, 60, 65, 70, 75, 80, 85, 90};
        //按等级范围逐段累加，目标等级不大于范围下限时停止
        for (int i = 0; i < levelRange.length - 1 && levelParam > levelRange[i]; i++) {
            // Worked example for white, rare 0, star 0 at level 25: pow = 180, total starts at
            // 3600, band 0 adds 24 * 180 * 2 / 2 = 4320, the loop stops because 25 is not above
            // 25, and 7920 / 20 gives 396; levels above 90 add nothing more since the last band
            // caps at 5 levels.
            total += Math.min(levelRange[i + 1] - levelRange[i], levelParam - levelRange[i]) * pow * (2 + i) / 2;
        }
        return total / 20;
    }

    /***
     * 计算战斗力
     */
    private void computePower() {
        power = computePower(level);
    }

    /***
     * 计算价格
     */
    private void computePrice() {
        // Price rises linearly with level, steeper at higher quality, and the bands join without
        // jumps: blue at 30 gives 4 * 30 + 80 = 200 on both sides, purple at 60 gives 550; purple
        // at 70 gives 550 + 10 * 15 = 700.
        switch (getQuality()) {
            case 0:
                price = level * 2 + 40;
                break;
            case 1:
                price = level * 3 + 60;
                break;
            case 2:
                if (level <= 30) {
                    price = level * 4 + 80;
                } else {
                    price = 200 + (level - 30) * 8;
                }
                break;
            case 3:
                if (level <= 30) {
                    price = level * 5 + 100;
                } else {
                    if (level <= 60) {
                        price = 250 + (level - 30) * 10;
                    } else {
                        price = 550 + (level - 60) * 15;
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Takes the first row matching type, rare and quality; the row index becomes the id.
     */
    private void findId(byte type, int rare, byte quality) {
        for (short i = 0; i < datas.length; i++) {
            EquipData equipData = datas[i];
            if (equipData.type == type && equipData.rare == rare && equipData.quality == quality) {
                this.id = i;
                break;
            }
        }
    }

    /**
     * Maps quality, and for blue and purple whether star is above 0, to a skill level from 1 to 5;
     * unknown qualities give 0.
     */
    private int getSkillLevel() {
        switch (getQuality()) {
            case 0:
                return 1;
            case 1: {
                return 2;
            }
            case 2: {
                return star <= 0 ? 3 : 4;
            }
            case 3: {
                return star <= 0 ? 4 : 5;
            }
            default:
                return 0;
        }
    }

    /***
     * 排序
     */
    public static void sort(Array<Equip> equips, SortEquipEnum... sortKeys) {
        // Bubble sort that compares adjacent items key by key in the order given: the first key
        // that differs decides, and full ties never swap, so equal items keep their relative
        // order; with no keys nothing moves.
        int n = equips.size;
        Equip equip1, equip2;
        for (int i = 0; i < n; i++) {
            for (int j = 0; j < n - i - 1; j++) {
                equip1 = equips.get(j);
                equip2 = equips.get(j + 1);
                int key1 = 0, key2 = 0;
                for (int k = 0; k < sortKeys.length; k++) {
                    switch (sortKeys[k]) {
                        case TYPE:
                            // TYPE and UPGRADE take their operands in reverse, so they sort
                            // ascending while the other keys sort descending.
                            key1 = equip2.getType();
                            key2 = equip1.getType();
                            break;
                        case RARE:
                            key1 = equip1.getRare();
                            key2 = equip2.getRare();
                            break;
                        case QUARITY:
                            key1 = equip1.getQuality();
                            key2 = equip2.getQuality();
                            break;
                        case STAR:
                            key1 = equip1.star;
                            key2 = equip2.star;
                            break;
                        case LEVEL:
                            key1 = equip1.level;
                            key2 = equip2.level;
                            break;
                        case CUREXP:
                            key1 = equip1.curExp;
                            key2 = equip2.curExp;
                            break;
                        case EXP:
                            key1 = equip1.exp;
                            key2 = equip2.exp;
                            break;
                        case LOCKED:
                            // Unlocked maps to 1 and so sorts ahead of locked items; EQUIPED
                            // instead puts equipped items first.
                            key1 = equip1.locked ? 0 : 1;
                            key2 = equip2.locked ? 0 : 1;
                            break;
                        case POWER:
                            key1 = equip1.power;
                            key2 = equip2.power;
                            break;
                        case LEVELMAX:
                            key1 = equip1.levelMax;
                            key2 = equip2.levelMax;
                            break;
                        case EQUIPED:
                            key1 = equip1.isEquiped() ? 1 : 0;
                            key2 = equip2.isEquiped() ? 1 : 0;
                            break;
                        case UPGRADE:
                            key1 = equip2.upgradeStatus;
                            key2 = equip1.upgradeStatus;
                            break;
                    }
                    // Swapping when key1 < key2 moves the larger key toward the front.
                    if (key1 < key2) {
                        equips.swap(j, j + 1);
                        break;
                    } else if (key1 > key2) {
                        break;
                    }
                }
            }
        }
    }

    @Override
    public boolean add2Bag() {
        // Always reports success; whatever addBagItem does on a full bag is not reflected here.
        GUserData.getUserData().addBagItem(this);
        return true;
    }

    /***
     * 升级判定
     */
    public boolean checkLevelUp(Array<Item> items) {
        if (items == null || items.size == 0) {
            return false;
        }
        GUserData userData = GUserData.getUserData();
        if (getLevelUpGold(items) > userData.getGold()) {
            return false;
        } else {
            return true;
        }
    }

    /***
     * 突破判定
     */
    public int checkUpgrade() {
        // Conditions are checked in order, so a purple star-3 item reports 4 even when below the
        // cap, and missing gold (2) hides missing material (3).
        int ret = 0;
        int upgradeGold = getUpgradeGold();
        GUserData userData = GUserData.getUserData();

        byte type = getType();
        byte quality = getQuality();
        byte rare = getRare();

        if (quality == 3 && star >= 3) {
            ret = 4;
        } else if (level < levelMax) {
            ret = 1;
        } else if (upgradeGold > userData.getGold()) {
            ret = 2;
        } else {
            switch (quality) {
                case 0:
                    if (!userData.checkResourceNum(0, 1)) {
                        ret = 3;
                    }
                    break;
                case 1:
                    if (!userData.checkResourceNum(1, 1)) {
                        ret = 3;
                    }
                    break;
                case 2:
                    if (star < 3) {
                        // Blue below star 3 needs star + 1 matching blue items counted by
                        // getBagEquipCount, with this item passed in; from star 3 it needs
                        // resource 2 instead.
                        if (userData.getBagEquipCount(type, rare, (byte) 2, 0, this) < star + 1) {
                            ret = 3;
                        }
                    } else {
                        if (!userData.checkResourceNum(2, 1)) {
                            ret = 3;
                        }
                    }
                    break;
                case 3:
                    if (userData.getBagEquipCount(type, rare, (byte) 3, 0, this) < star + 1) {
                        ret = 3;
                    }
                    break;
                default:
                    // Any quality outside 0 to 3 is treated as lacking material.
                    ret = 3;
                    break;
            }
        }
        // Stored so sort and EquipIcon can read it without recomputing.
        upgradeStatus = (byte) ret;
        return ret;
    }

    public int get2LevelMaxExp() {
        // Passes the current level, curExp and cap to GFormula to get the experience still needed
        // to reach the cap.
        return GFormula.getTotalExp(this.level, this.curExp, this.levelMax);
    }

    public int getCurExp() {
        return curExp;
    }

    public int getExp() {
        return exp;
    }

    /**
     * Defaults to the large size code 'L'.
     */
    public EquipIcon getIcon(){
        return this.getIcon('L');
    }

    @Override
    public EquipIcon getIcon(char size) {
        EquipIcon equipIcon;
        if(bossRankUse == false){
            equipIcon = new EquipIcon();
        }
        else{
            equipIcon = new EquipIcon(true);
        }
        equipIcon.setSize(size);
        equipIcon.setPosition(0, 0);
        return equipIcon;
    }

    @Override
    public EquipIcon getIconCopy(char size) {
        return this.getIcon(size);
    }

    @Override
    public String getIconName() {
        return datas[id].icon;
    }

    @Override
    public String getInfo() {
        return datas[id].info;
    }

    public int getLevel() {
        return level;
    }

    public int getLevelMax() {
        return levelMax;
    }

    /***
     * 获取升级信息
     */
    public Equip getLevelUpEquip(int exp) {
        Equip equip = new Equip(this.id);
        equip.star = this.star;
        equip.level = this.level;
        // Copied from this item so the loop stops at this item's current cap.
        equip.levelMax = this.levelMax;
        equip.curExp = this.curExp + exp;
        int dexp = GFormula.getNextExp(this.level, equip.curExp);
        while (dexp <= 0) {
            equip.curExp = -dexp;
            ++equip.level;
            equip.level = Math.min(equip.level, this.levelMax);
            // Reaching the cap drops any leftover experience.
            if (equip.level == this.levelMax) {
                equip.curExp = 0;
                break;
            }
            dexp = GFormula.getNextExp(equip.level, equip.curExp);
        }
        // Rebuilds power, price and exp of the preview from the new level.
        equip.update();
        return equip;
    }

    /***
     * 获取升级信息
     */
    public Equip getLevelUpEquip(Array<Item> itemArray) {
        // Sums the experience the given items provide through Item.getTotalExp and simulates that.
        return getLevelUpEquip(Item.getTotalExp(itemArray));
    }

    /**
     * Gold per consumed item by current level: below 30 it is 20 + level, from 30 to 59 it is 2 *
     * level - 10, from 60 it is 3 * level - 70, so level 40 with 3 items costs 70 * 3 = 210; bands
     * join at 50 and 110, an empty array costs 0, and items must not be null.
     */
    public int getLevelUpGold(Array<Item> items) {
        if (this.level < 30) {
            return (20 + this.level) * items.size;
        } else {
            if (this.level < 60) {
                return (this.level * 2 - 10) * items.size;
            } else {
                return (this.level * 3 - 70) * items.size;
            }
        }
    }

    public int getMaxPower() {
        // Power this item would have at its current cap, keeping its current star.
        return computePower(levelMax);
    }

    @Override
    public String getName() {
        return datas[id].name;
    }

    /**
     * Returns 0 at the cap instead of asking GFormula.
     */
    public int getNextExp() {
        int exp = 0;
        if (level < levelMax) {
            exp = GFormula.getNextExp(level, curExp);
        }
        return exp;
    }

    public int getPower() {
        return power;
    }

    @Override
    public int getPrice() {
        return price;
    }

    @Override
    public byte getQuality() {
        return datas[id].quality;
    }

    public byte getRare() {
        return datas[id].rare;
    }

    public int getScorePer() {
        return level - 1;
    }

    public String getSkill(){
        return datas[id].getSkillName();
    }

    public String getSkillWithLv(){
        return datas[id].getSkillName();
    }

    public byte getStar() {
        return star;
    }

    public byte getType() {
        return datas[id].type;
    }

    public String getTypeName() {
        // Looks up a string resource keyed by type, such as "equipType1".
        return GStrRes.valueOf("equipType" + getType()).get();
    }

    /**
     * Only blue and purple below star 3 consume other items; every other case returns an empty
     * array.
     */
    public Array<Equip> getUpgradeCostEquip() {
        GUserData userData = GUserData.getUserData();
        byte type = getType();
        byte quality = getQuality();
        byte rare = getRare();

        Array<Equip> equipArray = new Array<Equip>();
        Array<Equip> items;
        switch (quality) {
            case 2:
            case 3:
                if (star < 3) {
                    items = userData.getBagEquip(type, rare, quality, 0, this);
                    if (items.size > star + 1) {
                        // libGDX removeRange includes its end index, so this keeps exactly the
                        // first star + 1 items; with star 1 and 5 items it removes indices 2 to 4,
                        // leaving 2.
                        items.removeRange(star + 1, items.size - 1);
                    }
                    for (Item item : items) {
                        equipArray.add((Equip) item);
                    }
                }
                break;
        }
        return equipArray;
    }

    /**
     * Builds the result of a breakthrough without changing this item; where id is incremented, the
     * next table row is taken as the upgraded item, and the new Equip starts with star 0 and
     * curExp 0 unless set below.
     */
    public Equip getUpgradeEquip() {
        Equip equip = new Equip(this.id);

        switch (getQuality()) {
            case 0:
                equip.level = LVMAX_WHITE;
                equip.levelMax = LVMAX_GREEN;
                equip.id++;
                break;
            case 1:
                equip.level = LVMAX_GREEN;
                equip.levelMax = LVMAX_BLUE0;
                equip.id++;
                break;
            case 2:
                if (star < 3) {
                    equip.star = (byte)(this.star + 1);
                    // The new level is the old cap and the new cap is 5 higher, e.g. blue star 1
                    // becomes star 2 at level 65 with cap 70.
                    equip.level = LVMAX_BLUE0 + 5 * this.star;
                    equip.levelMax = equip.level + 5;
                } else {
                    // Star stays 0 here, so update() recomputes the cap from the quality of the
                    // next row rather than keeping 75.
                    equip.level = LVMAX_BLUE3;
                    equip.levelMax = LVMAX_BLUE3;
                    equip.id++;
                }
                break;
            case 3:
                if (star < 3) {
                    equip.star = (byte)(this.star + 1);
                    equip.level = LVMAX_PURPLE0 + 5 * this.star;
                    equip.levelMax = equip.level + 5;
                } else {
                    // Purple at star 3 has no further tier; checkUpgrade returns 4 for this case
                    // before upgrade() would use it.
                    equip = null;
                }
                break;
        }

        if(equip != null){
            equip.update();
        }

        return equip;
    }

    /***
     * 获取突破所需金币
     */
    public int getUpgradeGold() {
        // White 500, green 1000, blue (star + 1) * 50 up to 10000 at star 3, purple (star + 1) *
        // 500 and 0 at star 3.
        switch (getQuality()) {
            case 0:
                return 500;
            case 1:
                return 1000;
            case 2:
                if (star != 3) {
                    return (star + 1) * 50;
                } else {
                    return 10000;
                }
            case 3:
                if (star != 3) {
                    return (star + 1) * 500;
                } else {
                    return 0;
                }
            default:
                return 0;
        }
    }

    /**
     * Icons for the materials a breakthrough needs: white uses resources 0 to 3, green 4 to 7,
     * blue at star 3 uses 8 to 11, each greyed when the user holds none; blue and purple below
     * star 3 show star + 1 item slots.
     */
    public Array<Icon> getUpgradeResourceIcon() {
        GUserData userData = GUserData.getUserData();
        Array<Icon> icons = new Array<Icon>();
        byte type = getType();
        byte quality = getQuality();
        byte rare = getRare();

        switch (quality) {
            case 0: {
                int num;
                Icon icon;
                for (int i = 0; i < 4; i++) {
                    num = userData.getResource(i).getNum();
                    icon = new Resource(i).getIcon('M');
                    if (num == 0) {
                        icon.setColor(Color.GRAY);
                    }
                    icons.add(icon);
                }
                break;
            }
            case 1: {
                int num;
                Icon icon;
                for (int i = 0; i < 4; i++) {
                    num = userData.getResource(i + 4).getNum();
                    icon = new Resource(i + 4).getIcon('M');
                    if (num == 0) {
                        icon.setColor(Color.GRAY);
                    }
                    icons.add(icon);
                }
                break;
            }
            case 2: {
                if (star < 3) {
                    Array<Equip> items = userData.getBagEquip(type, rare, (byte) 2, 0, this);
                    int n = 0;
                    // Owned matching items fill the slots first; the rest are grey placeholder
                    // icons of a star-0, level-1 blue item of the same type and rare.
                    while (icons.size < star + 1) {
                        Icon icon;
                        if (n >= items.size) {
                            Equip equip = new Equip(type, rare, (byte) 2, 0, 1);
                            icon = equip.getIcon('M');
                            icon.setColor(Color.GRAY);
                        } else {
                            Equip equip = (Equip) items.get(n);
                            icon = equip.getIconCopy('M');
                        }
                        icons.add(icon);
                        n++;
                    }
                } else {
                    int num;
                    Icon icon;
                    for (int i = 0; i < 4; i++) {
                        num = userData.getResource(i + 8).getNum();
                        icon = new Resource(i + 8).getIcon('M');
                        if (num == 0) {
                            icon.setColor(Color.GRAY);
                        }
                        icons.add(icon);
                    }
                }
                break;
            }
            case 3: {
                if (star < 3) {
                    // This lookup does not exclude this item, so it is skipped below; the loop
                    // still ends because each pass advances n and once n passes the list every
                    // pass adds a placeholder.
                    Array<Equip> items = userData.getBagEquip(type, rare, (byte) 3, 0);
                    int n = 0;
                    while (icons.size < star + 1) {
                        Icon icon;
                        if (n >= items.size) {
                            Equip equip = new Equip(type, rare, (byte) 3, 0, 1);
                            icon = equip.getIcon('M');
                            icon.setColor(Color.GRAY);
                            icons.add(icon);
                        } else {
                            Equip equip = (Equip) items.get(n);
                            if (equip != this) {
                                icon = equip.getIconCopy('M');
                                icons.add(icon);
                            }
                        }
                        n++;
                    }
                }
                break;
            }
        }
        return icons;
    }

    public byte getUpgradeStatus() {
        return upgradeStatus;
    }

    /**
     * Compares the three equipped slots by reference, so an equal but separate Equip does not
     * count.
     */
    public boolean isEquiped() {
        for (byte i = 0; i < 3; i++) {
            if (GUserData.getUserData().getEquip(i) == this) {
                return true;
            }
        }
        return false;
    }

    public boolean isLocked() {
        return locked;
    }

    /**
     * Applies the simulated result without charging gold or removing items, and always returns
     * true.
     */
    public boolean levelUp(int exp) {
        Equip equip = getLevelUpEquip(exp);
        level = equip.level;
        curExp = equip.curExp;
        update();
        return true;
    }

    /***
     * 升级
     */
    public boolean levelUp(Array<Item> items) {
        GUserData userData = GUserData.getUserData();
        // Gold is checked and deducted before anything else, so a shortfall returns false with no
        // changes.
        final int gold = getLevelUpGold(items);
        if (gold <= userData.getGold()) {
            //减去金币
            userData.addGold(-gold);
            //获取升级的结果
            Equip equip = getLevelUpEquip(items);
            //从背包里移除升级使用的道具
            for (Item item : items) {
                userData.removeBagItem(item);
            }
            //修改等级和经验
            level = equip.level;
            curExp = equip.curExp;
            //重新计算属性
            update();
            return true;
        }
        return false;
    }

    public void lock() {
        locked = true;
    }

    @Override
    public void parseValue(String[] params) throws NumberFormatException {
        this.id = Short.parseShort(params[1]);
        this.flag = Integer.parseInt(params[2]);
        this.locked = Integer.parseInt(params[3]) == 1;
        this.level = Integer.parseInt(params[4]);
        this.curExp = Integer.parseInt(params[5]);
        this.star = Byte.parseByte(params[6]);//読み出す
        update();
    }

    /**
     * Takes the same material groups that checkUpgrade and getUpgradeResourceIcon describe; for
     * blue and purple below star 3 it removes exactly the items getUpgradeCostEquip picks.
     */
    public void removeUpgradeResource() {
        GUserData userData = GUserData.getUserData();

        switch (getQuality()) {
            case 0:
                for (int i = 0; i < 4; i++) {
                    userData.reduceResource(i);
                }
                break;
            case 1:
                for (int i = 4; i < 8; i++) {
                    userData.reduceResource(i);
                }
                break;
            case 2:
            case 3:
                if (star < 3) {
                    userData.removeBagItems(getUpgradeCostEquip());
                } else {
                    for (int i = 8; i < 12; i++) {
                        userData.reduceResource(i);
                    }
                }
                break;
        }
    }

    /**
     * Each setter calls update() so levelMax, power, price and exp follow the new value.
     */
    public void setCurExp(int curExp) {
        this.curExp = curExp;
        update();
    }


    public void setId(int id) {
        this.id = (short) id;
        update();
    }

    public void setLevel(int level) {
        // Changing level discards experience toward the old level.
        this.level = level;
        this.curExp = 0;
        update();
    }

    public void setStar(int star) {
        this.star = (byte) star;
        update();
    }


    public void setStarLevelExp(int star, int level, int curExp) {
        this.star = (byte) star;
        this.level = level;
        this.curExp = curExp;
        update();
    }

    @Override
    public String[] toStringArray() {
        // Seven fields in the order parseValue expects.
        return new String[]{
                String.valueOf(itemType),
                String.valueOf(id),
                String.valueOf(flag),
                locked ? "1" : "0",
                String.valueOf(level),
                String.valueOf(curExp),
                String.valueOf(star)
        };
    }

    public void unlock() {
        locked = false;
    }

    /**
     * 更加数据库之值更新各属性
     */
    public void update() {
        // computeLevelMax runs first because it may clamp level, which power and price then read.
        computeLevelMax();
        computePower();
        computePrice();
        // Worked example: if GFormula.getTotalExp(level) gave 1000 and curExp were 250, exp would
        // be (1000 + 250 + 500) * 0.8 = 1400, truncated to int.
        exp = (int) ((GFormula.getTotalExp(level) + curExp + 500) * 0.8f);
    }

    public boolean upgrade() {
        // Any nonzero status (below cap, short of gold or material, no further tier) leaves the
        // item and user untouched.
        if (checkUpgrade() != 0) {
            return false;
        }
        // Gold and materials are taken before the fields change, because getUpgradeGold and
        // removeUpgradeResource read the current quality and star and would otherwise price the
        // next tier.
        GUserData.getUserData().addGold(-getUpgradeGold());
        removeUpgradeResource();

        Equip equip = getUpgradeEquip();
        this.id = equip.id;
        this.star = equip.star;
        this.level = equip.level;
        this.levelMax = equip.levelMax;
        this.curExp = equip.curExp;

        update();
        return true;
    }

    /**
     * Inner icon tied to its Equip: draw reads star and level live, while the level text and arrow
     * texture are fixed when update() runs.
     */
    public class EquipIcon extends Icon {
        private GNumSprite num;

        /**
         * Badges drawn for star 1 to 3; star 0 draws no badge.
         */
        public TextureRegion level_1, level_2, level_3;//星级标记
        private boolean showStar = true;        //是否显示星级
        private TextureRegion starIcon;         //品质星级
        private TextureRegion lv;               //等级
        private TextureRegion max;              //达到上限
        private boolean showUpgrade;             //是否显示升级小箭头
        private TextureRegion upgrade;          //突破箭头
        private TextureRegion bgTop, bgBottom;   //等级背景

        private boolean showLevel = true;

        boolean isKbz = true;
        /**
         * Star and level overlays start visible; reset() hides them.
         */
        public EquipIcon(){
            super(Equip.this);
        }

        public EquipIcon(boolean bossRank){
            super(Equip.this, bossRank);
        }

        @Override
        public void draw(Batch batch, float parentAlpha) {
            super.draw(batch, parentAlpha);
            float x = getX();
            float y = getY();
            float originX = getOriginX();
            float originY = getOriginY();
            float scaleX = getScaleX();
            float scaleY = getScaleY();
            float rotation = getRotation();

            //显示右上角星级
            if (showStar) {
                // Each overlay is offset from the icon's corner and its origin is shifted back by
                // the same amount, so scale and rotation pivot about the icon's own origin.
                batch.draw(bgTop, x + 4, y + 4, originX - 4, originY - 4, bgTop.getRegionWidth(), bgTop.getRegionHeight(), scaleX, scaleY, rotation);
                // Horizontal offset of the star badge, placed right of centre and scaled with the
                // icon.
                int dw = (int) ((getWidth() / 2 + 15) * scaleX);
                switch (Equip.this.star){
                    case 1:
                        batch.draw(level_1,
                                x + dw, y + 0 + 5, originX - 4, originY - 4,
                                level_1.getRegionWidth(), level_1.getRegionHeight(),
                                scaleX, scaleY,
                                rotation);
                        break;
                    case 2:
                        batch.draw(level_2,
                                x + dw, y + 0 + 5, originX - 4, originY - 4,
                                level_2.getRegionWidth(), level_2.getRegionHeight(),
                                scaleX, scaleY,
                                rotation);
                        break;
                    case 3:
                        batch.draw(level_3,
                                x + dw, y + 0 + 5, originX - 4, originY - 4,
                                level_3.getRegionWidth(), level_3.getRegionHeight(),
                                scaleX, scaleY,
                                rotation);
                        break;

                }
            }
            //绘制升级
            if (showUpgrade) {
                batch.draw(upgrade,
                        x + 32, y + 67, originX - 32, originY - 67,
                        upgrade.getRegionWidth(), upgrade.getRegionHeight(),
                        scaleX, scaleY,
                        rotation);
            }
            //显示右下角等级
            if (showLevel) {
                // From level 90 the level text is replaced by the "max" marker.
                if (Equip.this.level < 90) {
                    // Single-digit levels shift the "lv" label 9 pixels right, toward the shorter
                    // number.
                    int ml = (Equip.this.level < 10 ? 9 : 0);
                    batch.draw(bgBottom, x + 4, y + 74, originX - 4, originY - 74, bgBottom.getRegionWidth(), bgBottom.getRegionHeight(), scaleX, scaleY, rotation);
                    batch.draw(lv, x + 30 + ml, y + 87, originX - 30 - ml, originY - 87, lv.getRegionWidth(), lv.getRegionHeight(), scaleX, scaleY, rotation);
                    num.setPosition(getX() + 105, getY() + 87);
                    num.setScale(scaleX, scaleY);
                    num.setOrigin(getOriginX() - 105, getOriginY() - 87);
                    num.setRotation(rotation);
                    num.draw(batch, parentAlpha);
                } else {
                    batch.draw(max, x + 65, y + 88, originX - 65, originY - 88, max.getRegionWidth(), max.getRegionHeight(), scaleX, scaleY, rotation);
                }
            }
        }

        @Override
        public void reset() {
            super.reset();
            // Hides all three overlays; they stay hidden until the matching show method is called.
            showUpgrade = false;
            showLevel = false;
            showStar = false;
        }

        public void showLevel(boolean show) {
            showLevel = show;
        }

        @Override
        public void showNum(boolean show) {
            // Ignores the argument and always hides the base icon's number.
            super.showNum(false);
        }

        public void showStar(boolean show) {
            showStar = show;
        }

        public void showUpgrade(boolean show) {
            showUpgrade = show;
        }

        @Override
        public void update() {
            super.update();
            // Regions are looked up from the atlas on every update; until this runs they are null
            // and draw would pass null regions to the batch.
            TextureAtlas atlas = GAssetsManager.getTextureAtlas("ui/ui_icon2.pack");

            level_1 = atlas.findRegion("add1");
            level_2 = atlas.findRegion("add2");
            level_3 = atlas.findRegion("add3");
            bgTop = atlas.findRegion("bgTop");
            bgBottom = atlas.findRegion("bgBottom");
            starIcon = atlas.findRegion("star" + Equip.this.getQuality());
            lv = atlas.findRegion("lv");
            TextureAtlas.AtlasRegion src = atlas.findRegion("num");
            // The level text reads like "65/70"; the existing number sprite is reused rather than
            // rebuilt.
            String sNum = Equip.this.level + "/" + Equip.this.levelMax;
            if (num != null) {
                num.setAtlasRegion(src, "/");
                num.setNum(sNum);
            } else {
                num = new GNumSprite(src, sNum, "/", -5, 6);
            }
            max = atlas.findRegion("max");
            // Picks the arrow for the last stored upgradeStatus, e.g. "upgrade2" when gold was
            // short.
            upgrade = atlas.findRegion("upgrade" + Equip.this.upgradeStatus);
        }
    }

    /***
     * 装备排序枚举
     */
    public enum SortEquipEnum {
        TYPE,
        RARE,
        QUARITY,
        STAR,
        LEVEL,
        CUREXP,
        EXP,
        LOCKED,
        POWER,
        LEVELMAX,
        EQUIPED,
        UPGRADE,
    }


}
