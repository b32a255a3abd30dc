/*
 * Keeps one static, shared list of friend snapshots used for ranking and display. updateData
 * replaces the whole list with entries built from FriendView records. initFriendRank then appends
 * the current user's own entry from GUserData and sorts the list, so calling it twice without an
 * updateData in between adds the user twice. Sorting is descending by week score, with power
 * breaking ties, following sortOrder. Callers read entries by index through getFriend and
 * friendCount, and each entry's equipment and cores are rebuilt as Equip and Core objects on
 * request.
 */
package com.norsatia.cyvidex.gameLogic.game;

import com.badlogic.gdx.utils.Array;
import com.sg.garrobex.entity.FriendView;
import com.norsatia.cyvidex.gameLogic.game.item.Core;
import com.norsatia.cyvidex.gameLogic.game.item.Equip;

import java.util.Date;

public class GFriend {

	private  int userId;
	private  String name;
	private  int power;

	private  short characterId;
	private  int characterLevel;
	private  byte characterStar;

	/**
	 * Equipment and cores each use three parallel arrays indexed by slot 0 to 2; getEquip and
	 * getCore with any other slot throw ArrayIndexOutOfBoundsException.
	 */
	private  short[] equipId = new short[3];
	private  int[] equipLevel =new int[3];
	private  byte[] equipStar =new byte[3];
    
	/**
	 * A coreId of -1 marks an empty slot for getCore, but a new instance starts with 0 in every
	 * slot.
	 */
	private  short[] coreId = new short[3];
	private  int[] coreLevel = new int[3];
	private  byte[] coreStar = new byte[3];

	private  int weekScore;
	private  int highScore;
	private  int maxRank;

	private  int goldMedal;
	private  int silverMedal;
	private  int bronzeMedal;

	private  int vipLvl;
	private  Date sendDate;

	private int iconid;
	/**
	 * Keys compared in order by sort: a later key is consulted only when all earlier ones tie.
	 */
	private static final SortValue[] sortOrder = {SortValue.WEEKSCORE, SortValue.POWER};
	/**
	 * getFrindArray returns this same Array object, so changes made through it affect every static
	 * method.
	 */
	private static Array<GFriend> frindArray = new Array<GFriend>();
	public enum SortValue{
		WEEKSCORE,
		HIGHSCORE,
		POWER,
		MAXRANK,
		USERID,
	}

	public static Array<GFriend> getFrindArray() {
		return frindArray;
	}
    
	public static int friendCount() {
		return frindArray.size;
	}
    
	public static GFriend getFriend(int index) {
		return frindArray.get(index);
	}

	/**
	 * Builds the current user's own entry so they are ranked among their friends.
	 */
	private static void addUserData() {
		GFriend f = new GFriend();
		f.update(GUserData.getUserData());
		frindArray.add(f);
	}

	/**
	 * Discards every existing entry, including a user entry added by initFriendRank, and keeps the
	 * argument order; with no arguments the list ends up empty.
	 */
	public static void updateData(FriendView... friendInfo) {
		frindArray.clear();
		for(FriendView fi : friendInfo) {
			GFriend f = new GFriend();
			f.update(fi);
			frindArray.add(f);
		}
	}
    

	/**
	 * Must run after updateData: it appends rather than replaces, then sorts the combined list.
	 */
	public static void initFriendRank() {
		addUserData();
		sort();
	}

	public static void clearFriends() {
		frindArray.clear();
	}
    
	/**
	 * Bubble sort in place: each outer pass carries the lowest-ranked remaining entry to the end,
	 * so after pass i the last i+1 places are final. Equal entries never swap, so they keep their
	 * relative order.
	 */
	private static void sort() {
		for( int i=0;i<frindArray.size;i++) {
			for( int j=0;j<frindArray.size-i-1;j++) {
				GFriend f100 = frindArray.get(j);
				GFriend f101 = frindArray.get(j+1);
                
				// Example: A with week score 50 and power 10, placed before B with 50 and 30, ties
				// on week score, so power decides; 10 < 30 swaps them and B ranks first.
				for(int k=0;k<sortOrder.length;k++) {
					int v100 = 0;
					int v101 = 0;

					switch(sortOrder[k]) {
					case WEEKSCORE:
						v100 = f100.getWeekScore();
						v101 = f101.getWeekScore();
						break;
					case HIGHSCORE:
						v100 = f100.getHighScore();
						v101 = f101.getHighScore();
						break;
					case POWER:
						v100 = f100.getPower();
						v101 = f101.getPower();
						break;
					case MAXRANK:
						v100 = f100.getMaxRank();
						v101 = f101.getMaxRank();
						break;
					// The operands are reversed here, so this key orders by ascending user id.
					case USERID:
						v100 = f101.getUserId();
						v101 = f100.getUserId();
						break;
					}
					// A smaller earlier entry is swapped back, giving descending order; any
					// difference ends the key loop, and a tie moves on to the next key.
					if(v100<v101) {
						frindArray.swap(j, j+1);
						break;
					} else if(v100>v101) {
						break;
					}
				}
			}
		}
	}
    
	/**
	 * Removes only the first entry with that id and returns the index it held, or -1 when none
	 * matches; later entries shift down by one.
	 */
	public static int removeFriend(int userId) {
		for(int i=0;i<frindArray.size;i++) {
			if(frindArray.get(i).getUserId()==userId)
			{
				frindArray.removeIndex(i);
				return i;
		
			}			
		}
		return -1;
	}
    

	/**
	 * Cores, VIP level, icon and send date are not set here, so on a fresh instance they stay 0 or
	 * null.
	 */
	private void update(GUserData userData) {
		this.userId = userData.getId();
		this.name = userData.getName();
		this.power = userData.getPower();

		GCharacter character = userData.getCurCharacter();
		this.characterId = (short) character.getId();
		this.characterLevel = character.getLevel();
		this.characterStar = (byte) character.getStar();


		for(byte i=0;i<3;i++) {
			Equip equip = userData.getEquip(i);
			this.equipId[i] = (short) equip.getId();
			this.equipLevel[i] = equip.getLevel();
			this.equipStar[i] = (byte) equip.getStar();
		}

		this.weekScore = userData.getWeekScore();
		this.highScore = userData.getHighScore();
		this.maxRank = userData.getMaxRank();

		this.goldMedal = userData.getGoldMedal();
		this.silverMedal = userData.getSilverMedal();
		this.bronzeMedal = userData.getBronzeMedal();
	}
	

	/**
	 * Maps FriendView fields by position: capacity becomes power, teamer becomes character, core
	 * quality becomes core star, and first, second and third become gold, silver and bronze. Send
	 * date is left untouched.
	 */
	private void update(FriendView data) {
		this.userId = data.getUserId();
		this.name = data.getName();
		this.power = data.getCapacity();

		this.characterId = (short) data.getTeamerId();
		this.characterLevel = data.getTeamerLevel();
		this.characterStar = (byte) data.getTeamerStat();


		this.equipId[0] = (short) data.getEquipmentId0();
		this.equipLevel[0] = data.getLevel0();
		this.equipStar[0] = (byte) data.getStar0();

		this.equipId[1] = (short) data.getEquipmentId1();
		this.equipLevel[1] = data.getLevel1();
		this.equipStar[1] = (byte) data.getStar1();

		this.equipId[2] = (short) data.getEquipmentId2();
		this.equipLevel[2] = data.getLevel2();
		this.equipStar[2] = (byte) data.getStar2();

		this.coreId[0] = (short) data.getCoreId0();
		this.coreLevel[0] = data.getCoreLevel0();
		this.coreStar[0] = (byte) data.getCoreQuality0();

		this.coreId[1] = (short) data.getCoreId1();
		this.coreLevel[1] = data.getCoreLevel1();
		this.coreStar[1] = (byte) data.getCoreQuality1();

		this.coreId[2] = (short) data.getCoreId2();
		this.coreLevel[2] = data.getCoreLevel2();
		this.coreStar[2] = (byte) data.getCoreQuality2();

		this.weekScore = data.getEndlessWeekScore();
		this.highScore = data.getEndlessMaxScore();
		this.maxRank = data.getMaxRank();

		this.goldMedal = data.getFirst();
		this.silverMedal = data.getSecond();
		this.bronzeMedal = data.getThird();

		this.vipLvl = data.getVipLevel();

		this.iconid = data.getPhoto();

	}
	
	public int getBronzeMedal() {
		return bronzeMedal;
	}

	public short getCharacterId() {
		return characterId;
	}

	public int getCharacterLevel() {
		return characterLevel;
	}

	public byte getCharacterStar() {
		return characterStar;
	}

	/**
	 * Builds a new Core on each call with the stored star and level and zero experience, or
	 * returns null when the slot id is -1.
	 */
	public Core getCore(byte slot) {
		if(this.coreId[slot]!=-1) {
			Core core = new Core(this.coreId[slot]);
			core.setStarLevelExp(this.coreStar[slot], this.coreLevel[slot], 0);
			return core;
		} else {
			return null;
		}
	}

	/**
	 * Unlike getCore, there is no empty-slot check: an Equip is built for whatever id the slot
	 * holds.
	 */
	public Equip getEquip(byte slot) {
		Equip equip = new Equip(this.equipId[slot]);
		equip.setStarLevelExp(this.equipStar[slot], this.equipLevel[slot], 0);
		return equip;
	}

	public int getGoldMedal() {
		return goldMedal;
	}

	public int getHighScore() {
		return highScore;
	}

	public int getIconid() {
		return iconid;
	}

	public int getMaxRank() {
		return maxRank;
	}

	public String getName() {
		return name;
	}

	public int getPower() {
		return power;
	}

	public Date getSendDate() {
		return sendDate;
	}

	public int getSilverMedal() {
		return silverMedal;
	}

	public int getUserId() {
		return userId;
	}
    
	public int getVipLvl() {
		return vipLvl;
	}

	public int getWeekScore() {
		return weekScore;
	}

	public void setIconid(int iconid) {
		this.iconid = iconid;
	}

	public void setSendDate(Date sendDate) {
		this.sendDate = sendDate;
	}


	public void setVipLvl(int vipLvl) {
		this.vipLvl = vipLvl;
	}

	private void updateSendDate(Date date) {
		setSendDate(date);
	}


}
