/*
 * Holds the player's whole progress as one shared instance returned by getUserData(), with static
 * fields for ad, core, purchase and tutorial flags next to instance fields for currency, energy,
 * ranks, bag items, equipped slots and per-VIP caps. Server entities arrive through the overloaded
 * updateData methods, which overwrite fields or rebuild bag entries by type. read/write and
 * readdata/writedata move fields to and from binary streams in one fixed order that each pair must
 * share. updataMax reloads the caps from a static VIP table before many getters answer. init()
 * builds the rank, resource, key, endless item and active arrays and registers the instance with
 * GTimeManager, which then calls updateTimer for energy recovery, updateDaily for daily resets and
 * updateServerTime for resyncs.
 */
package com.norsatia.cyvidex.gameLogic.game;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.Array;
import com.sg.garrobex.entity.DynamicActivity;
import com.sg.garrobex.entity.FriendView;
import com.sg.garrobex.entity.StaticVipLimitUp;
import com.sg.garrobex.entity.UserActive;
import com.sg.garrobex.entity.UserBoss;
import com.sg.garrobex.entity.UserBossPattern;
import com.sg.garrobex.entity.UserData;
import com.sg.garrobex.entity.UserDataExtend;
import com.sg.garrobex.entity.UserDayStatistics;
import com.sg.garrobex.entity.UserDepotCore;
import com.sg.garrobex.entity.UserDepotEquipment;
import com.sg.garrobex.entity.UserDepotMaterial;
import com.sg.garrobex.entity.UserDepotResource;
import com.sg.garrobex.entity.UserEndless;
import com.sg.garrobex.entity.UserEndlessGoods;
import com.sg.garrobex.entity.UserEquipment;
import com.sg.garrobex.entity.UserEquipmentCore;
import com.sg.garrobex.entity.UserMedal;
import com.sg.garrobex.entity.UserPhoto;
import com.sg.garrobex.entity.UserPlaneShopStatus;
import com.sg.garrobex.entity.UserShop;
import com.sg.garrobex.entity.UserShopEndless;
import com.sg.garrobex.entity.UserSign7;
import com.sg.garrobex.entity.UserSpecial;
import com.sg.garrobex.entity.UserStory;
import com.sg.garrobex.entity.UserStoryPattern;
import com.sg.garrobex.entity.UserTaskProgress;
import com.sg.garrobex.entity.UserTeamer;
import com.sg.garrobex.entity.UserVip;
import com.norsatia.net.GSecretUtil;
import com.norsatia.net.NetUtil;
import com.norsatia.cyvidex.core.util.GRecord;
import com.norsatia.cyvidex.gameLogic.game.item.Core;
import com.norsatia.cyvidex.gameLogic.game.item.EndlessItem;
import com.norsatia.cyvidex.gameLogic.game.item.Equip;
import com.norsatia.cyvidex.gameLogic.game.item.ExpItem;
import com.norsatia.cyvidex.gameLogic.game.item.Item;
import com.norsatia.cyvidex.gameLogic.game.item.KeyItem;
import com.norsatia.cyvidex.gameLogic.game.item.Resource;
import com.norsatia.cyvidex.gameLogic.scene.frame.CommonUtils;
import com.norsatia.cyvidex.gameLogic.scene.frame.ranking.RankingEndLessPlayer;
import com.norsatia.cyvidex.gameLogic.scene.frame.reward.GameCounter;
import com.norsatia.cyvidex.gameLogic.scene.frame.reward.HuoYueUtil;
import com.norsatia.cyvidex.gameLogic.scene.group.RankSelectGroup;
import com.norsatia.cyvidex.gameLogic.scene.mainScene.GPlayUI;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * The three GTimeManager interfaces let the manager call back into this object. The GRecord reader
 * and writer interfaces are satisfied by read/write and readOpen/writeOpen.
 */
public class GUserData implements GRecord.RecordReader, GRecord.RecordWriter, GTimeManager.TimeListener,
		GTimeManager.DailyListener, GTimeManager.Timer, GRecord.RecordOpenReader, GRecord.RecordOpenWriter {
	/**
	 * Ranks per chapter, used by isChapterUnlockByRank to map a rank number to its chapter. For
	 * example, rank 9 maps to chapter 2.
	 */
	private static final int	CHAPTER_RANK		= 8;

	@Deprecated
	public static int[]			achievementComplete;
	/**
	 * Running best leftover for selectExpItem: zero or negative, where 0 means an exact fit. It
	 * also serves as the search's stop signal.
	 */
	private static int			best;
	private static int			coreExp;
	private static short		coreId;
	private static int			coreIncrementId;
	private static byte			coreLevel;
	private static byte			coreLocked;
	private static byte			coreQuality;
	/**
	 * Last array handed to updateData(UserStoryPattern...), kept as received.
	 */
	public static UserStoryPattern[]	data_temp;
	static private int			hongbaoNum;
	/**
	 * Highest rank maxRankUp can reach. It is also a valid index, because initRank makes 97
	 * entries, indices 0 to 96.
	 */
	public static int			MAX_RANK			= 96;
	/**
	 * Set to the number of story pattern records in the last updateData(UserStoryPattern...) call.
	 */
	public static int			noRunRank			= 0;
	private static int			photoid;
	static private int			sportsGold;

	/**
	 * 
	 * @return 免费抽奖次数
	 */
	public static int getChoujiangcishu() {
		return choujiangcishu;
	}

	public static int getCoreExp() {
		return coreExp;
	}

	public static short getCoreId() {
		return coreId;
	}

	public static int getCoreIncrementId() {
		return coreIncrementId;
	}

	public static byte getCoreLevel() {
		return coreLevel;
	}

	public static byte getCoreLocked() {
		return coreLocked;
	}

	public static byte getCoreQuality() {
		return coreQuality;
	}

	/**
	 * 获取商城每日广告时间
	 * 
	 * @return
	 */
	public static int getDailyADGiftShowTime() {
		return dailyADGiftShowTime;
	}

	/**
	 * 获取红包数
	 * 
	 * @return
	 */
	public static int getHongbaoNum() {
		return hongbaoNum;
	}

	public static boolean[] getIsPlaneBuy() {
		return isPlaneBuy;
	}

	public static int getPhotoid() {
		return photoid;
	}

	public static int getShowShopADCount() {
		return showShopADCount;
	}

	public static int getShowShopADTime() {
		return showShopADTime;
	}

	public static int getSportsGold() {
		return sportsGold;
	}

	public static int getTeach1() {
		return Teach1;
	}

	/**
	 * 
	 * @return 是否尚未选择免费抽奖
	 */
	public static boolean isFreeChouJiang() {
		return isFreeChouJiang;
	}

	/**
	 * Created while the class initializes, before the static fields declared below it get their
	 * initial values. This is harmless only while the no-argument constructor stays empty and
	 * reads none of those statics.
	 */
	private static GUserData userData = new GUserData();

	/**
	 * 
	 * @return 获取用户数据
	 */
	public static GUserData getUserData() {
		return userData;
	}

	/**
	 * Five plane purchase flags, filled bit by bit from updateData(UserPlaneShopStatus) and saved
	 * and restored in write and read.
	 */
	private static boolean	isPlaneBuy[]		= new boolean[5];
	/**
	 * 是否完成新手引导
	 */
	public static boolean teachend;
	private static int Teach1 = 0;
	public static int choujiangcishu = 0;// 免费的抽奖次数
	public static boolean isFreeChouJiang; // 是否尚未选择免费抽奖

	private static int showShopADCount = 0;
	/**
	 * Starts as the current day of the year when the class loads; readdata later overwrites it
	 * with the saved value.
	 */
	private static int showShopADTime = Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
	private static boolean dailyADGiftclose = false;
	private static int dailyADGiftShowTime = Calendar.getInstance().get(
			Calendar.DAY_OF_YEAR);
	private static boolean isADFirstRelive = true;

	private static boolean isADHolidayGift = true;
	private static boolean isActiveGift = false;

	/**
	 * Copy of the selection that selectExpItem found best so far. It is cleared and refilled each
	 * time a better leftover is found.
	 */
	private static Array<Item> bestSelect = new Array<Item>();

	/**
	 * Keyed by photo id. isHave only checks whether a key is present, and updateData(UserPhoto)
	 * adds entries.
	 */
	static Map<Integer,UserPhotoInfo>	photoInfoMap		= new HashMap<Integer,UserPhotoInfo>(100);

	static public void addHongbaoNum(int counts) {
		hongbaoNum += counts;
	}

	static public void addSportsGold(int num) {
		sportsGold += num;
	}

	/**
	 * Fills the bag with sample equipment and every exp item from 0 to 8, sets each resource to 10
	 * and unlocks ranks up to 48 and chapter 6. resources and rankInfo must already exist, so init
	 * has to run first.
	 */
	private void addTestData() {
		int i = 0;
		for (int type = 0; type < 6; type++) {
			bag.add(new Equip((byte) 0, type, (byte) 0, 0, 1));
			bag.add(new Equip((byte) 1, type, (byte) 0, 0, 1));
			bag.add(new Equip((byte) 2, type, (byte) 0, 0, 1));
		}
		bag.add(new Equip((byte) 0, 3, (byte) 3, 3, 90));
		bag.add(new Equip((byte) 0, 3, (byte) 2, 3, 90));
		bag.add(new Equip((byte) 0, 3, (byte) 1, 3, 90));
		bag.add(new ExpItem(0));
		bag.add(new ExpItem(1));
		bag.add(new ExpItem(2));
		bag.add(new ExpItem(3));
		bag.add(new ExpItem(4));
		bag.add(new ExpItem(5));
		bag.add(new ExpItem(6));
		bag.add(new ExpItem(7));
		bag.add(new ExpItem(8));
		for (; i < resources.length; i++) {
			setResource(i, 10);
		}
		maxRank = 48;
		maxChapter = 6;
		updateRankStatus();
	}

	@Deprecated
	private int checkLoginGiftDay(long time0) {
		// Dividing by milliseconds per day gives whole days since the epoch. The next day returns
		// the stored streak, the same or an earlier day returns -1, and a gap of two or more days
		// returns 0. For example, a login on day 100 checked on day 101 returns loginDays, and
		// checked on day 103 returns 0.
		long t = time0 / 86400000L;
		long t2 = loginTime / 86400000L;
		if (t == t2 + 1) {
			return loginDays;
		}
		if (t <= t2) {
			return -1;
		}
		return 0;
	}

	@Deprecated
	private int checkSignGiftDay(long time) {
		// Compares calendar dates in the default time zone. A different year or month returns 0 so
		// the count restarts, the same date returns -1, and any other day in the same month
		// returns signDays.
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(time);
		int year = c.get(Calendar.YEAR);
		int month = c.get(Calendar.MONTH);
		int day = c.get(Calendar.DATE);
		c.setTimeInMillis(signTime);
		int yearl = c.get(Calendar.YEAR);
		int monthl = c.get(Calendar.MONTH);
		int dayl = c.get(Calendar.DATE);
		if (year != yearl
				|| month != monthl) {
			return 0;
		}
		if (day == dayl) {
			return -1;
		}
		return signDays;
	}

	/**
	 * 计算两个日期之间相差的天数
	 * 
	 * @param one
	 *            日期
	 * @param two
	 *            日期
	 * @return 相差天数
	 */
	public static int daysOfTwo(Date one, Date two) {
		// Passing both dates through the Calendar just yields their epoch milliseconds. A negative
		// gap is clamped to 0, and integer division drops partial days. For example, two being 36
		// hours after one gives 1.
		Calendar calendar1 = Calendar.getInstance();
		calendar1.setTime(one);
		long time1 = calendar1.getTimeInMillis();
		calendar1.setTime(two);
		long time2 = calendar1.getTimeInMillis();
		long betweenDays = time2 - time1;
		betweenDays = (betweenDays >= 0 ? betweenDays : 0) / (1000 * 3600 * 24);
		return (int) betweenDays;
	}

	/**
	 * Clears the activity points and all claimed flags; runs from updateDaily.
	 */
	private void resetActive() {
		activePoint = 0;
		for (int i = 0; i < activeStatus.length; i++) {
			activeStatus[i] = false;
		}
	}

	/**
	 * Called on the daily reset so each rank's remaining attempt count is restored by
	 * RankInfo.resetLeft.
	 */
	private void resetRankInfo() {
		for (RankInfo info : rankInfo) {
			info.resetLeft();
		}
	}

	private void resetRankStar() {
		for (int i = 0; i < rankInfo.length; i++) {
			rankInfo[i].setStarNum(0);
		}
	}

	/**
	 * Depth-first search over expItems after index start that adds at most six items to selected
	 * and removes each one again after its recursive call returns. Items whose exp equals the one
	 * just tried at the same depth are skipped, so equal values are not explored twice. When
	 * needExp is zero or below, the leftover replaces best if it is at least best, so a smaller
	 * overshoot wins and bestSelect receives a copy. Once best reaches 0, every loop stops.
	 */
	private void selectExpItem(int needExp, Array<ExpItem> expItems, Array<Item> selected, int start) {
		if (needExp > 0) {
			ExpItem last = null;
			for (int i = start + 1; i < expItems.size && selected.size < 6 && GUserData.best != 0; i++) {
				ExpItem item = expItems.get(i);
				// 跳过与上一个经验值相同的道具
				if (last == null || last.getExp() != item.getExp()) {
					needExp -= item.getExp();
					selected.add(item);
					selectExpItem(needExp - item.getExp(), expItems, selected, i);
					selected.removeIndex(selected.size - 1);
					last = item;
				}
			}
			return;
		}
		if (needExp >= GUserData.best) {
			GUserData.best = needExp;
			bestSelect.clear();
			for (Item item : selected) {
				bestSelect.add(item);
			}
		}
	}

	public static void setADFirstRelive(boolean isADFirstRelive) {
		GUserData.isADFirstRelive = isADFirstRelive;
	}

	public static void setADHolidayGift(boolean isADHolidayGift) {
		GUserData.isADHolidayGift = isADHolidayGift;
	}

	public static void setActiveGift(boolean isActiveGift) {
		GUserData.isActiveGift = isActiveGift;
	}

	private void setChallengeCardNum(int num) {
		keyItems[2].setNum(num);
	}

	static public void setChoujiangcishu(int choujiangcishu) {
		GUserData.choujiangcishu = choujiangcishu;
	}

	public static void setCoreExp(int coreExp) {
		GUserData.coreExp = coreExp;
	}

	public static void setCoreId(short coreId) {
		GUserData.coreId = coreId;
	}

	public static void setCoreIncrementId(int coreIncrementId) {
		GUserData.coreIncrementId = coreIncrementId;
	}

	public static void setCoreLevel(byte coreLevel) {
		GUserData.coreLevel = coreLevel;
	}

	public static void setCoreLocked(byte coreLocked) {
		GUserData.coreLocked = coreLocked;
	}

	public static void setCoreQuality(byte coreQuality) {
		GUserData.coreQuality = coreQuality;
	}

	static public void setDailyADGiftclose(boolean dailyADGiftclose) {
		GUserData.dailyADGiftclose = dailyADGiftclose;
	}

	static public void setDailyADGiftShowTime(int dailyADGiftShowTime) {
		GUserData.dailyADGiftShowTime = dailyADGiftShowTime;
	}

	/**
	 * 
	 * @param isFreeChouJiang
	 *            　是否尚未选择免费抽奖
	 */
	public static void setFreeChouJiang(boolean isFreeChouJiang) {
		GUserData.isFreeChouJiang = isFreeChouJiang;
	}

	static public void setHongbaoNum(int hongbaoNum) {
		GUserData.hongbaoNum = hongbaoNum;
	}

	private void setKillCardNum(int num) {
		keyItems[1].setNum(num);
	}

	public static void setPhotoid(int photoid) {
		GUserData.photoid = photoid;
	}

	private void setResource(int index, int num) {
		resources[index].setNum(num);
	}

	static public void setShowShopADCount(int showShopADCount) {
		GUserData.showShopADCount = showShopADCount;
	}

	static public void setShowShopADTime(int showShopADTime) {
		GUserData.showShopADTime = showShopADTime;
	}

	static public void setSportsGold(int sportsGold) {
		GUserData.sportsGold = sportsGold;
	}

	public static void setTeach1(int teach1) {
		Teach1 = teach1;
	}

	/**
	 * Locks every rank whose index is above maxRank. For example, maxRank 5 leaves indices 0 to 5
	 * unlocked and 6 onward locked.
	 */
	private void updateRankStatus() {
		for (int i = 0; i < rankInfo.length; i++) {
			rankInfo[i].setLock(i > maxRank);
		}
	}

	private int				activePoint;
	private boolean[]		activeStatus;
	/**
	 * Upper bound checked by bagMaxup before it adds bag slots.
	 */
	public final int		BAG_LIMIT	= 400;
	public boolean			isOvertake	= false; // 是否正在排行榜追赶
	private GBlackShop		blackShop;
	private GEndlessShop	endLessShop;
	private int				EndlessMode;
	private int				gold			= 0;

	private int				diamond			= 0;
	// 体力
	private int				energy			= 100;
	private int				energyMax		= 100;
	// 体力恢复时间
	private float			recoverTime;
	/**
	 * Overwritten by updataMax from the VIP table, so the initializer only matters before the
	 * first refresh.
	 */
	private int				recoverTimeMax	= 300;
	// 关卡数
	private int				maxRank			= 1;
	// 当前关卡
	private int				curRank			= 1;
	// 章节数
	private int				maxChapter		= 1;
	// 背包最大装备数量
	private int				bagMax			= 50;
	// 登陆签到时间
	private long			loginTime;
	// 连续登陆天数
	private int				loginDays;
	// 签到时间
	private long			signTime;
	// 签到天数
	private int				signDays;

	private int				curCharacter	= 0;
	/**
	 * Indexed by teamer id; curCharacter selects which entry getCurCharacter returns.
	 */
	private GCharacter[]	characters		= new GCharacter[5];
	private GCharacter[]	photos			= new GCharacter[20];
	/**
	 * Built by initRank with 97 entries; null until init runs.
	 */
	private RankInfo[]		rankInfo;
	/**
	 * Slot meanings follow the accessors: 0 holds the bless id, with -1 for none; 1 is start rush,
	 * 2 is prop5, 3 is end rush and 4 is bombs.
	 */
	private EndlessItem[]	endlessItems	= new EndlessItem[6];
	/**
	 * One equipped item per slot, indexed by the equipment's type in setEquip.
	 */
	private Equip[]			equips			= new Equip[3];
	/**
	 * Equipped cores, indexed by core type in setCore or filled by flag in changeCores.
	 */
	private Core[]			cores			= new Core[3];
	/**
	 * Increment ids of the three equipped cores, taken from updateData(UserEquipmentCore).
	 */
	private int[]			coreID			= new int[3];
	private Array<Item>		bag				= new Array<Item>();
	/**
	 * Slot 0 holds keys, slot 1 kill cards and slot 2 challenge cards.
	 */
	private KeyItem[]		keyItems		= new KeyItem[3];
	private int				bossRankMax		= 9;
	private BossRankInfo[]	bossRankInfos;

	private Resource[]		resources;
	private int				highScore;
	private int				weekScore;
	private int				power			= 1000;
	private int				scorePer		= 100;
	private int				buyEnegyMax		= 3;
	private int				buyLvlUpMax		= 5;
	private int				receiveVitality	= 0;
	private int				receiveVitalityLimit;
	private int				sendVitalityCount	= 0;
	private int				sendVitalityLimit	;
	// 体力服务端时间
	private int				serverEnegy;
	private long			serverEnegyTime;

	private int 			bcdfRankGift = 0;//被超过时 是否领取过礼包
	private int				addRmbOneDay = 0;
	
	private int 			capabilityCount=0;
	private int 			capabilityBoxLimit;
	private int				fragmentBoxCount=0;
	private int				fragmentBoxLimit;
	
	// 重新挑战默认次数
	private int				reliveMax = 3;

	private Date			yuekaTime;
	
	
	//变身类型
	private int 			myplaneUpType;
	
	private GFriend			bePursue;
	private int				bePursuePaiming;

	public void addActivePoint(int point) {
		this.activePoint += point;
	}

	/**
	 * Adds only Equip, ExpItem and Core objects; any other Item subclass is ignored. bagMax is not
	 * checked here, so callers must test isBagFull first.
	 */
	public void addBagItem(Item item) {
		if (item instanceof Equip) {
			bag.add(item);
		} else if (item instanceof ExpItem) {
			bag.add(item);
		} else if (item instanceof Core) {
			bag.add(item);
		}
	}

	// from endless item
	public void addBomb(int num) {
		((EndlessItem) endlessItems[4]).add(num);
	}

	// from endless shop
	public void addChallengeCard(int num) {
		((KeyItem) keyItems[2]).addNum(num);
	}

	/* diamond */
	public void addDiamond(int diamond) {
		this.diamond += diamond;
	}

	public void addEndlessItem(int index, int num) {
		((EndlessItem) endlessItems[index]).add(num);
	}

	/**
	 * Refreshes the VIP caps first so the clamp uses the current maximum. A negative amount cannot
	 * push energy below 0. Reaching the cap resets the timer, so recovery after the next spend
	 * starts a full interval. For example, energy 95 plus 10 with a cap of 100 gives 100.
	 */
	public void addEnergy(int enegy) {
		updataMax();
		energy += enegy;
		energy = MathUtils.clamp(energy, 0, energyMax);
		if (energy == energyMax) {
			recoverTime = recoverTimeMax;
		}
	}

	public void addGold(int gold) {
		this.gold += gold;
	}

	// 关键道具
	public void addKey(int num) {
		((KeyItem) keyItems[0]).addNum(num);
	}

	public void addKillCard(int num) {
		((KeyItem) keyItems[1]).addNum(num);
	}

	public void addMonthTicket(int num, int type) {
	}

	// 资源
	public void addResource(int index, int num) {
		resources[index].addNum(num);
	}

	public void addServerEnegy(int serverEnegy) {
		this.serverEnegy += serverEnegy;
	}

	public void addTreasureHuntToday() {
		treasureHuntToday++;
	}

	/**
	 * 增加宝箱
	 * 
	 * @param num
	 */
	public void addTreasureToday(int num) {
		this.treasureToday += num;
	}

	/**
	 * Sorts the bag's exp items with ExpItem.sort and considers only the first six. If those six
	 * total more than needExp, it returns the shortest prefix whose running sum exceeds needExp;
	 * otherwise it returns all of them. For example, with sorted exps 10, 20, 30 and needExp 25,
	 * the running sums are 10 then 30, so two items come back. With needExp 100, all three come
	 * back.
	 */
	public Array<Item> autoSelectExpItem(int needExp) {
		int cc = 0;
		Array<Item> result = new Array<Item>();
		Array<ExpItem> expItems = new Array<ExpItem>();
		for (Item item : bag) {
			if (!(item instanceof ExpItem))
				continue;
			expItems.add((ExpItem) item);
		}
		ExpItem.sort(expItems, ExpItem.SortExpEnum.EXP);
		int size = Math.min(expItems.size, 6);
		int sum = 0;
		for (int i = 0; i < size; i++) {
			sum += expItems.get(i).getExp();
		}
		if (sum > needExp) {
			int ccc = 0;
			int kk = 0;
			for (int i = 0; i < size; i++) {
				kk += expItems.get(i).getExp();
				ccc++;
				if (kk > needExp) {
					break;
				}
			}
			for (int i = 0; i < ccc; i++) {
				result.add(expItems.get(i));
			}
			return result;
		}
		while (cc < size) {
			result.add(expItems.get(cc++));
		}
		return result;
	}

	/**
	 * Returns 0 after spending 50 diamonds for 10 more slots, 1 when bagMax has already reached
	 * BAG_LIMIT, and 2 when the player has too few diamonds. The limit check happens before the
	 * increase.
	 */
	public int bagMaxup() {
		if (bagMax < BAG_LIMIT) {
			if (diamond >= 50) {
				diamond -= 50;
				bagMax += 10;
				return 0;
			}
		} else {
			return 1;
		}
		return 2;
	}

	/**
	 * id must already be a key in bossInfoMap, as filled by initBossChallengeInfo for 1 to
	 * bossRankMax or by updateData(UserBossPattern); otherwise get returns null and the call
	 * throws.
	 */
	public int bossInfoMapDayCount(int id) {
		return bossInfoMap.get(id).getDayCount();
	}

	public int bossInfoMapSuccessCount(int id) {
		return bossInfoMap.get(id).getSuccessCount();
	}

	public void changeCore(int flag, Core core) {
		for (Core c : cores) {
			c.getFlag();
		}
		updateValue();
	}

	/**
	 * Looks each flag up among bag cores. A flag with no matching core leaves that slot null. flag
	 * needs at least three entries.
	 */
	public void changeCores(int[] flag) {
		cores[0] = getBagCoreByFlag(flag[0]);
		cores[1] = getBagCoreByFlag(flag[1]);
		cores[2] = getBagCoreByFlag(flag[2]);
	}
	public int characterCount() {
		return characters.length;
	}

	@Deprecated
	public int checkLoginGiftDay() {
		return checkLoginGiftDay(GTimeManager.getCurTime());
	}

	/**
	 * True unless some resource whose quality equals type holds fewer than num. If no resource has
	 * that quality, the answer is true.
	 */
	public boolean checkResourceNum(int type, int num) {
		for (Resource res : resources) {
			if (res.getQuality() == type) {
				if (res.getNum() < num) {
					return false;
				}
			}
		}
		return true;
	}

	@Deprecated
	public int checkSignGiftDay() {
		return checkSignGiftDay(GTimeManager.getCurTime());
	}

	/**
	 * -1 is the same "no bless" value that initEndlessItem gives slot 0.
	 */
	public void clearBless() {
		((EndlessItem) endlessItems[0]).setNum(-1);
	}

	/**
	 * Called every frame with delta in seconds. Whatever the countdown overshoots is carried into
	 * the next interval. For example, 0.01 left and a delta of 0.02 gives 299.99 with a 300-second
	 * interval and one more point. At most one point is added per call, and nothing changes while
	 * energy is full.
	 */
	public void energyRecover(float delta) {
		updataMax();
		if (energy < energyMax) {
			recoverTime -= delta;
			if (recoverTime <= 0) {
				recoverTime = recoverTime + recoverTimeMax;
				energy++;
			}
			energy = MathUtils.clamp(energy, 0, energyMax);
		}
	}

	/**
	 * The five status flags stand for tiers at 20, 40, 60, 80 and 100 points. It counts tiers
	 * already reached but not yet claimed. For example, 45 points with only the first tier claimed
	 * counts the 40 tier and stops at 60, returning 1.
	 */
	public int getActiveAwardCount() {
		int count = 0;
		int point = 20;
		for (boolean n : activeStatus) {
			if (activePoint < point) {
				break;
			}
			if (!n) {
				count++;
			}
			point += 20;
		}
		return count;
	}

	public int getActivePoint() {
		return activePoint;
	}

	public boolean getActiveStatus(int i) {
		return activeStatus[i];
	}

	public int getAddRmbOneDay() {
		return addRmbOneDay;
	}

	public Array<Item> getBag() {
		return bag;
	}

	/**
	 * checkUpgrade is called on each core before sorting so the sort sees fresh state. Equipped
	 * cores sort ahead of quality, star, level and rarity.
	 */
	public Array<Core> getBagCore() {
		Array<Core> result = new Array<Core>();
		for (int i = 0; i < bag.size; i++) {
			Item item = bag.get(i);
			if (item instanceof Core) {
				Core c = (Core) item;
				c.checkUpgrade();
				result.add(c);
			}
		}
		Core.sort(result, Core.SortEquipEnum.EQUIPED,
				Core.SortEquipEnum.QUARITY, Core.SortEquipEnum.STAR,
				Core.SortEquipEnum.LEVEL, Core.SortEquipEnum.RARE);
		return result;
	}

	public Array<Core> getBagCore(byte type) {
		Array<Core> result = new Array<Core>();
		for (Item item : bag) {
			if (item instanceof Core) {
				if (((Core) item).getType() == type) {
					result.add((Core) item);
				}
			}
		}
		Core.sort(result, Core.SortEquipEnum.EQUIPED,
				Core.SortEquipEnum.QUARITY, Core.SortEquipEnum.STAR,
				Core.SortEquipEnum.LEVEL, Core.SortEquipEnum.RARE);
		return result;
	}

	public Array<Core> getBagCore(byte type, int rare, int upper, int num) {
		return getBagCore(type, rare, upper, null, num);
	}

	/**
	 * 
	 * @param type
	 * @param rare
	 * @param upper
	 * @param exception
	 * @param num
	 * @return
	 */
	public Array<Core> getBagCore(byte type, int rare, int upper,
			Core exception, int num) {
		Array<Core> result = new Array<Core>();
		for (Item item : bag) {
			if (item instanceof Core) {
				Core core = (Core) item;
				if (core != exception && core.getType() == type
						&& core.getRare() == rare
						&& core.getStar() <= upper && core.getLevelMax() == num && !core.isCoreed()) {
					result.add(core);
				}
			}
		}
		Core.sort(result, Core.SortEquipEnum.EQUIPED,
				Core.SortEquipEnum.QUARITY, Core.SortEquipEnum.STAR,
				Core.SortEquipEnum.LEVEL, Core.SortEquipEnum.RARE);
		return result;
	}

	public Array<Core> getBagCore(Item exception) {
		Array<Core> result = new Array<Core>();
		for (Item item : bag) {
			if (item instanceof Core) {
				if (item != exception) {
					result.add((Core) item);
				}
			}
		}
		Core.sort(result, Core.SortEquipEnum.EQUIPED,
				Core.SortEquipEnum.QUARITY, Core.SortEquipEnum.STAR,
				Core.SortEquipEnum.LEVEL, Core.SortEquipEnum.RARE);
		return result;
	}

	/**
	 * Returns the first bag core with this flag, or null if there is none.
	 */
	public Core getBagCoreByFlag(int id) {
		for (Item item : bag) {
			if (item instanceof Core) {
				Core core = (Core) item;
				if (core.getFlag() == id) {
					return core;
				}
			}
		}
		return null;
	}

	/**
	 * Counts bag cores of the given type and rarity with star equal to num that are not the
	 * exception and are not reported by isCoreed.
	 */
	public int getBagCoreCount(byte type, int rare, int num, Core exception) {
		int res = 0;
		for (Item item : bag) {
			if (item instanceof Core) {
				Core core = (Core) item;
				if (core.getType() == type) {
					core.getRare();
				}
				if (core != exception && core.getType() == type
						&& core.getRare() == rare
						&& core.getStar() == num) {
					core.isCoreed();
				}
				if (core != exception && core.getType() == type
						&& core.getRare() == rare
						&& core.getStar() == num

				) {
					if (core.isCoreed()) {
					} else {
						res++;
					}
				}
			}
		}
		return res;
	}

	public Array<Equip> getBagEquip() {
		Array<Equip> result = new Array<Equip>();
		for (Item item : bag) {
			if (item instanceof Equip) {
				result.add((Equip) item);
			}
		}
		Equip.sort(result, Equip.SortEquipEnum.EQUIPED,
				Equip.SortEquipEnum.QUARITY, Equip.SortEquipEnum.STAR,
				Equip.SortEquipEnum.TYPE, Equip.SortEquipEnum.LEVEL,
				Equip.SortEquipEnum.RARE);
		return result;
	}

	public Array<Equip> getBagEquip(byte type) {
		Array<Equip> result = new Array<Equip>();
		for (Item item : bag) {
			if (item instanceof Equip) {
				if (((Equip) item).getType() == type) {
					result.add((Equip) item);
				}
			}
		}
		Equip.sort(result, Equip.SortEquipEnum.EQUIPED,
				Equip.SortEquipEnum.QUARITY, Equip.SortEquipEnum.STAR,
				Equip.SortEquipEnum.LEVEL, Equip.SortEquipEnum.RARE);
		return result;
	}

	public Array<Equip> getBagEquip(byte type, int rare, byte quality, int num) {
		return getBagEquip(type, rare, quality, num, null);
	}

	/**
	 * Needs an exact match on type, rarity, quality and star, and skips equipped items and the
	 * exception. The result keeps bag order, unlike the other getBagEquip overloads, which sort
	 * it.
	 */
	public Array<Equip> getBagEquip(byte type, int rare, byte quality, int num,
			Equip exception) {
		Array<Equip> result = new Array<Equip>();
		for (Item item : bag) {
			if (item instanceof Equip) {
				Equip equip = (Equip) item;
				if (equip != exception && equip.getType() == type
						&& equip.getRare() == rare
						&& equip.getQuality() == quality
						&& equip.getStar() == num && !equip.isEquiped()) {
					result.add(equip);
				}
			}
		}
		return result;
	}

	public Equip getBagEquipByFlag(int id) {
		for (Item item : bag) {
			if (item instanceof Equip) {
				Equip equip = (Equip) item;
				if (equip.getFlag() == id) {
					return equip;
				}
			}
		}
		return null;
	}

	/**
	 * Applies the same filter as the five-argument getBagEquip but only counts the matches.
	 */
	public int getBagEquipCount(byte type, int rare, byte quality, int num,
			Equip exception) {
		int res = 0;
		for (Item item : bag) {
			if (item instanceof Equip) {
				Equip equip = (Equip) item;
				if (equip != exception && equip.getType() == type
						&& equip.getRare() == rare
						&& equip.getQuality() == quality
						&& equip.getStar() == num && !equip.isEquiped()) {
					res++;
				}
			}
		}
		return res;
	}

	public Array<Item> getBagExp() {
		return getBagExp(null);
	}

	/**
	 * Collects exp items other than exception, sorts them by exp and copies them into an Item
	 * array for callers that need that element type.
	 */
	public Array<Item> getBagExp(Item exception) {
		Array<Item> result = new Array<Item>();
		Array<ExpItem> temp = new Array<ExpItem>();
		for (Item item : bag) {
			if (item instanceof ExpItem && item != exception) {
				temp.add((ExpItem) item);
			}
		}
		ExpItem.sort(temp, ExpItem.SortExpEnum.EXP);
		for (Item item : temp) {
			result.add(item);
		}
		return result;
	}

	public Array<ExpItem> getBagExpItem() {
		Array<ExpItem> result = new Array<ExpItem>();
		for (Item item : bag) {
			if (item instanceof ExpItem && item instanceof ExpItem) {
				result.add((ExpItem) item);
			}
		}
		ExpItem.sort(result, ExpItem.SortExpEnum.EXP);
		return result;
	}

	public int getBagMax() {
		return bagMax;
	}

	/**
	 * Keeps overwriting result while it scans, so the last matching equipment in bag order wins;
	 * null if nothing matches.
	 */
	public Equip getBagPlaneEquip(byte type, byte id) {
		Equip result = null;
		for (Item item : bag) {
			if (item instanceof Equip) {
				Equip equip = (Equip) item;
				if (equip.getType() == type && ((Item) item).getId() == id) {
					result = equip;
				}
			}
		}
		return result;
	}

	/**
	 * Scans from the end and keeps overwriting, so the flag of the first matching item in bag
	 * order is returned; 0 if nothing matches.
	 */
	public int getBagPlaneItemFlag(int itemType, byte id) {
		int flag = 0;
		for (int i = bag.size - 1; i >= 0; i--) {
			if (bag.get(i).getItemType() == itemType
					&& bag.get(i).getId() == id) {
				flag = bag.get(i).getFlag();
			}
		}
		return flag;
	}

	/**
	 * Offers only equipment that is neither equipped nor locked and has exactly the given quality,
	 * sorted by exp, then type, then rarity.
	 */
	public Array<Item> getBagQualityEquip(Item exception, byte quality) {
		Array<Item> result = new Array<Item>();
		Array<Equip> temp = new Array<Equip>();
		for (Item item : bag) {
			if (item instanceof Equip && item != exception) {
				Equip equip = (Equip) item;
				if (!equip.isEquiped() && !((Equip) item).isLocked()
						&& equip.getQuality() == quality) {
					temp.add(equip);
				}
			}
		}
		Equip.sort(temp, Equip.SortEquipEnum.EXP, Equip.SortEquipEnum.TYPE, Equip.SortEquipEnum.RARE);
		for (Item item : temp) {
			result.add(item);
		}
		return result;
	}
	public int getBcdfRankGift() {
		return bcdfRankGift;
	}

	/**
	 * Lazily adopts the first friend from the endless ranking list. It stays null while that list
	 * is empty, and once set it is not chosen again here.
	 */
	public GFriend getBePursue() {
		if(bePursue==null)
		{
			if(RankingEndLessPlayer.friendCount()!=0)
			{
				GFriend temp=RankingEndLessPlayer.getFriend(0);
				bePursue=temp;
			}
		}
		return bePursue;
	}

	public int getBePursuePaiming() {
		return bePursuePaiming;
	}
	
	public GBlackShop getBlackShop() {
		return blackShop;
	}

	public int getBlessId() {
		return ((EndlessItem) endlessItems[0]).getNum();
	}

	public int getBombNum() {
		return ((EndlessItem) endlessItems[4]).getNum();
	}
	/** 获取砖石挑战Boss剩余次数 */
	public int getBossDiamondLimit() {
		return bossDiamondLimit;
	}
	/** 获取砖石挑战Boss最大次数 */
	public int getBossDiamondLimitMax() {
		updataMax();
		return bossDiamondLimitMax;
	}
	/** 获取免费挑战Boss剩余次数 */
	public int getBossFreeLimit() {
		return bossFreeLimit;
	}
	/** 获取免费挑战Boss最大次数 */
	public int getBossFreeLimitMax() {
		updataMax();
		return bossFreeLimitMax;
	}
	public Map<Integer, BossRankChallengeInfo> getBossInfoMap() {
		return bossInfoMap;
	}
	public int getBossMode() {
		return bossMode;
	}
	
	public BossRankInfo getBossRankInfo(int i) {
		return bossRankInfos[i];
	}

	public int getBronzeMedal() {
		return bronzeMedal;
	}

	public int getBuy30yuanshoumai() {
		return buy30yuanshoumai;
	}

	public int getBuyCurstu() {
		return buyCurstu;
	}

	/**
	 * Cap minus purchases already made today; refreshing the caps first keeps this in line with
	 * the current VIP level.
	 */
	public int getBuyEnegyLeftToday() {
		updataMax();
		return buyEnegyMax - buyEnegyToday;
	}

	public int getBuyEnegyToday() {
		return buyEnegyToday;
	}

	public int getBuyLvlUpMax() {
		updataMax();
		return buyLvlUpMax;
	}
	/** 获得碎片次数限制 */
	public int getCapabilityBoxLimit() {
		updataMax();
		return capabilityBoxLimit;
	}
	/** 获取碎片次数 */
	public int getCapabilityCount() {
		return capabilityCount;
	}

	public int getChallengeCardNum() {
		return ((KeyItem) keyItems[2]).getNum();
	}

	/**
	 * Chapter numbers start at 1, and chapter c covers rankInfo indices (c-1)*8 through (c-1)*8+7.
	 * For example, chapter 2 returns indices 8 to 15.
	 */
	public RankInfo[] getChapterRankInfo(int chapter) {
		RankInfo[] chapterRank = new RankInfo[8];
		for (int i = 0; i < chapterRank.length; i++) {
			chapterRank[i] = rankInfo[(chapter - 1) * 8 + i];
		}
		return chapterRank;
	}

	/**
	 * Key cost of the next locked chapter, the same figure unlockChapter charges.
	 */
	public int getChapterUnlockKeys() {
		return RankInfo.getChapterUnlockKeys(maxChapter + 1);
	}

	public GCharacter getCharacter(int index) {
		return characters[index];
	}

	public int getCharmRankNum() {
		return charmRankNum;
	}
	public int getComfrom() {
		return comfrom;
	}

	public int getComfromShop() {
		return comfromShop;
	}
	public Core getCore(byte type) {
		return cores[type];
	}
	public int[] getCoreID() {
		return coreID;
	}
	public Core[] getCores() {
		return cores;
	}

	public GCharacter getCurCharacter() {
		return characters[curCharacter];
	}

	public int getCurPlaneProperty() {
		return curPlaneProperty;
	}
	public int getCurRank() {
		return curRank;
	}

	// 获取砖石
	public int getDiamond() {
		return diamond;
	}

	public int getDieNum() {
		return dieNum;
	}
	public int getDiyicitiaotuhaolibao() {
		return diyicitiaotuhaolibao;
	}

	public int getDoubleReward() {
		return doubleReward;
	}

	public int getEndLessRankNum() {
		return endLessRankNum;
	}

	public int getEndLessRefreshMax() {
		updataMax();
		return endlessrefreshMax;
	}

	public GEndlessShop getEndLessShop() {
		return endLessShop;
	}

	public int getEndRushNum() {
		return ((EndlessItem) endlessItems[3]).getNum();
	}

	public int getEndlessBoxLimit() {
		updataMax();
		return endlessBoxLimit;
	}

	public EndlessItem getEndlessItem(int index) {
		return ((EndlessItem) endlessItems[index]);
	}

	public int getEndlessMode() {
		return EndlessMode;
	}

	public int getEndlessrefreshMax() {
		updataMax();
		return endlessrefreshMax;
	}

	/** 获取当前体力 */
	public int getEnergy() {
		return energy;
	}

	public int getEnergyMax() {
		updataMax();
		return energyMax;
	}

	/**
	 * Produces the "current/max" form that setEnergy(String) parses, for example "37/100".
	 */
	public String getEnergyStr() {
		return energy + "/" + userData.getEnergyMax();
	}

	public Equip getEquip(byte type) {
		return equips[type];
	}

	public int getExchange_gold_extra() {
		updataMax();
		return exchange_gold_extra;
	}

	/** 获取积分抽碎片次数 */
	public int getFragmentBoxCount() {
		return fragmentBoxCount;
	}
	/** 获取金币抽碎片最大上限 */
	public int getFragmentBoxLimit() {
		updataMax();
		return fragmentBoxLimit;
	}

	public int getGameOpen() {
		return gameOpen;
	}

	/***
	 * 金币数量
	 */
	public int getGold() {
		return gold;
	}
	public int getGoldMedal() {
		return goldMedal;
	}
	public int getGoumaiguomeiyou() {
		return goumaiguomeiyou;
	}

	public int getHighScore() {
		return highScore;
	}

	public int getId() {
		return id;
	}

	public int getIsChangePlane() {
		return isChangePlane;
	}

	public int getKeyNum() {
		return ((KeyItem) keyItems[0]).getNum();
	}

	public int getKillCardNum() {
		return ((KeyItem) keyItems[1]).getNum();
	}

	/**
	 * Boxes still allowed today: the VIP box limit minus boxes already taken.
	 */
	public int getLastTreasureToday() {
		return getEndlessBoxLimit() - getTreasureToday();
	}

	public int getLeftTimeCount() {
		updataMax();
		return leftTimeCount;
	}

	/**
	 * A streak whose last login is more than one day before the last known day has been broken, so
	 * the result is 0. Otherwise the stored count wraps over a seven-day cycle. For example, a
	 * login on day 10 gives loginDays % 7 on day 11 and 0 on day 12.
	 */
	public int getLoginDays() {
		return GTimeManager.getLastDay() > GTimeManager.getDay(loginTime) + 1 ? 0
				: loginDays % 7;
	}

	public int getMaxChapter() {
		return maxChapter;
	}

	public int getMaxRank() {
		return maxRank;
	}

	public int getMyplaneUpType() {
		return myplaneUpType;
	}

	public String getName() {
		return name;
	}

	public int getNewBuy() {
		return newBuy;
	}

	public int getPower() {
		return power;
	}

	public int getPowerRankNum() {
		return powerRankNum;
	}

	public int getProp5Num() {
		return ((EndlessItem) endlessItems[2]).getNum();
	}

	public RankInfo getRankInfo(int index) {
		return rankInfo[index];
	}

	public RankInfo[] getRankInfo() {
		return rankInfo;
	}
	public int getReceiveVitality() {
		return receiveVitality;
	}

	public int getReceiveVitalityLimit() {
		updataMax();
		return receiveVitalityLimit;
	}

	/**
	 * Rounds fractional seconds up and formats as m:ss. For example, 65.3 seconds becomes 66 and
	 * prints "1:06". Returns an empty string while energy is full.
	 */
	public String getRecoverTimeString() {
		if (energy < energyMax) {
			int time = (int) (recoverTime % 1 == 0 ? recoverTime
					: recoverTime + 1);
			int min = time / 60;
			int sec = time % 60;
			return min + ":" + (sec < 10 ? "0" : "") + sec;
		}
		return "";
	}

	public int getRefreshMax() {
		updataMax();
		return refreshMax;
	}
	/** 获取复活次数上限 */
	public int getReliveMax() {
		updataMax();
		return reliveMax;
	}

	public Resource getResource(int index) {
		return resources[index];
	}

	public Resource[] getResources() {
		return resources;
	}

	public int getScorePer() {
		return scorePer;
	}

	public String getScorePerStr() {
		return scorePer + "%";
	}

	public int getSendVitalityCount() {
		return sendVitalityCount;
	}

	public int getSendVitalityLimit() {
		updataMax();
		return sendVitalityLimit;
	}

	@Deprecated
	public int getSignDays() {
		return signDays;
	}

	public int getSilverMedal() {
		return silverMedal;
	}
	public int getSpecialExpLimit() {
		return specialExpLimit;
	}

	public int getSpecialLimit() {
		updataMax();
		return specialLimit;
	}

	public int getSpecialResourceLimit() {
		return specialResourceLimit;
	}

	public int getStartRushNum() {
		return ((EndlessItem) endlessItems[1]).getNum();
	}

	public int getStoryMode() {
		return storyMode;
	}

	public int getTeamerUpCount() {
		return teamerUpCount;
	}

	public int getTreasureHunt10Today() {
		return treasureHunt10Today;
	}

	public int getTreasureHuntToday() {
		return treasureHuntToday;
	}

	/**
	 * 
	 * @return 宝箱
	 */
	public int getTreasureToday() {
		return treasureToday;
	}

	/**
	 * Refreshes checkUpgrade on every equipment item so the UPGRADE key, sorted first, reflects
	 * current materials.
	 */
	public Array<Equip> getUpgradeEquip() {
		Array<Equip> result = new Array<Equip>();
		for (int i = 0; i < bag.size; i++) {
			Item item = bag.get(i);
			if (item instanceof Equip) {
				Equip equip = (Equip) item;
				equip.checkUpgrade();
				result.add(equip);
			}
		}
		Equip.sort(result, Equip.SortEquipEnum.UPGRADE, Equip.SortEquipEnum.EQUIPED,
				Equip.SortEquipEnum.QUARITY, Equip.SortEquipEnum.STAR, Equip.SortEquipEnum.TYPE,
				Equip.SortEquipEnum.LEVEL, Equip.SortEquipEnum.RARE);
		return result;
	}

	/**
	 * Collects equipment ids in an array the size of the bag, with non-equipment slots left at 0,
	 * and orders them from high to low by pairwise swaps. For example, [3, 0, 5] becomes [5, 3,
	 * 0]. It then walks the bag once per id and appends each equipment item whose id matches.
	 */
	public Array<Equip> getUpgradeEquip2() {
		Array<Equip> result = new Array<Equip>();
		int[] ids = new int[bag.size];
		for (int i = 0; i < bag.size; i++) {
			Item item = bag.get(i);
			if (item instanceof Equip) {
				Equip equip = (Equip) item;
				ids[i] = equip.getId();
			}
		}

		for (int i = 0; i < ids.length - 1; i++) {
			for (int j = i + 1; j < ids.length; j++) {
				if (ids[i] < ids[j]) {
					int temp = ids[i];
					ids[i] = ids[j];
					ids[j] = temp;
				}
			}
		}

		for (int i = 0; i < ids.length; i++) {
			for (int j = 0; j < bag.size; j++) {
				Item item = bag.get(j);
				if (item instanceof Equip) {
					Equip equip = (Equip) item;
					if (ids[i] == equip.getId()) {
						equip.checkUpgrade();
						result.add(equip);
					}
				}
			}
		}

		return result;
	}

	/**
	 * Counts equipment whose checkUpgrade result is 0.
	 */
	public int getUpgradeEquipNum() {
		Array<Equip> result = new Array<Equip>();
		for (int i = 0; i < bag.size; i++) {
			Item item = bag.get(i);
			if (item instanceof Equip) {
				Equip equip = (Equip) item;
				equip.checkUpgrade();
				if (equip.checkUpgrade() == 0) {
					result.add(equip);
				}
			}
		}
		return result.size;
	}

	/**
	 * 
	 * @return VIP经验
	 */
	public int getVipExp() {
		return vipExp;
	}

	public int getVipGetItemCount() {
		return vipGetItemCount;
	}

	/**
	 * 
	 * @return VIP礼包领取
	 */
	public int[] getVipGiftIsget() {
		return vipGiftIsget;
	}

	/**
	 * 
	 * @return VIP等級
	 */
	public int getVipLv() {
		return vipLv;
	}

	public int getWeekScore() {
		return weekScore;
	}

	/**
	 * 
	 * @return 月卡生效时间
	 */
	public long getYueKaShengTime() {
		return yueKaShengTime;
	}

	/**
	 * 
	 * @return 月卡时间
	 */
	public Date getYuekaTime() {
		return yuekaTime;
	}

	public int getcurCharacter() {
		return curCharacter;
	}

	/**
	 * Five claim flags, one per 20-point activity tier read by getActiveAwardCount.
	 */
	private void initActive() {
		this.activePoint = 0;
		activeStatus = new boolean[5];
	}

	/**
	 * 
	 * 初始化试炼地城
	 */
	public static void initBossChallengeInfo() {
		for (int i = 1; i <= userData.bossRankMax; i++) {
			BossRankChallengeInfo info = new BossRankChallengeInfo(i);
			userData.bossInfoMap.put(i, info);
		}
	}

	private void initBossRank() {
		bossRankInfos = new BossRankInfo[bossRankMax];
		for (int i = 0; i < bossRankInfos.length; i++) {
			bossRankInfos[i] = new BossRankInfo(i);
		}
	}

	/**
	 * Rebuilds every character with a count of 0 and unlocks only the first, so
	 * updateData(UserTeamer...) can clear old state before applying the server list.
	 */
	private void initCharacter() {
		for (int i = 0; i < characters.length; i++) {
			characters[i] = new GCharacter(i);
			characters[i].setNum(0);
		}
		characters[0].unlock();
	}

	/**
	 * Slot 0 starts at -1, the value clearBless also uses; every other slot starts empty.
	 */
	private void initEndlessItem() {
		for (int i = 0; i < endlessItems.length; i++) {
			endlessItems[i] = new EndlessItem(i);
			endlessItems[i].setNum(i == 0 ? -1 : 0);
		}
	}

	/**
	 * The starting equipment goes into both the bag and slot 0, so the equipped reference is an
	 * object that is in the bag.
	 */
	private void initEquip() {
		Equip equip = new Equip((byte) 0, 5, (byte) 0, 0, 1);
		bag.add(equip);
		equips[0] = equip;
	}

	private void initKeyItem() {
		for (int i = 0; i < keyItems.length; i++) {
			keyItems[i] = new KeyItem(i);
			keyItems[i].setNum(0);
		}
	}

	/**
	 * 97 entries let MAX_RANK 96 be used directly as an index. The lock state is then set from
	 * maxRank.
	 */
	private void initRank() {
		rankInfo = new RankInfo[97];
		for (int i = 0; i < rankInfo.length; i++) {
			rankInfo[i] = new RankInfo(i);
		}
		updateRankStatus();
	}

	/**
	 * Twelve resources indexed by id, each starting at zero.
	 */
	private void initResource() {
		resources = new Resource[12];
		for (int i = 0; i < resources.length; i++) {
			resources[i] = new Resource(i);
			resources[i].setNum(0);
		}
	}

	public static void initphotoChallengeInfo() {
		for (int i = 1; i <= photoInfoMap.size(); i++) {
			UserPhotoInfo info = new UserPhotoInfo(i);
			photoInfoMap.put(i, info);
		}
	}

	public static boolean isADFirstRelive() {
		return isADFirstRelive;
	}

	public static boolean isADHolidayGift() {
		return isADHolidayGift;
	}

	public static boolean isActiveGift() {
		return isActiveGift;
	}

	static public boolean isDailyADGiftclose() {
		return dailyADGiftclose;
	}

	/***
	 * 判断是否购买
	 * 
	 * @param num
	 */
	public static boolean isHave(int num) {
		return photoInfoMap.containsKey(num);
	}

	/**
	 * A bag holding exactly bagMax items already counts as full.
	 */
	public boolean isBagFull() {
		return bag.size >= bagMax;
	}

	public boolean isChapterUnlock(int chapter) {
		return maxChapter >= chapter;
	}
	/**
	 * 判断该关卡所在章节是否已解锁
	 * 
	 * @return is unlock
	 */
	public boolean isChapterUnlockByRank(int rank) {
		int chapter = (rank - 1) / CHAPTER_RANK + 1;
		return maxChapter >= chapter;
	}

	public boolean isFirst() {
		return maxRank == 1;
	}

	/**
	 * Same GTimeManager day as the stored login means today's login is already recorded.
	 */
	public boolean isLoginToday() {
		return GTimeManager.getLastDay() == GTimeManager.getDay(loginTime);
	}

	/**
	 * True when at least one day has passed since the stored login.
	 */
	public boolean isLoginToday_main() {
		return GTimeManager.getLastDay() > GTimeManager.getDay(loginTime);
	}


	public boolean isOvertake() {
		return isOvertake;
	}

	public boolean isPassBossRank(int id) {
		int successCount = bossInfoMapSuccessCount(id);
		return (successCount > 0) ? true : false;
	}

	/**
	 * Unlocks the newly reached rank and tells the rank select screen a new rank exists; does
	 * nothing once MAX_RANK is reached.
	 */
	public void maxRankUp() {
		if (maxRank < MAX_RANK) {
			maxRank = Math.min(MAX_RANK, ++maxRank);
			getRankInfo(maxRank).setLock(false);
			RankSelectGroup.setNewRank();
		}
	}

	public boolean passCG() {
		return passCG == 1;
	}

	public int photoInfoMapDayCount(int id) {
		return photoInfoMap.get(id).getPhotoId();
	}

	@Override
	public void read(DataInputStream dis) throws IOException {
		loginTime = dis.readLong();
		loginDays = dis.readInt();
		gold = dis.readInt();
		diamond = dis.readInt();
		energy = dis.readInt();
		serverEnegyTime = dis.readLong();
		recoverTime = dis.readFloat();
		maxRank = dis.readInt();
		// Unlocks ranks 0 through maxRank, capped at MAX_RANK so the index stays inside the
		// 97-entry array.
		int min = Math.min(MAX_RANK, maxRank);
		for (int i = 0; i <= min; i++) {
			rankInfo[i].setLock(false);
		}
		curCharacter = dis.readByte();
		dis.readShort();
		for (GCharacter character : characters) {
			if (!dis.readBoolean()) {
				character.unlock();
			}
			character.setLevelStar(dis.readInt(), dis.readByte());
			character.setChip(dis.readInt());
		}
		int readShort = dis.readShort();
		for (int i = 1; i < readShort + 1; i++) {
			rankInfo[i].setStarNum(dis.readByte());
			rankInfo[i].setTimeLeft(dis.readByte());
		}
		readShort = dis.readShort();
		bag.clear();
		for (int i = 0; i < readShort; i++) {
			byte b = dis.readByte();
			short id = dis.readShort();
			switch (b) {
			case 0:
				Equip equip = new Equip(id);
				equip.setFlag((int) dis.readLong());
				if (dis.readBoolean()) {
					equip.lock();
				}
				int a1 = dis.readByte();
				int b1 = dis.readInt();
				int c1 = dis.readInt();
				equip.setStarLevelExp(a1, b1, c1);
				bag.add(equip);
				break;
			case 1:
				ExpItem exp = new ExpItem(id);
				exp.setFlag((int) dis.readLong());
				bag.add(exp);
				break;
			}
		}
		// Equipped slots are stored as bag indices, and write stores -1 for an empty slot, so a
		// negative index leaves that slot unchanged.
		for (int i = 0; i < 3; i++) {
			int n = dis.readShort();
			if (n >= 0) {
				equips[i] = (Equip) bag.get(n);
			}
		}
		for (Resource res : resources) {
			res.setNum(dis.readInt());
		}
		maxChapter = dis.readByte();
		bagMax = dis.readShort();
		// Recomputes power from the restored equipment. updateEnergy then replaces the energy just
		// read with a value derived from serverEnegy and serverEnegyTime.
		updateValue();
		updateEnergy();

		signTime = dis.readLong();
		signDays = dis.readShort();
		// The stored key count must not exceed the three entries in keyItems.
		int keyLength = dis.readShort();
		for (int i = 0; i < keyLength; i++) {
			keyItems[i].setNum(dis.readInt());
		}
		// GameCounter and HuoYueUtil read their own sections from the same stream at this point,
		// so their formats are part of this record's layout.
		GameCounter.getInstance().readData(dis);
		isFirst = dis.readBoolean();
		HuoYueUtil.readState(dis);
		for (int i = 0; i < isPlaneBuy.length; i++) {
			isPlaneBuy[i] = dis.readBoolean();
		}

		// Restores the save time written by write into GTimeManager.
		GTimeManager.setLastTime(dis.readLong());
		// 收集箱子
		treasureToday = dis.readShort();
		treasureHuntToday = dis.readInt();
		treasureHunt10Today = dis.readInt();

		// Consumes the trailing placeholder int that write always appends.
		dis.readInt();
	}

	@Override
	public void readOpen(DataInputStream dis) throws IOException {
		gameOpen = dis.readInt();
	}
	public void read_userId(DataInputStream dis)
			throws IOException {
		NetUtil.userid = (dis.readInt());
	}

	/**
	 * Order must match writedata field for field. GSecretUtil reads its own section between
	 * curPlaneProperty and passCG.
	 */
	public void readdata(DataInputStream dis)
			throws IOException {
			buyCurstu=dis.readInt();
			newBuy=dis.readInt();
			doubleReward=dis.readInt();
			buy30yuanshoumai=dis.readInt();
			getUserData().setVipExp(dis.readInt());
			getUserData().setVipLv(dis.readInt());
			diamond=dis.readInt();
			dieNum=dis.readInt();
			vipGetItemCount=dis.readInt();
			for (int i = 0; i < vipGiftIsget.length; i++) {
				vipGiftIsget[i]=dis.readInt();
			}
			isChangePlane=dis.readInt();
			addRmbOneDay = dis.readInt();
			bcdfRankGift = dis.readInt();
			curPlaneProperty=dis.readInt();
			GSecretUtil.readGiftGet(dis);
			getUserData().setPassCG(dis.readInt());
			goumaiguomeiyou=dis.readInt();
			diyicitiaotuhaolibao=dis.readInt();
			showShopADCount=dis.readInt();
			showShopADTime=dis.readInt();
			dailyADGiftclose=dis.readBoolean();
			dailyADGiftShowTime=dis.readInt();
			isADFirstRelive=dis.readBoolean();
			isADHolidayGift=dis.readBoolean();
			isActiveGift=dis.readBoolean();
	}
	public void reduceBomb() {
		((EndlessItem) endlessItems[4]).add(-1);
	}


	// from endless shop
	public void reduceChallengeCard() {
		((KeyItem) keyItems[2]).addNum(-1);
	}
	/* diamond */
	public void reduceDiamond(int diamond) {
		this.diamond -= diamond;
	}

	public void reduceEndRush() {
		((EndlessItem) endlessItems[3]).add(-1);
	}

	/**
	 * Goes through addEnergy, so the result is clamped at 0 and the cap refresh still runs.
	 */
	public void reduceEnergy(int enegy) {
		addEnergy(-enegy);
	}
	/***
	 * 减金币
	 * 
	 * @param gold
	 */
	public void reduceGold(int gold) {
		this.gold -= gold;
	}

	// 关键道具
	public void reduceKey(int d) {
		((KeyItem) keyItems[0]).addNum(-d);
	}

	public void reduceKillCard() {
		((KeyItem) keyItems[1]).addNum(-1);
	}

	// from endless item
	public void reduceProp5() {
		((EndlessItem) endlessItems[2]).add(-1);
	}

	public void reduceResource(int index) {
		addResource(index, -1);
	}

	// from endless item
	public void reduceStartRush() {
		((EndlessItem) endlessItems[1]).add(-1);
	}

	/**
	 * Walks backwards so removing an index never skips the element that shifts into its place.
	 */
	public void removeBagItem(int type) {
		for (int i = bag.size - 1; i >= 0; i--) {
			if (bag.get(i).getItemType() == type) {
				bag.removeIndex(i);
			}
		}
	}

	/**
	 * Passing true compares by identity, so only this exact object is removed.
	 */
	public boolean removeBagItem(Item item) {
		return bag.removeValue(item, true);
	}

	public boolean removeBagItems(Array<? extends Item> items) {
		return bag.removeAll(items, true);
	}

	public void removeBagPlaneItem(int type, byte idd) {
		for (int i = bag.size - 1; i >= 0; i--) {
			if (bag.get(i).getItemType() == type
					&& bag.get(i).getId() == idd) {
				bag.removeIndex(i);
			}
		}
	}

	/**
	 * Removes at most one item: the first one whose flag matches.
	 */
	public void removeFromBag(int id) {
		for (int i = 0; i < this.bag.size; i++) {
			if (this.bag.get(i).getFlag() == id) {
				this.bag.removeIndex(i);
				break;
			}
		}
	}

	/**
	 * Adds the price only for items that were actually in the bag and got removed. The player's
	 * gold is not changed here; the caller must credit the returned amount.
	 */
	public int sellBagItem(Array<Item> items) {
		int gold = 0;
		for (Item item : items) {
			if (bag.removeValue(item, true)) {
				gold += item.getPrice();
			}
		}
		return gold;
	}

	public void setAddRmbOneDay(int addRmbOneDay) {
		this.addRmbOneDay = addRmbOneDay;
	}

	public void setBagMax(int bagMax) {
		this.bagMax = bagMax;
	}

	public void setBcdfRankGift(int bcdfRankGift) {
		this.bcdfRankGift = bcdfRankGift;
	}

	/**
	 * Also pushes the friend to the play UI, so GPlayUI.getUI() must return a live UI when this is
	 * called.
	 */
	public void setBePursue(GFriend bePursue) {
		this.bePursue = bePursue;
		GPlayUI.getUI().setBepurseFriend(bePursue);
	}

	public void setBePursuePaiming(int bePursuePaiming) {
		this.bePursuePaiming = bePursuePaiming;
	}

	public void setBossMode(int bossMode) {
		this.bossMode = bossMode;
	}

	/***
	 * 
	 * @param buy30yuanshoumai
	 *            购买１分钟３０元大礼包得次数
	 */
	public void setBuy30yuanshoumai(int buy30yuanshoumai) {
		this.buy30yuanshoumai = buy30yuanshoumai;
	}

	/***
	 * 
	 * @param buyCurstu
	 *            购买体力得桌数
	 */
	public void setBuyCurstu(int buyCurstu) {
		this.buyCurstu = buyCurstu;
	}

	public void setCapabilityBoxLimit(int capabilityBoxLimit) {
		this.capabilityBoxLimit = capabilityBoxLimit;
	}

	public void setCapabilityCount(int capabilityCount) {
		this.capabilityCount = capabilityCount;
	}

	public void setCharmRankNum(int charmRankNum) {
		this.charmRankNum = charmRankNum;
	}

	public void setComfrom(int comfrom) {
		this.comfrom = comfrom;
	}

	public void setComfromShop(int comfromShop) {
		this.comfromShop = comfromShop;
	}

	/**
	 * Each core replaces whatever sits in the slot for its type, then power and score are
	 * recomputed.
	 */
	public void setCore(Core... cores) {
		for (Core e : cores) {
			this.cores[e.getType()] = e;
		}
		updateValue();
	}
	public void setCurCharacter(int index) {
		curCharacter = index;
	}

	public void setCurPlaneProperty(int curPlaneProperty) {
		System.err.println("curPlaneProperty===================" + curPlaneProperty);
		this.curPlaneProperty = curPlaneProperty;
	}

	/**
	 * 设置当前关卡
	 */
	public void setCurRank(int curRank) {
		this.curRank = curRank;
	}
	public void setDiamond(int diamond) {
		this.diamond = diamond;
	}

	public void setDieNum(int dieNum) {
		this.dieNum = dieNum;
	}

	public void setDiyicitiaotuhaolibao(int diyicitiaotuhaolibao) {
		this.diyicitiaotuhaolibao = diyicitiaotuhaolibao;
	}
	public void setDoubleReward(int doubleReward) {
		this.doubleReward = doubleReward;
	}

	public void setEndLessRankNum(int endLessRankNum) {
		this.endLessRankNum = endLessRankNum;
	}

	public void setEndlessBoxLimit(int endlessBoxLimit) {
		this.endlessBoxLimit = endlessBoxLimit;
	}

	public void setEndlessMode(int endlessMode) {
		EndlessMode = endlessMode;
	}

	public void setEndlessrefreshMax(int endlessrefreshMax) {
		this.endlessrefreshMax = endlessrefreshMax;
	}

	public void setEnergy(int enegy) {
		setEnergy(enegy, 0);
	}

	/**
	 * 
	 * @param enegy
	 *            lefttime
	 * @param recover
	 *            recover time to next
	 */
	public void setEnergy(int enegy, int recover) {
		updataMax();
		energy = enegy;
		energy = MathUtils.clamp(energy, 0, energyMax);
		recoverTime = recover;
		recoverTime = MathUtils.clamp(recover, 0, recoverTimeMax);
		if (energy == energyMax) {
			recoverTime = recoverTimeMax;
		}
	}

	/**
	 * Expects "energy/max" with the slash after at least one character. On a parse error the stack
	 * trace is printed and fields already assigned keep their new values. energyMax is overwritten
	 * again by the next updataMax.
	 */
	public void setEnergy(String str) {
		try {
			int index = str.indexOf("/");
			if (index > 0) {
				energy = Integer.parseInt(str.substring(0, index));
				energyMax = Integer.parseInt(str.substring(index + 1));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Each item replaces the slot for its type, and totals are recomputed at once.
	 */
	public void setEquip(Equip... es) {
		for (Equip e : es) {
			this.equips[e.getType()] = e;
		}
		updateValue();
	}
	public void setFirst(boolean isFirst) {
		this.isFirst = isFirst;
	}

	public void setFragmentBoxCount(int fragmentBoxCount) {
		this.fragmentBoxCount = fragmentBoxCount;
	}
	public void setFragmentBoxLimit(int fragmentBoxLimit) {
		this.fragmentBoxLimit = fragmentBoxLimit;
	}

	public void setGameOpen(int gameOpen) {
		this.gameOpen = gameOpen;
	}

	/***
	 * 金币数量
	 */
	public void setGold(int gold) {
		this.gold = gold;
	}

	public void setGoumaiguomeiyou(int goumaiguomeiyou) {
		this.goumaiguomeiyou = goumaiguomeiyou;
	}

	public void setHighScore(int highScore) {
		this.highScore = highScore;
	}

	public void setIsChangePlane(int isChangePlane) {
		this.isChangePlane = isChangePlane;
	}
	public void setKeyNum(int a) {
		((KeyItem) keyItems[0]).setNum(a);
	}

	/**
	 * 设置当前最大关卡
	 * 
	 * @param maxRank
	 */
	public void setMaxRank(int maxRank) {
		this.maxRank = maxRank;
	}

	public void setMyplaneUpType(int myplaneUpType) {
		this.myplaneUpType = myplaneUpType;
	}

	/***
	 * 设置购买新手大礼包得次数
	 * 
	 * @param newBuy
	 */
	public void setNewBuy(int newBuy) {
		this.newBuy = newBuy;
	}

	public void setOvertake(boolean isOvertake) {
		this.isOvertake = isOvertake;
	}



	/**
	 * 
	 * @param passCG
	 *            是否通过CG
	 */
	public void setPassCG(int passCG) {
		this.passCG = passCG;
	}

	public void setPower(int power) {
		this.power = power;
	}

	public void setPowerRankNum(int powerRankNum) {
		this.powerRankNum = powerRankNum;
	}

	/**
	 * Decrements the remaining attempts of rank a but never below zero.
	 */
	public void setRankInfo(int a) {
		if (rankInfo[a].getTimeLeft() > 0)
			rankInfo[a].setTimeLeft(rankInfo[a].getTimeLeft() - 1);
	}

	public void setReceiveVitality(int receiveVitality) {
		this.receiveVitality = receiveVitality;
	}
	public void setReceiveVitalityLimit(int receiveVitalityLimit) {
		this.receiveVitalityLimit = receiveVitalityLimit;
	}

	public void setScorePer(int scorePer) {
		this.scorePer = scorePer;
	}


	/**
	 * Strips the last character before parsing, the inverse of getScorePerStr. For example, "125%"
	 * gives 125.
	 */
	public void setScorePer(String str) {
		try {
			scorePer = Integer.parseInt(str.substring(0, str.length() - 1));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void setSendVitalityCount(int sendVitalityCount) {
		this.sendVitalityCount = sendVitalityCount;
	}

	public void setSendVitalityLimit(int sendVitalityLimit) {
		this.sendVitalityLimit = sendVitalityLimit;
	}

	public void setSpecialExpLimit(int specialExpLimit) {
		this.specialExpLimit = specialExpLimit;
	}

	public void setSpecialLimit(int specialLimit) {
		this.specialLimit = specialLimit;
	}

	public void setSpecialResourceLimit(int specialResourceLimit) {
		this.specialResourceLimit = specialResourceLimit;
	}

	public void setStoryMode(int storyMode) {
		this.storyMode = storyMode;
	}

	public void setVipExp(int vipExp) {
		this.vipExp = vipExp;
	}

	public void setVipGetItemCount(int vipGetItemCount) {
		this.vipGetItemCount = vipGetItemCount;
	}

	/**
	 * 
	 * @param i
	 *            设置VIP领取
	 */
	public void setVipGiftIsget(int i) {
		this.vipGiftIsget[i] = 1;
	}

	public void setVipLv(int vipLv) {
		this.vipLv = vipLv;
	}

	public void setYueKaShengTime(long yueKaShengTime) {
		this.yueKaShengTime = yueKaShengTime;
	}

	public void setYuekaTime(Date yuekaTime) {
		this.yuekaTime = yuekaTime;
	}

	/**
	 * 测试选择经验道具
	 * 
	 * @param needExp
	 */
	public void testSelectExpItem(int needExp) {
		bag.add(new ExpItem(0));
		bag.add(new ExpItem(1));
		bag.add(new ExpItem(2));
		bag.add(new ExpItem(3));
		bag.add(new ExpItem(4));
		bag.add(new ExpItem(5));
		bag.add(new ExpItem(6));
		bag.add(new ExpItem(7));
		bag.add(new ExpItem(8));
		bag.add(new ExpItem(9));
		bag.add(new ExpItem(10));
		autoSelectExpItem(needExp);
	}

	/**
	 * Clears each listed slot index, then recomputes totals.
	 */
	public void unequip(byte... types) {
		for (byte e : types) {
			equips[e] = null;
		}
		updateValue();
	}
	/**
	 * Charges the key cost of the next chapter and advances maxChapter by one. Nothing changes
	 * when the player holds fewer keys than required.
	 */
	public boolean unlockChapter() {
		int unlockKeys = RankInfo.getChapterUnlockKeys(maxChapter + 1);
		if (getKeyNum() >= unlockKeys) {
			reduceKey(unlockKeys);
			maxChapter += 1;
			return true;
		}
		return false;
	}
	/**
	 * The table is loaded once and indexed by vipLv + 1, so the starting vipLv of -1 reads entry
	 * 0. For example, VIP level 2 reads entry 3. The table needs more entries than the highest VIP
	 * level plus one.
	 */
	public void updataMax() {
		if (staticVipLimitUps == null) {
			staticVipLimitUps = CommonUtils.getStaticVipLimitUp();
		}
		this.energyMax = staticVipLimitUps[getVipLv() + 1].getVitality();
		this.recoverTimeMax = staticVipLimitUps[getVipLv() + 1].getVitalityTime();
		this.buyEnegyMax = staticVipLimitUps[getVipLv() + 1].getBuyVitalityCount();
		this.refreshMax = staticVipLimitUps[getVipLv() + 1].getShopRefreshLimit();
		this.buyLvlUpMax = staticVipLimitUps[getVipLv() + 1].getTeamerUpLimit();

		this.reliveMax = staticVipLimitUps[getVipLv() + 1].getResurrectionCount();
		this.leftTimeCount = staticVipLimitUps[getVipLv() + 1].getStoryBossCount();
		this.exchange_gold_extra = staticVipLimitUps[getVipLv() + 1].getExchangeGoldExtra();
		this.bossFreeLimitMax =staticVipLimitUps[getVipLv() + 1].getBossFreeLimit();
		this.bossDiamondLimitMax =staticVipLimitUps[getVipLv() + 1].getBossDiamondLimit();
		this.endlessBoxLimit = staticVipLimitUps[getVipLv() + 1].getEndlessBoxLimit();
		this.specialLimit=staticVipLimitUps[getVipLv() + 1].getSpecialRankLimit();
		this.receiveVitalityLimit=staticVipLimitUps[getVipLv() + 1].getReceiveVitalityLimit();
		this.capabilityBoxLimit=staticVipLimitUps[getVipLv() + 1].getCapabilityBoxLimit();
		this.fragmentBoxLimit=staticVipLimitUps[getVipLv() + 1].getFragmentBoxLimit();
		this.sendVitalityLimit=staticVipLimitUps[getVipLv() + 1].getSendVitalityLimit();
		this.endlessrefreshMax=staticVipLimitUps[getVipLv() + 1].getShopEndlessRefreshLimit();
	}

	/**
	 * Called by GTimeManager when the day changes. It clears today's box and hunt counters,
	 * restores rank attempts and clears activity progress.
	 */
	@Override
	public void updateDaily() {
		treasureToday = 0;
		treasureHuntToday = 0;
		treasureHuntToday = 0;
		activePoint = 0;
		resetRankInfo();
		resetActive();
	}

	public void updateData(DynamicActivity data) {
		storyMode = data.getStoryMode();
		bossMode = data.getBossMode();
		EndlessMode = data.getEndlessMode();
	}

	/**
	 * Bit i of the award state becomes activeStatus[i]. For example, 5, binary 101, claims tiers 1
	 * and 3. GTask is then asked to refresh its active award display.
	 */
	public void updateData(UserActive data) {
		activePoint = data.getActiveValue();
		int status = data.getAwardState();
		for (int i = 0; i < activeStatus.length; i++) {
			activeStatus[i] = (status & 1) == 1;
			status >>= 1;
		}
		GTask.updateActiveAward();
	}

	public void updateData(UserBoss data) {
		bossFreeLimit = data.getFreeCount();
		bossDiamondLimit = data.getDiamondCount();
	}
	
	/**
	 * Replaces any existing entry for the boss rank with the server's counts.
	 */
	public void updateData(UserBossPattern data) {
		
		BossRankChallengeInfo info = new BossRankChallengeInfo(data.getBossRankId(),data.getSuccessCount(),data.getDayCount());
		bossInfoMap.put((int) data.getBossRankId(), info);
	}

	/**
	 * Stores the server's energy snapshot rather than live energy; updateEnergy turns it into
	 * current energy. power takes the server capacity until updateValue recomputes it.
	 */
	public void updateData(UserData data) {
		id = data.getUserId();
		name = data.getName();
		bagMax = data.getDepotLimit();
		gold = data.getGold();
		curCharacter = data.getTeamerId();
		serverEnegy = data.getVitality();
		serverEnegyTime = data.getVitalityTime().getTime();
		power = data.getCapacity();

	}

	public void updateData(UserDataExtend data) {
		photoid = data.getPhoto();
		sportsGold = data.getAthleticsGold();
	}

	public void updateData(UserDayStatistics data) {
		treasureToday = data.getBoxCount();
		buyEnegyToday = data.getBuyVitality();
		teamerUpCount=data.getTeamerUpCount();
		receiveVitality = data.getReceiveVitalityCount();
		sendVitalityCount = data.getSendVitalityCount();
		// 碎片处理today
		capabilityCount = data.getCapabilityBoxCount();
		fragmentBoxCount = data.getFragmentBoxCount();
	}

	/**
	 * Flags must be unique across the whole bag, because a match is cast to Core. An unknown flag
	 * creates a new core in the bag. The server quality is stored with setStar.
	 */
	public void updateData(UserDepotCore data) {
		Core core = null;
		for (int i = 0; i < bag.size; i++) {
			if (bag.get(i).getFlag() == data.getIncrementId()) {
				core = (Core) bag.get(i);

				break;
			}
		}
		if (core == null) {
			core = new Core();
			core.setFlag(data.getIncrementId());
			bag.add(core);
		}
		core.setId(data.getCoreId());
		core.setStar(data.getQuality());
		core.setLevel(data.getLevel());
		core.setCurExp(data.getExp());
		if (data.getLocked() != 0) {
			core.lock();
		}
	}

	/**
	 * Updates the bag equipment with this flag in place, or adds a new one, so existing references
	 * stay valid.
	 */
	public void updateData(UserDepotEquipment data) {
		Equip equip = getBagEquipByFlag(data.getIncrementId());
		if (equip == null) {
			equip = new Equip();
			equip.setFlag(data.getIncrementId());
			bag.add(equip);
		}
		equip.setId(data.getEquipmentId());
		equip.setStarLevelExp(data.getStar(), data.getLevel(), data.getExp());
		if (data.getLocked() != 0) {
			equip.lock();
		}
	}

	public void updateData(UserEndless data) {
		highScore = data.getEndlessMaxScore();
		weekScore = data.getEndlessWeekScore();
	}

	/**
	 * Server fields map onto endless item slots 0 to 5 in the same order as their accessors.
	 */
	public void updateData(UserEndlessGoods data) {
		endlessItems[0].setNum(data.getBlessType());
		endlessItems[1].setNum(data.getNumber1());
		endlessItems[2].setNum(data.getNumber2());
		endlessItems[3].setNum(data.getNumber3());
		endlessItems[4].setNum(data.getNumber4());
		endlessItems[5].setNum(data.getNumber5());
	}

	/**
	 * Each slot takes the bag equipment whose flag matches the server increment id; no match
	 * leaves the slot null.
	 */
	public void updateData(UserEquipment data) {
		equips[0] = getBagEquipByFlag(data.getEquipmentIncrementId0());
		equips[1] = getBagEquipByFlag(data.getEquipmentIncrementId1());
		equips[2] = getBagEquipByFlag(data.getEquipmentIncrementId2());
		updateValue();

	}

	/**
	 * Keeps the ids in coreID, resolves them to bag cores, then recomputes totals.
	 */
	public void updateData(UserEquipmentCore data) {
		coreID[0] = data.getCoreIncrementId0();
		coreID[1] = data.getCoreIncrementId1();
		coreID[2] = data.getCoreIncrementId2();
		changeCores(coreID);
		updateValue();
	}

	public void updateData(UserMedal data) {
		goldMedal = data.getFirst();
		silverMedal = data.getSecond();
		bronzeMedal = data.getThird();
	}

	public void updateData(UserPhoto data) {
		UserPhotoInfo info = new UserPhotoInfo(data.getPhotoId());
		photoInfoMap.put(data.getPhotoId(), info);
	}
	
	/**
	 * Bit i of the buy status becomes isPlaneBuy[i], lowest bit first.
	 */
	public void updateData(UserPlaneShopStatus data){
		int status = data.getBuyStatus();
		for (int i = 0; i < isPlaneBuy.length; i++) {
			isPlaneBuy[i] = (status & 1) == 1;
			status >>= 1;
		}
	}

	/**
	 * blackShop is created in init; before that this call throws.
	 */
	public void updateData(UserShop data) {
		blackShop.update(data);
	}

	public void updateData(UserShopEndless data) {
		endLessShop.update(data);
	}

	public void updateData(UserSign7 data) {
		loginTime = data.getLastDate().getTime();
		loginDays = data.getSignNumber();
	}

	public void updateData(UserSpecial data) {
		specialResourceLimit = data.getCountResource();
		specialExpLimit = data.getCountExp();
	}

	/**
	 * Sets keys, kill cards, max rank and chapter, then relocks ranks above the new maxRank.
	 */
	public void updateData(UserStory data) {
		setKeyNum(data.getKeyAmount());
		setKillCardNum(data.getCardAmount());
		maxRank = data.getStoryRank();
		maxChapter = data.getStoryUnlockChapter();
		updateRankStatus(); 
	}
	/**
	 * UserTeamer
	 * 
	 * @param data
	 *            server data
	 */
	public void updateData(UserTeamer data) {
		// The teamer id indexes characters directly, so it must be below five.
		byte id = data.getTeamerId();
		characters[id].setLevelStar(data.getLevel(), data.getStar());
		characters[id].setChip(data.getFragment());
		characters[id].setLock(data.getUnlocked() != 0);
	}

	public void updateData(UserVip data) {
		setYuekaTime(data.getMonthlyCard());
	}

	public void updateData(FriendView... data) {
		GFriend.updateData(data);
	}

	/**
	 * Drops every item of type 0, then rebuilds them from the server list. Equipped slots still
	 * hold the old objects until updateData(UserEquipment) assigns them again.
	 */
	public void updateData(UserDepotEquipment... data) {
		removeBagItem(0);
		for (UserDepotEquipment item : data) {
			Equip equip = new Equip(item.getEquipmentId());
			equip.setStarLevelExp(item.getStar(), item.getLevel(),
					item.getExp());
			equip.setFlag(item.getIncrementId());
			if (item.getLocked() != 0) {
				equip.lock();
			}
			bag.add(equip);
		}
	}

	/**
	 * Drops every item of type 1, then rebuilds exp items from the server list with their
	 * increment ids as flags.
	 */
	public void updateData(UserDepotMaterial... data) {
		removeBagItem(1);
		for (UserDepotMaterial item : data) {
			ExpItem expItem = new ExpItem(item.getMaterialId());
			expItem.setFlag(item.getIncrementId());
			bag.add(expItem);
		}
	}

	public void updateData(UserDepotResource... data) {
		for (UserDepotResource it : data) {
			setResource(it.getRessourceId(), it.getAmount());
		}
	}

	/**
	 * Zeroes stars and attempt counts on every rank, then applies each record. The story id
	 * indexes rankInfo, so it must be below 97.
	 */
	public void updateData(UserStoryPattern... data) {
		resetRankStar();
		noRunRank = data.length;
		data_temp = data;
		for (int i = 0; i < rankInfo.length; i++) {
			rankInfo[i].setStarNum(0);
			rankInfo[i].setTimeLeftByCount(0);
		}
		for (UserStoryPattern item : data) {
			byte id = item.getStoryId();
			rankInfo[id].setStarNum(item.getStar());
			rankInfo[id].setTimeLeftByCount(item.getCount());
		}
	}

	public void updateData(UserTaskProgress... data) {
		for (UserTaskProgress item : data) {
			GTask.update(item);
		}
	}

	/**
	 * Resets all characters first, so teamers missing from the list end up locked again with zero
	 * counts.
	 */
	public void updateData(UserTeamer... data) {
		initCharacter();
		for (UserTeamer item : data) {
			updateData(item);
		}
	}
	
	/**
	 * 更新关卡数据中剩余次数
	 */
	public void updateDateUserStroyPattern()
	{
		if(rankInfo!=null)
		{
			for (int i = 0; i < rankInfo.length; i++) {
				if(rankInfo[i].getTimeLeft()==-1)
					 continue;
				rankInfo[i].setTimeLeft(rankInfo[i].getTimeLeft()+GUserData.getUserData().getLeftTimeCount());

			}
		}
	}

	/**
	 * Adds one point for each full interval since the server snapshot, and the remainder shortens
	 * the current countdown. For example, a snapshot of 40, an interval of 300 and 1000 seconds
	 * elapsed gives 43 and 200 seconds left. Reaching the cap clamps energy and resets the
	 * countdown.
	 */
	public void updateEnergy() {
		updataMax();
		long now = GTimeManager.getLastTime();
		energy = serverEnegy;
		recoverTime = recoverTimeMax;
		long time1 = (now - serverEnegyTime) / 1000;
		int energy_incre = (int) (time1 / recoverTimeMax);
		int time_res = (int) (time1 % recoverTimeMax);
		energy += energy_incre;
		recoverTime -= time_res;
		if (energy >= energyMax) {
			energy = energyMax;
			recoverTime = recoverTimeMax;
		}
	}

	/**
	 * Keeps only a strictly higher score and reports whether it replaced the stored one.
	 */
	public boolean updateHighScore(int score) {
		if (score > this.highScore) {
			this.highScore = score;
			return true;
		}
		return false;
	}

	@Deprecated
	public void updateLoginDay() {
		long now = GTimeManager.getCurTime();
		int temp = checkLoginGiftDay(now);
		if (temp >= 0) {
			loginDays = (temp + 1) % 7;
			loginTime = now;
		}
	}

	/**
	 * Resyncs energy from the server snapshot whenever GTimeManager receives a new server time.
	 */
	@Override
	public void updateServerTime() {
		updateEnergy();

	}

	@Deprecated
	public void updateSignDay() {
		long now = GTimeManager.getCurTime();
		int temp = checkSignGiftDay(now);
		if (temp >= 0) {
			signDays = temp + 1;
			signTime = now;
		}
	}

	@Override
	public void updateTimer(float dt) {
		energyRecover(dt);
	}

	/**
	 * Power is the sum of equipped items, a twentieth of the current character's hp, its user,
	 * weapon and wing power, and the cores. Score starts at 100 and adds level minus one for each
	 * equipped item, the character and each core. For example, equipment at levels 3 and 1, a
	 * level 5 character and no cores give 100 + 2 + 0 + 4 = 106.
	 */
	public void updateValue() {
		power = 0;
		scorePer = 100;
		for (Equip equip : equips) {
			if (equip != null) {
				power = power + equip.getPower();
				scorePer = scorePer + (equip.getLevel()-1);
			}
		}
		GCharacter mCharacter = getCurCharacter();
		if (mCharacter != null) {
			power += mCharacter.getHp() / 20;
			power = power+mCharacter.getUserPower();
			power = power + mCharacter.getWeaponPower();
			power = power + mCharacter.getWingPower();
			scorePer = scorePer + (mCharacter.getLevel()-1);
		}
		for (Core core : cores) {
			if (core != null) {
				power += core.getPower();
				scorePer = scorePer + (core.getLevel()-1);
			}
		}
	}

	public boolean updateWeekScore(int score) {
		if (score > this.weekScore) {
			this.weekScore = score;
			return true;
		}
		return false;
	}

	@Override
	public void write(DataOutputStream dos) throws IOException {
		dos.writeLong(loginTime);
		dos.writeInt(loginDays);
		dos.writeInt(gold);
		dos.writeInt(diamond);
		dos.writeInt(energy);
		dos.writeLong(serverEnegyTime);
		dos.writeFloat(recoverTime);
		dos.writeInt(maxRank);
		dos.writeByte(curCharacter);
		dos.writeShort(characters.length);
		for (GCharacter character : characters) {
			dos.writeBoolean(character.isLock());
			dos.writeInt(character.getLevel());
			dos.writeByte(character.getStar());
			dos.writeInt(character.getChip());
		}
		dos.writeShort(rankInfo.length - 1);
		for (int i = 1; i < rankInfo.length; i++) {
			dos.writeByte(rankInfo[i].getStarNum());
			dos.writeByte(rankInfo[i].getTimeLeft());
		}
		dos.writeShort(bag.size);
		Equip temp = null;
		for (Item item : bag) {
			dos.writeByte(item.getItemType());
			dos.writeShort(item.getId());
			if (item instanceof Equip) {
				temp = (Equip) item;
				dos.writeLong(temp.getFlag());
				dos.writeBoolean(temp.isLocked());
				dos.writeByte(temp.getStar());
				dos.writeInt(temp.getLevel());
				dos.writeInt(temp.getCurExp());
			} else if (item instanceof ExpItem) {
				dos.writeLong(((ExpItem) item).getFlag());
			}
		}
		for (int i = 0; i < 3; i++) {
			dos.writeShort(bag.indexOf(equips[i], true));
		}
		for (Resource res : resources) {
			dos.writeInt(res.getNum());
		}
		dos.writeByte(maxChapter);
		dos.writeShort(bagMax);
		dos.writeLong(signTime);
		dos.writeShort(signDays);
		dos.writeShort(keyItems.length);
		for (int i = 0; i < keyItems.length; i++) {
			dos.writeInt(keyItems[i].getNum());
		}
		GameCounter.getInstance().writeData(dos);
		dos.writeBoolean(isFirst);
		HuoYueUtil.writeState(dos);
		for (int i = 0; i < isPlaneBuy.length; i++) {
			dos.writeBoolean(isPlaneBuy[i]);
		}
		// Saves the current time, which read hands back to GTimeManager.setLastTime.
		dos.writeLong(GTimeManager.getCurTime());

		// 收集箱子
		dos.writeShort(treasureToday);
		dos.writeInt(treasureHuntToday);
		dos.writeInt(treasureHunt10Today);

		dos.writeInt(0);
	}
	@Override
	public void writeOpen(DataOutputStream dos) throws IOException {
		dos.writeInt(gameOpen);
	}

	public void write_userId(DataOutputStream dos)
			throws IOException {
		dos.writeInt(NetUtil.userid);
	}
	
	/**
	 * Layout must stay aligned with readdata, including the GSecretUtil section written between
	 * curPlaneProperty and passCG.
	 */
	public void writedata(DataOutputStream dos)
			throws IOException {
			dos.writeInt(buyCurstu);
			dos.writeInt(newBuy);
			dos.writeInt(doubleReward);
			dos.writeInt(buy30yuanshoumai);
			dos.writeInt(getUserData().getVipExp());
			dos.writeInt(getUserData().getVipLv());
			dos.writeInt(diamond);
			dos.writeInt(dieNum);
			dos.writeInt(vipGetItemCount);
			for (int i = 0; i < vipGiftIsget.length; i++) {
				dos.writeInt(vipGiftIsget[i]);
			}
			dos.writeInt(isChangePlane);
			dos.writeInt(addRmbOneDay);
			dos.writeInt(bcdfRankGift);
			dos.writeInt(curPlaneProperty);
			GSecretUtil.writeGiftGet(dos);
			dos.writeInt(getUserData().passCG);
			dos.writeInt(goumaiguomeiyou);
			dos.writeInt(diyicitiaotuhaolibao);
			dos.writeInt(showShopADCount);
			dos.writeInt(showShopADTime);
			dos.writeBoolean(dailyADGiftclose);
			dos.writeInt(dailyADGiftShowTime);
			dos.writeBoolean(isADFirstRelive);
			dos.writeBoolean(isADHolidayGift);
			dos.writeBoolean(isActiveGift);
	}

	/**
	 * Per boss rank record of success and daily challenge counts. The one-argument constructor
	 * leaves both counts at zero.
	 */
	static class BossRankChallengeInfo {
		int	dayCount;
		int	id;
		int	successCount;

		BossRankChallengeInfo(int id) {
			this.id = id;
		}

		BossRankChallengeInfo(int id, int successCount, int dayCount) {
			super();
			this.id = id;
			this.successCount = successCount;
			this.dayCount = dayCount;
		}

		public int getDayCount() {
			return dayCount;
		}

		public int getId() {
			return id;
		}

		public int getSuccessCount() {
			return successCount;
		}

		public void setDayCount(int dayCount) {
			this.dayCount = dayCount;
		}

		public void setId(int id) {
			this.id = id;
		}

		public void setSuccessCount(int successCount) {
			this.successCount = successCount;
		}

	}

	/**
	 * Wraps a single photo id as the value stored in photoInfoMap.
	 */
	public static class UserPhotoInfo {
		private int	photoId;

		public UserPhotoInfo(int photoId) {
			this.photoId = photoId;
		}

		public int getPhotoId() {
			return photoId;
		}

	}

	private int				buyEnegyToday	;									// buy
																				// enegy
																				// count
																				// today
	private int				highPower;
	private int				id;
	private String			name;
	private int				monthTicket;
	private long			yueKaShengTime;
	private int				treasureToday;
	private int				treasureHuntToday;
	private int				treasureHunt10Today;
	/**
	 * VIP cap table indexed by level plus one, loaded lazily by updataMax.
	 */
	private StaticVipLimitUp[]	staticVipLimitUps;
	
	/**争霸宣战*/
	private int 			powerRankNum	= 0;
	/**魅力宣战*/
	private int 			charmRankNum	= 0;
	/**连环宣战*/
	private int 			endLessRankNum	= 0;
	
	private int 			leftTimeCount;
	
	private int 			exchange_gold_extra;
	
	private int				bossFreeLimit;
	private int				bossFreeLimitMax;
	private int				bossDiamondLimit;
	private int				bossDiamondLimitMax;
	private int				endlessBoxLimit;
	private int				specialLimit;
	private int				specialResourceLimit;
	private int				specialExpLimit;
	/**
	 * -1 means no VIP level yet, which makes updataMax read table entry 0.
	 */
	private int				vipLv=-1;
	private int				vipExp = 0;
	private int				vipStatus = 0;
	private int				buyCurstu=0;
	
	private int				newBuy=0;
	private int				doubleReward=0;
	private int				buy30yuanshoumai=0;
	
	//当前主角飞机战力
	private int				curPlaneProperty=0;
	
	private int				dieNum=0;
	
	//VIP礼包领取
	private int				vipGetItemCount = -1;			
	//VIP等级价格领取
	private int				vipGiftIsget[] = {0,0,0,0,0,0,0,0,0};			
	private int				isChangePlane=0;
	
	private int 			goldMedal;
	private int 			silverMedal;
	private int 			bronzeMedal;
	/**
	 * boss挑战信息
	 */
	Map<Integer,BossRankChallengeInfo>	bossInfoMap			= new HashMap<Integer,BossRankChallengeInfo>(9);

	private boolean			isFirst				= false;
	private int				teamerUpCount;
	

	private int 			refreshMax			= 1;
	private int 			endlessrefreshMax	= 1;
	private int				bossMode;
	private int				storyMode;
	private int				openBoss			= 1;
	private int 			gameOpen  = 0;
	private int 			passCG = 0;
	
	private int 			goumaiguomeiyou = 0;	//购买过
	private int 			diyicitiaotuhaolibao = 0;//第一次购买体验价格礼包的次数

	private int				comfrom		= 0;
	private int				comfromShop	= 0;	

	/**
	 * Creates no arrays; init must run before any method that touches ranks, resources, items or
	 * shops.
	 */
	public GUserData() {
	}

	/**
	 * updateValue skips null slots and the still-empty character array, so this works before init.
	 */
	public GUserData(Equip... equip) {
		setEquip(equip);
	}

	/**
	 * The starting equipment and characters are built before updateValue so power includes them.
	 * Registering with GTimeManager comes last, after every array its callbacks use exists.
	 */
	public void init() {
		initEquip();
		initCharacter();
		initResource();
		initEndlessItem();
		initRank();
		initKeyItem();
		initActive();
		updateValue();
		blackShop = new GBlackShop();
		endLessShop = new GEndlessShop();
		GTimeManager.addTimeListener(this);
		GTimeManager.addDailyListener(this);
		GTimeManager.addTimer(this);
	}
}
