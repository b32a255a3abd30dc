/*
 * Holds a shared static list of ranked players and the per-player data shown for them. updateData
 * clears the list and rebuilds it with one player per FriendView, copying every field through
 * update. After that, getFriend reads players by position and removeFriend drops one by user id.
 * The sort routine orders the list by the keys in sortOrder, highest first. Each player answers
 * the GFriend getters from its copied fields, and getEquip builds equipment objects from the
 * stored slot arrays.
 */
package com.norsatia.cyvidex.gameLogic.game;

import com.badlogic.gdx.utils.Array;
import com.sg.garrobex.entity.FriendView;
import com.norsatia.cyvidex.gameLogic.game.item.Equip;

public class CharmPlayer extends GFriend {
    /**
     * Sort keys in priority order: a tie on weekly score falls through to power.
     */
    private static final CharmPlayer.SortValue[] sortOrder = new CharmPlayer.SortValue[]{
            CharmPlayer.SortValue.WEEKSCORE,
            CharmPlayer.SortValue.POWER,
    };

    /**
     * Shared by all callers; setCharmfrindArray swaps in the caller's list, and later updates and
     * removals act on that list.
     */
    private static Array<CharmPlayer> charmfrindArray = new Array<CharmPlayer>();

    public static void clearFriends() {
        charmfrindArray.clear();
    }

    public static int  friendCount( ) {
        return charmfrindArray.size;
    }
    public static Array<CharmPlayer> getCharmfrindArray() {
        return charmfrindArray;
    }

    /**
     * rank is a zero-based position in the current list order, not a value taken from the data.
     */
    public static CharmPlayer getFriend(int rank) {
        return charmfrindArray.get(rank);
    }

    public static void initFriendRank() {
    }

    /**
     * Removes only the first player with a matching id and returns that player's former index, or
     * -1 if none matches.
     */
    public static int removeFriend(int userId) {
        for(int i=0;i<charmfrindArray.size;i++) {
            if(charmfrindArray.get(i).getUserId() == userId) {
                charmfrindArray.removeIndex(i);
                return i;
            }
        }
        return -1;
    }

    public static void setCharmfrindArray(Array<CharmPlayer> charmfrindArray) {
        CharmPlayer.charmfrindArray = charmfrindArray;
    }
    /**
     * Bubble sort: each outer pass moves the lowest-ranked remaining player to the end of the
     * unsorted part. For each neighbouring pair, the keys are compared in sortOrder until one
     * differs, and the pair swaps if the left value is lower. For example, with equal weekly
     * scores of 50 and powers of 10 then 20, the power check swaps them, so the stronger player
     * comes first.
     */
    private static void sort() {
        for(int t=0;t<charmfrindArray.size;t++){
            for(int i=0;i<charmfrindArray.size-t-1;i++){
                CharmPlayer f1 = charmfrindArray.get(i);
                CharmPlayer f2 = charmfrindArray.get(i+1);
                for(int j = 0;j<sortOrder.length;j++){
                    int val1,val2;
                    switch(sortOrder[j]){
                        case HIGHSCORE:
                            val1 = f1.getHighScore();
                            val2 = f2.getHighScore();
                            break;
                        case MAXRANK:
                            val1 = f1.getMaxRank();
                            val2 = f2.getMaxRank();
                            break;
                        case POWER:
                            val1 = f1.getPower();
                            val2 = f2.getPower();
                            break;
                        // The operands are reversed so that lower user ids rank first.
                        case USERID:
                            val1 = f2.getUserId();
                            val2 = f1.getUserId();
                            break;
                        case WEEKSCORE:
                            val1 = f1.getWeekScore();
                            val2 = f2.getWeekScore();
                            break;
                        // Unlisted keys count as equal and fall through to the next key.
                        default:
                            val1 = 0;
                            val2 = 0;
                    }
                    if(val1<val2){
                        charmfrindArray.swap(i, i + 1);
                        break;
                    }
                    else if(val1>val2){
                        break;
                    }
                }

            }
        }

    }
    /**
     * Team and equipment ids and stars are narrowed to short and byte, so values outside those
     * ranges wrap.
     */
    private void update(FriendView fv) {
        userId = fv.getUserId();
        name = fv.getName();
        power = fv.getCapacity();
        characterId = (short)fv.getTeamerId();
        characterLevel = fv.getTeamerLevel();
        characterStar = (byte)fv.getTeamerStat();
        // Slot indexes 0 to 2 match the three equipment field groups of the view.
        equipId[0] = (short)fv.getEquipmentId0();
        equipLevel[0] = fv.getLevel0();
        equipStar[0] = (byte)fv.getStar0();
        equipId[1] = (short)fv.getEquipmentId1();
        equipLevel[1] = fv.getLevel1();
        equipStar[1] = (byte)fv.getStar1();
        equipId[2] = (short)fv.getEquipmentId2();
        equipLevel[2] = fv.getLevel2();
        equipStar[2] = (byte)fv.getStar2();
        weekScore = fv.getEndlessWeekScore();
        highScore = fv.getEndlessMaxScore();
        maxRank = fv.getMaxRank();
        goldMedal = fv.getFirst();
        silverMedal = fv.getSecond();
        bronzeMedal = fv.getThird();
        rmb = fv.getRmb();
        vipLvl = fv.getVipLevel();
        iocnId = fv.getPhoto();

    }
    public static void updateData(FriendView... fvs){
        // Previous players are discarded, so the list holds exactly the given views in argument
        // order.
        charmfrindArray.clear();
        for(FriendView fv : fvs){
            CharmPlayer f = new CharmPlayer();
            f.update(fv);
            charmfrindArray.add(f);
        }

    }

    private String name;

    private int userId;

    private int rmb;
    private int power;
    private short characterId;
    private int characterLevel;
    private byte characterStar;
    private short[] equipId = new short[3];
    private int[] equipLevel = new int[3];
    private byte[] equipStar = new byte[3];

    private int weekScore;
    private int highScore;
    private int maxRank;

    private int goldMedal;
    private int silverMedal;
    private int bronzeMedal;

    private int vipLvl;

    private int iocnId;

    @Override
    public int getBronzeMedal() {
        return bronzeMedal;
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
    public Equip getEquip(byte id) {
        // A new Equip is built on every call from the stored id, star and level, with experience
        // 0; id must be 0, 1 or 2.
        Equip e = new Equip(this.equipId[id]);
        e.setStarLevelExp(equipStar[id],equipLevel[id],0);
        return e;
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
    public int getRmb() {
        return rmb;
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
    public void setIocnId(int iocnId) {
        this.iocnId = iocnId;
    }
    public void setRmb(int rmb) {
        this.rmb = rmb;
    }

    @Override
    public void setVipLvl(int vipLvl) {
        this.vipLvl = vipLvl;
    }

    public static enum SortValue{
        WEEKSCORE,
        HIGHSCORE,
        POWER,
        MAXRANK,
        USERID
    }
}
