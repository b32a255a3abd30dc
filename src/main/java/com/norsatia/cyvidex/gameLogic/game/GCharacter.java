/*
 * Models one mercenary character as an inventory item: its id picks a row of static per-character
 * tables, while its own level, star and chip count decide its stats and costs. GCharacterData.load
 * must run before any instance is built, because the constructor calls update, which reads
 * charaDatas[id]; loadSkill must run after load. update recomputes hp, the three power values and
 * the score percentage from that row whenever level or star changes. The id also fixes one skill
 * bit flag, and the star count acts as that skill's level. Upgrading star spends chips, and
 * levelling up spends the shared user's gold and diamonds.
 */
package com.norsatia.cyvidex.gameLogic.game;

import com.badlogic.gdx.math.MathUtils;
import com.norsatia.cyvidex.gameLogic.flyer.plane.UserPlane;
import com.norsatia.cyvidex.gameLogic.game.item.Icon;
import com.norsatia.cyvidex.gameLogic.game.item.Item;
import com.norsatia.cyvidex.gameLogic.scene.mainScene.GScene;

import java.io.DataInputStream;
import java.io.IOException;

public class GCharacter extends Item{
    /**
     * 战机佣兵
     * */

    private static final int LEVEL_MAX = 90;
    public static int getLevelMax(){return LEVEL_MAX;}
    private static final byte STAR_MAX = 5;

    /**
     * Flags are distinct powers of two, so skillCode can be tested with a bitwise AND in
     * checkSkill and in the per-skill getters.
     */
    public static final int RESIST_KILL_HIT = 1;//抗击的荣耀
    public static final int DAMAGE_REDUCE = 2;
    public static final int HITED_POWER_UP = 4;//雷标之力
    public static final int EXTRA_SCORE = 8;//狂暴的金币
    public static final int RECOVER_HP = 16;//不屈的意志
    public static final int BURST_SHIELD = 32;//城垣之力

    /**
     * Indexed by character id and shared by every instance; filled only by GCharacterData.load.
     */
    private static GCharacter.GCharacterData[] charaDatas;

    private Icon icon;
    private boolean lock = true;
    private byte star;
    private int level;
    private int hp;
    private int userPower;
    private int weaponPower;
    private int wingPower;
    private int scorePer;
    private int skillCode;

    public GCharacter(){
        this(0);
    }

    public GCharacter(int id){
        this(id, 1, 1);
    }

    /**
     * The id must be below charaDatas.length, or update throws; update also clamps out-of-range
     * level and star before using them.
     */
    public GCharacter(int id, int level, int star){
        itemType = 6;
        this.id = (short)id;
        this.star = (byte)star;
        this.level = level;
        update();
        initSkillCode();
    }

    /**
     * Ids 0 to 5 each map to one flag; any other id leaves skillCode at 0, so every skill getter
     * returns its no-skill value.
     */
    private void initSkillCode(){
        switch (id){
            case 0:
                skillCode = DAMAGE_REDUCE;
                break;
            case 1:
                skillCode = RESIST_KILL_HIT;
                break;
            case 2:
                skillCode = HITED_POWER_UP;
                break;
            case 3:
                skillCode = EXTRA_SCORE;
                break;
            case 4:
                skillCode = RECOVER_HP;
                break;
            case 5:
                skillCode = BURST_SHIELD;
                break;
        }
    }

    public void unlock(){
        lock = false;
    }

    public void setLock(boolean lock){
        this.lock = lock;
    }

    public byte getQuality(){
        return 0;
    }

    /**
     * Chips live in the inherited num count; upgrade spends them.
     */
    public void addChip(int n){
        num+= n;
    }

    public void addChip(){
        num++;
    }

    public void setChip(int n){
        num = n;
    }

    public int getChip(){
        return num;
    }

    /**
     * Returns false when the user plane has no character or its character is not id 1.
     */
    public static boolean checkResistKillHit(){
        UserPlane plane = GScene.getUserPlane();
        GCharacter chara = plane.getCharacter();
        if(chara == null || chara.id != 1){
            return false;
        }
        // Integer HP percentage against a threshold that drops 10 per star: star 3 gives 80, and
        // 850/1000 HP gives 85, so true; at star 1 only full HP qualifies.
        if(plane.getHp() * 100 / plane.getHpMax() >= 100 - 10*(chara.getSkillLevel() - 1)){
            return true;
        }else{
            return false;
        }
    }
    public int getRecoverHp(){
        if((skillCode&RECOVER_HP) != 0){
            // Per-mille of this character's hp: hp 2000 at skill level 3 gives 2000*16/1000 = 32,
            // with integer division dropping fractions.
            return hp * (10+2 * getSkillLevel())/1000;
        }else{
            return 0;
        }
    }
    public int getDamageReducePer(){
        if((skillCode&DAMAGE_REDUCE) != 0){
            // Skill levels 1 to 5 give 10 to 30.
            return 5 + 5 * getSkillLevel();
        }
        return 0;
    }
    /** 被击中后的回复战机伤害百分比*/
    public int getHitedPowerUpPer(){
        if((skillCode&HITED_POWER_UP) != 0){
            return 10 * getSkillLevel();
        }
        return 0;
    }
    public int getBurstShieldPer(){
        if((skillCode&BURST_SHIELD) != 0){
            return 10 * getSkillLevel();
        }
        return 0;
    }
    public int getExtraScore(){
        if((skillCode&EXTRA_SCORE) != 0){
            return 1 * getSkillLevel();
        }
        return 0;
    }
    public int getResistKillHitHpPer(){
        if((skillCode&RESIST_KILL_HIT) != 0){
            // Same threshold formula as checkResistKillHit; 200 is returned when this character
            // lacks the skill.
            return 100 - 10*(getSkillLevel() - 1);
        }
        return 200;
    }

    public int getHp(){return hp;}

    @Deprecated
    public String getIconName(){
        return charaDatas[id].icon;
    }
    @Deprecated
    public Icon getIcon(char size) {
        // Reuses one cached Icon, refreshing it with update, so every caller shares the same
        // instance and its last size.
        if(icon!= null){
            icon.update();
        }else{
            icon = new Icon(this);
        }
        icon.setSize(size);
        return icon;
    }
    @Deprecated
    public Icon getIconCopy(char size) {
        // Always returns a new Icon, and caches the first one only when no icon was cached yet.
        Icon iconCopy = new Icon(this);
        if(icon == null){
            icon = iconCopy;
        }
        iconCopy.setSize(size);
        return iconCopy;
    }

    public int getWeaponPower() {
        return weaponPower;
    }

    public int getWingPower() {
        return wingPower;
    }

    public int getUserPower(){return userPower;};

    public boolean isLock() {
        return lock;
    }

    public int getScorePer(){
        return scorePer;
    }

    public String getName(){
        return charaDatas[id].name;
    }

    /**
     * id 个数 等级 星级
     * */
    @Deprecated
    public void parseValue(String[] strings) throws NumberFormatException{
        // strings[0], the item type written first by toStringArray, is skipped; a short array or
        // non-numeric entry throws.
        id = Short.parseShort(strings[1]);
        num = Integer.parseInt(strings[2]);
        level = Integer.parseInt(strings[3]);
        star = Byte.parseByte(strings[4]);
        initSkillCode();
    }
    @Deprecated
    public String[] toStringArray(){
        return new String[]{"" + itemType, "" + id, "" + num, "" + level,"" + star};
    }

    public int getPrice(){
        return charaDatas[id].price;
    }
    /**
     * 返回信息
     * */
    public String getInfo(){
        return charaDatas[id].info;
    }

    public String getSkill(){
        // Takes the localized text keyed by "skill1" plus the id and removes the level
        // placeholder.
        return GStrRes.valueOf("skill1"+id).get().replace("[%lv%]","");
    }
    public String getSkillWithLv(){
        // Skill arrays are 0-based while star runs from 1 to 5, hence the -1; loadSkill must have
        // filled the arrays.
        return charaDatas[id].skillName[getSkillLevel()-1];
    }
    public String getSkillInfo(){
        return charaDatas[id].skillInfo[getSkillLevel() -1];
    }
    /**
     * Star is the skill level, so skill effects scale with star and never with level.
     */
    public int getSkillLevel(){
        return star;
    }

    /**
     * Returns 2 at max star, 0 when enough chips are held and 1 when they are not.
     */
    public int checkUpgrade(){
        if(star >= STAR_MAX){
            return 2;
        }
        if(num >= getUpgradeChip()){
            return 0;
        }else{
            return 1;
        }
    }

    public GCharacter getUpgradeCharacter(){
        if(star >= STAR_MAX){
            return null;
        }
        return new GCharacter(id, level, star+1);
    }

    public int getUpgradeChip(){
        if(star >= STAR_MAX){
            return 0;
        }
        // Star 3 needs 30 chips; max star needs none, because it cannot upgrade.
        return star*10;
    }

    public byte getStar(){
        return star;
    }

    public void setLevelStar(int level, int star){
        this.level = level;
        this.star = (byte)star;
        update();
    }

    public void upgrade() {
        if(checkUpgrade() == 0){
            // Runs only on a 0 from checkUpgrade: star 2 holding 25 chips spends 20, keeps 5 and
            // moves to star 3 before the stats are recomputed.
            num -= getUpgradeChip();
            star++;
            update();
        }
    }

    public void update(){
        // Clamping first keeps star within 1 to 5 and level within 1 to 90, which the formulas and
        // the skill arrays rely on.
        star = (byte)MathUtils.clamp(star, 1, STAR_MAX);
        level = MathUtils.clamp(level, 1, LEVEL_MAX);
        GCharacterData data = charaDatas[id];
        hp = data.getHp(level, star);
        userPower = data.getPlanePower(level, star);
        weaponPower = data.getWeaponPower(level, star);
        wingPower = data.getWingPower(level, star);
        scorePer = data.getScorePer(level);
    }

    public int getLevel() {
        return level;
    }

    public int checkLevelUp(){
        // Returns 3 at max level and 2 when gold or diamonds fall short; otherwise returns 0.
        GUserData user = GUserData.getUserData();
        if(level < LEVEL_MAX){
            if(user.getGold() < getLevelUpGold()){
                return 2;
            }
            if(user.getDiamond() < getLevelUpDiamond()){
                return 2;
            }
            return 0;
        }else{
            return 3;
        }
    }

    public void levelUp(){
        if(checkLevelUp() == 0){
            GUserData user = GUserData.getUserData();
            // Costs are taken from the shared user data before level is raised, so the cost is
            // computed at the old level.
            user.addDiamond(-getLevelUpDiamond());
            user.addGold(-getLevelUpGold());
            level++;
            update();
        }
    }

    public GCharacter getLevelUpCharacter(){
        if(level >= LEVEL_MAX){
            return null;
        }
        return new GCharacter(id, level + 1, star);
    }

    public int getLevelUpDiamond(){
        return 20;
    }

    public int getLevelUpGold(){
        // Cost steps up at levels 30, 50, 70 and 80: level 60 costs 1000+2000+1000 = 4000 and
        // level 85 costs 7000.
        return 1000 + level/30*1000 + level/50*1000 + level/70*1000 + level/80*2000;
    }

    public boolean add2Bag(){
        return false;
    }

    /** 检测技能*/
    public boolean checkSkill(int skill){
        return (skillCode & skill) != 0;
    }

    public static class GCharacterData{
        /**
         * Reads a short count, then per character a UTF-8 name prefixed by a short length, price,
         * scoreDelta, then base and growth ints for hp, plane, weapon and wing, and finally
         * length-prefixed info and icon strings, replacing the whole table.
         */
        public static void load(DataInputStream dis) throws IOException {
            short crLength = dis.readShort();
            charaDatas = new GCharacterData[crLength];
            for(int i=0; i<crLength; i++){
                GCharacterData data = new GCharacterData();
                short length = dis.readShort();
                byte[] name = new byte[length];
                dis.readFully(name);
                data.name = new String(name, "UTF-8");
                data.price = dis.readInt();
                data.scoreDelta = dis.readInt();
                //anto hp
                data.baseHp = dis.readInt();
                data.hpA = dis.readInt();
                //anto plane
                data.basePlane = dis.readInt();
                data.planeA = dis.readInt();
                //anto weapon
                data.baseWeapon = dis.readInt();
                data.weaponA = dis.readInt();
                //anto wing
                data.baseWing = dis.readInt();
                data.wingA = dis.readInt();
                length = dis.readShort();
                byte[] info = new byte[length];
                dis.readFully(info);
                data.info = new String(info, "UTF-8");
                //icon
                length = dis.readShort();
                byte[] icon = new byte[length];
                dis.readFully(icon);
                data.icon = new String(icon, "UTF-8");
                charaDatas[i] = data;
            }

        }
        public static void loadSkill(DataInputStream dis) throws IOException {
            // The entry count divided by the character count gives levels per character, e.g. 30
            // entries over 6 characters gives 5; each entry names its own id and level, so entries
            // can come in any order.
            short length = dis.readShort();
            int skillLevel = length / charaDatas.length;
            for(GCharacterData data: charaDatas){
                data.skillName = new String[skillLevel];
                data.skillInfo = new String[skillLevel];
            }
            int id;
            int level;
            for(int i =0; i<length; i++){
                id = dis.readShort();
                // Stored levels are 1-based and become 0-based array indexes here.
                level = dis.readByte() - 1;
                short s = dis.readShort();
                byte[] string = new byte[s];
                dis.readFully(string);
                charaDatas[id].skillName[level] = new String(string, "UTF-8");
                s = dis.readShort();
                string = new byte[s];
                dis.readFully(string);
                charaDatas[id].skillInfo[level] = new String(string, "UTF-8");
            }
        }

        private String[] skillName;
        private String[] skillInfo;

        public int getScorePer(int level) {
            // scoreDelta 50 at level 11 gives 50*10/100 = 5; level 1 always gives 0.
            return scoreDelta*(level-1)/100;
        }

        private int planeA;
        private int weaponA;
        private int wingA;

        private int hpA;
        private int basePlane;
        private int baseWeapon;
        private int baseWing;

        private String name;
        private int price;

        private int scoreDelta;

        private String info;

        private String icon;

        private int baseHp;

        public int getPlanePower(int level, byte star) {
            // Level counts from 0 here: basePlane 100, planeA 50, level 11 and star 2 give
            // 100+10+50*100*2/5000+100/4 = 137; weapon and wing below use the same shape.
            level -= 1;
            return basePlane + level + planeA*level*level*star/5000 + (star-1)*basePlane/4;
        }

        public int getWeaponPower(int level, byte star) {
            level -= 1;
            return baseWeapon + level + weaponA*level*level*star/5000 + (star-1)*baseWeapon/4;
        }

        public int getWingPower(int level, byte star) {
            level -= 1;
            return baseWing + level + wingA*level*level*star/5000 + (star-1)*baseWing/4;
        }

        public int getHp(int level, byte star) {
            // baseHp 500, hpA 10, level 11 and star 2 give 500+5+200+10*100*2/250 = 713.
            level -= 1;
            return baseHp + 5*(star-1) + 20*level + hpA*level*level*star/250;
        }
    }
}
