/*
 * Static helpers for the game's request code: weighted random draws, power, experience, level-cap
 * and gold formulas, vitality recovery, market timing, award building and leveled logging. Many
 * methods are plain arithmetic, while those taking a UserSession read or change that player's
 * cached entities through DataManager. Daily logic treats a game day as starting at 03:00 through
 * format, which getDayOfWeek, isToDay and isMarket all go through. Class-wide mutable state
 * includes the log level, the three dynamic activity modes, the shared Random, and the type-name
 * and first-pay tables filled in the static block.
 */
package com.sg.welteTec;

import com.sg.fenrato.AwardManager;
import com.sg.dalvoVia.EndlessGoodsAward;
import com.sg.db.entity.DynamicActivity;
import com.sg.db.entity.StaticBless;
import com.sg.db.entity.StaticCoreInfo;
import com.sg.db.entity.StaticEquipmentInfo;
import com.sg.db.entity.StaticTeamer;
import com.sg.db.entity.UserData;
import com.sg.db.entity.UserDepotCore;
import com.sg.db.entity.UserDepotEquipment;
import com.sg.db.entity.UserDepotMaterial;
import com.sg.db.entity.UserEquipment;
import com.sg.db.entity.UserEquipmentCore;
import com.sg.db.entity.UserPurchaseHistory;
import com.sg.db.entity.UserShop;
import com.sg.db.entity.UserTaskProgress;
import com.sg.db.entity.UserTeamer;
import com.sg.db.util.EntityHandle;
import com.sg.zalteZo.request.RequestEvent;
import com.sg.jalriro.db.cache.DataManager;
import com.sg.jalriro.db.cache.UserSession;
import com.sg.dortaZo.SLog;
import com.sg.synerel.Vip;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

public class RequestUtil {
	public static final int SYSTEM_ID = 10000;

	public static final int LOG_ERROR = 0;
	public static final int LOG_DEBUG = 1;
	public static final int LOG_INFO = 2;
	public static final int LOG_DEFAULT = 3;
	/**
	 * Messages print when this value is at least the level of the call, so with the default 3,
	 * debug, info and error messages all pass; setLogLevel changes it for every caller.
	 */
	private static int LOG_LEVEL = LOG_DEFAULT;

	public static final int MINUTE = 60 * 1000;
	public static final int HOUR = 60 * MINUTE;
	/**
	 * 86,400,000 milliseconds, which still fits in an int.
	 */
	public static final int DAY = 24 * HOUR;

	/**
	 * Weights out of 1000 fed to generate with a draw from 1 to 1000, so type 0 has 334 chances
	 * and types 1 and 2 have 333 each.
	 */
	public static final int[] BOX_TYPES = { 334, 333, 333 };
	public static final int BOX_RARITYS[] = { 300, 350, 100, 100, 100, 50 };
	/**
	 * The last two weights are zero, so a draw of 1 to 1000 only yields quality 0 (draws up to
	 * 900) or quality 1.
	 */
	public static final int BOX_QUALITYS[] = { 900, 100, 0, 0 };

	public static final int STAR_MAX = 5;
	public static final int LEVEL_MAX = 90;
	public static final int LVMAX_WHITE = 25;
	public static final int LVMAX_GREEN = 30;
	public static final int LVMAX_BLUE0 = 60;
	public static final int LVMAX_BLUE3 = 75;
	public static final int LVMAX_PURPLE0 = 75;
	public static final int LVMAX_PURPLE3 = 90;

	public static final int SECOND = 1000;
	public static final int PERCENT = 100;
	public static final short TASK_FIRST_RECHARGE = 10000;
	public static final short TASK_ADVERT = 10001;
	public static final short TASK_ENELESS_PROP = 4019;

	public static final int QUALITY_WHITE = 0;
	public static final int QUALITY_GREEN = 1;
	public static final int QUALITY_BLUE = 2;
	public static final int QUALITY_PURPLE = 3;

	public static final int FRIEND_LIMIT = 50;

	/**
	 * Activity modes shared by the whole process, set through the setters and sent out by
	 * updateDynamicActivity.
	 */
	private static int DYNAMIC_STORY = 0;
	private static int DYNAMIC_BOSS = 0;
	private static int DYNAMIC_ENDLESS = 0;

	public static final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");
	/**
	 * Maps the award type codes registered in the static block to names; getTypeName returns null
	 * for any other code.
	 */
	private static Map<Byte, String> tpyeToName = new HashMap<>(5);

	/**
	 * Pay ids whose awards are doubled until the first recharge task is counted; ids not present
	 * count as false in isFristDouble.
	 */
	private static Map<Integer, Boolean> payIdToFrist = new HashMap<>(5);
	public static Random random = new Random();

	static {
		addType((byte) 0, "Equipment");
		addType((byte) 1, "Material");
		addType((byte) 2, "Resource");
		addType((byte) 3, "EndlessGoods");
		addType((byte) 4, "Gold");
		addType((byte) 5, "Card");
		addType((byte) 6, "Fragment");
		addType((byte) 7, "Achievement");
		addType((byte) 8, "Core");
		addType((byte) 9, "RandomEquipment");
		addType((byte) 10, "RandomFragment");
		addType((byte) 11, "Vitality");

		payIdToFrist.put(0, true);
		payIdToFrist.put(2, true);
		payIdToFrist.put(3, true);
		payIdToFrist.put(4, true);
		payIdToFrist.put(6, true);
		payIdToFrist.put(7, true);
	}

	/**
	 * Level band boundaries for getEquipmentPower; each adjacent pair is one band, nine bands in
	 * all.
	 */
	private static int[] lvRange = { 1, 25, 30, 60, 65, 70, 75, 80, 85, 90 };
	/**
	 * Indexed by quality in getCorePower, so the quality passed there must be 0 to 4.
	 */
	private static int[] baseAdds = { 0, 40, 50, 60, 70 };

	/**
	 * Records one purchase of the given type at the current time in the session's purchase map,
	 * keyed by the increment id DataManager returns, so an entry already under that id is
	 * replaced.
	 */
	public static void addBuyHistory(UserSession session, byte type) {
		Map<Integer, UserPurchaseHistory> purchaseHistory = DataManager.getUserPurchaseHistory(session);
		Date now = new Date();
		int incrementId = DataManager.getUserIncrement(session);
		UserPurchaseHistory up = new UserPurchaseHistory();
		up.setUserId(session.getUserId());
		up.setIncrementId(incrementId);
		up.setBuyId(type);
		up.setBuyTime(now);
		purchaseHistory.put(incrementId, up);
	}

	public static void addType(byte type, String name) {
		tpyeToName.put(type, name);
	}

	/**
	 * Returns true as soon as one value is below zero; a null or empty argument list yields false.
	 */
	public static boolean checkNegative(int... values) {
		if (values == null)
			return false;

		for (int i = 0; i < values.length; i++) {
			if (values[i] < 0)
				return true;
		}

		return false;
	}

	public static int clamp(int value, int min, int max) {
		if (value < min)
			return min;
		if (value > max)
			return max;
		return value;
	}

	/**
	 * Bonus for levelling from lastLevel to level at per percent of base per level, e.g. base 160
	 * over levels 1 to 20 at 5 gives 160 * (19 * 5 / 100) = 152.
	 */
	private static float comp(int base, int level, int lastLevel, float per) {
		return base * ((level - lastLevel) * per / PERCENT);
	}

	/**
	 * Moves the calendar back three hours, then truncates to midnight, so 02:30 Tuesday becomes
	 * Monday 00:00 and 03:00 Tuesday becomes Tuesday 00:00; the argument itself is changed and
	 * returned.
	 */
	public static Calendar format(Calendar calendar) {
		calendar.add(Calendar.HOUR_OF_DAY, -3);
		calendar.set(Calendar.HOUR_OF_DAY, 0);
		calendar.set(Calendar.MINUTE, 0);
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.MILLISECOND, 0);
		return calendar;
	}

	/**
	 * Weighted pick: walks the cumulative sum of the weights and returns the first index whose
	 * running total reaches the draw, e.g. BOX_RARITYS with 700 gives totals 300, 650, 750 and
	 * returns 2; a draw above the total returns -1.
	 */
	public static int generate(int[] items, int random) {
		int sum = 0;
		for (int i = 0; i < items.length; i++) {
			sum += items[i];
			if (sum >= random) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * Whole recovery periods elapsed since vitalityTime, with time in seconds; integer division
	 * drops the partial period, and the result is negative if vitalityTime lies in the future.
	 */
	public static int getAddVitality(long now, Date vitalityTime, int time) {
		long period = now - vitalityTime.getTime();
		return (int) (period / SECOND / time);
	}

	/**
	 * A null string or the literal "[]" gives an empty array without parsing; if building the
	 * awards throws, the error is logged and the empty array is returned.
	 */
	public static String[] getAwards(RequestEvent event, String awardString) {
		String[] awards = {};
		if (awardString == null || "[]".equals(awardString)) {
			return awards;
		}

		try {
			awards = AwardManager.createAward(awardString).getAwards(event);
		} catch (Exception e) {
			e.printStackTrace();
			logD("ReceiveOrderRequestImpl item or gif error:" + awardString);
		}
		return awards;
	}

	/**
	 * BOX_CAPACITY sums to 1800, so a draw of 1 to 1800 always lands on index 0 to 3 and the goods
	 * type is 1 to 4, with type 4 chosen 300 times in 1800.
	 */
	public static EndlessGoodsAward getCapacityBox() {
		int randomTypes = RequestUtil.random(1, 1800);
		int goodType = RequestUtil.generate(BOX_CAPACITY, randomTypes) + 1;
		return new EndlessGoodsAward(goodType, 1);
	}

	/**
	 * Star 0 gives 20, star 1 gives 40, star 4 gives 100.
	 */
	public static int getCoreLevelMax(int star) {
		return 20 + star * 20;
	}

	/**
	 * Eighty percent of the getExp threshold for rarity + 1, minus the experience held, e.g.
	 * rarity 1 with 30 experience gives 80 * 0.8 - 30 = 34.
	 */
	public static int getCoreNextExp(int rarity, int experience) {
		double sumExp = getExp(rarity + 1) * 0.8;
		return (int) (sumExp - experience);
	}

	// 核心
	public static int getCorePower(int quality, int level, int rarity) {
		// Sums per-band growth over levels 1-20, 20-40, 40-60 and 60-80 at 5, 7.5, 10 and 12.5
		// percent of the base per level, adds the part above the last boundary reached at the next
		// rate, and keeps 80 percent. Quality 0, rarity 1, level 25: base 160, band bonus 152,
		// then 7.5 * 5 * 160 / 100 = 60, total 372, result 297.
		float per = 5.0F;
		int lastLevel = 1;
		int baseBattle = baseAdds[quality] + 120 + 40 * rarity;
		float addBattle = comp(baseBattle, 1, 1, per);
		float addValues = baseBattle + addBattle;
		if (level >= 20) {
			addValues += comp(baseBattle, 20, 1, per);
			per = 7.5F;
			lastLevel = 20;
		}
		if (level >= 40) {
			addValues += comp(baseBattle, 40, 20, per);
			per = 10.0F;
			lastLevel = 40;
		}
		if (level >= 60) {
			addValues += comp(baseBattle, 60, 40, per);
			per = 12.5F;
			lastLevel = 60;
		}
		// From level 80 the tail is measured from 80 at 15 percent.
		if (level >= 80) {
			lastLevel = 80;
			addValues += comp(baseBattle, 80, 60, per);
			per = 15.0F;
		}
		float battle = addValues + per * ((level - lastLevel) * baseBattle) / PERCENT;
		return (int) (battle * 0.8);
	}

	/**
	 * Gold for a core upgrade by quality; any quality outside 0 to 3 costs 0.
	 */
	public static int getCoreUpgradeGold(byte quality) {
		int gold = 0;
		switch (quality) {
		case QUALITY_WHITE:
			gold = 500;
			break;
		case QUALITY_GREEN:
			gold = 1000;
			break;
		case QUALITY_BLUE:
			gold = 5000;
			break;
		case QUALITY_PURPLE:
			gold = 10000;
			break;
		}
		return gold;
	}

	/**
	 * Calendar.DAY_OF_WEEK of the game day, 1 for Sunday through 7 for Saturday; before 03:00 it
	 * still gives the previous day's value.
	 */
	public static int getDayOfWeek() {
		Calendar calendar = Calendar.getInstance();
		format(calendar);
		return calendar.get(Calendar.DAY_OF_WEEK);
	}

	/**
	 * All or nothing: returns null if either argument is null or any id is missing from the depot,
	 * otherwise the entries in the order of the ids, duplicates included.
	 */
	public static <T extends EntityHandle> EntityHandle[] getDepotEquipmentArray(Map<Integer, T> depot, int[] incids) {
		if (depot == null || incids == null) {
			return null;
		}
		EntityHandle[] objects = new EntityHandle[incids.length];
		for (int i = 0; i < objects.length; i++) {
			objects[i] = depot.get(incids[i]);
			if (objects[i] == null) {
				return null;
			}
		}
		return objects;
	}

	/**
	 * Unlike getDepotEquipmentArray, missing ids are skipped and an entry listed twice is added
	 * once; null arguments give an empty list.
	 */
	public static <T> ArrayList<T> getDepotList(Map<Integer, T> depot, int[] incids) {
		ArrayList<T> objects = new ArrayList<T>(6);
		if (depot == null || incids == null) {
			return objects;
		}

		for (int i = 0; i < incids.length; i++) {
			T t = depot.get(incids[i]);
			if (t != null && !objects.contains(t))
				objects.add(t);
		}

		return objects;
	}

	/**
	 * Whether any id is a worn equipment or core, which an upgrade may not consume (the player's
	 * increment ids are shared by all depots). Null ids contain none.
	 */
	public static boolean containsWorn(UserSession session, int[] incids) {
		if (incids == null) {
			return false;
		}
		UserEquipment equipment = DataManager.getUserEquipment(session);
		UserEquipmentCore equipmentCore = DataManager.getUserEquipmentCore(session);
		int[] worn = { equipment.getEquipmentIncrementId0(), equipment.getEquipmentIncrementId1(),
				equipment.getEquipmentIncrementId2(), equipmentCore.getCoreIncrementId0(),
				equipmentCore.getCoreIncrementId1(), equipmentCore.getCoreIncrementId2() };
		for (int id : incids) {
			for (int w : worn) {
				if (id == w) {
					return true;
				}
			}
		}
		return false;
	}

	public static int getDynamicBoss() {
		return DYNAMIC_BOSS;
	}

	public static int getDynamicEndless() {
		return DYNAMIC_ENDLESS;
	}

	public static int getDynamicStory() {
		return DYNAMIC_STORY;
	}

	/**
	 * Null when the id is not in the equipment depot.
	 */
	public static UserDepotEquipment getEquipment(UserSession session, int equipIncrementId) {
		Map<Integer, UserDepotEquipment> userDepotEquipments = DataManager.getUserDepotEquipment(session);
		return userDepotEquipments.get(equipIncrementId);
	}

	/**
	 * base = 180 + 20 * quality + 10 * e + 5 * star. Each lvRange band adds the levels reached in
	 * it times base times (band index + 2) / 2, so the first band counts once, the second 1.5
	 * times and so on; the sum, started at 20 * base, is divided by 20. Quality 1, level 30, star
	 * 0, e 0: base 200, power 4000 + 24 * 200 + 5 * 300 = 10300, result 515.
	 */
	public static int getEquipmentPower(int quality, int level, int star, int e) {
		int base = 180 + quality * 20 + e * 10 + star * 5;
		int power = base * 20;
		int i = 0;
		// Stops at the band holding the level, or after the last band, so levels past 90 add
		// nothing more.
		while (i < lvRange.length - 1 && level > lvRange[i]) {
			int stage = Math.min(lvRange[i + 1] - lvRange[i], level - lvRange[i]);
			power += stage * base * (i + 2) / 2;
			i++;
		}
		return power / 20;
	}

	/**
	 * Experience threshold for a level, 0 below level 2; level 2 needs 12 + 142 - 74 = 80, level 3
	 * needs 27 + 213 - 74 = 166.
	 */
	private static int getExp(int level) {
		if (level < 2)
			return 0;
		return 3 * level * level + 71 * level - 74;
	}

	/**
	 * White and green give 1, blue 15, purple 20.
	 */
	public static int getExpCoreEquimentLevel(int quality) {
		int levelMax = 1;
		switch (quality) {
		case QUALITY_BLUE:
			levelMax = 15;
			break;
		case QUALITY_PURPLE:
			levelMax = 20;
			break;
		}
		return levelMax;
	}

	/**
	 * With n = level - 1, level 11, star 2, growth 50, base 100 gives 200 + 50 * 100 * 2 / 250 + 5
	 * + 100 = 345; at level 1 only the star term and base remain.
	 */
	public static int getHp(int level, int star, int growth, int base) {
		int n = level - 1;
		return 20 * n + growth * n * n * star / (STAR_MAX * 5 * 10) + (star - 1) * 5 + base;
	}

	/**
	 * White, or any quality not listed, caps at 25 and green at 30; blue adds 5 per star to 60 up
	 * to 75, purple adds 5 per star to 75 up to 90, e.g. blue star 2 gives 70.
	 */
	public static int getLevelMax(int quality, int star) {
		int levelMax = 25;
		switch (quality) {
		case QUALITY_GREEN:
			levelMax = 30;
			break;
		case QUALITY_BLUE:
			levelMax = Math.min(60 + star * 5, 75);
			break;
		case QUALITY_PURPLE:
			levelMax = Math.min(75 + star * 5, 90);
			break;
		}
		return levelMax;
	}

	public static int getLevelUpGold(int quality, int star) {
		if (quality >= LVMAX_GREEN) {
			if (quality >= LVMAX_BLUE0) {
				return (quality * 3 - 70) * star;
			}
			return (quality * 2 - 10) * star;
		}
		return (quality + 20) * star;
	}

	public static int getLogLevel() {
		return LOG_LEVEL;
	}

	/**
	 * Experience still needed to reach the threshold of rarity + 1; negative when more is held.
	 */
	public static int getNextExp(int rarity, int experience) {
		return getExp(rarity + 1) - experience;
	}

	/**
	 * Awards are built once; for a pay id flagged in payIdToFrist, a player whose first recharge
	 * task is missing or still at count 0 gets the list built a second time and appended, so each
	 * award appears twice. The productId event data is added for every flagged id, doubled or not.
	 */
	public static String[] getPayAwards(UserSession session, int payId, RequestEvent event, String awardString) {
		String[] awards = getAwards(event, awardString);
		if (isFristDouble(payId)) {
			Map<Short, UserTaskProgress> taskProgress = DataManager.getUserTaskProgress(session);
			UserTaskProgress userTaskProgress = taskProgress.get(TASK_FIRST_RECHARGE);
			if (userTaskProgress == null || userTaskProgress.getCount() < 1) {
				String[] frist = getAwards(event, awardString);
				String[] copyOf = Arrays.copyOf(awards, awards.length + frist.length);
				java.lang.System.arraycopy(frist, 0, copyOf, awards.length, frist.length);
				awards = copyOf;
			}
			event.addEventData("productId", payId);
		}
		return awards;
	}

	/**
	 * Bit mask of unlocked teamers, bit n set for teamer id n, so unlocked ids 0 and 2 give 5; a
	 * null map gives 0.
	 */
	public static int getPilotBuyState(Map<Byte, UserTeamer> oldTeamer) {
		int teamerIdState = 0;

		if (oldTeamer != null) {
			for (UserTeamer userTeamer : oldTeamer.values()) {
				if (userTeamer.getUnlocked() != 0) {
					byte teamerId = userTeamer.getTeamerId();
					teamerIdState |= 1 << teamerId;
				}
			}
		}

		return teamerIdState;
	}

	/**
	 * Same formula as getWeaponPower and getWingPower: n + growth * n * n * star / 5000 + base,
	 * plus a quarter of base per star above 1; level 11, star 3, growth 100, base 40 gives 10 + 6
	 * + 40 + 20 = 76.
	 */
	private static int getPlanePower(int level, int star, int growth, int base) {
		int n = level - 1;
		int b = base * (star - 1) / 4;
		return n + growth * n * n * star / (STAR_MAX * 1000) + base + b;
	}

	/**
	 * Draws a type, rarity and quality independently from the BOX tables and returns the first
	 * static equipment matching all three; -1 if none matches or the collection is null.
	 */
	public static short getProbabilityEquipId(Collection<StaticEquipmentInfo> values) {
		if (values != null) {
			short value = -1;
			int typeRandom = random(1, 1000);
			int rarityRandom = random(1, 1000);
			int qualityRandom = random(1, 1000);
			int type = RequestUtil.generate(BOX_TYPES, typeRandom);
			int rarity = RequestUtil.generate(BOX_RARITYS, rarityRandom);
			int quality = RequestUtil.generate(BOX_QUALITYS, qualityRandom);
			for (StaticEquipmentInfo staticEquipmentInfo : values) {
				if (staticEquipmentInfo.getType() == type && staticEquipmentInfo.getRarity() == rarity
						&& staticEquipmentInfo.getQuality() == quality) {
					value = staticEquipmentInfo.getEquipmentId();
					break;
				}
			}

			return value;
		}

		return -1;
	}

	// 单位：秒
	public static long getRecoverTime(long now, Date vitalityTime, int recoverTime) {
		long period = now - vitalityTime.getTime();
		return period / SECOND % recoverTime;
	}

	/**
	 * Null when the session has no teamer under that id.
	 */
	public static UserTeamer getTeamer(UserSession session, byte teamerId) {
		Map<Byte, UserTeamer> userTeamers = DataManager.getUserTeamer(session);
		return userTeamers.get(teamerId);
	}

	/**
	 * Star and level are clamped to 1-5 and 1-90 before use, and the result is plane, weapon and
	 * wing power plus a twentieth of hp; a teamer id with no static entry gives 0.
	 */
	public static int getTeamerPower(byte teamerId, int rarity, int level) {
		rarity = (byte) clamp(rarity, 1, STAR_MAX);
		level = clamp(level, 1, LEVEL_MAX);

		StaticTeamer st = DataManager.getStaticTeamer().get(teamerId);
		if (st != null) {
			int hp = RequestUtil.getHp(level, rarity, st.getHpA(), st.getBaseHp());
			int plane = RequestUtil.getPlanePower(level, rarity, st.getPlaneA(), st.getBasePlane());
			int weapon = RequestUtil.getWeaponPower(level, rarity, st.getWeaponA(), st.getBaseWeapon());
			int wing = RequestUtil.getWingPower(level, rarity, st.getWingA(), st.getBaseWing());
			int others = 0;
			return plane + weapon + others + wing + hp / 20;
		}

		return 0;
	}

	/**
	 * Level 2 gives (4 + 74 - 38) * 2 = 80 and level 3 gives (9 + 111 - 38) * 3 = 246; below 2 it
	 * is 0.
	 */
	public static int getTotalExp(int level) {
		if (level < 2)
			return 0;
		return (level * level + 37 * level - 38) * level;
	}

	public static String getTypeName(byte type) {
		return tpyeToName.get(type);
	}

	/**
	 * Types 0 and 1 have fixed costs; types 2 and 3 scale with rarity + 1 (50 or 500 each), except
	 * rarity 3, which costs 10000 for type 2 and nothing for type 3; other types cost 0.
	 */
	public static int getUpgradeGold(byte type, int rarity) {
		int gold = 0;
		switch (type) {
		case 0: {
			gold = 500;
			break;
		}
		case 1: {
			gold = 1000;
			break;
		}
		case 2: {
			if (rarity != 3) {
				gold = (rarity + 1) * 50;
			} else {
				gold = 10000;
			}
			break;
		}
		case 3: {
			if (rarity != 3) {
				gold = (rarity + 1) * 500;
			} else {
				gold = 0;
			}
			break;
		}
		}

		return gold;
	}

	/**
	 * Current teamer level plus the fixed 96 plus the levels of the three worn equipment; the
	 * teamer and all three worn slots must resolve in the depot.
	 */
	public static int getUserLevel(UserSession session, UserData userData) {
		UserEquipment equipment = DataManager.getUserEquipment(session);
		Map<Integer, UserDepotEquipment> equips = DataManager.getUserDepotEquipment(session);
		UserTeamer t = RequestUtil.getTeamer(session, userData.getTeamerId());

		UserDepotEquipment equip_1 = equips.get(equipment.getEquipmentIncrementId0());
		UserDepotEquipment equip_2 = equips.get(equipment.getEquipmentIncrementId1());
		UserDepotEquipment equip_3 = equips.get(equipment.getEquipmentIncrementId2());

		int lv_1 = t.getLevel();
		int lv_m = 32 * 3;
		int lv_a = equip_1.getLevel() + equip_2.getLevel() + equip_3.getLevel();

		return lv_1 + lv_m + lv_a;
	}

	private static int getWeaponPower(int level, int star, int growth, int base) {
		int n = level - 1;
		int b = base * (star - 1) / 4;
		return n + growth * n * n * star / (STAR_MAX * 1000) + base + b;
	}

	private static int getWingPower(int level, int star, int growth, int base) {
		int n = level - 1;
		int b = base * (star - 1) / 4;
		return n + growth * n * n * star / (STAR_MAX * 1000) + base + b;
	}

	/**
	 * Counts equipment and material entries only, against the limit stored on the user data.
	 */
	public static boolean isDepotFull(UserSession session) {
		UserData userData = DataManager.getUserData(session);
		return isDepotFull(session, userData.getDepotLimit());
	}

	public static boolean isDepotFull(UserSession session, int depotLimit) {
		Map<Integer, UserDepotEquipment> equipment = DataManager.getUserDepotEquipment(session);
		Map<Integer, UserDepotMaterial> material = DataManager.getUserDepotMaterial(session);
		return equipment.size() + material.size() >= depotLimit;
	}

	public static boolean isFristDouble(int payId) {
		Boolean fristDouble = payIdToFrist.get(payId);
		return fristDouble != null ? fristDouble : false;
	}

	/**
	 * True once the game day of currDate is at least one past that of refreshDate. Refresh at
	 * 10:00 Monday becomes Monday 00:00, then Tuesday 00:00; now at Tuesday 04:00 becomes Tuesday
	 * 00:00.001, which is after, while Tuesday 02:00 still maps to Monday. The added millisecond
	 * makes a day exactly one later count.
	 */
	public static boolean isMarket(Date currDate, Date refreshDate) {
		Calendar currTime = Calendar.getInstance();
		currTime.setTime(currDate);
		format(currTime);
		currTime.add(Calendar.MILLISECOND, 1);
		Calendar refreshTime = Calendar.getInstance();
		refreshTime.setTime(refreshDate);
		format(refreshTime);
		refreshTime.add(Calendar.DAY_OF_YEAR, 1);
		return currTime.after(refreshTime);
	}

	/**
	 * Threshold is 20 levels per star, e.g. star 2 needs level 40; isTeamerTrain is its exact
	 * opposite.
	 */
	public static boolean isTeamerAdvanced(int level, int star) {
		return level >= 20 * star;
	}

	public static boolean isTeamerTrain(int level, int star) {
		return level < 20 * star;
	}

	/**
	 * Compares against values in Calendar.DAY_OF_WEEK form, as produced by strToWeek.
	 */
	public static boolean isToDay(int[] days) {
		int curDay = RequestUtil.getDayOfWeek();
		for (int day : days) {
			if (day == curDay) {
				return true;
			}
		}
		return false;
	}

	/**
	 * With an object, the line is prefixed with that object's runtime class name; a null object
	 * falls back to the plain overload. All three levels write through SLog.info.
	 */
	public static void logD(Object clazz, String data) {
		if (clazz != null) {
			if (LOG_LEVEL >= LOG_DEBUG) {
				SLog.info(clazz.getClass().getName() + " : " + data);
			}
		} else {
			logD(data);
		}
	}

	public static void logD(String data) {
		if (LOG_LEVEL >= LOG_DEBUG) {
			SLog.info(data);
		}
	}

	/**
	 * Prints whenever the level is 0 or more, which includes the default.
	 */
	public static void logE(Object clazz, String data) {
		if (clazz != null) {
			if (LOG_LEVEL >= LOG_ERROR) {
				SLog.info(clazz.getClass().getName() + " : " + data);
			}
		} else {
			logE(data);
		}
	}

	public static void logE(String data) {
		if (LOG_LEVEL >= LOG_ERROR) {
			SLog.info(data);
		}
	}

	public static void logI(Object clazz, String data) {
		if (clazz != null) {
			if (LOG_LEVEL >= LOG_INFO) {
				SLog.info(clazz.getClass().getName() + " : " + data);
			}
		} else {
			logI(data);
		}
	}

	public static void logI(String data) {
		if (LOG_LEVEL >= LOG_INFO) {
			SLog.info(data);
		}
	}

	public static void main(String[] args) {
	}

	/**
	 * Uniform from 0 to end inclusive, e.g. random(9) gives 0 to 9.
	 */
	public static final int random(int end) {
		return random.nextInt(end + 1);
	}

	/**
	 * Uniform from begin to end, both inclusive; end must be at least begin, since nextInt needs a
	 * positive bound.
	 */
	public static final int random(int begin, int end) {
		return random.nextInt(end - begin + 1) + begin;
	}

	/**
	 * Draws from 1 to the sum of all bless probabilities and returns the first bless whose running
	 * total reaches the draw, or -1 if none does. The sum must be positive, because random(1, 0)
	 * reaches nextInt(0), which throws IllegalArgumentException.
	 */
	public static short randomBless() {
		short find = -1;
		int max = 0;
		Map<Short, StaticBless> staticBless = DataManager.getStaticBless();
		Collection<StaticBless> values = staticBless.values();
		for (StaticBless staticBlessItem : values) {
			max += staticBlessItem.getProbability();
		}

		int ran = RequestUtil.random(1, max);
		int probability = 0;
		for (StaticBless staticBlessItem : values) {
			probability += staticBlessItem.getProbability();
			if (probability >= ran) {
				find = staticBlessItem.getBlessId();
				break;
			}
		}
		return find;
	}

	/**
	 * Echoes every line to standard output and keeps those not starting with '#', read as UTF-8.
	 */
	public static ArrayList<String> readRobotPath(String path) throws IOException {
		ArrayList<String> values = new ArrayList<>(100);
		BufferedReader br = new BufferedReader(new InputStreamReader(new FileInputStream(path), "utf-8"));
		String line;
		while ((line = br.readLine()) != null) {
			System.out.println(line);
			if (!line.startsWith("#")) {
				values.add(line);
			}
		}
		br.close();
		return values;
	}

	/**
	 * Adds one vitality point per whole recovery period since vitalityTime, capped at the VIP
	 * maximum, then moves the stored time back by the leftover seconds so partial progress carries
	 * over. With a 300 s period and 750 s elapsed, 2 points are added, 150 s remain, the time
	 * becomes now minus 150 s, and 150 is returned as seconds to the next point. At or above the
	 * maximum the time resets to now and the full period is returned.
	 */
	public static long refurbishVitality(UserSession session) {
		UserData userData = DataManager.getUserData(session);
		short vitality = userData.getVitality();
		Date vitalityTime = userData.getVitalityTime();
		long nowTime = System.currentTimeMillis();
		short vitalityMax = Vip.getUserVitalityMax(session);
		int vitalityTimeMax = Vip.getVitalityRecoverTimeMax(session);
		long recoverTime = 0;
		long nextTime = 0;
		if (vitality < vitalityMax) {
			int addVitality = RequestUtil.getAddVitality(nowTime, vitalityTime, vitalityTimeMax);
			addVitality = Math.max(addVitality, 0);
			recoverTime = RequestUtil.getRecoverTime(nowTime, vitalityTime, vitalityTimeMax);
			recoverTime = Math.max(recoverTime, 0);
			vitality = (short) RequestUtil.clamp((short) (vitality + addVitality), (short) 0, vitalityMax);
			nowTime -= recoverTime * SECOND;
		}

		// Changes the Date held by the user data in place before setting it back.
		vitalityTime.setTime(nowTime);
		nextTime = vitalityTimeMax - recoverTime;
		userData.setVitality(vitality);
		userData.setVitalityTime(vitalityTime);
		RequestUtil.logD(userData.getUserId() + "当前体力：" + vitality + " 下一点体力恢复时间：" + nextTime);
		return nextTime;
	}

	public static void setDynamicBoss(int dynamicBoss) {
		DYNAMIC_BOSS = dynamicBoss;
	}

	public static void setDynamicEndless(int dynamicEndless) {
		DYNAMIC_ENDLESS = dynamicEndless;
	}

	public static void setDynamicStory(int dynamicStory) {
		DYNAMIC_STORY = dynamicStory;
	}

	public static void setLogLevel(int level) {
		LOG_LEVEL = level;
	}

	/**
	 * Returns 0 when the market is shown, which happens with a 5 in 10 chance once a new game day
	 * has begun since the last appearance, and then resets the counters and both times to now;
	 * otherwise returns 1 and leaves the shop as it was.
	 */
	public static byte startDisplayMarket(UserShop userShop) {
		byte command = 1;
		Date appearTime = userShop.getAppearTime();
		Date now = new Date();
		if (RequestUtil.isMarket(now, appearTime)) {
			if (RequestUtil.random(9) < 5) {
				userShop.setRefreshCount((byte) 0);
				userShop.setResultCount((byte) 1);
				userShop.setRefreshTime(now);
				userShop.setAppearTime(now);
				command = 0;
			}
		}
		return command;
	}

	/**
	 * Each number is taken mod 7 plus 1 into Calendar.DAY_OF_WEEK form, so "0" and "7" give 1
	 * (Sunday) and "6" gives 7. A non-number stops the loop and leaves it and later entries at 0,
	 * which matches no weekday; a null array throws.
	 */
	public static int[] strToWeek(String[] values) {
		if (values != null) {
			int[] days = new int[values.length];
			try {
				for (int i = 0; i < days.length; i++) {
					int value = Integer.parseInt(values[i]) % 7;
					days[i] = value + 1;
				}
			} catch (NumberFormatException e) {
				SLog.error("NumberFormatException", e);
			}
			return days;
		}
		throw new RuntimeException("The string array cannot be empty");
	}

	/**
	 * Start hour of the six-hour slot: 3-8 gives 3, 9-14 gives 9, 15-20 gives 15, and 21-23 or 0-2
	 * gives 21.
	 */
	static int timeRange(int hour) {
		if (hour < 3 || hour >= 21) {
			return 21;
		}

		if (hour < 9) {
			return 3;
		} else if (hour >= 15) {
			return 15;
		} else {
			return 9;
		}
	}

	/**
	 * Sends a snapshot of the three shared activity modes with the response.
	 */
	public static void updateDynamicActivity(RequestEvent event) {
		DynamicActivity dynamicActivity = new DynamicActivity();
		dynamicActivity.setStoryMode(DYNAMIC_STORY);
		dynamicActivity.setBossMode(DYNAMIC_BOSS);
		dynamicActivity.setEndlessMode(DYNAMIC_ENDLESS);

		event.appendResponseEntity(dynamicActivity);
	}

	/**
	 * Only moves the appear time when Vip.isShopExist reports the shop for this session.
	 */
	public static void updateMarket(UserSession session, UserShop userShop) {
		boolean shopExist = Vip.isShopExist(session);
		if (shopExist) {
			userShop.setAppearTime(new Date());
		}
	}

	/**
	 * Sums getCorePower over the three worn core slots; an id with no depot entry is skipped, but
	 * a depot core must have a static entry.
	 */
	private static int userCorePower(UserSession session) {
		Map<Short, StaticCoreInfo> staticCore = DataManager.getStaticCoreInfo();
		Map<Integer, UserDepotCore> depotCore = DataManager.getUserDepotCore(session);
		UserEquipmentCore equipmentCore = DataManager.getUserEquipmentCore(session);
		int[] arrCore = { equipmentCore.getCoreIncrementId0(),
				equipmentCore.getCoreIncrementId1(),
				equipmentCore.getCoreIncrementId2() };

		int power = 0;
		for (int i = 0; i < arrCore.length; i++) {
			UserDepotCore userDepotCore = depotCore.get(arrCore[i]);
			if (userDepotCore != null) {
				StaticCoreInfo info = staticCore.get(userDepotCore.getCoreId());
				power += RequestUtil.getCorePower(userDepotCore.getQuality(), userDepotCore.getLevel(),
						info.getRarity());
			}
		}
		return power;
	}

	/**
	 * Sums the power of the three worn equipment, the worn cores and the current teamer, stores it
	 * as the user's capacity and returns it. Unlike cores, each equipment slot must hold an id
	 * present in both the depot and the static table.
	 */
	public static int userPower(UserSession session) {
		UserEquipment equipment = DataManager.getUserEquipment(session);
		UserData userData = DataManager.getUserData(session);
		byte curTeamerId = userData.getTeamerId();
		UserTeamer curTeamer = RequestUtil.getTeamer(session, curTeamerId);
		Map<Integer, UserDepotEquipment> depotEquip = DataManager.getUserDepotEquipment(session);
		Map<Short, StaticEquipmentInfo> staticEquip = DataManager.getStaticEquipmentInfo();
		int[] arrEquip = { equipment.getEquipmentIncrementId0(),
				equipment.getEquipmentIncrementId1(),
				equipment.getEquipmentIncrementId2() };
		int power = 0;
		for (int i = 0; i < arrEquip.length; i++) {
			UserDepotEquipment userDepotEquipment = depotEquip.get(arrEquip[i]);
			StaticEquipmentInfo info = staticEquip.get(userDepotEquipment.getEquipmentId());
			power += RequestUtil.getEquipmentPower(info.getQuality(), userDepotEquipment.getLevel(),
					userDepotEquipment.getStar(), info.getRarity());
		}

		int corePower = RequestUtil.userCorePower(session);
		int tPower = RequestUtil.getTeamerPower(curTeamerId, curTeamer.getStar(), curTeamer.getLevel());
		power = tPower + power + corePower;
		userData.setCapacity(power);
		logD(userData.getUserId() + " 战力为 " + power);
		return power;
	}

	/**
	 * Weights for getCapacityBox, summing to 1800.
	 */
	public static final int[] BOX_CAPACITY = { 500, 500, 500, 300 };
}
