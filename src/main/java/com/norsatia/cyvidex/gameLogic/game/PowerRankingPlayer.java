/*
 * Keeps one static, shared list of ranked players built from FriendView records, and exposes each
 * player's stats through the GFriend accessors. updateData clears the list and rebuilds it with
 * one new entry per record, in the order given. removeFriend and clearFriends change the list in
 * place, and setCharmfrindArray swaps in another list. sort orders the list by the keys in
 * sortOrder.
 */
package com.norsatia.cyvidex.gameLogic.game;

import com.badlogic.gdx.utils.Array;
import com.sg.garrobex.entity.FriendView;
import com.norsatia.cyvidex.gameLogic.game.item.Equip;

public class PowerRankingPlayer extends GFriend {
    public static enum SortValue {
        WEEKSCORE, HIGHSCORE, POWER, MAXRANK, USERID
    }
    /**
     * Sort keys in priority order: weekly score first, then power to break ties.
     */
    private final static SortValue[] sortOrder = {SortValue.WEEKSCORE,SortValue.POWER};

    private static Array<PowerRankingPlayer> powerfrindArray = new Array<PowerRankingPlayer>();

    public static void clearFriends(){
        powerfrindArray.clear();
    }
    public static int friendCount(){
        return powerfrindArray.size;
    }

    /**
     * Returns the live list, not a copy, so changes made through it affect every caller.
     */
    public static Array<PowerRankingPlayer> getCharmfrindArray() {
        return powerfrindArray;
    }

    public static PowerRankingPlayer getFriend(int index){
        return powerfrindArray.get(index);
    }

    public static void initFriendRank(){
    }

    /**
     * Removes only the first player with this id and returns the index that player held, or -1 if
     * none matches. Later entries shift down by one.
     */
    public static int removeFriend(int userId){
        for (int i = 0; i < powerfrindArray.size; i++) {
            if(powerfrindArray.get(i).getUserId()==userId){
                powerfrindArray.removeIndex(i);
                return i;
            }
        }
        return -1;
    }

    public static void setCharmfrindArray(Array<PowerRankingPlayer> powerfrindArray) {
        PowerRankingPlayer.powerfrindArray = powerfrindArray;
    }

    /**
     * Bubble sort into descending order. Each pass compares neighbours key by key through
     * sortOrder, stops at the first key that differs, and swaps when the left value is smaller.
     * Example: week scores 10 and 20 swap, while equal week scores with powers 5 and 3 stay in
     * place. Entries equal on every key keep their order. For USERID the operands are reversed, so
     * smaller ids come first.
     */
    private static void sort(){
        for (int i = 0; i < powerfrindArray.size; i++) {
            for (int j = 0; j < powerfrindArray.size - i - 1; j++) {
                PowerRankingPlayer POWERFrinda = powerfrindArray.get(j);
                PowerRankingPlayer POWERFrindb = powerfrindArray.get(j + 1);
                for (int k = 0; k < sortOrder.length; k++) {
                    int ra = 0, rb = 0;
                    switch (sortOrder[k]){
                        case WEEKSCORE:
                            ra = POWERFrinda.getWeekScore();
                            rb = POWERFrindb.getWeekScore();
                            break;
                        case HIGHSCORE:
                            ra = POWERFrinda.getHighScore();
                            rb = POWERFrindb.getHighScore();
                            break;
                        case POWER:
                            ra = POWERFrinda.getPower();
                            rb = POWERFrindb.getPower();
                            break;
                        case MAXRANK:
                            ra = POWERFrinda.getMaxRank();
                            rb = POWERFrindb.getMaxRank();
                            break;
                        case USERID:
                            ra = POWERFrindb.getUserId();
                            rb = POWERFrinda.getUserId();
                            break;
                    }
                    if(ra<rb){
                        powerfrindArray.swap(j,j+1);
                        break;
                    }else if(ra>rb){
                        break;
                    }
                }
            }
        }
    }

    private short characterId;
    private int characterLevel;
    private byte characterStar;
    private short[] equipId = new short[3];
    private int[] equipLevel = new int[3];
    private byte[] equipStar = new byte[3];
    private String name;
    private int power;
    private int userId;
    private int weekScore;
    private int highScore;
    private int maxRank;
    private int goldMedal;
    private int silverMedal;
    private int bronzeMedal;
    private int cap;
    private int vipLvl;
    private int iocnId;


    /**
     * Power and cap both come from getCapacity, so they differ only after setCap. The casts to
     * short and byte keep only the low bits of larger values.
     */
    private void update(FriendView information){
        userId = information.getUserId();
        name = information.getName();
        power = information.getCapacity();
        characterId = (short) information.getTeamerId();
        characterLevel = information.getTeamerLevel();
        characterStar = (byte) information.getTeamerStat();
        equipId[0] = (short) information.getEquipmentId0();
        equipLevel[0] = information.getLevel0();
        equipStar[0] = (byte) information.getStar0();
        equipId[1] = (short) information.getEquipmentId1();
        equipLevel[1] = information.getLevel1();
        equipStar[1] = (byte) information.getStar1();
        equipId[2] = (short) information.getEquipmentId2();
        equipLevel[2] = information.getLevel2();
        equipStar[2] = (byte) information.getStar2();
        weekScore = information.getEndlessWeekScore();
        highScore = information.getEndlessMaxScore();
        maxRank =information.getMaxRank();
        goldMedal=information.getFirst();
        silverMedal=information.getSecond();
        bronzeMedal=information.getThird();
        cap=information.getCapacity();
        vipLvl=information.getVipLevel();
        iocnId=information.getPhoto();
    }

    /**
     * Clears the list before adding, so a call with no records leaves it empty. Entries are not
     * sorted here.
     */
    public static void updateData(FriendView... friendGroup){
        powerfrindArray.clear();
        for (int i = 0; i < friendGroup.length; i++) {
            PowerRankingPlayer POWERFrind = new PowerRankingPlayer();
            POWERFrind.update(friendGroup[i]);
            powerfrindArray.add(POWERFrind);
        }
    }

    @Override
    public int getBronzeMedal() {
        return bronzeMedal;
    }

    public int getCap() {
        return cap;
    }

    @Override
    public short getCharacterId() {
        return characterId;
    }

    @Override
    public int getCharacterLevel() {
        return characterLevel;
    }

    @Override
    public byte getCharacterStar() {
        return characterStar;
    }

    @Override
    public Equip getEquip(byte index) {
        // The index must be 0, 1 or 2. A new Equip is built on every call from the stored id, star
        // and level, with 0 as the last argument.
        Equip equip = new Equip(equipId[index]);
        equip.setStarLevelExp(equipStar[index], equipLevel[index], 0);
        return equip;
    }

    @Override
    public int getGoldMedal() {
        return goldMedal;
    }

    @Override
    public int getHighScore() {
        return highScore;
    }

    public int getIocnId() {
        return iocnId;
    }

    @Override
    public int getMaxRank() {
        return maxRank;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public int getPower() {
        return power;
    }

    @Override
    public int getSilverMedal() {
        return silverMedal;
    }

    @Override
    public int getUserId() {
        return userId;
    }

    @Override
    public int getVipLvl() {
        return vipLvl;
    }

    @Override
    public int getWeekScore() {
        return weekScore;
    }
    public void setCap(int cap) {
        this.cap = cap;
    }

    public void setIocnId(int iocnId) {
        this.iocnId = iocnId;
    }

    @Override
    public void setVipLvl(int vipLvl) {
        this.vipLvl = vipLvl;
    }
}
