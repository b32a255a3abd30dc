/*
 * Static helpers for a libGDX scene2d UI: full-screen masks, bitmap-font labels, stacked toast
 * messages, rank and chapter arithmetic, star and icon lookups, and readers for static data files
 * and rank map coordinates. Most atlas lookups go through publicAtlas, so setPublicAtlas must run
 * before getBlackTexture, getStar, getCharctorIcon, toast or setTop. toast and toastNobg share
 * toastGroup and overwrite the static imgBG and textLabel, which setTop later repositions. The
 * label builders fetch "font1.fnt" from the asset manager, which loadFont loads.
 */
package com.norsatia.cyvidex.gameLogic.scene.frame;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Cell;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;
import com.sg.garrobex.FileClient;
import com.sg.garrobex.entity.StaticBossInfo;
import com.sg.garrobex.entity.StaticSpecialInfo;
import com.sg.garrobex.entity.StaticVipLevel;
import com.sg.garrobex.entity.StaticVipLimitUp;
import com.norsatia.cyvidex.GMain;
import com.norsatia.cyvidex.core.exSprite.GShapeSprite;
import com.norsatia.cyvidex.core.exSprite.GTextSprite;
import com.norsatia.cyvidex.core.exSprite.particle.GParticleSprite;
import com.norsatia.cyvidex.core.util.GAssetManagerImpl;
import com.norsatia.cyvidex.core.util.GAssetsManager;
import com.norsatia.cyvidex.core.util.GLayer;
import com.norsatia.cyvidex.core.util.GSound;
import com.norsatia.cyvidex.core.util.GStage;
import com.norsatia.cyvidex.gameLogic.game.GData;
import com.norsatia.cyvidex.gameLogic.game.GPlayData;
import com.norsatia.cyvidex.gameLogic.game.GUserData;
import com.norsatia.cyvidex.gameLogic.game.item.Core;
import com.norsatia.cyvidex.gameLogic.game.item.Equip;
import com.norsatia.cyvidex.gameLogic.game.item.Item;
import com.norsatia.cyvidex.gameLogic.scene.GMainScene;
import com.norsatia.cyvidex.gameLogic.scene.group.AwardUI;
import com.norsatia.cyvidex.gameLogic.scene.group.Star;

import java.util.ArrayList;

/**
 * Every member is static, so its fields are state shared by all callers across the whole program.
 */
public class CommonUtils {
	
	/**
	 * Null until setPublicAtlas is called; each findRegion call on it here throws until then.
	 */
	private static TextureAtlas publicAtlas;
	/**
	 * Background of the most recent toast; each toast call replaces it, and setTop edits it.
	 */
	private static Image imgBG;
	/**
	 * Label of the most recent toast or toastNobg call.
	 */
	private static Actor textLabel;

	/**
	 * One container reused for all toasts; its child count decides where a new toast is stacked.
	 */
	private static ManageGroup toastGroup = new ManageGroup();
	
	/**
	 * Starts at 0; each non-debug enterRank call moves it 0→1, then 1→2→0, so it alternates
	 * between 1 and 0.
	 */
	static int fightSound = 0;

	/**
	 * True while at least one more item fits: with a max of 50, a bag of 49 returns true and a bag
	 * of 50 returns false.
	 */
	public static boolean checkBagSpace() {
		// A bag exactly at capacity counts as full.
		int max = GUserData.getUserData().getBagMax();
		return GUserData.getUserData().getBag().size < max;
	}

	/**
	 * Fakes a tap at a stage position by sending touchDown then touchUp for pointer 0 at the same
	 * point, so click listeners see one complete press.
	 */
	public static void clickScreen(float x, float y) {
		Vector2 vector2 = new Vector2(x, y);

		// libGDX writes the result into the passed vector and flips y, because screen coordinates
		// grow downward.
		Vector2 s2s = GStage.getStage().stageToScreenCoordinates(vector2);

		GStage.getStage().touchDown((int) s2s.x, (int) s2s.y, 0, 0);
		GStage.getStage().touchUp((int) s2s.x, (int) s2s.y, 0, 0);
	}

	/**
	 * Tints the "black" atlas region and stretches it over the whole game area; alpha sets how
	 * dark the cover is.
	 */
	public static Actor createImgMask(float alpha) {
		Image img = new Image(getBlackTexture());
		img.setColor(0, 0, 0, alpha);
		img.setBounds(0, 0, GMain.gameWidth(), GMain.gameHeight());
		return img;
	}

	public static Actor createImgMask(float r, float g, float b, float a) {
		Image img = new Image(getBlackTexture());
		img.setColor(r, g, b, a);
		img.setBounds(0, 0, GMain.gameWidth(), GMain.gameHeight());
		return img;
	}

	/**
	 * Draws a filled rectangle instead of using an atlas region, so it works before publicAtlas is
	 * set.
	 */
	public static Actor createMask(float alpha) {
		GShapeSprite shapeSprite = new GShapeSprite();
		shapeSprite.createRectangle(true, 0, 0, GMain.gameWidth(), GMain.gameHeight());
		shapeSprite.setColor(new Color(0, 0, 0, alpha));
		return shapeSprite;
	}

	public static Actor createMask(float r, float g, float b, float a) {
		GShapeSprite shapeSprite = new GShapeSprite();
		shapeSprite.createRectangle(true, 0, 0, GMain.gameWidth(), GMain.gameHeight());
		shapeSprite.setColor(new Color(r, g, b, a));
		return shapeSprite;
	}

	/**
	 * Outside debug mode, starts the fight music and opens the battle scene for the rank; in debug
	 * mode, skips the battle and jumps to the account screen with a fixed score.
	 */
	public static void enterRank(final int rankNum) {
		if(!DebugTools.isDebug())
		{
			if(++fightSound>1){
				fightSound=0;
			}
			// The music is prepared before it is played.
			GSound.initMusic(GSound.MUSIC_FIGHT1);
			GSound.playMusic();
			
			GPlayData.initStoryMode(rankNum);
			UIFrameImpl.me.setScreen(new GMainScene());
	
		}else {
			GPlayData.setScorePer(120);
			GPlayData.setScore(9999999);
			// Unlocks one more rank whatever rankNum is, so each debug call advances progress by
			// one.
			GUserData.getUserData().setMaxRank(GUserData.getUserData().getMaxRank() + 1);
			UIFrameImpl.me.setUI(MainUI.ACCOUNT);
		}
	}

	/**
	 * Copies only width and height; the position of fill is left unchanged.
	 */
	public static void fill(Actor fill, Actor finder) {
		fill.setWidth(finder.getWidth());
		fill.setHeight(finder.getHeight());
	}

	public static void fullScreen(Actor act) {
		act.setBounds(0, 0, GMain.gameWidth(), GMain.gameHeight());
	}

	public static TextureAtlas.AtlasRegion getBlackTexture() {
		return publicAtlas.findRegion("black");
	}

	/**
	 * Reads and parses the data file on every call; this code keeps no cache.
	 */
	public static StaticBossInfo[] getBossRankInfo() {
		return FileClient.getData(StaticBossInfo.class,
				GAssetManagerImpl.reolver.resolve("data/static_boss_info.data"));
	}

	/*
	 * 取得关卡中的小关id
	 */
	public static int getChapterNum(int pint) {
		// Ranks are numbered from 1 in groups of 8: pint 9 gives (8 % 8) + 1 = 1, and pint 8 gives
		// 8.
		return (pint - 1) % 8 + 1;
	}
	
	/**
	 * The first index is train (0 or 1) and the second is roleId (0 to 4); other values throw
	 * ArrayIndexOutOfBoundsException.
	 */
	private static String[][] charactorIcons = 
		{{"oudi","tianyuan","qianfeng","xiaowu","wanghan"},
		 {"oudi-2","yuhaoming-2","qianfeng-2","xiaowu-2","wanghan-2"},};
	
	/*
	 * 取得角色头像icon
	 */
	public static Image getCharctorIcon(int train, int roleId) {
		return new Image(getPublicAtlas().findRegion(charactorIcons[train][roleId]));
	}
	
	 /**
	  * Returns null for any i other than 0 or 1, so callers must pass one of those.
	  */
	 public static Color getColor(int i) {
	        Color colorT = null;
	        switch (i) {
	        case 0:
	            colorT = new Color(2f / 255f, 253f / 255f, 239f / 255f, 1);
	            break;
	        case 1:
	            colorT = new Color(159f / 256f, 247f / 256f, 9f / 256f, 1);
	            break;
	        default:
	            break;
	        }
	        return colorT;
	    }

	/**
	 * Collects getFlag() of each item in list order; an empty array gives an empty result.
	 */
	public static int[] getCoreIds(Array<? extends Item> items) {
		int[] res = new int[items.size];
		for (int i = 0; i < items.size; i++) {
			res[i] = items.get(i).getFlag();
		}
		return res;
	}

	public static CrossInterface getCrossInterface() {
		return GMain.crossInterface;
	}

	public static int[] getEquipIds(Array<? extends Item> items) {
		int[] res = new int[items.size];
		for (int i = 0; i < items.size; i++) {
			res[i] = items.get(i).getFlag();
		}
		return res;
	}

	/**
	 * One button closes the dialog through exitAction; the other ends the application.
	 */
	public static void getFinishDialog() {
		final DialogManager.SimpleDialog dialog = DialogManager.getInstance().CreateSimpleDialog();
		dialog.setTxt("是否退出游戏？");
		dialog.getBtnCancle().addListener(new BtnClickAdapter() {
			public void onClick(InputEvent event) {
				dialog.exitAction();
			}
		});
		
		dialog.getBtnBuy().addListener(new BtnClickAdapter() {
			public void onClick(InputEvent event) {
				Gdx.app.exit();
			}
		});
	}

	public static Preferences getPrefbs() {
		return Gdx.app.getPreferences("prefbs");
	}

	public static TextureAtlas getPublicAtlas() {
		return publicAtlas;
	}

	/**
	 * Partner of getChapterNum: rankid 12 gives (11 / 8) + 1 = 2, and chapter (11 % 8) + 1 = 4.
	 */
	public static int getRankNum(int rankid) {
		return (rankid - 1) / 8 + 1;
	}

	/**
	 * Difference between 848 and the current game height: a height of 800 gives 48.
	 */
	public static int getScreenDelta() {
		return 848 - GMain.gameHeight();
	}

	/*
	 * 带阴影的label
	 */
	public static Label getShadowTextBitmapShadow(String obj, Color color, float scale) {
		BitmapFont font1 = GAssetsManager.getBitmapFont("font1.fnt");
		// Enables color markup tags on the font the asset manager returns.
		font1.getData().markupEnabled = true;
		LabelStyle ls = new LabelStyle(font1, color);

		// Draws each frame twice: first one unit right and up in 80% black as the shadow, then at
		// the real spot with the batch's color.
		Label label = new Label(obj, ls) {
			@Override
			public void draw(Batch batch, float parentAlpha) {
				Color color = batch.getColor();
				setColor(0, 0, 0, 0.8f);
				// The moveBy(1, 1) here and moveBy(-1, -1) below cancel out, so the label's
				// position is the same after every draw.
				moveBy(1, 1);
				super.draw(batch, parentAlpha);
				setColor(color);
				moveBy(-1, -1);
				super.draw(batch, parentAlpha);
			}
		};
		label.setWrap(true);
		label.setFontScale(scale);
		return label;
	}

	public static StaticSpecialInfo[] getSpecialInfo() {
		return FileClient.getData(StaticSpecialInfo.class,
				GAssetManagerImpl.reolver.resolve("data/static_special_info.data"));
	}

	/**
	 * Quality picks the icon: 0 to 2 map to their own regions, and 3 to 5 share "huangguan". The
	 * star count passed in is getStar() + 1.
	 */
	public static Star getStar(Core core) {
		String[] icons = new String[] { "tong", "yin", "jin", "huangguan", "huangguan", "huangguan" };
		return new Star(publicAtlas.findRegion(icons[core.getQuality()]), -2, core.getStar() + 1, true);
	}

	/**
	 * Only qualities 0 to 3 are covered here; a higher quality throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public static Star getStar(Equip equip) {
		String[] icons = new String[] { "tong", "yin", "jin", "huangguan" };
		return new Star(publicAtlas.findRegion(icons[equip.getQuality()]), -2, equip.getStar() + 1, true);
	}

	public static StaticVipLevel[] getStaticVipLevel() {
		return FileClient.getData(StaticVipLevel.class,
				GAssetManagerImpl.reolver.resolve("data/static_vip_level.data"));
	}

	public static StaticVipLimitUp[] getStaticVipLimitUp() {
		return FileClient.getData(StaticVipLimitUp.class,
				GAssetManagerImpl.reolver.resolve("data/static_vip_limit_up.data"));
	}

	/**
	 * Overloads fill in size 22 and white when those are not given; all use "jinqiao.ttf".
	 */
	public static GTextSprite getText(String str) {
		return new GTextSprite(str, "jinqiao.ttf", 22, Color.WHITE);
	}
	public static GTextSprite getText(String str, int font) {
		return new GTextSprite(str, "jinqiao.ttf", font, Color.WHITE);
	}
	public static GTextSprite getText(String str, int font, Color color) {
		return new GTextSprite(str, "jinqiao.ttf", font, color);
	}
	public static GTextSprite getText(String str, Color color) {
		return new GTextSprite(str, "jinqiao.ttf", 22, color);
	}

	public static Label getTextBitmap(String obj, Color color, float scale) {
		BitmapFont font1 = GAssetsManager.getBitmapFont("font1.fnt");
		font1.getData().markupEnabled = true;
		LabelStyle ls = new LabelStyle(font1, color);

		Label label = new Label(obj, ls);
		label.setWrap(true);
		label.setFontScale(scale);
		return label;
	}
	
	public static Label getTextBitmap(String obj, Color color, float scale, int line) {
		com.badlogic.gdx.utils.StringBuilder msg = new com.badlogic.gdx.utils.StringBuilder(obj);
		// msg.length is read again on each pass, so newly inserted characters are included in the
		// loop.
		for (int i = 1; i <= msg.length; i++) {
			if (i % (line + 1) == 0) {
				msg.insert(i - 1, '\n');
			}
		}
		
		// Unlike the other label builders, this one does not enable markup or wrapping.
		LabelStyle ls = new LabelStyle(GAssetsManager.getBitmapFont("font1.fnt"), color);
		Label label = new Label(msg, ls);
		label.setFontScale(scale);
		return label;
	}


	public static Label getTextBitmapOneLine(String obj, Color color, float scale) {
		BitmapFont font1 = GAssetsManager.getBitmapFont("font1.fnt");
		font1.getData().markupEnabled = true;
		LabelStyle ls = new LabelStyle(font1, color);

		Label label = new Label(obj, ls);
		label.setFontScale(scale);
		return label;
	}
	public static Label getTextBitmapUnwrap(String obj, Color color, float scale) {
		BitmapFont font1 = GAssetsManager.getBitmapFont("font1.fnt");
		font1.getData().markupEnabled = true;
		LabelStyle ls = new LabelStyle(font1, color);

		Label label = new Label(obj, ls);
		label.setFontScale(scale);
		return label;
	}
	
	public static Label getTextSystem(String string, Color color) {
		BitmapFont font1 = GAssetsManager.getBitmapFont("font1.fnt");
		font1.getData().markupEnabled = true;
		LabelStyle ls = new LabelStyle(font1, color);

		Label label = new Label(string, ls);
		label.setWrap(true);
		label.setFontScale(1);
		return label;
	}
	
	public static Label getTextSystem(String string, Color color, float scale) {
		BitmapFont font1 = GAssetsManager.getBitmapFont("font1.fnt");
		font1.getData().markupEnabled = true;
		LabelStyle ls = new LabelStyle(font1, color);

		Label label = new Label(string, ls);
		label.setWrap(true);
		label.setFontScale(scale);
		return label;
	}
	
	/**
	 * The numeric id is turned into a string key under the "juqing" group.
	 */
	public static Action getUIJuqing(int id) {
		return GData.getAction("juqing", "" + id);
	}

	public static boolean isInGameScreen() {
		return false;
	}
	
	public static void loadFont() {
		GAssetsManager.loadBitmapFont("font1.fnt");
	}

	/*
	 * 关卡地图坐标
	 */
	static public ArrayList<ArrayList<Vector2>> rankPosition = new ArrayList<ArrayList<Vector2>>();

	/**
	 * Rebuilds rankPosition from rank.json as five lists of map points, one for each id range.
	 */
	public static void loadRankJson() {

		// On a repeat call, the old lists are emptied and then refilled by index 0 to 4, while
		// five more empty lists are added at the end each call.
		for(ArrayList<Vector2> aList:rankPosition)
		{
			aList.clear();
		}
		
		rankPosition.add(new ArrayList<Vector2>());
		rankPosition.add(new ArrayList<Vector2>());
		rankPosition.add(new ArrayList<Vector2>());
		rankPosition.add(new ArrayList<Vector2>());
		rankPosition.add(new ArrayList<Vector2>());
		JsonReader json = new JsonReader();

		JsonValue value = json.parse(GAssetManagerImpl.reolver.resolve("data/rankMap/rank.json"));
		value.getInt("id");
		JsonValue vlist = value.get("data");

		int k = 0;
		// JsonValue.get returns null past the last element, which ends the loop.
		while (vlist.get(k) != null) {
			JsonValue item = vlist.get(k);

			Vector2 pt = new Vector2();
			int part = 0;
			// Ids 100 to 199 go to list 0 with y halved (y 400 becomes 200), and ids 200 to 299 go
			// to list 1 with y scaled by 0.9 (400 becomes 360). Ids 300 to 399, 500 to 599 and 600
			// to 699 go to lists 2 to 4 unscaled. Any other id adds a (0, 0) point to list 0.
			if(item.getInt("id")>=100 && item.getInt("id")<200)
			{
				part = 0;
				pt.x = item.getInt("x");
				pt.y = item.getInt("y")*0.5f;
			}else if(item.getInt("id")>=200 && item.getInt("id")<300)
			{
				part = 1;
				pt.x = item.getInt("x");
				pt.y = (float)(item.getInt("y")*0.9);
			}else if(item.getInt("id")>=300 && item.getInt("id")<400)
			{
				part = 2;
				pt.x = item.getInt("x");
				pt.y = item.getInt("y");
			}else if(item.getInt("id")>=500 && item.getInt("id")<600)
			{
				part = 3;
				pt.x = item.getInt("x");
				pt.y = item.getInt("y");
			}else if(item.getInt("id")>=600 && item.getInt("id")<700)
			{
				part = 4;
				pt.x = item.getInt("x");
				pt.y = item.getInt("y");
			}

			rankPosition.get(part).add(pt);
			
			k++;
		}
		
	}
	
	
	
	
	public static void lockRole(int roleId) {
		
	}

	public static void moveBy(Actor actor, float x, float y) {
		actor.setX(actor.getX() + x);
		actor.setY(actor.getY() + y);
	}

	public static void moveTo(Actor actor, float x, float y) {
		actor.setX(x);
		actor.setY(y);
	}

	public static void openRole(int roleId) {
		
	}

	public static GParticleSprite pBlueTreasure() {
		return GData.getNewParticleSprite("ui_kaibaoxiang");
	}

	public static GParticleSprite pPurpleTreasure() {
		return GData.getNewParticleSprite("ui_kaibaoxiang_Z");
	}

	/**
	 * Trims the actor's name and parses it as an int; a non-numeric name throws
	 * NumberFormatException.
	 */
	public static int parseIdFromName(Actor actor) {
		return Integer.parseInt(actor.getName().trim());
	}

	/**
	 * 判断关卡是否开启
	 */
	public static boolean rankisOpen(int num) {
		// Inclusive check: the rank equal to the max rank counts as open.
		return num <= GUserData.getUserData().getMaxRank();
	}

	/**
	 * Gives every cell the same four paddings, replacing any earlier per-cell values.
	 */
	public static void reSizeTabPad(Table table, float left, float right,
			float top, float bottom) {
		for (Cell<Actor> cell : table.getCells()) {
			cell.padLeft(left);
			cell.padRight(right);
			cell.padTop(top);
			cell.padBottom(bottom);
		}
	}

	public static void setAlpha(Actor actor, float a) {
		actor.setColor(actor.getColor().r, actor.getColor().g, actor.getColor().b, a);
	}

	/**
	 * Also sets alpha back to 1, so any earlier fade is lost.
	 */
	public static void setGray(Actor actor, float gray) {
		actor.setColor(gray, gray, gray, 1);
	}

	/**
	 * x and y are offsets from the center, so (0, 0) puts the origin in the middle of the actor.
	 */
	public static void setOrigin(Actor actor, float x, float y) {
		actor.setOrigin(actor.getWidth() / 2 + x, actor.getHeight() / 2 + y);
	}

	public static void setParticleState(Actor actor, GParticleSprite particle) {
		setParticleState(actor, particle, 0, 0);
	}

	/**
	 * Shows the particle at the actor's center only when the actor is visible and fully opaque; if
	 * the actor is null, the particle is hidden.
	 */
	public static void setParticleState(Actor actor, GParticleSprite particle, float offX, float offY) {
		if (actor == null || particle == null) {
			if (particle != null) {
				particle.setVisible(false);
			}
			return;
		}
		CoordTools.setParticleToCenter(actor, particle, offX, offY);
		particle.setVisible(actor.isVisible());
		if (actor.getColor().a < 1) {
			particle.setVisible(false);
		}
	}

	public static void setPublicAtlas(TextureAtlas publicAtlas) {
		CommonUtils.publicAtlas = publicAtlas;
	}

	/**
	 * Works on whatever the last toast created: swaps the background to "top" and moves it down
	 * 215. This throws if no toast has run yet, and after toastNobg, textLabel no longer belongs
	 * to imgBG.
	 */
	public static void setTop() {
		imgBG.setDrawable(new TextureRegionDrawable(publicAtlas.findRegion("top")));

		imgBG.moveBy(0, -215);
		CoordTools.centerTo(imgBG, textLabel);
		textLabel.moveBy(0, -10);
	}

	
	/**
	 * The flag is cleared once the toast is shown, so the tip appears once until it is set again.
	 */
	public static void showBlackShopTip() {
		if(OtherData.instance().isShowShopTip()){
			toast("黑市商人出现，前往寻宝中进入黑市", Color.WHITE,1);
			OtherData.instance().setShowShopTip(false);
		}
	}

	/**
	 * Uses alpha rather than setVisible, so the sprite keeps updating while hidden.
	 */
	public static void showParticle(GParticleSprite sprite, boolean vis) {
		if (!vis) {
			setAlpha(sprite, 0);
		} else {
			setAlpha(sprite, 1);
		}
	}

	//显示信息
		public static void toast(String message, Color color, float delay) {
			GStage.addToLayer(GLayer.top, toastGroup);
			Group group = new Group();
			toastGroup.addActor(group);

			imgBG = new Image(publicAtlas.findRegion("center"));
			// The group is given the background's size before centering, so the group is centered
			// by that size.
			fill(group, imgBG);

			textLabel = getShadowTextBitmapShadow(message, color, 1);

			group.addActor(imgBG);
			group.addActor(textLabel);

			CoordTools.centerTo(imgBG, textLabel);
			CoordTools.center(group);
			// With more than three toasts, the oldest is removed and the others move down 50. With
			// toasts at 220, 270 and 320, a fourth removes the one at 220, moves the others to 220
			// and 270, and is placed at 220 + 50 × 2 = 320.
			int count = toastGroup.getChildren().size;
			if(count>3)
			{
				toastGroup.getChildren().get(0).remove();
				count--;
				
				for(int i=0;i<count-1;i++)
				{
					toastGroup.getChildren().get(i).addAction(Actions.moveBy(0, -50, 0.2f));
				}
			}
			group.setY(220+50*(count-1));
			
			group.setWidth(group.getWidth() / 2 * 2);
			setOrigin(group, 0, 0);
			// The origin is at the middle, so starting scaleY at 0 makes the toast open from its
			// center line.
			group.setScaleY(0);
			// Opens over 0.3 s, waits delay seconds, drops 30 while fading over 0.3 s, then
			// removes itself, which frees its slot in toastGroup.
			group.addAction(Actions.sequence(
					Actions.scaleTo(1, 1, 0.3f, Interpolation.exp5Out), 
					Actions.delay(delay),
					Actions.parallel(Actions.moveBy(0, -30, 0.3f), Actions.alpha(0, 0.3f)), Actions.removeActor())); 
			
		}
		
		/**
		 * Shows the award panel for the items on the top layer.
		 */
		public static void toastAward(Array<Item> list) {
			AwardUI t = new AwardUI(list);
			GStage.addToLayer(GLayer.top,t);
		}

		//显示信息
		public static void toastNobg(String message, Color color, float delay,float x,float y) {
			GStage.addToLayer(GLayer.top, toastGroup);
			Group group = new Group();
			toastGroup.addActor(group);

			// The group is never sized here, so its origin stays at (0, 0) and the label grows
			// upward from the group's base. These toasts still count toward the stacking in toast.
			textLabel = getShadowTextBitmapShadow(message, color, 1);

			group.addActor(textLabel);
			textLabel.setPosition(x, y);
			
			
			group.setWidth(group.getWidth() / 2 * 2);
			setOrigin(group, 0, 0);
			group.setScaleY(0);
			group.addAction(Actions.sequence(
					Actions.scaleTo(1, 1, 0.3f, Interpolation.exp5Out), 
					Actions.delay(delay),
					Actions.parallel(Actions.moveBy(0, -30, 0.3f), Actions.alpha(0, 0.3f)), Actions.removeActor())); 
			
		}

}
