/*
 * Models a collectible core item whose star tier sets a level cap, and whose level, star and
 * rarity drive its power, sell price and exp value; the nested icon draws those values. Static
 * tables of core definitions and skill names are filled from binary streams by CoreData. They are
 * looked up by the instance's id for name, type, rarity, icon and info. Most mutators end in
 * update(), which clamps the level to the star's cap and then recomputes power, price and exp in
 * that order. Level-ups, star upgrades and bag queries go through the shared GUserData instance
 * for gold and inventory.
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

public class Core extends Item {
	/** 最大等级 */
	public static final int LVMAX_STAR0 = 20;

	/** 最大等级 */
	public static final int LVMAX_STAR1 = 40;

	/** 最大等级 */
	public static final int LVMAX_STAR2 = 60;

	/** 最大等级 */
	public static final int LVMAX_STAR3 = 80;

	/** 最大等级 */
	public static final int LVMAX_STAR4 = 100;

	/**
	 * Sort keys for sort(); QUARITY has no case there, so it compares as equal and falls through
	 * to the next key.
	 */
	public enum SortEquipEnum {
		/** 类型 */
		TYPE,
		/** 稀有度 */
		RARE,
		/** 品阶 */
		QUARITY,
		/** 星级 */
		STAR,
		/** 等级 */
		LEVEL,
		/** 当前经验 */
		CUREXP,
		/** 总经验*/
		EXP,
		/** 是否锁装 */
		LOCKED,
		/** 战力*/
		POWER,
		/** 等级上限*/
		LEVELMAX,
		/** 是否装备上 */
		EQUIPED,
		/** 可升级状态 */
		UPGRADE;
	}

	/**
	 * One row of the core definition table, read by load() and indexed by a core's id.
	 */
	public static class CoreData {

		/** 星石名称*/
		String name;

		/** 技能ID */
		byte skillId;

		/** 技能名称 */
		public String getSkillName() {
			// Indexes the static skills table, so loadSkill must have run and skillId must be
			// within its length.
			return Core.CoreData.skills[skillId];
		}

		/** 类型 */
		byte type;

		/** 品阶 */
		byte quality;

		/** 稀有度 */
		byte rare;

		/** 描述 */
		String info;

		/** 图标路径 */
		String icon;

		private static String[] skills;

		/**
		 * Replaces the whole datas table. The stream holds a short count, then per record a type
		 * byte, a rarity byte and three strings (name, info, icon), each written as a short byte
		 * length followed by that many UTF-8 bytes. Record order sets the ids that findId and the
		 * getters use.
		 */
		public static void load(DataInputStream dIn) throws IOException {
			int size = dIn.readShort();
			datas = new CoreData[size];
			for (int i = 0; i < size; i++) {
				CoreData data = new CoreData();
				data.type = dIn.readByte();

				data.rare = dIn.readByte();

				byte[] buffer = new byte[dIn.readShort()];
				read(dIn, buffer);
				data.name = new String(buffer, "UTF-8");

				buffer = new byte[dIn.readShort()];
				read(dIn, buffer);
				data.info = new String(buffer, "UTF-8");

				buffer = new byte[dIn.readShort()];
				read(dIn, buffer);
				data.icon = new String(buffer, "UTF-8");

				datas[i] = data;
			}
		}

		/**
		 * Fills the skill name table from a short count followed by length-prefixed UTF-8 strings,
		 * the same string layout load() uses.
		 */
		public static void loadSkill(DataInputStream dIn) throws IOException {
			int size = dIn.readShort();
			skills = new String[size];
			for (int i = 0; i < size; i++) {
				byte[] buffer = new byte[dIn.readShort()];
				read(dIn, buffer);
				skills[i] = new String(buffer, "UTF-8");
			}
		}

		/**
		 * DataInputStream.read may return fewer bytes than asked for, so this loops, advancing the
		 * offset, until the buffer is full.
		 */
		public static void read(DataInputStream dIn, byte[] buffer) throws IOException {
			int numBytesToRead = buffer.length;
			int numBytesRead = 0;
			while (numBytesToRead > 0) {
				int info = dIn.read(buffer, numBytesRead, numBytesToRead);
				numBytesRead += info;
				numBytesToRead -= info;
			}

		}
	}

	/**
	 * Non-static inner class, so it reads the owning core's level, levelMax, star and
	 * upgradeStatus directly when drawing.
	 */
	public class CoreIcon extends Icon {
		boolean isKbz = true;

		/**
		 * Level and star overlays start visible; reset() turns them and the upgrade marker off.
		 */
		private boolean showLevel = true;
		private boolean showUpgrade;
		private boolean showStar = true;
		public TextureRegion level_1;
		public TextureRegion level_2;
		public TextureRegion level_3;
		public TextureRegion level_4;
		private GNumSprite num;
		private TextureRegion max;
		private TextureRegion upgrade;
		private TextureRegion lv;
		private TextureRegion starIcon;
		private TextureRegion bgTop;
		private TextureRegion bgBottom;

		public CoreIcon() {
			super(Core.this);
		}

		public CoreIcon(boolean boss) {
			super(Core.this, boss);
		}

		/** 是否显示等级 */
		public void showLevel(boolean isShow) {
			showLevel = isShow;
		}

		@Override
		public void showNum(boolean isShow) {
			// Ignores the argument, so the base count is hidden whatever the caller passes.
			super.showNum(false);
		}

		/** 是否显示星级 */
		public void showStar(boolean isShow) {
			showStar = isShow;
		}

		/** 是否显示升级标志 */
		public void showUpgrade(boolean isShow) {
			showUpgrade = isShow;
		}

		/**
		 * Must run before draw, which uses the regions and number sprite set here. The sprite is
		 * kept and re-fed the "level/levelMax" text on later calls, e.g. "35/40" for a star 1 core
		 * at level 35.
		 */
		@Override
		public void update() {
			super.update();
			TextureAtlas atlas = GAssetsManager.getTextureAtlas("ui/ui_icon2.pack");
			level_1 = atlas.findRegion("add1");
			level_2 = atlas.findRegion("add2");
			level_3 = atlas.findRegion("add3");
			level_4 = atlas.findRegion("add4");
			bgTop = atlas.findRegion("bgTop");
			bgBottom =  atlas.findRegion("bgBottom");
			lv =  atlas.findRegion("lv");
			TextureAtlas.AtlasRegion region = atlas.findRegion("num");
			String string = level + "/" + levelMax;
			if (num != null) {
				num.setAtlasRegion(region, "/");
				num.setNum(string);
			} else {
				num = new GNumSprite(region, string, "/", -5, 6);
			}
			max =  atlas.findRegion("max");
			// Region name follows the code stored by checkUpgrade, e.g. "upgrade2" when gold is
			// short.
			upgrade = atlas.findRegion("upgrade" + upgradeStatus);
		}

		@Override
		public void reset() {
			super.reset();
			showUpgrade = false;
			showLevel = false;
			showStar = false;
		}

		@Override
		public void draw(Batch batch, float parentAlpha) {
			super.draw(batch, parentAlpha);
			float x = getX();
			float y = getY();
			float ox = getOriginX();
			float oy = getOriginY();
			float sx = getScaleX();
			float sy = getScaleY();
			float r = getRotation();
			// The background strip is drawn for any star, the badge only for stars 1 to 4, so star
			// 0 gets no badge.
			if (showStar) {
				// Each overlay's origin is offset by the same amount as its position (x + 4 with
				// ox - 4), so it rotates and scales about the icon's own origin.
				batch.draw(bgTop, x + 4, y + 4, ox - 4, oy - 4,
						bgTop.getRegionWidth(), bgTop.getRegionHeight(), sx,
						sy, r);
				// Badge x sits 15 pixels past the icon's horizontal middle, scaled with the icon.
				int xParam = (int) ((getWidth() / 2 + 15) * sx);
				switch (star) {
					case 1:
						batch.draw(level_1, x  + xParam + 0, y + 5 + 0, ox - 4, oy - 4,
								level_1.getRegionWidth(), level_1.getRegionHeight(), sx,
								sy, r);
						break;
					case 2:
						batch.draw(level_2, x  + xParam + 0, y + 5 + 0, ox - 4, oy - 4,
								level_2.getRegionWidth(), level_2.getRegionHeight(), sx,
								sy, r);
						break;
					case 3:
						batch.draw(level_3, x  + xParam + 0, y + 5 + 0, ox - 4, oy - 4,
								level_3.getRegionWidth(), level_3.getRegionHeight(), sx,
								sy, r);
						break;
					case 4:
						batch.draw(level_4, x + xParam + 0, y + 5 + 0, ox - 4, oy - 4,
								level_4.getRegionWidth(), level_4.getRegionHeight(), sx,
								sy, r);
				}
			}
			if (showUpgrade) {
				batch.draw(upgrade, x + 32, y + 67, ox - 32, oy - 67,
						upgrade.getRegionWidth(), upgrade.getRegionHeight(), sx,
						sy, r);
			}
			if (showLevel) {

				// Levels below 100 show the "lv" label and the "level/levelMax" number; level 100,
				// the star 4 cap, shows the max region instead.
				if (level < 100) {
					float drawX = x + 30;
					// Single-digit levels shift the label 9 pixels right, e.g. level 7 draws it at
					// x + 39 instead of x + 30; the origin moves back by the same temp.
					int temp = level >= 10 ? 0 : 9;
					drawX += temp;
					batch.draw(bgBottom, x + 4, y + 74, ox - 4, oy - 74, bgBottom.getRegionWidth(), bgBottom.getRegionHeight(), sx, sy, r);
					batch.draw(lv, drawX, y + 87, ox - 30 - temp, oy - 87,
							lv.getRegionWidth(),
							lv.getRegionHeight(), sx, sy, r);
					num.setPosition(getX() + 105, getY() + 87);
					num.setScale(sx, sy);
					num.setOrigin(getOriginX() - 105, getOriginY() - 87);
					num.setRotation(r);
					num.draw(batch, parentAlpha);
				} else {
					batch.draw(max, x + 65, y + 88, ox - 65, oy - 88, max
							.getRegionWidth(), max.getRegionHeight(), sx, sy, r);
				}
			}
		}
	}

	/**
	 * Type codes stored in CoreData.type, also used in getTypeName's "coreType" key.
	 */
	public static final byte TYPE_PLANECORE = 0;
	public static final byte TYPE_WEAPONCORE = 1;
	public static final byte TYPE_WINGCORE = 2;
	/** 种类数 */
	public static final byte TYPE_COUNT = 3;

	/** 各星级加成 */
	private static int[] baseAdds = new int[] { 0, 40, 50, 60, 70 };

	/**
	 * Definition table shared by all cores; load() must fill it before update or findId runs,
	 * since getRare and getType read it by id.
	 */
	private static CoreData[] datas;

	private int level = 1;
	private int levelMax;
	private int curExp;
	private byte star;
	private int power;
	private boolean locked;
	/**
	 * Last code from checkUpgrade: 0 ready, 1 below level cap, 2 short of gold, 3 too few matching
	 * cores, 4 at top star.
	 */
	private byte upgradeStatus;
	/**
	 * Experience value recomputed by update from level and curExp.
	 */
	private int exp;
	private int price;

	/**
	 * Picks the first definition matching type and rarity; the quality argument is matched against
	 * rare. After update clamps the given level, level is set to 20 below the cap, e.g. star 2
	 * gives cap 60 and level 40. Power, price and exp keep the values update computed from the
	 * clamped argument.
	 */
	public Core(byte type, int quality, int star, int level) {
		super();
		itemType = 8;
		this.star = (byte) star;
		this.level = level;
		findId(type, quality);
		update();
		this.level = levelMax - 20;
	}

	public Core(int id) {
		super();
		itemType = 8;
		this.id = (short) id;
		update();
	}

	public Core(int id, boolean boss) {
		super();
		itemType = 8;
		this.id = (short) id;
		this.bossRankUse = boss;
		update();
	}

	public Core() {
		this(0);
		NUM_MAX = 1;
	}

	/**
	 * Copies id, flag, star and level only; curExp, locked and upgradeStatus start at defaults.
	 */
	public Core(Core core) {
		super();
		itemType = 8;
		this.id = core.id;
		this.flag = core.flag;
		this.star = core.star;
		this.level = core.level;
		update();
	}

	/**
	 * Bonus for one band: base times (addLevel - level) times addParam percent, e.g. comp(120, 20,
	 * 1, 5) = 120 * 19 * 5 / 100 = 114.
	 */
	private static float comp(int base, int addLevel, int level, float addParam) {
		return base * ((float) (addLevel - level) * addParam / 100);
	}

	/**
	 * Cap is 20 plus 20 per star, limited to 100: star 0 gives 20, star 3 gives 80. A level above
	 * the cap is pulled down to it, and a capped core carries no partial exp.
	 */
	private void computeLevelMax() {
		levelMax = Math.min(20 + 20 * star, 100);
		level = Math.min(level, levelMax);
		if (level == levelMax) {
			curExp = 0;
		}
	}

	private void computePower() {
		power = getCorePower(getStar(), level, getRare());
	}

	/** 按星级和等级分段计算价格 */
	private void computePrice() {
		// Price grows by star1 + 1 per level, with extra per-level terms in each 20-level band.
		// E.g. star 0 at level 1 gives 1 + 20 + 1 + 20 = 42; at level 25, price2 = 42 + 24 * 2 =
		// 90, then price = 90 + 5 * 2 = 100.
		int star1 = getStar() + 1;
		int price2 = 0;
		if (level >= 20) {
			if (level >= 20 && level < 40) {
				price2 = star1 + 20 + 1 + star1 * 20 + (level - 1)
						* (star1 + 1);
				price = price2 + (level - 20) * (star1 + 1);
			} else if (level >= 40 && level < 60) {
				price2 = star1 + 20 + 1 + star1 * 20 + (level - 1)
						* (star1 + 1) + (level - 20) * (star1 + 1);
				price = price2 + (level - 40) * (star1 + 1);
			} else if (level >= 60 && level < 80) {
				price2 = star1 + 20 + 1 + star1 * 20 + (level - 1)
						* (star1 + 1) + (level - 20) * (star1 + 1) + (level - 40)
						* (star1 + 1);
				price = price2 + (level - 60) * (star1 + 1);
			} else if (level >= 80) {
				price2 = star1 + 20 + 1 + star1 * 20 + (level - 1)
						* (star1 + 1) + (level - 20) * (star1 + 1) + (level - 40)
						* (star1 + 1) + (level - 60) * (star1 + 1);
				price = price2 + (level - 80) * (star1 + 1);
			}
		} else {
			price = star1 + 20 + 1 + star1 * 20 + (level - 1)
					* (star1 + 1);
		}
	}

	/**
	 * Linear search; if no row matches, id keeps its previous value.
	 */
	private void findId(byte type, int rare) {
		for (short id = 0; id < datas.length; id++) {
			CoreData data = datas[id];
			if (data.type == type && data.rare == rare) {
				this.id = id;
				break;
			}
		}
	}

	/** 按星级、等级和稀有度分段计算战力 */
	public static int getCorePower(int star, int level, int rare) {
		// Requires star in 0..4 for baseAdds. Each band reached adds its bonus and raises the
		// percent per level; levels above the last band start are added at the current percent,
		// and 80% of the total is returned. E.g. star 0, rare 0, level 20: base 120, plus 114
		// gives 234, no remainder, result (int) (0.8 * 234) = 187.
		int base = Core.baseAdds[star] + (120 + 40 * rare);
		float temp = base;
		float addParam = 5;
		int addLevel = 1;
		if (level >= 20) {
			temp += comp(base, 20, 1, addParam);
			addParam = 7.5f;
			addLevel = 20;
		}
		if (level >= 40) {
			temp += comp(base, 40, 20, addParam);
			addParam = 10f;
			addLevel = 40;
		}
		if (level >= 60) {
			temp += comp(base, 60, 30, addParam);
			addParam = 12.5f;
			addLevel = 60;
		}
		if (level >= 80) {
			addLevel = 80;
			temp += comp(base, 80, 60, addParam);
			addParam = 15;
		}
		temp += addParam * ((level - addLevel) * base) / 100;
		return (int) (0.8 * temp);
	}

	/**
	 * Bubble sort by the keys in the given order: the first key whose values differ decides, equal
	 * values fall to the next key, and pairs equal on every key never swap, so ties keep their
	 * order. A swap happens when the left value is smaller, giving descending order for most keys.
	 * TYPE and UPGRADE read the pair reversed and so sort ascending; LOCKED puts unlocked cores
	 * first and EQUIPED puts equipped cores first. POWER uses the cached field set by update.
	 */
	public static void sort(Array<Core> array, SortEquipEnum... input) {
		for (int i = 0; i < array.size; i++) {
			for (int j = 0; j < array.size - i - 1; j++) {
				Core appItem = array.get(j);
				Core beforeItem = array.get(j + 1);
				for (int k = 0; k < input.length; k++) {
					int before;
					int after;
					switch (input[k]) {
					case TYPE:
						after = appItem.getType();
						before = beforeItem.getType();
						break;
					case RARE:
						before = appItem.getRare();
						after = beforeItem.getRare();
						break;
					case STAR:
						before = appItem.star;
						after = beforeItem.star;
						break;
					case POWER:
						before = appItem.power;
						after = beforeItem.power;
						break;
					case LEVEL:
						before = appItem.level;
						after = beforeItem.level;
						break;
					case CUREXP:
						before = appItem.curExp;
						after = beforeItem.curExp;
						break;
					case EXP:
						before = appItem.exp;
						after = beforeItem.exp;
						break;
					case LOCKED:
						before = !appItem.locked ? 1 : 0;
						after = !beforeItem.locked ? 1 : 0;
						break;
					case LEVELMAX:
						before = appItem.levelMax;
						after = beforeItem.levelMax;
						break;
					case EQUIPED:
						before = !appItem.isCoreed() ? 0 : 1;
						after = !beforeItem.isCoreed() ? 0 : 1;
						break;
					case UPGRADE:
						before = beforeItem.upgradeStatus;
						after = appItem.upgradeStatus;
						break;
					default:
						before = 0;
						after = 0;
						break;
					}
					if (before < after) {
						array.swap(j, j + 1);
						break;
					} else if (before > after) {
						break;
					} else {
						continue;
					}
				}
			}
		}
	}

	@Override
	public boolean add2Bag() {
		GUserData.getUserData().addBagItem(this);
		return true;
	}

	/**
	 * True only when gold covers the per-item level-up fee; a null or empty feed list gives false.
	 */
	public boolean checkLevelUp(Array<Item> array) {
		if (array == null || array.size == 0) {
			return false;
		}
		GUserData userData = GUserData.getUserData();
		return getLevelUpGold(array) <= userData.getGold();
	}

	/**
	 * Checks run in priority order, so a core below its level cap reports 1 even if gold and
	 * materials are also short. Code 0 needs star + 1 other bag cores of the same type, rarity and
	 * star, with this core passed to be excluded. The code is stored for CoreIcon's upgrade
	 * region.
	 */
	public int checkUpgrade() {
		int type = 0;
		int gold = getUpgradeGold();
		GUserData userData = GUserData.getUserData();
		byte core = getType();
		byte rare = getRare();

		if (star >= 4) {
			type = 4;
		} else if (this.level < this.levelMax) {
			type = 1;
		} else if (gold > userData.getGold()) {
			type = 2;
		} else if (star >= 4) {
			type = 3;
		} else if (userData.getBagCoreCount(core, rare, getStar(), this) < star + 1) {
			type = 3;
		} else {
			type = 0;
		}
		upgradeStatus = (byte) type;
		return type;
	}

	public int get2LevelMaxExp(){
		return (int)(GFormula.getTotalExp(level, curExp, levelMax) * 0.8f);
	}

	public int getCurExp() {
		return curExp;
	}

	public int getExp() {
		return exp;
	}

	/**
	 * Defaults to size 'L'.
	 */
	public CoreIcon getIcon() {
		return getIcon('L');
	}

	/**
	 * Builds a fresh icon on each call, bound to this core; bossRankUse selects the boss
	 * constructor.
	 */
	@Override
	public CoreIcon getIcon(char size) {
		CoreIcon icon;
		if (!bossRankUse) {
			icon = (Core.this).new CoreIcon();
		} else {
			icon = (Core.this).new CoreIcon(true);
		}
		icon.setSize(size);
		icon.setPosition(0, 0);
		return icon;
	}

	@Override
	public CoreIcon getIconCopy(char size) {
		CoreIcon icon = getIcon(size);
		return icon;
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

	/**
	 * Leaves this core unchanged; levelUp copies level and curExp back from the result. While
	 * GFormula.getCoreNextExp returns zero or less, its negation is carried as curExp into the
	 * next level. Reaching this core's cap zeroes curExp and stops.
	 */
	public Core getLevelUpCore(int exp) {
		Core core = new Core(id);
		core.star = star;
		core.level = level;
		core.levelMax = levelMax;
		core.curExp = curExp + exp;
		int gap = GFormula.getCoreNextExp(core.level, core.curExp);
		while (gap <= 0) {
			core.curExp = -gap;
			core.level = Math.min(core.level + 1, levelMax);
			if (core.level == levelMax) {
				core.curExp = 0;
				break;
			}
			gap = GFormula.getCoreNextExp(core.level, core.curExp);
		}
		core.update();
		return core;
	}

	public Core getLevelUpCore(Array<Item> array) {
		return getLevelUpCore(Item.getTotalExp(array));
	}

	/**
	 * Fee per consumed item rises with this core's level: 20 + level below 30, 2 * level - 10 from
	 * 30, 3 * level - 70 from 60. E.g. level 10 with three items costs 30 * 3 = 90, and level 60
	 * costs 110 per item.
	 */
	public int getLevelUpGold(Array<Item> array) {
		int gold = 0;
		if (level >= 30) {
			if (level >= 60) {
				gold = (3 * level - 70) * array.size;
			} else {
				gold = (2 * level - 10) * array.size;
			}
		} else {
			gold = (20 + level) * array.size;
		}
		return gold;
	}

	/**
	 * Power this core would have at its current cap, with the same star and rarity.
	 */
	public int getMaxPower() {
		return getCorePower(getStar(), levelMax, getRare());
	}

	@Override
	public String getName() {
		return datas[id].name;
	}

	public int getNextExp() {
		if (level < levelMax) {
			return GFormula.getCoreNextExp(level, curExp);
		} else {
			return 0;
		}
	}

	public int getPower() {
		return power;
	}

	@Override
	public int getPrice() {
		return price;
	}

	/**
	 * Always 0 for cores.
	 */
	@Override
	public byte getQuality() {
		return 0;
	}

	public byte getRare() {
		return datas[id].rare;
	}

	public int getScorePer() {
		return level - 1;
	}

	public byte getStar() {
		return star;
	}

	public byte getType() {
		return datas[id].type;
	}

	public String getTypeName() {
		return GStrRes.valueOf("coreType" + getType()).get();
	}

	/**
	 * Returns null at star 4. Otherwise it returns a new core one star higher, starting at the old
	 * cap, e.g. star 1 (cap 40) gives star 2 at level 40 with cap 60.
	 */
	public Core getUpgradeCore() {
		Core core = null;
		Core upCore;
		upCore = new Core(id);
		if (star < 4) {
			upCore.star = (byte) (star + 1);
			upCore.level = star * 20 + 20;
			upCore.levelMax = upCore.level + 20;
			core = upCore;
		}
		if (core != null) {
			core.update();
		}
		return core;
	}

	/**
	 * Picks matching bag cores, excluding this one, and trims them to the first star + 1. libGDX
	 * removeRange takes an inclusive end, so indices star + 1 through the last are removed. The
	 * result may hold fewer when the bag lacks enough.
	 */
	public Array<Core> getUpgradeCostEquip() {
		GUserData userData = GUserData.getUserData();
		byte type = getType();
		byte rare = getRare();
		if (star >= 4) {
			return new Array();
		}
		Array<Core> array = userData.getBagCore(type, rare, getStar(), this, levelMax);
		if (array.size > star + 1) {
			array.removeRange(star + 1, array.size - 1);
		}
		return array;
	}

	/**
	 * Gold per star upgrade: 500 at star 0, 1000 at 1, 5000 at 2, 10000 at 3, 0 at 4 or above.
	 */
	public int getUpgradeGold() {
		if (getStar() >= 1) {
			if (getStar() >= 2) {
				if (getStar() >= 3) {
					if (getStar() >= 4) {
						return 0;
					} else {
						return 10000;
					}
				} else {
					return 5000;
				}
			} else {
				return 1000;
			}
		}
		return 500;
	}

	/**
	 * Always returns star + 1 icons: owned matching cores first, skipping this core itself without
	 * counting it, then gray level-1 placeholders for any shortfall.
	 */
	public Array<Icon> getUpgradeResourceIcon() {
		GUserData userData = GUserData.getUserData();
		Array<Icon> array = new Array<Icon>();
		byte type = getType();
		byte rare = getRare();
		Array<Core> array2 = userData.getBagCore(type, rare, getStar(),
				levelMax);
		int j = 0;
		while (array.size < star + 1) {
			if (j < array2.size) {
				Core core = array2.get(j);
				if (core != this) {
					array.add(core.getIconCopy('M'));
				}
			} else {
				Core core = new Core(type, rare, getStar(), 1);
				Icon icon = core.getIcon('M');
				icon.setColor(Color.GRAY);
				array.add(icon);
			}
			j++;
		}
		return array;
	}

	public byte getUpgradeStatus() {
		return upgradeStatus;
	}

	/**
	 * Identity check against the three equip slots in user data.
	 */
	public boolean isCoreed() {
		for (byte i = 0; i < 3; i++) {
			if (GUserData.getUserData().getCore(i) == this) {
				return true;
			}
		}
		return false;
	}

	public boolean isLocked() {
		return locked;
	}

	/**
	 * Applies getLevelUpCore without charging gold or removing items.
	 */
	public boolean levelUp(int exp) {
		Core desCore = getLevelUpCore(exp);
		this.level = desCore.level;
		this.curExp = desCore.curExp;
		update();
		return true;
	}

	/**
	 * Charges the fee and removes the fed items only when gold suffices; the result is computed
	 * from the items before they leave the bag.
	 */
	public boolean levelUp(Array<Item> array) {
		GUserData userData = GUserData.getUserData();
		int gold = getLevelUpGold(array);
		if (gold <= userData.getGold()) {
			userData.addGold(-gold);
			Core desCore = getLevelUpCore(array);
			for (Item item : array) {
				userData.removeBagItem(item);
			}
			this.level = desCore.level;
			this.curExp = desCore.curExp;
			update();
			return true;
		} else {
			return false;
		}
	}

	public void lock() {
		locked = true;
	}

	/**
	 * Reads the layout toStringArray writes; index 0, the item type, is skipped.
	 */
	@Override
	public void parseValue(String[] args) throws NumberFormatException {
		id = Short.parseShort(args[1]);
		flag = Integer.parseInt(args[2]);
		locked = Integer.parseInt(args[3]) == 1;
		level = Integer.parseInt(args[4]);
		curExp = Integer.parseInt(args[5]);
		star = Byte.parseByte(args[6]);
		update();
	}

	public void removeUpgradeResource() {
		GUserData userData = GUserData.getUserData();
		userData.removeBagItems(getUpgradeCostEquip());
	}

	public void setCurExp(int curExp) {
		this.curExp = curExp;
		update();
	}

	public void setId(int id) {
		this.id = (short) id;
		update();
	}

	public void setLevel(int level) {
		this.level = level;
		curExp = 0;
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
		return new String[] {
				itemType + "",
				id + "",
				flag + "",
				locked ? "1" : "0",
				level + "",
				curExp + "",
				star + "",
		};
	}

	public void unlock() {
		locked = false;
	}

	/**
	 * Level must be clamped first, since power and price read it.
	 */
	public void update() {
		computeLevelMax();
		computePower();
		computePrice();
		exp = (int) ((GFormula.getTotalExp(level) + curExp + 400) * 0.8f);
	}

	/**
	 * Gold and material removal happen while star still has its old value, because getUpgradeGold
	 * and getUpgradeCostEquip both read star. The new fields then come from getUpgradeCore, which
	 * is non-null because checkUpgrade returns 0 only below star 4.
	 */
	public boolean upgrade() {
		if (checkUpgrade() != 0) {
			return false;
		}
		GUserData userData = GUserData.getUserData();
		userData.addGold(-getUpgradeGold());
		removeUpgradeResource();
		Core core = getUpgradeCore();
		this.id = core.id;
		this.star = core.star;
		this.level = core.level;
		this.levelMax = core.levelMax;
		this.curExp = core.curExp;
		update();
		return true;
	}
}
