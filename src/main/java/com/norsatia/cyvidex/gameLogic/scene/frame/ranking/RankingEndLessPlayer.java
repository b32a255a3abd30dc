/*
 * Holds one player's entry on the endless-mode leaderboard, together with a static, class-wide
 * list of all entries. updateData empties the shared list and refills it with one new instance per
 * FriendView, copying every field through the private update method. The static helpers read,
 * replace, clear or remove from that same list, so every caller sees one shared set of entries.
 * The getters override GFriend so an entry can be used wherever a friend is expected.
 */
package com.norsatia.cyvidex.gameLogic.scene.frame.ranking;

import com.badlogic.gdx.utils.Array;
import com.sg.garrobex.entity.FriendView;
import com.norsatia.cyvidex.gameLogic.game.GFriend;
import com.norsatia.cyvidex.gameLogic.game.item.Equip;

/**
 * 无尽排行榜人信息
 */
public class RankingEndLessPlayer extends GFriend {
	/**
	 * 排序规则
	 */
	private static final SortValue[] sortOrder = new SortValue[]{
			SortValue.WEEKSCORE,
			SortValue.POWER,
	};

	/**
	 * Shared by all static helpers; updateData rebuilds it in place, and setCharmfrindArray can
	 * swap in a different instance.
	 */
	private static Array<RankingEndLessPlayer> endLessfrindArray = new Array<RankingEndLessPlayer>();
	private int userId;
	private String name;
	private int power;
	private short characterId;
	private int characterLevel;
	private byte characterStar;
	/**
	 * Three equipment slots, indexed 0 to 2 alike in equipId, equipLevel and equipStar; update
	 * fills each slot from the matching view getters.
	 */
	private short[] equipId = new short[3];
	private int[] equipLevel = new int[3];
	private byte[] equipStar = new byte[3];
	private int weekScore;
	private int highScore;
	private int maxRank;
	private int goldMedal;
	private int silverMedal;
	private int bronzeMedal;

private int cap;//战斗力
	private int vipLvl;//vip等级
	private int iocnId;
	private int endrank;




	public static void clearFriends() {
		endLessfrindArray.clear();
	}

	public static int friendCount() {
		return endLessfrindArray.size;
	}

	/**
	 * Returns the live shared array, so changes made by the caller show up in every other static
	 * helper.
	 */
	public static Array<RankingEndLessPlayer> getCharmfrindArray() {
		return endLessfrindArray;
	}

	/**
	 * Array.get throws when index is outside 0 to size - 1.
	 */
	public static RankingEndLessPlayer getFriend(int index) {
		return endLessfrindArray.get(index);
	}

	public static void initFriendRank() {
	}

	/**
	 * 删除一个好友
	 *
	 * @return 返回好友数组中对应的下标, -1表示未找到
	 */
	public static int removeFriend(int _userId) {
		// Only the first entry with a matching user id is removed, and later duplicates stay in
		// the list.
		for (int i = 0; i < endLessfrindArray.size; ++i) {
			if (endLessfrindArray.get(i).getUserId() == _userId) {
				endLessfrindArray.removeIndex(i);
				return i;
			}
		}

		return -1;
	}

	/**
	 * Replaces the shared reference outright; later updateData calls then clear and refill the
	 * array passed in here.
	 */
	public static void setCharmfrindArray(Array<RankingEndLessPlayer> CharmfrindArray) {
		RankingEndLessPlayer.endLessfrindArray = CharmfrindArray;
	}

	/**
	 * 根据次序排列好友
	 * 排列好友，按这样的次序
	 * 1.周积分高的在前，低的在后
	 * 2.战力高的在前，低的在后
	 */
	private static void sort() {
		// Bubble sort, largest first: each pass compares neighbours j and j + 1 and carries the
		// smallest value to the end, so the last i slots are already settled.
		for (int i = 0; i < endLessfrindArray.size; ++i) {
			for (int j = 0; j < endLessfrindArray.size - i - 1; ++j) {
				RankingEndLessPlayer f1 = endLessfrindArray.get(j);
				RankingEndLessPlayer f2 = endLessfrindArray.get(j + 1);
				int x1, x2;     //按照每一种规则比较的时候需要的两个数
				// Keys are tried in sortOrder order, and a later key is only consulted when every
				// earlier key ties.
				SFLOOP:
				for (int k = 0; k < sortOrder.length; ++k) {
					switch (sortOrder[k]) {
						case WEEKSCORE:
							x1 = f1.getWeekScore();
							x2 = f2.getWeekScore();
							break;
						case HIGHSCORE:
							x1 = f1.getHighScore();
							x2 = f2.getHighScore();
							break;
						case POWER:
							x1 = f1.getPower();
							x2 = f2.getPower();
							break;
						case MAXRANK:
							x1 = f1.getMaxRank();
							x2 = f2.getMaxRank();
							break;
						case USERID:
							// Operands are swapped here, so a smaller user id sorts first, the
							// reverse of the other keys.
							x1 = f2.getUserId();
							x2 = f1.getUserId();
							break;
						default:
							// Unhandled keys count as equal, so they fall through to the next key.
							x1 = x2 = 0;
							break;
					}

					//比较两个数
					if (x1 < x2) {
						// Example: week scores 50 at j and 80 at j + 1 give 50 < 80, so the pair
						// swaps and 80 comes first; on a week-score tie, power decides the same
						// way.
						endLessfrindArray.swap(j, j + 1);
						break;
					} else if (x1 > x2) {
						// The pair is already in descending order, so no further keys are checked;
						// if all keys tie, no swap happens and the original order is kept.
						break;
					}
				}
			}
		}
	}

	private void update(FriendView view) {
		userId = view.getUserId();
		name = view.getName();
		power = view.getCapacity();

		// Narrowing casts keep only the low bits, so ids above the short range or stars above the
		// byte range wrap around.
		characterId = (short) view.getTeamerId();
		characterLevel = view.getTeamerLevel();
		characterStar = (byte) view.getTeamerStat();

		equipId[0] = (short) view.getEquipmentId0();
		equipLevel[0] = view.getLevel0();
		equipStar[0] = (byte) view.getStar0();

		equipId[1] = (short) view.getEquipmentId1();
		equipLevel[1] = view.getLevel1();
		equipStar[1] = (byte) view.getStar1();

		equipId[2] = (short) view.getEquipmentId2();
		equipLevel[2] = view.getLevel2();
		equipStar[2] = (byte) view.getStar2();

		weekScore = view.getEndlessWeekScore();
		highScore = view.getEndlessMaxScore();
		maxRank = view.getMaxRank();

		goldMedal = view.getFirst();
		silverMedal = view.getSecond();
		bronzeMedal = view.getThird();
		// cap and power both come from getCapacity, so they are equal until setCap changes cap.
		cap=view.getCapacity();
		vipLvl=view.getVipLevel();
		iocnId=view.getPhoto();
		endrank=view.getEndlessRanking();
	}

	/**
	 * 更新排行榜上的信息
	 *
	 * @param views
	 */
	public static void updateData(FriendView... views) {
		// Entries from the previous call are discarded first, so after the call the list holds
		// exactly one entry per view, in argument order.
		endLessfrindArray.clear();
		for (FriendView view : views) {
			RankingEndLessPlayer f = new RankingEndLessPlayer();
			f.update(view);
			endLessfrindArray.add(f);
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

	public int getEndrank() {
		return endrank;
	}

	@Override
	public Equip getEquip(byte index) {
		// Builds a new Equip on every call from the stored id, star and level with zero
		// experience; an index outside 0 to 2 throws.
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

	public void setEndrank(int endrank) {
		this.endrank = endrank;
	}

	public void setIocnId(int iocnId) {
		this.iocnId = iocnId;
	}

	@Override
	public void setVipLvl(int vipLvl) {
		this.vipLvl = vipLvl;
	}

	/**
	 * 前端排序规则
	 */
	public enum SortValue {
		WEEKSCORE, HIGHSCORE, POWER, MAXRANK, USERID
	}
}
