/*
 * Holds a user's story progress: rank, unlocked chapter, and short card and key amounts. Setters
 * store the value and then call the inherited update(); the String constructor assigns fields
 * directly and calls no update(). toString writes the four progress fields, and the constructor
 * reads those four after a leading userId piece.
 */
package com.sg.db.entity;

import com.sg.db.util.EntityHandle;
import com.sg.db.util.TypesUtils;

public class UserStory extends EntityHandle{
    private short cardAmount = 0;
    private short keyAmount = 0;
    /**
     * Rank and unlocked chapter start at 1 while both amounts start at 0, so a fresh instance is
     * at rank 1, chapter 1.
     */
    private byte storyRank = 1;
    private byte storyUnlockChapter = 1;
    private int userId;

    public short getCardAmount() {
        return cardAmount;
    }

    public short getKeyAmount() {
        return keyAmount;
    }

    public byte getStoryRank() {
        return storyRank;
    }

    public byte getStoryUnlockChapter() {
        return storyUnlockChapter;
    }

    public int getUserId() {
        return userId;
    }

    public void setCardAmount(short value) {
        cardAmount = value;
        update();
    }

    public void setKeyAmount(short value) {
        keyAmount = value;
        update();
    }

    public void setStoryRank(byte value) {
        storyRank = value;
        update();
    }

    public void setStoryUnlockChapter(byte value) {
        storyUnlockChapter = value;
        update();
    }

    public void setUserId(int value) {
        userId = value;
        update();
    }

    @Override
    public String toString() {
        StringBuffer sb = new StringBuffer();
        sb.append(javaToString(storyRank)).append("$");
        sb.append(javaToString(storyUnlockChapter)).append("$");
        sb.append(javaToString(cardAmount)).append("$");
        sb.append(javaToString(keyAmount));


        return sb.toString();
    }

    public UserStory() {
    }

    public UserStory(String str) {
        // Piece 0 is userId, so storyRank is piece 1 and keyAmount piece 4; the byte and short
        // casts narrow the TypesUtils results to the field types.
        String[] vstr = str.split("[$]");

        this.userId = TypesUtils.toInt(vstr[0]);
        this.storyRank = (byte) TypesUtils.toByte(vstr[1]);
        this.storyUnlockChapter = (byte) TypesUtils.toByte(vstr[2]);
        this.cardAmount = (short) TypesUtils.toShort(vstr[3]);
        this.keyAmount = (short) TypesUtils.toShort(vstr[4]);
    }
}
