/*
 * Static registry that loads game data and assets through GAssetsManager, using GDataAssetLoad
 * callbacks that decode each file type, and keeps lookup maps filled as those callbacks run.
 * Action scripts, shooters, child shooters and particle systems are each cached in static maps
 * keyed by short names, so a get method returns null until its load or init step has run. Pack
 * files share one header reader, openPack, which leaves the section names and offsets in the
 * static files and offsetArray fields for the caller to walk. Animation, particle, map, decoration
 * and equipment resources are loaded and unloaded in named sets; every method is static and none
 * synchronizes.
 */
package com.norsatia.cyvidex.gameLogic.game;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.StreamUtils;
import com.norsatia.cyvidex.core.action.GActionScript;
import com.norsatia.cyvidex.core.animation.GAnimationManager;
import com.norsatia.cyvidex.core.exSprite.particle.GParticleSprite;
import com.norsatia.cyvidex.core.exSprite.particle.GParticleSystem;
import com.norsatia.cyvidex.core.util.GAssetManagerImpl;
import com.norsatia.cyvidex.core.util.GAssetsManager;
import com.norsatia.cyvidex.core.util.GRes;
import com.norsatia.cyvidex.core.util.GSound;
import com.norsatia.cyvidex.gameLogic.flyer.base.ChildShooter;
import com.norsatia.cyvidex.gameLogic.flyer.base.Shooter;
import com.norsatia.cyvidex.gameLogic.game.item.Core;
import com.norsatia.cyvidex.gameLogic.game.item.CurrencyItem;
import com.norsatia.cyvidex.gameLogic.game.item.EndlessItem;
import com.norsatia.cyvidex.gameLogic.game.item.Equip;
import com.norsatia.cyvidex.gameLogic.game.item.ExpItem;
import com.norsatia.cyvidex.gameLogic.game.item.KeyItem;
import com.norsatia.cyvidex.gameLogic.game.item.Resource;
import com.norsatia.cyvidex.gameLogic.scene.group.EquipRankGroup;
import com.norsatia.cyvidex.gameLogic.scene.mainScene.GMap;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class GData {
	/**
	 * Script name (file name minus its last five characters) to parsed script, filled only by
	 * initActionScript.
	 */
	private static HashMap<String, GActionScript> actionMap = new HashMap<String, GActionScript>();

	/**
	 * Loader callback that parses a whole action file into a GActionScript; the asset manager
	 * keeps the returned object as the asset's data.
	 */
	private static GAssetManagerImpl.GDataAssetLoad actionAssetLoad = new GAssetManagerImpl.GDataAssetLoad() {
		@Override
		public Object load(String path, FileHandle file) {
			return new GActionScript(file);
		}
	};

	/** 获取ActionScript */
	public static Action getAction(String scriptName, String actionName) {
		// A missing script gives null here and never reaches getAction, so callers must handle
		// null for both an unknown script and an unknown action.
		GActionScript script = actionMap.get(scriptName);
		if(script == null) return null;
		return script.getAction(actionName);
	}

	public static String[] getActionList(String scriptName){
		GActionScript script = actionMap.get(scriptName);
		if(script == null){
			return null;
		}else{
			return script.getKeys();
		}
	}

	/**
	 * Fetches the parsed script from the asset manager, which needs an earlier loadActionScript
	 * for the same name, then registers it under a shortened key.
	 */
	public static void initActionScript(String name) {
		GActionScript data = (GActionScript) GAssetsManager.getCustomData(GRes.getActionPath(name), actionAssetLoad);
		// The key drops the last five characters, e.g. "abcdefghij" becomes "abcde";
		// unloadActionScript and the getters must be given this shortened key.
		name = name.substring(0, name.length() - 5);
		actionMap.put(name, data);
	}

	public static void loadActionScript(String name) {
		GAssetsManager.loadCustomData(GRes.getActionPath(name), actionAssetLoad);
	}

	/**
	 * Looks up by the shortened key and unloads by the asset object rather than by path; unknown
	 * names are ignored.
	 */
	public static void unloadActionScript(String name) {
		GActionScript data = actionMap.get(name);
		if (data != null) {
			GAssetsManager.unload(data);
			actionMap.remove(name);
		}
	}

	/**
	 * Shooter name to its data array; filled as a side effect of shooterAssetLoad and
	 * readShooterPak, not by the asset manager's own storage.
	 */
	private static HashMap<String, Shooter.ShooterData[]> shooterMap = new HashMap<String, Shooter.ShooterData[]>();

	static final GAssetManagerImpl.GDataAssetLoad shooterAssetLoad = new GAssetManagerImpl.GDataAssetLoad() {
		@Override
		public Object load(String path, FileHandle file) {
			Shooter.ShooterData[] shooterDatas = Shooter.ShooterData.readFile(file);
			// Registers under the bare file name, so getShooter("x") works once the loader has run
			// for the file resolved from "x".
			shooterMap.put(file.nameWithoutExtension(), shooterDatas);
			return shooterDatas;
		}
	};

	/**
	 * Fixed path of the pack that bundles many shooter files in one asset.
	 */
	final static String SHOOTERPAK_PATH = GRes.getDataPath("shooter.pak");

	/**
	 * Returns a placeholder value; the real result is the set of map entries readShooterPak adds.
	 */
	static final GAssetManagerImpl.GDataAssetLoad shooterPakAssetLoad = new GAssetManagerImpl.GDataAssetLoad() {
		@Override
		public Object load(String path, FileHandle file) {
			readShooterPak(file);
			return true;
		}
	};

	/**
	 * Returns null until the matching single-file or pack loader has run.
	 */
	public static Shooter.ShooterData[] getShooter(String name) {
		return shooterMap.get(name);
	}

	/**
	 * Only queues each file with the asset manager; the map fills when the loader callback runs.
	 */
	public static void loadShooter(String... s) {
		for (String name : s)
			GAssetsManager.loadCustomData(GRes.getShooterPath(name), shooterAssetLoad);
	}

	public static void loadShooterPak() {
		GAssetsManager.loadCustomData(SHOOTERPAK_PATH, shooterPakAssetLoad);
	}

	/**
	 * Removes the map entry even if the name came from the pack, while the asset manager is asked
	 * to unload the single-file path.
	 */
	public static void unloadShooter(String... names) {
		for (String name : names) {
			GAssetsManager.unload(GRes.getShooterPath(name));
			shooterMap.remove(name);
		}
	}

	/**
	 * Names that arrived only through the pack have no asset of their own under the per-file path,
	 * so the isLoaded check skips them; the pack asset is then unloaded once.
	 */
	public static void unloadShooter() {
		for (String name : shooterMap.keySet()) {
			final String key = GRes.getShooterPath(name);
			if (GAssetsManager.isLoaded(key)) {
				GAssetsManager.unload(key);
			}
		}
		if (GAssetsManager.isLoaded(SHOOTERPAK_PATH)) {
			GAssetsManager.unload(SHOOTERPAK_PATH);
		}
		shooterMap.clear();
	}

	/** 读取包文件头（文件名表与偏移表），格式不符时返回-1 */
	public static int openPack(DataInputStream dis) throws Exception {
		// Stays -1 when the first short is not 'A', so the header arrays are left untouched in
		// that case.
		int c = -1;

		// Header layout: a short marker, a short section count, then per section a length byte and
		// that many UTF-8 name bytes, then one int offset per section.
		if (((char) dis.readShort()) == 'A') {
			c = dis.readShort();
			files = new String[c];
			offsetArray = new int[c];
			for (int i = 0; i < c; i++) {
				// read() gives one unsigned byte, so each section name is at most 255 bytes long.
				byte[] bai = new byte[dis.read()];
				dis.readFully(bai);
				files[i] = new String(bai, "UTF-8");
			}

			// Offsets come after all names, so they can only be read once the name loop has
			// finished.
			for (int i = 0; i < c; i++) {
				offsetArray[i] = dis.readInt();
			}
		}
		return c;
	}

	/**
	 * Header of the pack currently being read; the loaders set these to null in their finally
	 * blocks, so they hold data only during one read.
	 */
	static String[] files;
	static int[] offsetArray;

	public static final byte TYPE_ANIMATION = 0;
	public static final byte TYPE_PARTICAL = 1;
	public static final byte TYPE_IMAGE = 2;

	/**
	 * Reads db.pak: sections are consumed in header order and each known name is handed to the
	 * decoder that parses that table from the shared stream.
	 */
	private static GAssetManagerImpl.GDataAssetLoad dbAssetLoad = new GAssetManagerImpl.GDataAssetLoad() {
		@Override
		public Object load(String path, FileHandle file) {
			DataInputStream dis = null;
			try {
				dis = new DataInputStream(file.read());
				// The return value is ignored; a header with a wrong marker leaves files null and
				// the loop's exception is caught below.
				openPack(dis);

				// Each decoder must consume exactly its own section, because the next one reads
				// from wherever the stream stops.
				for (int i = 0; i < files.length; i++) {
					if (files[i].equals("character")) {
						GCharacter.GCharacterData.load(dis);
					} else if (files[i].equals("charaSkill")) {
						GCharacter.GCharacterData.loadSkill(dis);
					} else if (files[i].equals("rank")) {
						RankInfo.RankData.load(dis);
					} else if (files[i].equals("chapter")) {
						RankInfo.RankData.loadKeys(dis);
					} else if (files[i].equals("equip")) {
						Equip.EquipData.load(dis);
					} else if (files[i].equals("equipSkill")) {
						Equip.EquipData.loadSkill(dis);
					} else if (files[i].equals("bless")) {
						GPlayData.Bless.load(dis);
					} else if (files[i].equals("resource")) {
						Resource.ResourceData.load(dis);
					} else if (files[i].equals("keyItem")) {
						KeyItem.KeyItemData.load(dis);
					} else if (files[i].equals("planeShop")) {
						GShopPlaneData.load(dis);
					} else if (files[i].equals("currencyItem")) {
						CurrencyItem.CurrencyItemData.load(dis);
					} else if (files[i].equals("goldExchange")) {
						GoldExchangeData.load(dis);
					}else if (files[i].equals("endlessItem")) {
						EndlessItem.EndlessItemData.load(dis);
					} else if (files[i].equals("core")){
						Core.CoreData.load(dis);
					} else if (files[i].equals("boss")){
						EquipRankGroup.BossInfo.loadDb(dis);
						// Boss rank data is built right after the boss table, so it relies on
						// BossInfo having just been loaded.
						EquipRankGroup.BossrankInfo.bossRankLoadDb();
					} else if (files[i].equals("expItem")){
						ExpItem.ExpItemData.load(dis);
					} else if (files[i].equals("formula")){
						GFormula.loadEnemyFormula(dis);
					} else {
						// Offsets are cumulative end positions: with offsets {100, 250}, an
						// unknown section 0 skips 100 bytes and an unknown section 1 skips 250 -
						// 100 = 150.
						int skipLen = 0;
						if (i != 0)
							skipLen = offsetArray[i - 1];
						dis.skipBytes(offsetArray[i] - skipLen);
					}
				}

			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				StreamUtils.closeQuietly(dis);

				// Clearing the shared header here keeps a later pack read from seeing this pack's
				// names.
				files = null;
				offsetArray = null;
			}

			return true;
		}
	};

	public static void loadDB() {
		GAssetsManager.loadCustomData(GRes.getDataPath("db.pak"), dbAssetLoad);
	}

	/**
	 * Particle name to its .px path; getParticleSystem uses the path to find the registered
	 * GParticleSystem.
	 */
	public static HashMap<String, String> particalMap = new HashMap<String, String>();

	/**
	 * Indexes into the four parallel particle tables below.
	 */
	public static final int P0 = 0, P1 = 1, P2 = 2, P3 = 3;

	public static GParticleSystem getParticleSystem(String name) {
		String file = particalMap.get(name);

		if (file != null) {
			return GParticleSystem.getGParticleSystem(file);
		}
		return null;
	}

	/**
	 * Parallel tables indexed by set: directory, atlas base name, additive flag and name/count
	 * pairs; only set P0 is additive.
	 */
	private static final String[]  particleDir = { "p0", "p1", "p2", "p3" };
	private static final String[]  particleAtlas = { "p0", "p1", "p2", "p3" };
	private static final boolean[] particleAdditive = {  true,false,  false,  false };
	/**
	 * Flat pairs of effect name and pool size; e.g. "boom_s", 10 becomes p0/boom_s.px using
	 * p0.pack with 10 as both counts. Set P1 is replaced wholesale by loadParticles.
	 */
	private static final Object[][] particleDat = {
			{ "boom_s", 10, "boom_m", 5, "boom_l", 3, "boss_death", 1, "rush", 1, "shield", 1, "popo_powerUp", 3,
					"popo_powerMax", 1, "popo_life", 1, "popo_shield", 1, "bulletDisappear", 50, "bomb", 1,
					"shield_bom", 1, "hpBar", 1,"scanLine1", 1, "scanLine2", 1, "scanLine3", 1, "bossfire1", 10,
					"daodanxiaoshi" ,4,"diji_daodan",4,"treasure",1,"face_burst",1,"bossJGZD01",1,
					"boom_zhadanbz",1,"BOSShudun_kaishi",1,"BOSShudun_daiji",1,"BOSShudun_beiji",1,"BOSShudun_jieshu",1},


			{"battle_faxianmubiao_tip",1},

			{ "x2", 5, "word_life", 1, "word_powerUp", 2, "word_shield", 1, "word_burst", 1, "word_treasure", 1,
					"hitPoint",1,"warningline",4,"UI40_MAP_ring",1, "word_good" ,1,"word_great" ,1,"word_perfect",1,
					"cadan",3,"xiaodiandian", 5, "zhadanyujing01", 1,"warningline_left",1,"warningline_right",1,
					"word_Challengesuccess",1,"cdjhuodehongbao",1},

			//UI部分
			{ "warning", 1, "countDown", 1, "pause1", 1, "pause2", 1, "victory", 1, "ui_jiaoxue_jiantou2", 1, "teach_burst", 1,
			"yanshi_fuwuqi", 1,"yanshi_liaoji", 1,"anniu13_wodezhanji",1,"anniu15_BOSSmoshi", 1,"ui_AnNiu_JinJie",1,
			"ui_anniu2_zhanjishenji",1,"anniu2_chuzhan",1,"ui_TTXD_jiantou_L", 1,"ui_TTXD_jiantou_R", 1,"AnNiu_wodezhanji_jinjie",1,
			"AnNiu_wodezhanji_qianghua",1,"ui_wodezhanji_jiantou_L", 1,"ui_zhujidi_anniu_BOSSxunLian", 1,"ui_zhujidi_anniu_ChuangGuang",1,
			"ui_zhujidi_anniu_ShangRen", 1,"ui_zhujidi_anniu_TeShu", 1,"ui_zhujidi_anniu_WuJin",1,"ui_zhujidi_anniu_XunBao", 1,
			"anniu9_zhaungbeibaohu", 1, "ui_zhujidi_anniu_PaiHang",1,"ui_xuanguan_JiHuo3",4,"ui_xuanguan_JiHuo4",2,"ui_xuanguan_JiHuo2_BOSS",2,
			"ui_kaibaoxiang",1, "ui_kaibaoxiang_Z",1,"UI41_XuanGuan_saodang",1,"UI41_XuanGuan_saodang01",1,
			"UI_HongBaoTongJi01", 1,"UI_HongBaoTongJi02", 1}
	};

	/**
	 * Registers each name as "name.px" with no atlas and pool sizes 5 and 5, always in the
	 * additive group.
	 */
	public static void initParticle(String... name) {
		for (String p : name) {
			String file = p + ".px";
			particalMap.put(p, file);
			GParticleSystem system = new GParticleSystem(file, 5, 5);
			system.setToAdditiveGroup(true);
		}
	}

	/**
	 * Loads the three effects zairu1 to zairu3 from loading.pack, blocking on finishLoading after
	 * each one.
	 */
	public static void initLoadingPartical() {
		GAssetsManager.getTextureAtlas("loading.pack");
		for (int i = 1; i <= 3; i++) {
			String name = "zairu" + i;
			GAssetsManager.loadParticleEffectAsTextureAtlas("loading/" + name + ".px", "loading.pack");
			GAssetsManager.finishLoading();
			// Skips creating a system when the name is already registered, so repeated calls do
			// not build duplicates.
			if (getParticleSystem(name) == null) {
				particalMap.put(name, "loading/" + name + ".px");
				// Marked not to free itself automatically, so the loading effect stays available
				// across uses.
				new GParticleSystem("loading/" + name + ".px", "loading.pack", 1, 1).setAutoFree(false);
			}
		}
	}

	public static void initParticles() {
		for (int i = 0; i < particleDir.length; i++) {
			initParticles(i);
		}
	}

	/**
	 * Walks the pairs two at a time, registering each path and creating a system with the table
	 * count as both sizes and the set's additive flag.
	 */
	public static void initParticles(int set) {
		String path = particleDir[set];
		Object[] data = particleDat[set];
		String atlas = particleAtlas[set] + ".pack";
		boolean add = particleAdditive[set];
		for (int i = 0; i < data.length; i += 2) {
			String key = data[i].toString();
			// The count is stored boxed in an Object array, so this cast unboxes an Integer.
			int count = (int) data[i + 1];
			String file = path + "/" + key + ".px";
			particalMap.put(key, file);
			GParticleSystem system = new GParticleSystem(file, atlas, count, count);
			system.setToAdditiveGroup(add);
		}
	}

	/**
	 * Rebuilds set P1 from the particle/p1 list file, then queues the effects of all four sets.
	 */
	public static void loadParticles() {
		String[] p1 = loadList(GRes.getParticlePath("p1"));

		// Two slots per list entry, name then count.
		particleDat[P1] = new Object[p1.length * 2];
		for (int i = 0; i < p1.length; i++) {
			// Drops the last three characters, so "glow.px" becomes the key "glow"; each gets a
			// pool size of 1.
			particleDat[P1][i * 2] = p1[i].substring(0, p1[i].length() - 3);
			particleDat[P1][i * 2 + 1] = 1;
		}


		for (int i = 0; i < particleDir.length; i++) {
			loadParticles(i);
		}


	}

	/**
	 * Only queues effect files with the asset manager; systems are created separately by
	 * initParticles.
	 */
	public static void loadParticles(int set) {
		String path = particleDir[set];
		Object[] data = particleDat[set];
		String atlas = particleAtlas[set] + ".pack";
		for (int i = 0; i < data.length; i += 2) {
			String key = data[i].toString();
			String file = path + "/" + key + ".px";
			// Skips files already loaded, so calling this twice for one set queues nothing new.
			if (!GAssetsManager.isLoaded(GRes.getParticlePath(file))) {
				GAssetsManager.loadParticleEffectAsTextureAtlas(file, atlas);
			}
		}
	}

	public static void unloadParticles(int set) {
		Object[] data = particleDat[set];
		for (int i = 0; i < data.length; i += 2) {
			String key = data[i].toString();
			unloadParticleSystem(key);
		}
	}

	/**
	 * The effect file is always unloaded, but the map entry is removed and the system disposed
	 * only when a system exists for that path.
	 */
	public static void unloadParticleSystem(String name) {
		String file = particalMap.get(name);
		if (file == null)
			return;

		GParticleSystem gParticleSystem = GParticleSystem.getGParticleSystem(file);
		GAssetsManager.unloadParticleEffect(file);

		if (gParticleSystem != null) {
			particalMap.remove(name);
			gParticleSystem.dispose();
		}

	}

	/** 获取一个新的粒子精灵，你会负责管理此精灵 */
	public static GParticleSprite getNewParticleSprite(String p) {
		GParticleSystem system = getParticleSystem(p);
		if (system == null)
			return null;

		// Takes a fresh object from the system's pool; the Javadoc above says the caller then owns
		// it.
		GParticleSprite sprite = system.getNewObject();
		sprite.setTransform(false);

		return sprite;
	}

	/** 推荐唯一精灵的方式，你无需负责管理此精灵 */
	public static GParticleSprite getParticleSprite(String p) {
		GParticleSystem system = getParticleSystem(p);
		if (system == null)
			return null;

		GParticleSprite sprite = system.create();
		sprite.setTransform(false);

		return sprite;
	}

	/**
	 * Shared names such as "pointlock" in both the game and UI sets are unloaded for every user at
	 * once.
	 */
	public static void unloadAnimation(String... name) {
		for (String n : name) {
			if (GAssetsManager.isLoaded(n)) {
				GAnimationManager.unload(n);
				GAssetsManager.unload(n);
			}
		}

	}

	/**
	 * Already loaded names are skipped, so loading a set again costs nothing.
	 */
	public static void loadAnimationBin(String... name) {
		for (String n : name) {
			if (!GAssetsManager.isLoaded(n)) {
				GAssetsManager.loadCustomData(n, animationBinAssetLoad);
			}
		}

	}
	public static void loadAnimation(String... name) {
		for (String n : name) {
			if (!GAssetsManager.isLoaded(n)) {
				GAssetsManager.loadCustomData(n, animationAssetLoad);
			}
		}

	}

	/**
	 * Hands the path to GAnimationManager.loadBin; the Boolean returned is only the asset
	 * manager's placeholder data.
	 */
	static final GAssetManagerImpl.GDataAssetLoad animationBinAssetLoad = new GAssetManagerImpl.GDataAssetLoad() {
		@Override
		public Object load(String path, FileHandle file) {
			GAnimationManager.loadBin(path);
			return false;
		}
	};

	static final GAssetManagerImpl.GDataAssetLoad animationAssetLoad = new GAssetManagerImpl.GDataAssetLoad() {
		@Override
		public Object load(String path, FileHandle file) {
			GAnimationManager.load(path);
			return true;
		}
	};

	/**
	 * Queues every effect listed for animation a, each from dir/name.px with atlas dir.pack;
	 * unknown animations are ignored.
	 */
	public static void loadAnimationParticles(String a) {
		GResourceManager.AnimationEffect ed = GResourceManager.getAnimationEffect(a);
		if (ed != null)
			for (GResourceManager.EffectInfo e : ed.getEffects()) {
				GAssetsManager.loadParticleEffectAsTextureAtlas(e.getDir() + "/" + e.getName() + ".px",
						e.getDir() + ".pack");
			}
	}

	/**
	 * Creates a system for each effect of animation a, with its maximum count as both pool sizes.
	 */
	public static void initAnimationParticles(String a) {
		GResourceManager.AnimationEffect ed = GResourceManager.getAnimationEffect(a);
		if (ed != null) {
			for (GResourceManager.EffectInfo e : ed.getEffects()) {
				String name = e.getName();

				GParticleSystem st = getParticleSystem(name);

				// Names already registered are skipped, so effects shared by several animations
				// get one system.
				if (st == null) {
					String dir = e.getDir();
					String path = dir + "/" + name + ".px";
					String pak = dir + ".pack";
					int count = e.getMax();

					particalMap.put(name, path);

					GParticleSystem pe = new GParticleSystem(path, pak, count, count);
					// Only effects from directory p0 join the additive group, matching set P0's
					// flag in particleAdditive.
					if ("p0".equals(dir)) {
						pe.setToAdditiveGroup(true);
					}
				}
			}
		}
	}

	/**
	 * Disposes and unregisters each effect of animation a; effects shared with other animations
	 * are removed for them too.
	 */
	public static void unloadAnimationParticles(String a) {
		GResourceManager.AnimationEffect ed = GResourceManager.getAnimationEffect(a);
		if (ed != null)
			for (GResourceManager.EffectInfo e : ed.getEffects()) {

				GParticleSystem st = getParticleSystem(e.getName());
				if (st != null) {
					st.dispose();
					particalMap.remove(e.getName());
				}

			}
	}

	// Boss部分后期需要效果的动画

	static String[] animationsBoss = new String[] { "bigboss01", "bigboss02", "bigboss03", "bigboss04", "bigboss05",
			"bigboss06", "bigboss08", "bigboss10", "bigboss11", "bigboss12", "duohunzheB", "huanying2B", "huanyingB",
			"jiachongB", "mengqinB", "wanglingRB", "wanglingSB", "wujuB", "xiongniaoB", "xiyiB", "zhongzhuangB",

			"huanying7", "bigboss09" };

	/**
	 * Queues only the binary animations; boss particles are handled by loadBossParticles and
	 * initBossParticles.
	 */
	public static void loadBossAnim() {
		loadAnimationBin(animationsBoss);
	}

	/**
	 * Unloads animations and their particle systems together, undoing both the load and the init
	 * steps.
	 */
	public static void unLoadBossAnim() {
		unloadAnimation(animationsBoss);

		for (String a : animationsBoss) {
			unloadAnimationParticles(a);
		}
	}

	public static void loadBossParticles() {
		for (String a : animationsBoss) {
			loadAnimationParticles(a);
		}
	}

	public static void initBossParticles() {
		for (String a : animationsBoss) {
			initAnimationParticles(a);
		}
	}

	// 游戏中的动画集合

	static String[] animationsGame = new String[] { "baoshifeiji", "duohunzhe", "huanying", "huanying2", "jiachong2",
			"mengqin", "pointlock", "wanglingL", "wanglingR", "wanglingS", "xiongniao", "xiongniao2", "xiyi", "xiyi2",
			"yunshi", "zhongzhuang", "dijiall", "wangling2", "jiachong", "wujuB", "duohunzheC" };

	public static void loadGameAnim() {
		loadAnimationBin(animationsGame);
	}

	public static void unloadGameAnim() {
		unloadAnimation(animationsGame);
	}

	// UI动画集合
	static String[] animationsUI = new String[] { "pointlock", "fuwuqi", "sucai" };

	public static void loadUIAnim() {
		loadAnimationBin(animationsUI);
	}

	public static void unloadUIAnim() {
		unloadAnimation(animationsUI);
	}

	/** 加载资源列表<br>
	 * 资源列表文件为目录下list.txt文档一行一文件名。<br> */
	public static String[] loadList(String p) {
		// Passing true keeps each line's extension.
		return loadList(p, true);
	}

	/** 加载资源列表<br>
	 * 资源列表文件为目录下list.txt文档，一行一文件名。<br>
	 * 此方法可获得不带后缀的列表 */
	public static String[] loadList(String p, boolean flag) {
		// Reads p/list.txt one trimmed name per line, optionally cutting the extension, and
		// returns null if reading fails.
		InputStream is = null;

		try {
			is = GRes.openFileHandle(p + "/list.txt").read();
			BufferedReader reader = new BufferedReader(new InputStreamReader(is), 512);
			Array<String> a = new Array<String>();
			String name;
			while ((name = reader.readLine()) != null) {
				name = name.trim();

				if (!flag) {
					// Cuts at the last dot, so "a.b.px" becomes "a.b"; a name with no dot is kept
					// whole.
					int len = name.lastIndexOf(".");
					if (len >= 0) {
						name = name.substring(0, len);
					}
				}
				// Blank lines, including lines that were only whitespace before trimming, are
				// dropped.
				if (!name.equals("")) {
					a.add(name);
				}
			}

			return a.toArray(String.class);
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			StreamUtils.closeQuietly(is);
		}

		return null;
	}

	public static void initSound() {
		// Sound names come from the sound directory's list file with extensions kept.
		String[] sName = loadList(GRes.getSoundPath(""));
		for (String s : sName) {
			GSound.initSound(s);
		}
	}

	/*
	 * 地图相关 loadMapData可以加载多个地图数据 使用GAssetsManager的数据加载方式
	 * 
	 * getMapData(String)返回的是一个数组对象 使用GAssetsManager的数据加载方式
	 * 
	 * unloadMapData(String) 释放地图数据
	 */
	public static GMapPlaneData[] getMapData(String name) {
		// Map data is looked up by the map path with mapAssetLoad as its loader.
		return (GMapPlaneData[]) GAssetsManager.getCustomData(GRes.getMapPath(name), mapAssetLoad);
	}

	public static GAssetManagerImpl.GDataAssetLoad mapAssetLoad = new GAssetManagerImpl.GDataAssetLoad() {
		@Override
		public Object load(String path, FileHandle file) {
			return GMapPlaneData.readFile(file);
		}
	};
	public static void loadMapData(String name) {
		GAssetsManager.loadCustomData(GRes.getMapPath(name), mapAssetLoad);
	}

	public static void unloadMapData(String name) {
		GAssetsManager.unload(GRes.getMapPath(name));
	}

	/*
	 * 地图相关 loadMapDataWithRes加载地图数据及其资源 使用GAssetsManager的数据加载方式
	 * 
	 * unloadMapDataWithRes(String) 释放地图数据及其资源
	 */
	public static void loadMapDataWithRes(String name) {
		GAssetsManager.loadCustomData(GRes.getMapPath(name), mapResAssetLoad);
	}

	public static void unloadMapDataWithRes(String name) {
		String path = GRes.getMapPath(name);
		// The data is fetched before unloading, because unloadRes needs it to release the
		// resources the map loaded.
		GMapPlaneData[] mapData = getMapData(name);
		GMapPlaneData.unloadRes(mapData);
		GAssetsManager.unload(path);
	}

	/**
	 * Parses the map and loads its resources in one step, the counterpart of unloadMapDataWithRes.
	 */
	public static GAssetManagerImpl.GDataAssetLoad mapResAssetLoad = new GAssetManagerImpl.GDataAssetLoad() {
		@Override
		public Object load(String path, FileHandle file) {
			return GMapPlaneData.loadWithRes(file);
		}
	};

	/* ***********地图装饰物相关******************* */

	public static GMap.MapDec getDecData(int mapID,char decID) {
		// The key joins the map id and decoration character, e.g. map 3 and 'a' give "3-a".
		String path = mapID + "-" + decID;
		return (GMap.MapDec) GAssetsManager.getCustomData(GRes.getDecPath(path), decAssetLoad);
	}

	public static void loadDecData(int mapID,char decID) {
		String path = mapID + "-" + decID;
		GAssetsManager.loadCustomData(GRes.getDecPath(path), decAssetLoad);
	}

	public static void unloadDecData(int mapID,char decID) {
		String path = mapID + "-" + decID;
		GAssetsManager.unload(GRes.getDecPath(path));
	}

	private static GAssetManagerImpl.GDataAssetLoad decAssetLoad = new GAssetManagerImpl.GDataAssetLoad() {
		@Override
		public Object load(String path, FileHandle file) {
			return GMap.MapDec.loadDecData(file);
		}
	};

	/* *************** 装备相关**************** */
	private static HashMap<Integer, String> equipRes = new HashMap<Integer, String>();

	/** 加载装备相关资源 */
	public static void loadEquipRes(Equip... equips) {
		// Loads animation and particle resources for each non-null equip once per id, then blocks
		// until the asset manager finishes.
		for (Equip s : equips) {
			if (s != null) {
				short id = (s.getId());
				// Equips whose id is already recorded are skipped, so duplicates in the arguments
				// load once.
				if (equipRes.get((int) id) == null) {
					String path = "";
					// Rarity and quality are shifted by one before naming, e.g. type 0 with rare 0
					// and quality 2 gives "zhuji13".
					int rare = s.getRare() + 1;
					int quality = s.getQuality() + 1;

					switch (s.getType()) {
					case 0: // 主机
						path = "zhuji" + rare + quality;
						loadAnimationBin(path);
						break;

					// Secondary weapons are named by rarity only and have no animation loaded
					// here, only particles.
					case 1: // 副武器
						path = "fuwuqi" + rare;

						break;

					case 2: // 僚机
						path = "liaoji" + rare + quality;
						loadAnimationBin(path);
						break;
					}
					// For a type other than 0, 1 or 2 the path stays empty and is still recorded.
					initAnimationParticles(path);
					equipRes.put((int) id, path);
				}
			}
		}

		GAssetsManager.finishLoading();
	}

	/** 卸载装备相关资源 */
	public static void unloadEquipRes(Equip... equips) {
		// Rebuilds the same name as loadEquipRes from the equip's type, rarity and quality, so
		// those must be unchanged since loading.
		for (Equip s : equips) {
			if (s != null) {
				short id = s.getId();
				if (equipRes.get((int) id) != null) {
					String path = "";
					int rare = s.getRare() + 1;
					int quality = s.getQuality() + 1;

					switch (s.getType()) {
					case 0: // 主机
						path = "zhuji" + rare + quality;
						unloadAnimation(path);
						break;

					case 1: // 副武器

						path = "fuwuqi" + rare;
						break;

					case 2: // 僚机
						path = "liaoji" + rare + quality;
						unloadAnimation(path);
						break;
					}
					unloadAnimationParticles(path);
					equipRes.remove((int) id);
				}
			}
		}
	}

	/**
	 * Uses the recorded names, so it needs no equip objects; unloadAnimation skips names that were
	 * never loaded as animations.
	 */
	public static void clearEquipRes() {
		for (String s : equipRes.values()) {
			unloadAnimation(s);
			unloadAnimationParticles(s);
		}
		equipRes.clear();
	}

	/**
	 * Child shooter name to its data array; filled by both loaders and also writable directly
	 * through putChildShooter.
	 */
	private static HashMap<String, ChildShooter[]> childShooterMap = new HashMap<String, ChildShooter[]>();

	static final GAssetManagerImpl.GDataAssetLoad childShooterAssetLoad = new GAssetManagerImpl.GDataAssetLoad() {
		@Override
		public Object load(String path, FileHandle file) {
			ChildShooter[] data = ChildShooter.readFile(file);
			childShooterMap.put(file.nameWithoutExtension(), data);
			return data;
		}
	};

	final static String CSPAK_PATH = GRes.getDataPath("childShooter.pak");
	
	static final GAssetManagerImpl.GDataAssetLoad childShooterPakAssetLoad = new GAssetManagerImpl.GDataAssetLoad() {
		@Override
		public Object load(String path, FileHandle file) {
			readChildShooterPak(file);
			return true;
		}
	};

	public static ChildShooter[] getChildShooter(String name) {
		return childShooterMap.get(name);
	}

	public static void loadChildShooter(String... s) {
		for (String name : s) {
			GAssetsManager.loadCustomData(GRes.getChildShooterPath(name), childShooterAssetLoad);
		}
	}

	public static void loadChildShooterPak() {
		GAssetsManager.loadCustomData(CSPAK_PATH, childShooterPakAssetLoad);
	}

	/**
	 * Returns whether a mapping existed; only the map entry is dropped, the asset stays loaded.
	 */
	public static boolean removeChildShooter(String name) {
		return childShooterMap.remove(name) != null;
	}

	public static void putChildShooter(String name, ChildShooter[] data) {
		childShooterMap.put(name, data);
	}

	public static void unloadChildShooter(String... names) {
		for (String name : names) {
			GAssetsManager.unload(GRes.getChildShooterPath(name));
			childShooterMap.remove(name);
		}
	}

	/**
	 * As with shooters, names that came only from the pack fail the isLoaded check and only the
	 * pack asset itself is unloaded.
	 */
	public static void unloadChildShooter() {
		for (String name : childShooterMap.keySet()) {
			final String key = GRes.getChildShooterPath(name);
			if (GAssetsManager.isLoaded(key)) {
				GAssetsManager.unload(key);
			}
		}
		if (GAssetsManager.isLoaded(CSPAK_PATH)) {
			GAssetsManager.unload(CSPAK_PATH);
		}
		childShooterMap.clear();
	}

	public static void readShooterPak(FileHandle file) {
		DataInputStream dis = null;
		try {
			dis = new DataInputStream(file.read());

			openPack(dis);

			// Each section is decoded in header order straight from the stream; the offsets are
			// read but not used here.
			for (String name : files) {
				Shooter.ShooterData[] data = Shooter.ShooterData.readFile(dis);
				shooterMap.put(name, data);
			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			StreamUtils.closeQuietly(dis);

			files = null;
			offsetArray = null;
		}
	}

	/**
	 * Mirrors readShooterPak for child shooter data, clearing the shared header arrays when done.
	 */
	public static void readChildShooterPak(FileHandle file) {
		DataInputStream dis = null;
		try {
			dis = new DataInputStream(file.read());

			openPack(dis);

			for (String name : files) {
				ChildShooter[] data = ChildShooter.readFile(dis);
				childShooterMap.put(name, data);
			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			StreamUtils.closeQuietly(dis);

			files = null;
			offsetArray = null;
		}
	}

	// 数据动态加载资源
	private static List<FileHandle> uiParticlefileList = new ArrayList<>();

	/**
	 * @param fileName   数据中的文件路径
	 * @param isAddtive  是否加入叠加混合组
	 * @param maxCount  粒子系统的最大数量
	 * */
	public static void loadUIParticles(String fileName,boolean isAddtive,int maxCount){
		// Rebuilds the list on every call, so only entries from the latest list file are
		// processed.
		uiParticlefileList.clear();
		// The list path is fixed to particle/p1, independent of fileName.
		String[] strings = GData.loadList("particle/p1", true);
		for (int i = 0; i < strings.length; i++) {
			uiParticlefileList.add(GAssetManagerImpl.reolver.resolve(strings[i]));
		}
		String parPath;
		for (FileHandle fileHandle : uiParticlefileList) {
			// fileName loses its first character, e.g. "/p1" gives atlas "p1.pack" and entry
			// "glow.px" gives file "p1/glow.px".
			parPath = fileName.substring(1)+".pack";
			// The key stops at the first dot, so "glow.px" registers as "glow".
			String key = fileHandle.name().substring(0,fileHandle.name().indexOf('.'));
			String file = fileName.substring(1)+"/"+fileHandle.name();
			particalMap.put(key, file);
			// Each system gets maxCount as both pool sizes before its effect file is queued with
			// the asset manager.
			new GParticleSystem(file, parPath, maxCount, maxCount).setToAdditiveGroup(isAddtive);
			GAssetsManager.loadParticleEffectAsTextureAtlas(file, parPath);
		}
	}

}
