/*
 * Builds a full-screen VIP panel over a dimming mask: a swipeable carousel of VIP levels, a
 * privilege strip, a gift pack with a claim button, and a recharge bar showing VIP experience
 * progress. The constructor reads the user's VIP level and experience, turns the per-level award
 * tasks into VipData entries, and loads the atlas before any widget is built. Inside VipUI,
 * Chongzhi runs first and sets curIndex, which Top then uses as its starting page. curIndex is
 * outer state read by every inner group, and a finished scroll rebuilds the privilege and gift
 * parts for the new index. Claiming a gift sends an award request and, on status 200, marks that
 * level's gift as taken and saves the record.
 */
package com.norsatia.cyvidex.gameLogic.scene.group;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Array;
import com.sg.garrobex.entity.StaticVipLevel;
import com.norsatia.net.NetUtil;
import com.norsatia.cyvidex.core.exSprite.GNumSprite;
import com.norsatia.cyvidex.core.exSprite.particle.GParticleSprite;
import com.norsatia.cyvidex.core.exSprite.particle.GParticleSystem;
import com.norsatia.cyvidex.core.util.GAssetsManager;
import com.norsatia.cyvidex.core.util.GClipGroup;
import com.norsatia.cyvidex.core.util.GRecord;
import com.norsatia.cyvidex.gameLogic.game.GTask;
import com.norsatia.cyvidex.gameLogic.game.GUserData;
import com.norsatia.cyvidex.gameLogic.game.item.Icon;
import com.norsatia.cyvidex.gameLogic.game.item.Item;
import com.norsatia.cyvidex.gameLogic.scene.frame.BtnClickListener;
import com.norsatia.cyvidex.gameLogic.scene.frame.CommonUtils;
import com.norsatia.cyvidex.gameLogic.scene.frame.CoordTools;
import com.norsatia.cyvidex.gameLogic.scene.frame.DialogManager;
import com.norsatia.cyvidex.gameLogic.scene.frame.DisposeTools;
import com.norsatia.cyvidex.gameLogic.scene.frame.MainUI;
import com.norsatia.cyvidex.gameLogic.scene.frame.ManageGroup;
import com.norsatia.cyvidex.gameLogic.scene.frame.SimpleButton;
import com.norsatia.cyvidex.gameLogic.scene.frame.UIFrameImpl;
import com.norsatia.cyvidex.gameLogic.scene.group.widget.ScrollWedget;

import java.util.ArrayList;

/**
 * The outer group holds the mask and the VipUI panel, and it owns the index and data that the
 * inner groups read.
 */
public class VIPGroup extends ManageGroup {

	/**
	 * The user's VIP level, capped at openVipLevel by updateVipData. It is static, so getVipLvl
	 * can be read without an instance.
	 */
	private static int vipLvl;

	/**
	 * The level used by Chongzhi, capped the same way, and used to index the experience table and
	 * labels.
	 */
	private static int curVipLevel;

	private UIFrameImpl screen;

	public VipUI ui;

	/**
	 * The page now selected in the carousel. Tequan, Libao and updataUI index datas, tasks, the
	 * gift flags and txts with it.
	 */
	protected int curIndex;
	
	/**
	 * The last index chosen by scrolling. A value of 0 means "none", so when Chongzhi is rebuilt
	 * it falls back to the user's level.
	 */
	public int curIndex_bak;

	/**
	 * This starting size is replaced in vipItemData by an array with one entry per VIP task.
	 */
	private VipData[] datas = new VipData[6];

	private Actor mask;

	private TextureAtlas atlas;

	private static final int tequan1 = 0;
	private static final int tequan2 = 0;
	private static final int tequan3 = 3;
	
	
	/**
	 * Atlas region names for the level captions. Chongzhi reads entry curVipLevel+1, while
	 * updataUI reads entry curIndex-1.
	 */
	private String[] txts={"91","09","10","11","12","31","32","32"};

	private static int curDiamond = 0;

	private GTask task;
	
	private Array<GTask> tasks;
	
	private int vipExp;
	
	/**
	 * The highest VIP level the panel shows. Higher user levels are clamped down to it.
	 */
	public static int openVipLevel = 6;

	/**
	 * The UI that the screen returns to when the close button is released. Set it with setLastUi
	 * before the panel is opened.
	 */
	private static MainUI lastUi;
	
	
	public static MainUI getLastUi() {
		return lastUi;
	}

	public static void setLastUi(MainUI lastUi) {
		VIPGroup.lastUi = lastUi;
	}


	/**
	 * Per-level record built from one VIP task: its index, a derived diamond value, a display
	 * name, the task's award items, and an index list with one entry per item.
	 */
	class VipData {
		private int level;
		private int diamond;
		private String name;
		private Array<Item> items = new Array<Item>();
		private ArrayList<Integer> tequans = new ArrayList<Integer>();

		public VipData(int level, int diamond, String name, Array<Item> items,ArrayList<Integer> tequans) {
			this.level = level;
			this.diamond = diamond;
			this.name = name;
			this.items = items;
			this.tequans = tequans;
		}

		public int getDiamond() {
			return diamond;
		}

		public Array<Item> getItems() {
			return items;
		}

		public int getLevel() {
			return level;
		}

		public String getName() {
			return name;
		}

		public ArrayList<Integer> getTequans() {
			return tequans;
		}

		public void setDiamond(int diamond) {
			this.diamond = diamond;
		}

		public void setItems(Array<Item> items) {
			this.items = items;
		}

		public void setLevel(int level) {
			this.level = level;
		}

		public void setName(String name) {
			this.name = name;
		}

		public void setTequans(ArrayList<Integer> tequans) {
			this.tequans = tequans;
		}
	}

	/**
	 * The order matters. The atlas, tasks and datas must exist before initUI, because VipUI and
	 * its children read them. The mask is added before ui so that it is drawn underneath, and
	 * initAction needs the mask to already exist.
	 */
	public VIPGroup(UIFrameImpl screen) {
		this.screen = screen;
		updateVipData();
		vipItemData();
		initRes();
		initMask();
		initUI();
		initAction();
		initTeach();
	}

	/**
	 * For example, a stored level of 8 becomes 6. Experience is kept uncapped.
	 */
	public void updateVipData() {
		vipLvl = GUserData.getUserData().getVipLv();
		vipExp = GUserData.getUserData().getVipExp();
		if(vipLvl >= openVipLevel) {
			vipLvl = openVipLevel;
		}
	}
	
	private void initRes() {
		// Every inner group takes its regions from this atlas. The atlas is queued for disposal
		// when the scene ends.
		atlas = GAssetsManager.getTextureAtlas("ui/vip.pack");
		DisposeTools.addATLASToDisposeWhileEnd("ui/vip.pack");
	}

	private void vipItemData() {
		// Each task becomes one VipData, and the task count sets the size of datas.
		tasks = GTask.getVipTask((byte) 9);
		
		datas = new VipData[tasks.size];
		Array<Item> items;
		ArrayList<Integer> tequan;
		for(int j = 0; j< tasks.size; j++) {
			tasks.get(j).getAwardsItems();
			items = tasks.get(j).getAwardsItems();
			tequan = new ArrayList<Integer>();
			for(int i = 0; i< items.size; i++) {
				tequan.add(i);
			}
			// For example, j = 3 gives level 3, diamond 366, name "VIP3", and tequans {0..n-1} for
			// n award items.
			datas[j] = new VipData(j, j*122, "VIP" + String.valueOf(j), items, tequan);
		}
	}
	

	private void initMask() {
		// The mask starts fully transparent and covers the screen. The group itself is also made
		// full-screen so the mask fills it.
		mask = CommonUtils.createImgMask(0f);
		CommonUtils.fullScreen(this);
		CommonUtils.fullScreen(mask);
		addActor(mask);
	}

	private void initAction() {
		// Fades the mask to 80% opacity over 0.3 seconds.
		mask.addAction(Actions.alpha(0.8f, 0.3f));
	}

	private void closeAction() {
		// Fades the whole group out over 0.3 seconds and then removes it from its parent.
		addAction(Actions.sequence(Actions.alpha(0f, 0.3f), Actions.removeActor()));
	}

	private void initUI() {
		ui = new VipUI();
		CoordTools.center(ui);
		addActor(ui);
	}
	
	public UIFrameImpl getScreen() {
		return screen;
	}

	public VipUI getUi() {
		return ui;
	}

	public void initTeach() {
		GUserData.getUserData().getMaxRank();
	}

	public static int getVipLvl() {
		return vipLvl;
	}
	
	public void setUi(VipUI ui) {
		this.ui = ui;
	}

	public class VipUI extends Group {

		private SimpleButton btnClose;

		private Image bg;

		private Top top;

		private Tequan tequan;

		private Libao libao;

		private Chongzhi chongzhi;

		private GParticleSprite pBg;

		/**
		 * Chongzhi is built inside updata before Top, so curIndex is already set when Top picks
		 * its default page. The particle is added before top, so it is drawn underneath the
		 * carousel.
		 */
		public VipUI() {
			initUI();
			updata();
			top = new Top();
			initParticle();
			addActor(top);
			CoordTools.horizontalCenterTo(this, top);
			// Top is centred horizontally in the panel, then raised 48 units.
			top.moveBy(0, 48);
		}

		private void initParticle() {
			pBg = new GParticleSystem("vip/UI42_VIP_BG.px", 1, 1).create(0, 0);
			addActor(pBg);
			pBg.setPosition(220, 325);
		}

		private void initUI() {
			bg = new Image(atlas.findRegion("25"));
			addActor(bg);
			CommonUtils.fill(this, bg);
			// The close button acts on release (onUp), not on click.
			btnClose = new SimpleButton(atlas.findRegion("24")).create().addListener(new BtnClickListener() {

				@Override
				public void onClick(InputEvent event) {

				}

				@Override
				public void onDown(InputEvent event) {

				}

				@Override
				public void onUp(InputEvent event) {
					// Restores the previous UI, then detaches the VIP group from the screen and
					// clears the screen's reference to it.
					screen.setUI(lastUi);
					closeAction();
					screen.get_vipGroup().clear();
					screen.get_vipGroup().remove();
					screen.set_vipGroup(null);
				}
			});
			CoordTools.MarginInnerRightTo(bg, btnClose, 6);
			CoordTools.MarginInnerTopTo(bg, btnClose, 8);
			addActor(btnClose);

		}

		@Override
		public void act(float delta) {
			super.act(delta);
		}

		/**
		 * The old strip is removed first, so repeated refreshes do not stack copies.
		 */
		private void updateTequan() {
			if (tequan != null)
				tequan.remove();
			tequan = new Tequan();
			addActor(tequan);
			tequan.setPosition(30, 470);
		}

		private void updateLibao() {
			if (libao != null)
				libao.remove();
			libao = new Libao();
			addActor(libao);
			libao.setPosition(30, 295);
		}

		/**
		 * Chongzhi must be rebuilt before updataUI, because updataUI reads chongzhi's images.
		 */
		public void updata() {
			updateChongzhi();
			updataUI();
		}

		/**
		 * Rebuilds the gift and privilege parts for curIndex and shows or hides the caption on the
		 * recharge bar. Index 0 has no caption.
		 */
		protected void updataUI() {
			updateLibao();
			updateTequan();
			if(curIndex == 0) {
				chongzhi.tequanImage.setVisible(false);
				if(chongzhi.tiantiantxt!=null) chongzhi.tiantiantxt.remove();
			}else {
				chongzhi.tequanImage.setVisible(true);
				if(chongzhi.tiantiantxt!=null) chongzhi.tiantiantxt.remove();
				// For example, curIndex 3 shows the region txts[2]. The image is added to the
				// panel itself, not to chongzhi.
				chongzhi.tiantiantxt=new Image(atlas.findRegion(txts[curIndex-1]));
				addActor(chongzhi.tiantiantxt);
				CoordTools.center(chongzhi.tiantiantxt);
				chongzhi.tiantiantxt.moveBy(-20,42);
				
				chongzhi.tiantiantxt.setDrawable(new TextureRegionDrawable(atlas.findRegion(txts[curIndex-1])));
			}
			// Refreshes the level digits only if Chongzhi created them, which it does only when
			// the level is above 0.
			if(chongzhi.lvlNumSprite!=null) chongzhi.lvlNumSprite.setNum(getVipLvl());
		}
		

		/**
		 * Replaces any earlier recharge bar and anchors the new one at (30, 185).
		 */
		public void updateChongzhi() {
			if (chongzhi != null)
				chongzhi.remove();
			chongzhi = new Chongzhi();
			addActor(chongzhi);

			chongzhi.setPosition(30, 185);
		}

	}

	/**
	 * A horizontally scrolling carousel with one page per VIP level. The page index equals the
	 * level index used by curIndex.
	 */
	class Top extends GClipGroup {

		private ScrollWedget scroll;

		private String[] vips = { "03", "04", "05", "06", "07","33"};

		private String[] vipIcons = { "01", "02" };

		private SimpleButton left;

		private SimpleButton right;

		private GParticleSprite pIcon;

		public Top() {
			setBounds(0, 0, 415, 138);
			// The clip area reaches 16 units below the bounds, so the bottle, which is shifted
			// down 16, is not cut off.
			setClipArea(0, -16, 415, 151);
			scroll = new ScrollWedget(415, 138);
			addActor(scroll);

			byte[] id = new byte[] { -1, 0, 1, 2, 3, 4, 5 };

			byte[] vipid = new byte[] { -1, 0, 1, 2, 3, 4, 5 };
			Image head;
			Image txt;
			ScrollWedget.ScrollPage page;
			for (int i = 0; i < vipid.length; i++) {
				page = new ScrollWedget.ScrollPage();
				page.setBounds(0, 0, 415, 138);
//----------------------------------------瓶子--------------------------------------------------------------------
				if(vipid[i]!=-1) {
				head = new Image(atlas.findRegion(vipIcons[1]));
				pIcon = new GParticleSystem("vip/UI42_VIP_V01.px", 1, 1).create(0, 0);
				txt = new Image(atlas.findRegion(vips[vipid[i]]));
				}else {//0级花瓶
					head = new Image(atlas.findRegion(vipIcons[0]));
					pIcon = new GParticleSystem("vip/UI42_VIP_V00.px", 1, 1).create(0, 0);
					txt = null;
				}
				
				// The particle is positioned relative to the head image after the head has been
				// centred and lowered.
				if (head != null) {
					page.addActor(head);
					page.addActor(pIcon);
					
					CoordTools.centerTo(page, head);
					head.moveBy(0, -16);
					CommonUtils.setParticleState(head, pIcon, 0, 0);
				}

				if (txt != null) {
					page.addActor(txt);
					
					
					CoordTools.centerTo(page, txt);
					txt.moveBy(2, 23);
				}
				scroll.addPage(page);
			}

			// Opens on the page Chongzhi chose: the user's capped level, or the last scrolled
			// index.
			scroll.setDefaultPage(curIndex);

			scroll.setListener(new ScrollWedget.ScrollListenr() {

				@Override
				public void end(int index) {
					// Storing curIndex_bak as well keeps the selection if Chongzhi is rebuilt
					// later. Only the gift and privilege parts are refreshed here.
					curIndex = index;
					curIndex_bak = index;
					ui.updataUI();
				}
			});

			initDir();
		}

		/**
		 * The arrows scroll one page on click.
		 */
		private void initDir() {
			left = new SimpleButton(atlas.findRegion("13")).create().addListener(new BtnClickListener() {

				@Override
				public void onClick(InputEvent event) {
					scroll.left();
				}

				@Override
				public void onDown(InputEvent event) {

				}

				@Override
				public void onUp(InputEvent event) {

				}
			});

			right = new SimpleButton(atlas.findRegion("14")).create().addListener(new BtnClickListener() {

				@Override
				public void onClick(InputEvent event) {
					scroll.right();
				}

				@Override
				public void onDown(InputEvent event) {

				}

				@Override
				public void onUp(InputEvent event) {

				}
			});
			addActor(left);
			addActor(right);

			// Only the right arrow is aligned to the right edge. The left arrow keeps its default
			// x of 0.
			CoordTools.MarginInnerRightTo(this, right, 0);
			CoordTools.verticalCenterTo(this, left);
			CoordTools.verticalCenterTo(this, right);
		}
	}

	/**
	 * The privilege strip for the selected level. It is rebuilt on every selection change.
	 */
	class Tequan extends ManageGroup {

		private VipData data;

		public Tequan() {
			initUI();
		}
		private void initUI() {

			setBounds(0, 0, 390, 70);
			data = datas[curIndex];
			TequanItem item = new TequanItem(curIndex);
			item.setPosition(27, 0);
			addActor(item);
		}

	}

	/**
	 * Shows up to three privilege icons, each on a background tile with a caption text above it.
	 * The captions come from the static VIP level table.
	 */
	class TequanItem extends ManageGroup {

		private Image[] iconImage;

		private Actor txt;

		private Image[] bg;

		String tequanInfo[];
		String[][] tequanInfoClip;

		private StaticVipLevel[] viplimitup;


		private int id;
		
		/**
		 * Row id lists the icon regions for level id. Its length sets how many tiles are drawn.
		 */
		String[][] tequanIconNameString = {
				//vip0	
				{"VIP0-1"},
				//vip1
				{"VIP1-1","VIP1-2"},
				//vip2
				{ "VIP2-1","VIP2-2"},
				//vip3
				{ "VIP3-1","VIP3-2"},
				//vip4
				{ "VIP4-1","VIP4-2"},
				//vip5
				{ "VIP5-1","VIP5-2","VIP5-3"},
				//vip6
				{ "VIP6-2"},
				
				};
				

		public TequanItem(int id) {
			this.id = id;
			initUI();
		}

		private void initUI() {
			viplimitup = CommonUtils.getStaticVipLevel();
			int length = viplimitup.length;
			tequanInfo = new String[length-1];
			tequanInfoClip =new String[length-1][]; 
			// Slot i-1 holds the comma-split info of table row i, so level id reads row id+1. For
			// example, id 2 reads row 3.
			for (int i = 1; i < tequanInfo.length; i++) {
				tequanInfo[i] = viplimitup[i].getInfo();
				tequanInfoClip[i-1] = tequanInfo[i].split(",");
			}
			
			// The info row for this level must split into at least as many pieces as there are
			// icons, or the caption lookup below goes out of range.
			int length2 = tequanIconNameString[id].length;
			iconImage = new Image[length2];
			bg = new Image[length2];
			
			int length3 = tequanInfoClip[id].length;
			
			for (int i = 0; i < length2; i++) {
				iconImage[i] = new Image(atlas.findRegion(tequanIconNameString[id][i]));
				
					bg[i] = new Image(atlas.findRegion("21"));
					addActor(bg[i]);
					// Tiles are 105 apart, and a starting offset centres each group. One tile sits
					// at 115, two at 60 and 165, and three at 0, 105 and 210.
					bg[i].setPosition((length2==1?115:length2==2?60:0) + 105 * i, 0);
					CoordTools.centerTo(bg[i], iconImage[i]);
					addActor(iconImage[i]);

				// The caption is fixed to 90 wide, centred on its tile, and raised 50.
				txt = CommonUtils.getTextBitmap(tequanInfoClip[id][i], Color.WHITE, 0.7f);
				txt.setWidth(90);
				CoordTools.centerTo(bg[i], txt);
				txt.moveBy(0, 50);
				addActor(txt);
			}

		}
	}

	/**
	 * The gift pack for the selected level: its award icons with counts, and a claim button whose
	 * state comes from the user's gift flags.
	 */
	class Libao extends ManageGroup {

		private VipData data;

		private SimpleButton btnGet;
		

		public Libao() {
			initUI();
		}

		private void initUI() {
			setBounds(0, 0, 390, 70);

			data = datas[curIndex];
			Array<Item> items = tasks.get(curIndex).getAwardsItems();
			// Keeps the selected level's task in the shared task field.
			task = tasks.get(curIndex);
			for (int i = 0; i < items.size; i++) {
				Icon icon = items.get(i).getIconCopy('s');
				icon.setPosition(70 + i * 75, 20);
				addActor(icon);
				GNumSprite num = new GNumSprite(atlas.findRegion("17"), items.get(i).getNum(), -4);
				num.setAnchor(8);
				// The count is placed at the icon's top-right corner, using the scaled size.
				num.setPosition(icon.getX() + icon.getWidth() * (icon.getScaleX()),
						icon.getY() + icon.getHeight() * (icon.getScaleY()));
				addActor(num);
			}

			// Region "23" means the gift is not yet claimed, and "27" means it is claimed.
			String name = "23";
			if(GUserData.getUserData().getVipGiftIsget()[curIndex] == 1){
				name = "27";
			}
			
			btnGet = new SimpleButton(atlas.findRegion(name)).create();

			btnGet.addListener(new ClickListener() {
				@Override
				public void clicked(InputEvent event, float x, float y) {
					super.clicked(event, x, y);
					// A flag of 1 means the gift is already claimed. Only a toast is shown.
					if(GUserData.getUserData().getVipGiftIsget()[curIndex] == 1){
						CommonUtils.toast("已领取", Color.WHITE, 1);
						return;
					}
					// A level below curIndex shows the "VIP level too low" dialog. So does any
					// flag other than 0 or 1.
					if(GUserData.getUserData().getVipLv() < curIndex || GUserData.getUserData().getVipGiftIsget()[curIndex] != 0){
						DialogManager.getInstance().CreateVipLvNotEnough();
						return;
					}
					
					NetUtil.Request request = new NetUtil.Request();
					// curIndex is copied because the user may scroll before the response arrives,
					// and the flag must be set for the level that was clicked.
					final int claimIndex = curIndex;
					String[] award = null;
					// Each level maps to fixed award strings. For example, level 0 asks for 50
					// diamonds, 10000 gold and 5 endless goods of type 04.
					switch(curIndex){
					case 0:
						award = new String[]{"Diamond@"+(10*5),"Gold@"+(10*1000), "EndlessGoods@04@5"};
						break;
					case 1:
						award = new String[]{"Diamond@"+(10*5),"Gold@"+(10*2000), "EndlessGoods@04@10"};
						break;
					case 2:
						award = new String[]{"Diamond@"+(10*7),"Gold@"+(10*3000), "Fragment@0@5"};
						break;
					case 3:
						award = new String[]{"Diamond@"+(10*10),"Gold@"+(10*4000), "Fragment@1@5"};
						break;
					case 4:
						award = new String[]{"Diamond@"+(10*12),"Gold@"+(10*5000), "Fragment@2@5"};
						break;
					case 5:
						award = new String[]{"Diamond@"+(10*15),"Gold@"+(10*6000), "Fragment@3@5"};
						break;
					case 6:
						award = new String[]{"Diamond@"+(10*18),"Gold@"+(10*7000), "Card@10"};   
						break;
					}
					
					request.getAward(award);
					
					request.addListener(new NetUtil.RequestListener() {
						
						@Override
						public void response(int status) {
							// Any status other than 200 only shows a failure toast, and the flag
							// is left unchanged.
							if(status!=200){
								CommonUtils.toast("购买失败", Color.WHITE, 1);
							}else{
								// On success, the button switches to the claimed look and position
								// and is disabled, the flag is set for claimIndex, and the record
								// is saved.
								TextureRegion region = atlas.findRegion("27");
								btnGet.setDrawable(new TextureRegionDrawable(region));
								btnGet.setWidth(region.getRegionWidth());
								btnGet.setHeight(region.getRegionHeight());
								btnGet.setPosition(320, 30);
								btnGet.setTouchable(Touchable.disabled);
								//将领取状态都修改为已领取
								GUserData.getUserData().setVipGiftIsget(claimIndex);
								GRecord.writeRecorddata(0);

							}
						}
					});
				}
			});
			
			// A gift that is already claimed gets a disabled button from the start.
			if (GUserData.getUserData().getVipGiftIsget()[curIndex] == 1) {
				btnGet.setTouchable(Touchable.disabled);
			}

			addActor(btnGet);
			// An unclaimed button sits at (300, 13). A claimed one sits at (320, 30), the same
			// spot used after a successful claim.
			btnGet.setPosition(GUserData.getUserData().getVipGiftIsget()[curIndex] != 1 ? 300 : 320,
					GUserData.getUserData().getVipGiftIsget()[curIndex] != 1 ? 13 : 30);
		}
	}

	/**
	 * The recharge bar: VIP experience progress toward the next threshold, a recharge button, and
	 * the level caption. Building it also sets the starting curIndex.
	 */
	class Chongzhi extends ManageGroup {

		private SimpleButton btnChongzhi;

		private Image xiegang;

		private GNumSprite xiaNumSprite;

		private GNumSprite shangNumSprite;
		
		private Image txt;

		private GNumSprite lvlNumSprite;

		StaticVipLevel[] viplimitup;

		private Image weikaiqi;

		private Image tequanImage;

		private Image tiantiantxt;

		private Image VIPanniu;

		private Image tishi;

		private GNumSprite num;

		int expMax;
		
		private Image expLine;
		
		private float len = 0f;
		
		public Chongzhi() {
			initUI();
		}

		public void initUI() {

			viplimitup = CommonUtils.getStaticVipLevel();
			int length = viplimitup.length;
			

			// Refreshes vipLvl and vipExp from user data before they are used below.
			updateVipData();
			curVipLevel = GUserData.getUserData().getVipLv();
			if(curVipLevel >= openVipLevel) {
				curVipLevel = openVipLevel;
			}
			
			// curIndex starts at the user's capped level. A nonzero curIndex_bak overrides it, so
			// level 4 with bak 2 opens page 2.
			if (curVipLevel >= 0) {
				curIndex = curVipLevel;
			}
			if(curIndex_bak != 0) {
				curIndex = curIndex_bak;
			}
			
			// The level digits are created only for levels above 0. They are never added here,
			// only updated in updataUI.
			if(getVipLvl() > 0){
				lvlNumSprite = new GNumSprite(atlas.findRegion("29"),getVipLvl(), -1);
			}
			
			setBounds(0, 0, 390, 50);
			
			weikaiqi = new Image(atlas.findRegion("26"));
			weikaiqi.setPosition(-12, 12);
			// Takes the threshold from row curVipLevel+2 of the static table. For example, level 1
			// reads row 3.
			expMax = viplimitup[curVipLevel+2].getNeedExp();
			// When the level is beyond the last task entry, only the hint image is shown.
			// Otherwise the full progress display is built.
			if(curVipLevel > datas.length-1) {
				tishi = new Image(atlas.findRegion("26"));
				addActor(tishi);
				tishi.moveBy(-3, -12);
			}else {
				// Remaining experience is divided by 10 with integer division. For example, expMax
				// 500 and vipExp 120 give 38.
				num = new GNumSprite(atlas.findRegion("16"), (int)((expMax-vipExp)/10), -2);//剩余vip经验
				shangNumSprite = new GNumSprite(atlas.findRegion("30"), vipExp, -2);//当前vip经验
				xiaNumSprite = new GNumSprite(atlas.findRegion("30"), expMax, -2);//所需vip经验
				num.setAnchor(0);
				addActor(num);
				num.setPosition(97, 32);
				
				xiegang = new Image(atlas.findRegion("50"));
				txt = new Image(atlas.findRegion(txts[curVipLevel+1]));
				
				tequanImage = new Image(atlas.findRegion("20"));
				addActor(tequanImage);
				tequanImage.setPosition(90, 266);
			
				expLine = new Image(atlas.findRegion("28"));
				addActor(expLine);
				len = expLine.getWidth();
				// The bar's width is the fill ratio, capped at 1, times the full width. For
				// example, 120/500 gives 24% of the width.
				expLine.setWidth(((vipExp*1.0f/expMax)>=1?1:(vipExp*1.0f/expMax))*len);
				expLine.setPosition(74, -9);
				// Any level above 0 hides the privilege image and shows its caption. updataUI then
				// repositions both right after the bar is built.
				if(curIndex!=0) {
					tequanImage.setVisible(false);
					tiantiantxt=new Image(atlas.findRegion(txts[curIndex-1]));
					addActor(tiantiantxt);
					tiantiantxt.setPosition(135, 269);
				}
			
				addActor(txt);
				// A negative level would shift the label 40 units left, to x = 48. Otherwise it
				// sits at x = 88.
				txt.setPosition((curVipLevel>=0?0:-40)+88, 51);
				
				// Opens list dialog 1 and removes the VIP group from the screen.
				btnChongzhi = new SimpleButton(atlas.findRegion("22")).create().setListener(new BtnClickListener() {

					@Override
					public void onClick(InputEvent event) {
						DialogManager.getInstance().CreateListDialog(1);
						screen.get_vipGroup().clear();	
						screen.get_vipGroup().remove();
						screen.set_vipGroup(null);
					}

					@Override
					public void onDown(InputEvent event) {

					}

					@Override
					public void onUp(InputEvent event) {

					}
				});

				addActor(btnChongzhi);
				btnChongzhi.setPosition(300, 18);
				
				VIPanniu = new Image(atlas.findRegion("VIPanniu"));
				addActor(VIPanniu);
				VIPanniu.setPosition(-4, -18);
				
				// Current experience, a slash image and the required experience are laid out side
				// by side around x = 215–225.
				addActor(shangNumSprite);
				shangNumSprite.setAnchor(8);
				shangNumSprite.setPosition(215, 4);
				
				
				addActor(xiegang);
				xiegang.setPosition(215, -11);
				
				addActor(xiaNumSprite);
				xiaNumSprite.setAnchor(2);
				xiaNumSprite.setPosition(225, 4);
				
				addActor(weikaiqi);
				weikaiqi.setVisible(false);
				
				// At the capped top level, the "not open" image replaces the numbers, the slash
				// and the progress bar.
				if (curVipLevel >= openVipLevel) {
					weikaiqi.setVisible(true);
					shangNumSprite.setVisible(false);
					xiegang.setVisible(false);
					xiaNumSprite.setVisible(false);
					expLine.setVisible(false);
				}
			}
		}
	
	}
}
