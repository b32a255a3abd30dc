/*
 * Builds a two-tab friends panel on top of a UIFrameImpl screen. One page lists current friends,
 * each with a button to send stamina. The other page lets the player search by user id or ask for
 * recommendations, then add someone. initRes loads the atlases; initFrame then lays out the
 * background, the paged ScrollWedget, the tab CheckGroup and the frame images, and finally checks
 * tab 0. Switching tabs changes the scroll page, and each page rebuilds its SlidingList from the
 * static GFriend entries once a network request answers with status 200. The static count label is
 * shared by page setup, friend rows and tabs, and PlayerInfo plus the ordering and date helpers
 * are static and need no panel instance.
 */
package com.norsatia.cyvidex.gameLogic.scene.group;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.PagePane;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Align;
import com.sg.garrobex.entity.FriendView;
import com.norsatia.net.NetUtil;
import com.norsatia.net.NetUtil.RequestListener;
import com.norsatia.cyvidex.GMain;
import com.norsatia.cyvidex.core.util.GLayer;
import com.norsatia.cyvidex.core.util.GStage;
import com.norsatia.cyvidex.gameLogic.game.GFriend;
import com.norsatia.cyvidex.gameLogic.game.GFriendexpand;
import com.norsatia.cyvidex.gameLogic.game.GTimeManager;
import com.norsatia.cyvidex.gameLogic.game.GUserData;
import com.norsatia.cyvidex.gameLogic.game.item.Equip;
import com.norsatia.cyvidex.gameLogic.game.item.Item;
import com.norsatia.cyvidex.gameLogic.scene.frame.BtnClickAdapter;
import com.norsatia.cyvidex.gameLogic.scene.frame.BtnClickListener;
import com.norsatia.cyvidex.gameLogic.scene.frame.CommonUtils;
import com.norsatia.cyvidex.gameLogic.scene.frame.CoordTools;
import com.norsatia.cyvidex.gameLogic.scene.frame.DialogManager;
import com.norsatia.cyvidex.gameLogic.scene.frame.DisposeTools;
import com.norsatia.cyvidex.gameLogic.scene.frame.ManageGroup;
import com.norsatia.cyvidex.gameLogic.scene.frame.SimpleButton;
import com.norsatia.cyvidex.gameLogic.scene.frame.UIFrameImpl;
import com.norsatia.cyvidex.gameLogic.scene.group.widget.AbsCheckItem;
import com.norsatia.cyvidex.gameLogic.scene.group.widget.CheckGroup;
import com.norsatia.cyvidex.gameLogic.scene.group.widget.ScrollWedget;
import com.norsatia.cyvidex.gameLogic.scene.group.widget.SlidingList;
import com.norsatia.cyvidex.gameLogic.scene.group.widget.SlidingList.SlidingItem;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class FriendGroup extends UIFrameGroupImpl {

	/**
	 * Hosting screen whose shared buttons initConfig shows or hides while this panel is active.
	 */
	private UIFrameImpl screen;

	public FriendGroup(UIFrameImpl screen) {
		this.screen = screen;
	}

	private TextureAtlas atlasUI;
	private TextureAtlas publicAtlas;

	/**
	 * Region names for tab 0 and tab 1, indexed by CheckItem id, so both arrays need one entry per
	 * tab.
	 */
	String[] resSelected = { "12", "10" };
	String[] resUnSelected = { "13", "11" };

	private Image bottom;
	private Image line;
	private Image imgBg2;

	private CheckGroup checkGroup;
	private AddFriend addFriend;
	private MyFriend myFriendPage;
	private ScrollWedget scroll;
	/**
	 * Height of the scroll area; each page subtracts the screen delta and its own top margin from
	 * it.
	 */
	private float height = 490;

	@Override
	public void act(float delta) {
		super.act(delta);
	}

	@Override
	public UIFrameGroupImpl create() {
		return super.create();
	}

	@Override
	public void initAction() {
		super.initAction();
	}

	@Override
	public void initBackground() {
		super.initBackground();
	}

	@Override
	public void initButton() {
		super.initButton();
	}

	@Override
	public void initConfig() {
		super.initConfig();
		// Shows the message, option and treasure buttons, and shows the VIP button only when the
		// cross interface is not nosdk. Hides the bottom bar and both shop buttons.
		screen.getMessageBtn().setVisible(true);
		screen.getOptionBtn().setVisible(true);
		screen.getTreasureBtn().setVisible(true);
		if(!GMain.crossInterface.isNosdk()){
			screen.getVipBtn().setVisible(true);
		}
		
		screen.getImgBottom().setVisible(false);
		screen.getShopBtn().setVisible(false);
		screen.getpShop().setVisible(false);
	}

	@Override
	public void initData() {
		super.initData();
	}

	@Override
	public void initFrame() {
		// Order matters: imgBg2 must exist before initPage, which positions the scroll and count
		// label against it. initPage must come before the tab selection, because CheckItem.checked
		// uses scroll, myFriendPage and addFriend. setCheck("0") runs last, fires tab 0 and starts
		// the first friend list request.
		super.initFrame();
		imgBg2 = new Image(atlasUI.findRegion("16"));
		this.addActor(imgBg2);
		imgBg2.setPosition(0, 215);
		CoordTools.horizontalCenter(imgBg2);
		initPage();
		initCheckItem();
		initTop();
		initBottom();
		checkGroup.setCheck("0");
	}

	@Override
	public void initListener() {
		super.initListener();
	}

	@Override
	public void initParticles() {
		super.initParticles();
	}

	@Override
	public void initRes() {
		super.initRes();
		// Both atlases are read by almost every builder here, so they must be loaded before
		// initFrame; the friends pack is registered for disposal at the end.
		atlasUI = this.getTextureAtlas("ui/friends.pack");
		DisposeTools.addATLASToDisposeWhileEnd("ui/friends.pack");
		publicAtlas = CommonUtils.getPublicAtlas();
	}

	@Override
	public void initTeach() {

	}

	private void initBottom() {
		bottom = new Image(publicAtlas.findRegion("kuang6"));
		this.addActor(bottom);
		// Sits at 620 minus the screen delta, so it follows the same height adjustment as the
		// pages.
		bottom.setY(620 - CommonUtils.getScreenDelta());
		bottom.setTouchable(Touchable.disabled);
	}

	private void initCheckItem() {
		checkGroup = new CheckGroup();
		this.addActor(checkGroup);

		CheckItem item1 = new CheckItem(0);
		CheckItem item2 = new CheckItem(1);
		checkGroup.addActor(item1);
		checkGroup.addActor(item2);
		// Places the second tab one tab width to the right, overlapping the first by 10 pixels.
		item2.setX(item2.getWidth() - 10);
		checkGroup.setBounds(250, 176, 150, 45);
	}

	private void initPage() {
		scroll = new ScrollWedget(GMain.gameWidth(), height);
		// Remaining sends equals the limit minus the count already sent; with limit 10 and 3 sent
		// the label reads 7. The label is kept in the static count field.
		count = CommonUtils.getTextBitmap("今天还可以赠送"+(GUserData.getUserData().getSendVitalityLimit()-GUserData.getUserData().getSendVitalityCount())+"次体力",Color.YELLOW , 0.8f);
		myFriendPage = new MyFriend();
		scroll.addPage(myFriendPage);
		addFriend = new AddFriend();
		scroll.addPage(addFriend);
		this.addActor(scroll);
		this.addActor(count);
		CoordTools.locateTo(imgBg2, scroll, 10, 15);
		CoordTools.locateTo(imgBg2, count, 30, -20);
		// Page 0 is the friend list and page 1 is add-friend, matching CheckItem ids; touch
		// scrolling is off, so only the tabs switch pages.
		scroll.setDefaultPage(0);
		scroll.setTouchScroll(false);
		CoordTools.horizontalCenterTo(imgBg2, scroll);
	}

	/**
	 * Friend list page; its rows are rebuilt from GFriend whenever tab 0 is checked and the
	 * request succeeds.
	 */
	class MyFriend extends ScrollWedget.ScrollPage {

		ArrayList<SlidingItem> items = new ArrayList<SlidingItem>();
		private SlidingList list;
		private PagePane pane;

		public MyFriend() {

		}

		/**
		 * Removes the previous SlidingList first, so repeated refreshes replace the list instead
		 * of stacking a new one on top. Rows follow GFriend index order at call time.
		 */
		public void initList() {
			if (list != null)
				list.remove();
			items.clear();
			for (int i = 0; i < GFriend.friendCount(); i++) {
				items.add(new FriendItem(GFriend.getFriend(i)));
			}

			// List height is the scroll height minus the screen delta minus 30.
			list = new SlidingList(440,
					FriendGroup.this.height - CommonUtils.getScreenDelta() - 30, -8, items);
			// Each row is given the list so its player info popup and actions can refer to it.
			for (SlidingItem item : items)
				((FriendItem) item).setParent(list);

			this.setBounds(0, 0, GMain.gameWidth(), FriendGroup.this.height
					- CommonUtils.getScreenDelta());
			CoordTools.horizontalCenterTo(this, list);
			this.addActor(list);

		}

		/**
		 * 从服务器获取好友列表，成功后刷新列表
		 */
		private void initFriendList() {
			// initList runs only on status 200, so a failed request leaves the previous list on
			// screen; super.response is called either way.
			final NetUtil.Request request = new NetUtil.Request();
			request.getFriendList();
			request.addListener(new NetUtil.RequestListener() {
				public void response(int statusCode) {
					if (statusCode == 200) {
						initList();
					}
						super.response(statusCode);
					}
				}	
			);


		}
	}

	/**
	 * Add-friend page: a fixed search bar at the bottom and a result list rebuilt after a search
	 * or recommendation succeeds.
	 */
	class AddFriend extends ScrollWedget.ScrollPage {
		ArrayList<SlidingItem> items = new ArrayList<SlidingItem>();
		private FriendSearch fs;
		private SlidingList list;

		public AddFriend() {
			initTop();
		}

		private void initTop() {
			fs = new FriendSearch(this, atlasUI);
			this.addActor(fs);
		}

		private void initList() {
			items.clear();
			for (int i = 0; i < GFriend.friendCount(); i++) {
				items.add(new AddFriendItem(GFriend.getFriend(i)));
			}

			if (list != null)
				list.remove();
			// Height leaves 80 pixels for the FriendSearch bar, which is 80 tall at y 0, and
			// setY(80) below starts the list just above it.
			list = new SlidingList(440, FriendGroup.this.height - 80
					- CommonUtils.getScreenDelta(), -8, items);
			for (SlidingItem item : items)
				((AddFriendItem) item).setParent(list);

			this.setBounds(0, 0, GMain.gameWidth(), FriendGroup.this.height
					- CommonUtils.getScreenDelta());
			CoordTools.horizontalCenterTo(this, list);
			list.setY(80);
			this.addActor(list);

		}

		/**
		 * Removes only the result list; items and the search bar stay. Called when tab 1 is
		 * checked, so old results are not shown again.
		 */
		public void clearList() {
			if (list != null)
				list.remove();

		}
	}

	/**
	 * 
	 * 玩家个人信息
	 */
	public static class PlayerInfo {
		/**
		 * Keys for getValue and sortBy, choosing week score, best score or power as the ordering
		 * stat.
		 */
		public static final int TYPE_SCORE = 0;
		public static final int TYPE_SCOREMAX = 1;
		public static final int TYPE_POWER = 2;
		private String userName;
		private int userid = 0;
		private int score = 0;
		private int scoreMax = 0;
		private int level = 0;
		private int power;

		private int characterId = 0;
		private ArrayList<Equip> equips = new ArrayList<Equip>();

		/**
		 * 排名
		 */
		private int ranking = 1000;

		/**
		 * Kept only through its getter and setter.
		 */
		private int sortType;

		public PlayerInfo() {

		}

		/**
		 * Copies a FriendView: the week score goes to score and the max score to scoreMax. Three
		 * Equip objects are built from equipment ids 0 to 2 via Item.newItem with first argument
		 * 0, cast to Equip, then given their level and star in the same slot order.
		 */
		public PlayerInfo(FriendView view) {
			this.userid = view.getUserId();
			this.userName = view.getName();
			this.power = view.getCapacity();
			this.score = view.getEndlessWeekScore();
			this.scoreMax = view.getEndlessMaxScore();
			this.level = view.getTeamerLevel();
			this.characterId = view.getTeamerId();

			Equip tEquip1 = (Equip) Item
					.newItem(0, view.getEquipmentId0());
			Equip tEquip2 = (Equip) Item
					.newItem(0, view.getEquipmentId1());
			Equip tEquip3 = (Equip) Item
					.newItem(0, view.getEquipmentId2());
			tEquip1.setLevel(view.getLevel0());
			tEquip2.setLevel(view.getLevel1());
			tEquip3.setLevel(view.getLevel2());
			tEquip1.setStar(view.getStar0());
			tEquip2.setStar(view.getStar1());
			tEquip3.setStar(view.getStar2());
			this.equips.add(tEquip1);
			this.equips.add(tEquip2);
			this.equips.add(tEquip3);
		}

		public int getCharacterId() {
			return characterId;
		}

		public ArrayList<Equip> getEquips() {
			return equips;
		}

		public int getLevel() {
			return level;
		}

		/**
		 * Fills the info for the local player from GUserData, taking level and id from the current
		 * character and the equips from slots 0, 1 and 2 in that order.
		 */
		public static PlayerInfo getMyInfo() {
			PlayerInfo info = new PlayerInfo();
			GUserData userdata = GUserData.getUserData();
			info.userid = userdata.getId();
			info.userName = userdata.getName();
			info.power = userdata.getPower();
			info.score = userdata.getWeekScore();
			info.scoreMax = userdata.getHighScore();
			info.level = userdata.getCurCharacter().getLevel();
			info.characterId = userdata.getCurCharacter().getId();
			Equip equip1 = userdata.getEquip((byte) 0);
			Equip equip2 = userdata.getEquip((byte) 1);
			Equip equip3 = userdata.getEquip((byte) 2);
			info.equips.add(equip1);
			info.equips.add(equip2);
			info.equips.add(equip3);
			return info;
		}

		public int getPower() {
			return power;
		}

		public int getRanking() {
			return ranking;
		}

		public int getScore() {
			return score;
		}

		public int getScoreMax() {
			return scoreMax;
		}

		public int getSortType() {
			return sortType;
		}

		public String getUserName() {
			return userName;
		}

		public int getUserid() {
			return userid;
		}

		/**
		 * Returns -1 for any type outside the three constants.
		 */
		private static int getValue(PlayerInfo info, int type) {
			int value = -1;
			switch (type) {
			case TYPE_SCORE:
				value = info.getScore();

				break;
			case TYPE_SCOREMAX:
				value = info.getScoreMax();
				break;
			case TYPE_POWER:
				value = info.getPower();
				break;
			}
			return value;
		}

		/**
		 * Bubble sort into descending order by the chosen value, then ranks by position. A swap
		 * happens only when the next value is strictly greater, so equal values keep their order.
		 * Example scores [5,9,7]: pass one swaps to [9,5,7] then [9,7,5], and pass two makes no
		 * swap.
		 */
		public static void sortBy(ArrayList<PlayerInfo> list, int type) {
			// A null list returns untouched; an empty list does nothing, and a single entry skips
			// the passes and just gets rank 1.
			if (list == null)
				return;
			for (int i = 0; i < list.size() - 1; i++) {
				PlayerInfo tempInfo = null;
				for (int j = 0; j < list.size() - i - 1; j++) {
					int nextVal = getValue((PlayerInfo) list.get(j + 1), type);
					tempInfo = (PlayerInfo) list.get(j);
					if (nextVal > getValue((PlayerInfo) list.get(j), type)) {
						tempInfo = (PlayerInfo) list.get(j);
						list.set(j, list.get(j + 1));
						list.set(j + 1, tempInfo);
					}
				}
				tempInfo.setRanking(list.size() - i - 1);
			}

			// Final ranking is the 1-based position, replacing any value set during the passes;
			// [9,7,5] gets ranks 1, 2, 3.
			for (int i = 0; i < list.size(); i++) {
				((PlayerInfo) list.get(i)).setRanking(i + 1);
			}
		}

		public void setCharacterId(int characterId) {
			this.characterId = characterId;
		}

		public void setEquips(ArrayList<Equip> equips) {
			this.equips = equips;
		}

		public void setLevel(int level) {
			this.level = level;
		}

		public void setPower(int power) {
			this.power = power;
		}

		public void setRanking(int ranking) {
			this.ranking = ranking;
		}

		public void setScore(int score) {
			this.score = score;
		}

		public void setScoreMax(int scoreMax) {
			this.scoreMax = scoreMax;
		}

		public void setSortType(int sortType) {
			this.sortType = sortType;
		}

		public void setUserName(String userName) {
			this.userName = userName;
		}

		public void setUserid(int userid) {
			this.userid = userid;
		}

	}

	/**
	 * Builds a confirmation dialog for pdata. Confirm sends the addFriend request and closes the
	 * dialog without waiting for the reply. On status 200 it toasts success, removes the player
	 * from GFriend and removes the row at the returned index from list, which relies on initList
	 * having built rows in GFriend order.
	 */
	public void whetherAddFirend(final GFriend pdata, final SlidingList list) {
		final DialogManager.SimpleDialog tmp = DialogManager.getInstance()
				.CreateSimpleDialog();
		tmp.setTxt("是否添加" + pdata.getName() + "为机友？");
		final TextureRegionDrawable buystrengthNor = new TextureRegionDrawable(
				atlasUI.findRegion("19"));
		final TextureRegionDrawable draw = new TextureRegionDrawable(atlasUI
				.findRegion("57"));
		// Restyles the background with region "57", sized to that region, scaled to 0.9 and
		// shifted. The confirm and cancel buttons get regions "19" and "20" and move 20 pixels
		// right.
		tmp.getBg().setDrawable(draw);
		tmp.getBg().setSize(draw.getRegion().getRegionWidth(),
				draw.getRegion().getRegionHeight());
		tmp.getBg().setScale(0.9f);
		tmp.getBg().moveBy(-20, -40);
		tmp.getBtnBuy().setDrawable(buystrengthNor);
		tmp.getBtnBuy().moveBy(20, 0);
		tmp.getBtnBuy().setSize(buystrengthNor.getRegion().getRegionWidth(),
				buystrengthNor.getRegion().getRegionHeight());
		final TextureRegionDrawable fleeNor = new TextureRegionDrawable(
				atlasUI.findRegion("20"));
		tmp.getBtnCancle().setDrawable(fleeNor);
		tmp.getBtnCancle().moveBy(20, 0);
		tmp.getBtnCancle().setSize(fleeNor.getRegion().getRegionWidth(),
				fleeNor.getRegion().getRegionHeight());
		tmp.getBtnBuy().addListener(new BtnClickAdapter() {
			@Override
			public void onClick(InputEvent event) {
				final NetUtil.Request request = new NetUtil.Request();
				request.addFriend(pdata.getUserId());
				request.addListener(new RequestListener() {
					@Override
					public void response(int statusCode) {
						if (statusCode == 200) {
							CommonUtils.toast("添加好友成功", Color.WHITE, 1);
							int index = GFriend.removeFriend(pdata.getUserId());
							list.removeItem(index);
						}
						super.response(statusCode);
					}
				});
				tmp.exitAction();
			}

		});

		tmp.getBtnCancle().addListener(new BtnClickAdapter() {
			@Override
			public void onClick(InputEvent event) {
				tmp.exitAction();
			}
		});

	}
	/**
	 * Static, so it holds whichever label initPage created last; FriendItem.update and
	 * CheckItem.checked use it.
	 */
	private static Label count;

	/**
	 * Row on the friend list page showing icon, name, power, VIP badge and the send-stamina
	 * button.
	 */
	class FriendItem extends SlidingItem {


		private SlidingList list;
		private GFriend data;
		private Image bg;
		private Image imgIcon;
		private Label name;
		private Label power;
		private Image vipLvl;
		private Equip item;
		private int viplvlNum;
		private Image tiliImage;
		private boolean isSended;

		public FriendItem(final GFriend data) {
			this.data = data;
			bg = new Image(atlasUI.findRegion("09"));
			CommonUtils.fill(this, bg);
			this.addActor(bg);

			imgIcon = CommonUtils.getCharctorIcon(0, data.getCharacterId());
			// 250/550 scales the character icon to about 45 percent.
			imgIcon.setScale(250f / 550);
			imgIcon.addListener(new ClickListener() {
				@Override
				public void clicked(InputEvent event, float x, float y) {
					// Opens the player info popup on the top layer with mode argument 2
					// (AddFriendItem passes 1) and the list given through setParent.
					PlayerinfoGroup group = new PlayerinfoGroup(data,
							2, list);
					GStage.addToLayer(GLayer.top, group);

					super.clicked(event, x, y);
				}
			});
			this.addActor(imgIcon);

			name = CommonUtils.getTextBitmap(data.getName(), Color.WHITE, 1);
			this.addActor(name);

			power = CommonUtils.getTextBitmap("总战斗力:" + data.getPower(),
					Color.GREEN, 0.8f);
			item = data.getEquip((byte) 0);
			this.addActor(power);
			viplvlNum = data.getVipLvl();
			// VIP badge: levels 1 to 5 use "88" shifted 16 pixels to x 266, levels above 5 use
			// "99" at x 250, and zero or below shows none.
			if (viplvlNum > 0 && viplvlNum <= 5) {
				vipLvl = new Image(atlasUI.findRegion("88"));
			}
			if (viplvlNum > 5) {
				vipLvl = new Image(atlasUI.findRegion("99"));
			}
			if (vipLvl != null) {
				this.addActor(vipLvl);
				vipLvl.setPosition(250 + (viplvlNum <= 5 ? 16 : 0), 22);
			}
			final int id = data.getUserId();

			// Finds this user's last send date in GFriendexpand; with no match it stays null, and
			// isSended returns false.
			Date lastSendTime = null;
			for (GFriendexpand gFriendexpand : GFriendexpand.getFrindArray()) {
				if (gFriendexpand.getUserId() == id) {
					lastSendTime = gFriendexpand.getSendDate();
					break;
				}
			}
			isSended = isSended(lastSendTime);
			// Uses region "17" when stamina was already sent today and "18" otherwise; update
			// switches the button to "17" after a send.
			tiliImage = new SimpleButton(atlasUI.findRegion((isSended ? "17"
					: "18"))).create().addListener(new BtnClickListener() {

				@Override
				public void onUp(InputEvent event) {

				}

				@Override
				public void onDown(InputEvent event) {
				}

				@Override
				public void onClick(InputEvent event) {
					// Two guards run before any request: already sent today, or no sends left when
					// the limit minus the count is zero or less. Each shows a toast and stops.
					if (isSended) {
						CommonUtils.toast("今天已经送过了哦！", Color.WHITE, 0.5f);
						return;
					}
					if (GUserData.getUserData().getSendVitalityLimit()
							- GUserData.getUserData().getSendVitalityCount() <= 0) {
						CommonUtils.toast("今天赠送体力的次数用完了！", Color.WHITE, 0.5f);
						return;
					}
					final NetUtil.Request sendVitality = new NetUtil.Request();
					sendVitality.sendVitality(id);
					sendVitality.addListener(new RequestListener() {
						public void response(int statusCode) {
							// On 200, update marks this row as sent so a second tap hits the first
							// guard.
							if (statusCode == 200) {
								CommonUtils.toast("赠送体力成功！", Color.WHITE, 0.5f);
								FriendItem.this.update();
							}
							super.response(statusCode);
						}
					});

				}
			});

			imgIcon.setPosition(22, 15);
			name.setPosition(91, 21);
			power.setPosition(91, 50);
			this.addActor(tiliImage);
			tiliImage.setPosition(330, 15);

		}

		/**
		 * The label re-reads limit and count from GUserData, so the number shown is whatever
		 * GUserData holds at this moment.
		 */
		public void update() {
			tiliImage.setDrawable(new TextureRegionDrawable(atlasUI
					.findRegion("17")));
			isSended = true;
			count.setText("今天还可以赠送"+(GUserData.getUserData().getSendVitalityLimit()-GUserData.getUserData().getSendVitalityCount())+"次体力");
		}

		public void setParent(SlidingList list) {
			this.list = list;
		}
	}

	/**
	 * Search bar, 460 by 80, with a label, a text background and search and recommend buttons.
	 * Tapping the text background passes this bar to the cross interface's getSerachName; the name
	 * arrives through setSearchName and is shown by updateUI.
	 */
	public static class FriendSearch extends ManageGroup {
		private SimpleButton btnSearch;
		private SimpleButton btnRecommend;
		private Image lable;
		private Image imgtxtBg;
		private TextureAtlas ATLAS;
		private Label txt;
		private AddFriend pae;
		private String name;

		public FriendSearch(AddFriend pae, TextureAtlas atlas) {
			this.pae = pae;
			ATLAS = atlas;
			initUI();
		}

		private void initUI() {
			this.setBounds(0, 0, 460, 80);
			lable = new Image(ATLAS.findRegion("02"));
			this.addActor(lable);
			imgtxtBg = new Image(ATLAS.findRegion("03"));
			this.addActor(imgtxtBg);
			btnSearch = new SimpleButton(ATLAS.findRegion("07")).create();
			btnRecommend = new SimpleButton(ATLAS.findRegion("08")).create();
			this.addActor(btnSearch);
			this.addActor(btnRecommend);
			lable.setX(25);
			imgtxtBg.setX(5);
			CoordTools.MarginBottomTo(lable, imgtxtBg, -10);
			CoordTools.MarginBottomTo(lable, btnSearch, -10);
			CoordTools.MarginBottomTo(lable, btnRecommend, -10);
			// The search button sits right of the label and the recommend button right of the
			// search button.
			CoordTools.MarginRightTo(lable, btnSearch, -68);
			CoordTools.MarginRightTo(btnSearch, btnRecommend, -10);

			txt = CommonUtils.getTextBitmap(" ", new Color(0.8f, 0.8f, 0.8f,
					0.8f), 1);
			txt.setWidth(256);
			this.addActor(txt);
			CoordTools.locateTo(imgtxtBg, txt, 25, 25);
			txt.setTouchable(Touchable.disabled);
			imgtxtBg.addListener(new ClickListener() {
				public void clicked(InputEvent event, float x, float y) {
					CommonUtils.getCrossInterface().getSerachName(
							FriendSearch.this);
					super.clicked(event, x, y);
				}
			});

			btnSearch.addListener(new BtnClickAdapter() {
				@Override
				public void onClick(InputEvent event) {
					// name stays null until setSearchName runs, and it must parse as an int user
					// id; a non-numeric string throws NumberFormatException here. On 200,
					// pae.initList rebuilds the results.
					if (name != null) {
						final NetUtil.Request request = new NetUtil.Request();
						request.searchName(Integer.parseInt(name));
						request.addListener(new RequestListener() {
							public void response(int statusCode) {
								if (statusCode == 200) {
									pae.initList();
								}
								super.response(statusCode);
							}
						});
						super.onClick(event);
					} else {
						CommonUtils.toast("请输入用户id", Color.WHITE, 1f);
					}
				}
			});
			btnRecommend.addListener(new BtnClickAdapter() {
				@Override
				public void onClick(InputEvent event) {
					final NetUtil.Request request = new NetUtil.Request();
					request.recommendFriends();
					// Same refresh path as search: results are rebuilt only on status 200.
					request.addListener(new RequestListener() {
						@Override
						public void response(int statusCode) {
							if (statusCode == 200) {
								pae.initList();
							}
							super.response(statusCode);
						}
					});
					super.onClick(event);
				}
			});
		}

		public void setSearchName(String name) {
			this.name = name;
		}

		/**
		 * 刷新ui
		 */
		public void updateUI() {
			// Shows the chosen name and switches the text from the grey placeholder colour to
			// white.
			txt.setText(name);
			txt.setColor(Color.WHITE);

		}
	}

	/**
	 * Tab button; its id, 0 or 1, indexes both region arrays and picks the scroll page.
	 */
	class CheckItem extends AbsCheckItem {
		int id;

		public CheckItem(int id) {
			this.id = id;
			imgSelected = new Image(atlasUI.findRegion(resSelected[id]));
			imgUnSelected = new Image(atlasUI.findRegion(resUnSelected[id]));
			this.addActor(imgSelected);
			CommonUtils.fill(this, imgSelected);
			this.addActor(imgUnSelected);
			CoordTools.MarginInnerBottomTo(this, imgUnSelected, -2);
			CoordTools.horizontalCenterTo(this, imgUnSelected);
		}

		private Image imgSelected;
		private Image imgUnSelected;

		@Override
		public void checked() {
			scroll.setCurPage(id);
			if (id == 0){
				myFriendPage.initFriendList();
				count.setVisible(true);
			}
			if (id == 1){
				addFriend.clearList();
				count.setVisible(false);
			}
			imgSelected.setVisible(true);
			imgUnSelected.setVisible(false);
		}

		@Override
		public void unChecked() {
			imgSelected.setVisible(false);
			imgUnSelected.setVisible(true);
		}

	}

	/**
	 * Frame line and title images, all touch-disabled so they never catch taps meant for the
	 * controls beneath them.
	 */
	private void initTop() {
		line = new Image(publicAtlas.findRegion("kuang2"));
		line.setPosition(0, 185);
		line.setHeight(430);
		this.addActor(line);
		final Image top1 = new Image(publicAtlas.findRegion("kuang1"));
		final Image top2 = new Image(atlasUI.findRegion("15"));
		this.addActor(top1);
		this.addActor(top2);
		top1.setPosition(GMain.gameWidth() / 2, 200, Align.center);
		top2.setPosition(GMain.gameWidth() / 2 + 3, 163, Align.center);
		top1.setTouchable(Touchable.disabled);
		top2.setTouchable(Touchable.disabled);
		line.setTouchable(Touchable.disabled);
	}

	@Override
	public void whenRemove() {

	}

	/**
	 * Add-friend row with the same layout as FriendItem, but its badge sits 40 pixels further left
	 * (x 226 or 210). Its add button opens whetherAddFirend with the row's list.
	 */
	class AddFriendItem extends SlidingItem {
		private GFriend data;
		private Image bg;
		private Image imgIcon;
		private Label name;
		private Label power;
		private SimpleButton btnAddFriend;
		private SlidingList list;
		private int viplvlNum;
		private Image vipLvl;

		public AddFriendItem(final GFriend data) {
			this.data = data;
			bg = new Image(atlasUI.findRegion("09"));
			CommonUtils.fill(this, bg);
			this.addActor(bg);
			imgIcon = CommonUtils.getCharctorIcon(0, this.data.getCharacterId());
			imgIcon.addListener(new ClickListener() {
				@Override
				public void clicked(InputEvent event, float x, float y) {
					PlayerinfoGroup group = new PlayerinfoGroup(data,
							1, list);
					GStage.addToLayer(GLayer.top, group);

					super.clicked(event, x, y);
				}
			});
			imgIcon.setScale(250f / 550);
			this.addActor(imgIcon);

			name = CommonUtils.getTextBitmap(this.data.getName(), Color.WHITE,
					1);
			this.addActor(name);

			power = CommonUtils.getTextBitmap("总战斗力:" + this.data.getPower(),
					Color.GREEN, 0.8f);
			this.addActor(power);
			imgIcon.setPosition(22, 15);
			name.setPosition(91, 21);
			power.setPosition(91, 50);
			btnAddFriend = new SimpleButton(atlasUI.findRegion("06")).create();
			this.addActor(btnAddFriend);
			viplvlNum = this.data.getVipLvl();
			if (viplvlNum > 0 && viplvlNum <= 5) {
				vipLvl = new Image(atlasUI.findRegion("88"));
			}
			if (viplvlNum > 5) {
				vipLvl = new Image(atlasUI.findRegion("99"));
			}
			if (vipLvl != null) {
				this.addActor(vipLvl);
				vipLvl.setPosition(210 + (viplvlNum <= 5 ? 16 : 0), 22);
			}
			btnAddFriend.setPosition(307, 25);
			btnAddFriend.addListener(new BtnClickAdapter() {
				@Override
				public void onClick(InputEvent event) {
					whetherAddFirend(data, list);
					super.onClick(event);
				}
			});

		}

		public void setParent(SlidingList list) {
			this.list = list;
		}
	}

	/**
	 * Replaces the static tmpFriendDatas with one PlayerInfo per FriendView, in input order.
	 */
	static public void initTmpFrientData(ArrayList<FriendView> friendDatas) {
		tmpFriendDatas.clear();
		for (FriendView friendData : friendDatas) {
			tmpFriendDatas.add(new PlayerInfo(friendData));
		}

	}

	/**
	 * Runnables stay here until clearOrderRunnable; getOrderRunnables hands out this same Array.
	 */
	private static Array<Runnable> orderRunnables = new Array<Runnable>(1);

	/**
	 * Always returns true after appending.
	 */
	public static boolean addOrderScuess(Runnable runnable) {
		orderRunnables.add(runnable);
		return true;
	}

	public static void clearOrderRunnable() {
		orderRunnables.clear();
	}

	/**
	 * Mutates and returns the same Calendar: it moves back 3 hours, then truncates to midnight,
	 * giving the start of the calendar day that holds the time minus 3 hours.
	 */
	public static Calendar format(Calendar calendar) {
		calendar.add(Calendar.HOUR_OF_DAY,-3);
		calendar.set(Calendar.HOUR_OF_DAY, 0);
		calendar.set(Calendar.MINUTE, 0);
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.MILLISECOND, 0);
		return calendar;
	}

	/**
	 * True only when the last send time falls after the start of the current game day, which
	 * begins at 03:00 on the day found by format(). A null time means nothing was ever sent and gives false.
	 * The current time comes from GTimeManager, not the device clock.
	 */
	public boolean isSended(Date sendTime) {
		if (sendTime != null) {
			long oldTime = sendTime.getTime();
			Calendar calendar = Calendar.getInstance();
			calendar.setTimeInMillis(GTimeManager.getCheckCurTime());
			// Example: current time 02:00 on the 10th becomes 23:00 on the 9th, then midnight on
			// the 9th, then 03:00 on the 9th. A send at 04:00 on the 9th still counts as today,
			// while a send at exactly 03:00 does not, because the comparison is strict.
			calendar = format(calendar);
			calendar.add(Calendar.HOUR_OF_DAY, 3);
			return (calendar.getTimeInMillis() < oldTime);
		} else {
			return false;
		}
	}

	/**
	 * Filled only by initTmpFrientData.
	 */
	private static ArrayList<PlayerInfo> tmpFriendDatas = new ArrayList<PlayerInfo>();

	public static Array<Runnable> getOrderRunnables() {
		return orderRunnables;
	}
}
