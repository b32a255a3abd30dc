/*
 * Keeps a static, shared list that pairs friend user ids with the send times from UserFriend
 * records. The varargs updateData rebuilds the list from scratch. The single-record updateData
 * only refreshes the send time of entries already present and never adds one. initFriendRank runs
 * the same key-by-key bubble sort as GFriend, and removeFriend deletes the first entry with a
 * given id.
 */
package com.norsatia.cyvidex.gameLogic.game;

import com.badlogic.gdx.utils.Array;
import com.sg.garrobex.entity.UserFriend;

import java.util.Date;

public class GFriendexpand {

	private  int userId;
	private  Date sendDate;
	private static final SortValue[] sortOrder = {SortValue.WEEKSCORE, SortValue.POWER};
	private static Array<GFriendexpand> expandfrindArray = new Array<GFriendexpand>();
	public enum SortValue{
		WEEKSCORE,
		HIGHSCORE,
		POWER,
		MAXRANK,
		USERID,
	}

	public static Array<GFriendexpand> getFrindArray() {
		return expandfrindArray;
	}
    
	public static int friendCount() {
		return expandfrindArray.size;
	}
    
	public static GFriendexpand getFriend(int index) {
		return expandfrindArray.get(index);
	}

	public static void updateData(UserFriend... friendInfo) {
		expandfrindArray.clear();
		for(UserFriend fi : friendInfo) {
			GFriendexpand f = new GFriendexpand();
			f.update(fi);
			expandfrindArray.add(f);
		}
	}
	/**
	 * Every entry whose id equals the record's friend id gets the new send time; an id not in the
	 * list is ignored.
	 */
	public static void updateData(UserFriend friendInfo) {
		for (GFriendexpand gFriendexpand : expandfrindArray) {
			if (gFriendexpand.getUserId()==(friendInfo.getFriendId())) {
				gFriendexpand.setSendDate(friendInfo.getSendTime());
			}
		}
		
	}
	

	public static void initFriendRank() {
		sort();
	}

	public static void clearFriends() {
		expandfrindArray.clear();
	}
    
	/**
	 * Only USERID has a case in the switch; a key without a case leaves both values at 0, which
	 * counts as a tie and moves on to the next key.
	 */
	private static void sort() {
		for( int i=0;i<expandfrindArray.size;i++) {
			for( int j=0;j<expandfrindArray.size-i-1;j++) {
				GFriendexpand f100 = expandfrindArray.get(j);
				GFriendexpand f101 = expandfrindArray.get(j+1);
                
				for(int k=0;k<sortOrder.length;k++) {
					int v100 = 0;
					int v101 = 0;

					switch(sortOrder[k]) {
					
					case USERID:
						v100 = f101.getUserId();
						v101 = f100.getUserId();
						break;
					}
					if(v100<v101) {
						expandfrindArray.swap(j, j+1);
						break;
					} else if(v100>v101) {
						break;
					}
				}
			}
		}
	}
    
	/**
	 * Returns the index the removed entry held, or -1 if no entry has that id.
	 */
	public static int removeFriend(int userId) {
		for(int i=0;i<expandfrindArray.size;i++) {
			if(expandfrindArray.get(i).getUserId()==userId)
			{
				expandfrindArray.removeIndex(i);
				return i;
		
			}			
		}
		return -1;
	}
    

	@SuppressWarnings("unused")
	private void update(GUserData userData) {
		this.userId = userData.getId();
	}
	

	/**
	 * The record's friend id, not the record owner's, becomes this entry's userId.
	 */
	private void update(UserFriend data) {
		this.userId = data.getFriendId();
		this.sendDate = data.getSendTime();
	}	


	private void updateSendDate(Date date) {
		setSendDate(date);
	}
	public Date getSendDate() {
		return sendDate;
	}
	public int getUserId() {
		return userId;
	}
	
	public void setSendDate(Date sendDate) {
		this.sendDate = sendDate;
	}


}
