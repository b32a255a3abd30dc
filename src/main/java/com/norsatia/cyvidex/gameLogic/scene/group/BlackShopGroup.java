/*
 * Builds a shop screen with a six-slot grid of goods cards, a merchant figure with a speech
 * bubble, a paid refresh button and a closing-time countdown. SellItemDataUtil.initData fills a
 * static six-entry array from the server goods list and stores the time left. updateItemsUI turns
 * that array into a two-row table of SellItem cards, and act counts the stored time down each
 * frame. initFrame builds the table before initTop, because initTop places the merchant against
 * it. Buying and refreshing send NetUtil requests and change the local balance and the grid only
 * on a 200 reply.
 */
package com.norsatia.cyvidex.gameLogic.scene.group;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.sg.garrobex.entity.StaticShopGoods;
import com.norsatia.net.NetUtil;
import com.norsatia.cyvidex.GMain;
import com.norsatia.cyvidex.core.exSprite.GNumSprite;
import com.norsatia.cyvidex.core.exSprite.particle.GParticleSprite;
import com.norsatia.cyvidex.core.util.GRecord;
import com.norsatia.cyvidex.gameLogic.game.GBlackShop;
import com.norsatia.cyvidex.gameLogic.game.GData;
import com.norsatia.cyvidex.gameLogic.game.GUserData;
import com.norsatia.cyvidex.gameLogic.game.item.Equip;
import com.norsatia.cyvidex.gameLogic.game.item.Icon;
import com.norsatia.cyvidex.gameLogic.game.item.Item;
import com.norsatia.cyvidex.gameLogic.scene.frame.BtnClickAdapter;
import com.norsatia.cyvidex.gameLogic.scene.frame.CommonUtils;
import com.norsatia.cyvidex.gameLogic.scene.frame.CoordTools;
import com.norsatia.cyvidex.gameLogic.scene.frame.DialogManager;
import com.norsatia.cyvidex.gameLogic.scene.frame.DisposeTools;
import com.norsatia.cyvidex.gameLogic.scene.frame.MainUI;
import com.norsatia.cyvidex.gameLogic.scene.frame.ManageGroup;
import com.norsatia.cyvidex.gameLogic.scene.frame.SimpleButton;
import com.norsatia.cyvidex.gameLogic.scene.frame.SoundManager;
import com.norsatia.cyvidex.gameLogic.scene.frame.UIFrameImpl;

import java.util.ArrayList;

public class BlackShopGroup extends UIFrameGroupImpl {

	private static long preRefreshTime = 0L;
	/**
	 * Milliseconds until the shop closes. It is static, so it outlives any one instance of this
	 * screen; SellItemDataUtil.initData sets it and act decrements it every frame.
	 */
	private static long preEndTime = 0L;
	private static boolean needRefresh = true;
	private static int[] time = { 3, 9, 15, 21 };

	private TextureAtlas publicAtlas;
	private TextureAtlas atlasUI;
	private TextureAtlas atlasBG;

	private Image bg;
	private Image top;
	private Image title;
	private Image line;
	private Image bottom;
	private Image imgRole;
	private Image imgTalkBg;
	private SimpleButton btnRefresh;
	private GNumSprite endTime;
	private Label endText;
	private Image endBg;

	private GParticleSprite pBtn;
	private Label txt;
	private Table tab;
	private UIFrameImpl screen;
	private int leftSec;
	private int leftMin;
	private int leftHour;
	private StringBuffer timeString = new StringBuffer();
	private GNumSprite refeshTime;
	private Label freshText;
	private int totletime;


	@Override
	public void initConfig() {
		super.initConfig();
		setUIID(MainUI.BLACKSHOP);
		screen.getMessageBtn().setVisible(false);
		screen.getTips()[5].setVisible(false);
		screen.getImgBottom().setVisible(false);
		screen.setImgBg(new TextureRegionDrawable(atlasBG.findRegion("bg")));
		screen.getMessageBtn().setVisible(false);
		screen.getShopBtn().setVisible(false);
		screen.getXshuodongBtn().setVisible(false);
		screen.getFisrtbuyBtn().setVisible(false);
		UIFrameImpl.getFirstBuyTip().setVisible(false);
		UIFrameImpl.getVipTip().setVisible(false);
		screen.getTreasureTip().setVisible(false);
		screen.getpShop().setVisible(false);
		screen.getpShouchong().setVisible(false);
		screen.getDidiImage().setVisible(false);
		UIFrameImpl.emailTip.setVisible(false);
		screen.getTips()[5].setVisible(false);
		screen.getpVip().setVisible(false);
		screen.getpFindTreasure().setVisible(false);
	}

	@Override
	public void initRes() {
		super.initRes();
		publicAtlas = CommonUtils.getPublicAtlas();
		atlasUI = getTextureAtlas("ui/ui_blackshop.pack");
		DisposeTools.addATLASToDisposeWhileEnd("ui/ui_blackshop.pack");
		atlasBG = getTextureAtlas("ui/ui_treasure_bg.pack");
		DisposeTools.addATLASToDisposeWhileEnd("ui/ui_treasure_bg.pack");
	}

	@Override
	public void initData() {
		super.initData();
	}



	@Override
	public void initTeach() {
		//not need
	}

	@Override
	public void initAction() {
		super.initAction();
	}

	/**
	 * The bottom frame strip is lifted by the screen delta, as the closing-time panel is, and made
	 * untouchable so it never takes clicks meant for the cards.
	 */
	private void initBottom() {
		bottom = new Image(publicAtlas.findRegion("kuang6"));
		addActor(bottom);
		bottom.setY(620 - CommonUtils.getScreenDelta());
		bottom.setTouchable(Touchable.disabled);

	}

	/**
	 * Builds everything around the goods grid: the frame pieces, the merchant figure, its speech
	 * bubble, the refresh button and the closing-time panel. It reads tab's placement, so
	 * updateItemsUI must run first.
	 */
	private void initTop() {
		line = new Image(publicAtlas.findRegion("kuang2"));
		line.setPosition(0, 135);
		line.setHeight(484);
		addActor(line);
		top = new Image(publicAtlas.findRegion("kuang1"));
		title = new Image(atlasUI.findRegion("01"));
		addActor(top);
		addActor(title);

		top.setPosition(GMain.gameWidth() / 2, 135, Align.center);
		title.setPosition(GMain.gameWidth() / 2, 98, Align.center);

		line.setTouchable(Touchable.disabled);
		top.setTouchable(Touchable.disabled);

		// 角色
		imgRole = new Image(atlasUI.findRegion("02"));
		addActor(imgRole);
		// The figure is positioned from the table's top edge, which is why the table must already
		// exist and be laid out.
		CoordTools.MarginTopTo(tab, imgRole, -25);

		// 文本
		imgTalkBg = new Image(publicAtlas.findRegion("03"));
		txt = CommonUtils.getTextBitmap("我平时可是收藏了不少好东西哦\n，特别是最近这批。有兴趣过来\n看看吧。给你打个折又何妨。",
				Color.CYAN, 0.8f);
		addActor(imgTalkBg);
		// The bubble sits beside the figure with a negative margin of 70 and an inner top offset
		// of 70, and the text is then placed at 61,25 inside it.
		CoordTools.MarginRightTo(imgRole, imgTalkBg, -70);
		CoordTools.MarginInnerTopTo(imgRole, imgTalkBg, 70);

		addActor(txt);
		CoordTools.locateTo(imgTalkBg, txt, 61, 25);

		// 刷新btn
		btnRefresh = new SimpleButton(atlasUI.findRegion("04")).create()
				.addListener(new BtnClickAdapter() {

                    @Override
                    public void onClick(InputEvent event) {
                        SoundManager.sure();
						// The daily refresh count is read at click time; with zero or fewer left,
						// only a toast appears and no dialog or request follows.
						int refreshLeft = GUserData.getUserData().getBlackShop().getRefreshLeft();
                        if (refreshLeft > 0) {
                            final DialogManager.SimpleDialog tmp = DialogManager
                                    .getInstance().CreateSimpleDialog();
                            tmp.setTxt("是否消耗▲[YELLOW]X100[]刷新商品？\n(本日剩余次数[YELLOW]"+refreshLeft+"[]次)");
                            final GUserData data = GUserData.getUserData();
                            tmp.getBtnBuy().addListener(new BtnClickAdapter() {
                                @Override
                                public void onClick(InputEvent event) {
                                    // The 100-diamond cost is checked locally first. The dialog
                                    // closes only when the balance suffices; otherwise the
                                    // shortage dialog opens and nothing is sent.
                                    if (data.getDiamond() >= 100) {
                                        tmp.exitAction();
                                        NetUtil.Request request = new NetUtil.Request();
										request.refreshBlackShop((byte)1);
										request.addListener(new NetUtil.RequestListener() {
											@Override
											public void response(int code) {
												// Diamonds are deducted and recorded only after a
												// 200 reply, and the grid is then rebuilt from the
												// current SellItemDataUtil array. The base
												// listener's response runs for every code.
												if (code == 200) {
													data.setDiamond(data.getDiamond() - 100);
													GRecord.writeRecorddata(0);
													updateItemsUI();
													CommonUtils.toast("商品已经刷新！", Color.WHITE, 1);
												}
												super.response(code);
											}
										});
                                    } else {
                                        DialogManager.getInstance()
                                                .CreateDiamondldNotEnough();
                                    }
                                }
                            });
                            tmp.getBtnCancle().addListener(new BtnClickAdapter() {
                                @Override
                                public void onClick(InputEvent event) {
                                    tmp.exitAction();
                                }
                            });
                        } else {
                            CommonUtils.toast("刷新次数已经用完", Color.WHITE, 1);
                        }
                    }
                });
		addActor(btnRefresh);
		CoordTools.MarginBottomTo(imgTalkBg, btnRefresh, 5);
		// X is fixed after the relative placement, so only the vertical position follows the
		// bubble.
		btnRefresh.setX(290);

		// 营业结束时间
		endBg = new Image(atlasUI.findRegion("14"));
		addActor(endBg);
		endBg.setPosition(5, 246 - CommonUtils.getScreenDelta());
		endText = CommonUtils.getTextBitmap("藏品店营业时间结束", Color.CYAN, 0.8f);
		addActor(endText);
		endText.setPosition(10, 252 - CommonUtils.getScreenDelta());
		// act replaces this text every frame with the countdown string.
		endTime = new GNumSprite(atlasUI.findRegion("05"), "10:10", ":", -3, 0);
		addActor(endTime);
		endTime.setPosition(145, 250 - CommonUtils.getScreenDelta());
	}

	/**
	 * Rebuilds the grid from scratch: it drops the old table and adds one SellItem per slot,
	 * breaking the row before index 3, which gives two rows of three. All six slots must hold
	 * data, since each SellItem reads its data in the constructor.
	 */
	private void updateItemsUI(){
		if(tab != null)
			tab.remove();
		tab = new Table();
		for (int i = 0; i < 6; i++) {
			if (i == 3)
				tab.row();
			tab.add(new SellItem(atlasUI, SellItemDataUtil.getDatas()[i]));
		}
		addActor(tab);
		tab.setWidth(GMain.gameWidth());
		tab.setHeight(500);
		// The bottom padding shrinks by a fifth of the screen delta. pack and layout size the
		// table before it is anchored 90 above the screen bottom and centered horizontally.
		CommonUtils.reSizeTabPad(tab, -7, -7, -5, -5 - CommonUtils.getScreenDelta() / 5);
		tab.pack();
		tab.layout();
		CoordTools.MarginScreenBottom(tab, 90);
		CoordTools.horizontalCenter(tab);

		// keep the refresh button and its particle above the new table
		if(btnRefresh != null){
			btnRefresh.toFront();
			pBtn.toFront();
		}
	}

	@Override
	public void initFrame() {
		super.initFrame();
		updateItemsUI();
		initTop();
		initBottom();
	}

	@Override
	public void whenRemove() {
	}

	@Override
	public void initBackground() {
		super.initBackground();
		bg = new Image(atlasUI.findRegion("16"));
		addActor(bg);
		bg.setY(100);
	}

	@Override
	public void initListener() {
		super.initListener();
	}

	@Override
	public void initButton() {
		super.initButton();
	}

	@Override
	public void initParticles() {
		pBtn = GData.getNewParticleSprite("ui_HeiShi_AnNiu");
		addActor(pBtn);
		pBtn.getEffect().setFlip(false, true);
		pBtn.moveBy(0, -5);
		CommonUtils.setParticleState(btnRefresh, pBtn);
		super.initParticles();
	}

	/**
	 * Keeps the shared frame whose widgets initConfig hides.
	 */
	public BlackShopGroup(UIFrameImpl screen) {
		this.screen = screen;
	}

	/**
	 * One goods card: background, name, icon with stack count, and the price mark and price laid
	 * over a buy button. A bought marker takes the button's place once the slot is bought. The
	 * card holds the same SellItemData object as SellItemDataUtil's array, so hasBuy set here
	 * survives a grid rebuild.
	 */
	static class SellItem extends ManageGroup {

		private Image bg;
		private GNumSprite price;
		private Image iconMark;
		private SimpleButton btnBuy;
		private SellItemData itemData;
		private String name;
		private TextureAtlas atlas;
		private Label nameActor;
		private Image imgHasBuy;

		// 粒子
		private GParticleSprite pKuang;
		private GParticleSprite pBtn;
		private Actor     numBg;
		private GNumSprite txt;
		private Icon icon;

		public SellItem(TextureAtlas atlas, SellItemData itemData) {
			this.atlas = atlas;
			this.itemData = itemData;
			initUI();
			setParticle();
		}

		private void initUI() {
			bg = new Image(atlas.findRegion("09"));
			addActor(bg);
			CommonUtils.fill(this, bg);
			// Price type 0 picks one mark region and any other type picks the other.
			if (itemData.getPriceType() != 0)
				iconMark = new Image(atlas.findRegion("07"));
			else
				iconMark = new Image(atlas.findRegion("06"));

			price = new GNumSprite(atlas.findRegion("10"), itemData.getPrice(), 0);
			ManageGroup group = new ManageGroup();
			group.addActor(iconMark);
			group.addActor(price);
			CoordTools.MarginRightTo(iconMark, price, -10);
			// The group is as wide as mark plus price plus 2 and as tall as the mark. For example,
			// a 30-wide mark and a 50-wide price give 82.
			group.setBounds(0, 0, iconMark.getWidth() + price.getWidth() + 2,
					iconMark.getHeight());

			CoordTools.verticalCenterTo(group, price);

			GUserData.getUserData();
			name = ((Item) itemData.getItem()).getName();
			nameActor = CommonUtils.getTextBitmap(name, Color.WHITE, 0.9f);
			addActor(nameActor);
			CoordTools.centerTo(this, nameActor);
			nameActor.moveBy(0, 44);

			// 按钮
			btnBuy = new SimpleButton(atlas.findRegion("08")).create()
					.addListener(new BtnClickAdapter() {

						@Override
						public void onClick(InputEvent event) {
							// Price type 1 is checked against the diamond balance and type 0
							// against the gold balance here. Other types go straight to the
							// server request.
							if ((itemData.getPriceType() != 1
									|| itemData.getPrice() <= GUserData
											.getUserData().getDiamond())
									&& (itemData.getPriceType() != 0
									|| itemData.getPrice() <= GUserData
											.getUserData().getGold())) {
								NetUtil.Request request = new NetUtil.Request();
								request.addListener(new NetUtil.RequestListener() {
									@Override
									public void response(int code) {
										if (code == 200) {
											// Type 1 deducts diamonds locally after a 200
											// response; the gold of type 0 comes with the
											// user data of the reply.
											if (itemData.getPriceType() == 1) {
												GUserData.getUserData().setDiamond(
														GUserData.getUserData()
																.getDiamond()
																- itemData.getPrice());
												GRecord.writeRecorddata(0);
											}
											CommonUtils.toast("购买成功", Color.WHITE,
													1);
											// The shared data is marked bought, so a rebuilt card
											// starts with the marker in place.
											itemData.setHasBuy(true);
											btnBuy.setVisible(false);
											imgHasBuy = new Image(
													atlas.findRegion("11"));
											addActor(imgHasBuy);
											CoordTools.locateTo(btnBuy,
													imgHasBuy, 0, 0);
										}
										super.response(code);
									}
								});
								// The id sent is the slot index 0 to 5 that initData assigned.
								request.buyBlackGood(SellItem.this.itemData.getId());

							} else if (itemData.getPriceType() == 0) {
								DialogManager.getInstance()
										.CreateGoldNotEnough();
							} else {
								DialogManager.getInstance()
										.CreateDiamondldNotEnough();
							}
						}
					});
			btnBuy.setName("btn");
			addActor(btnBuy);

			icon = itemData.getItem().getIconCopy('L');
			icon.setCanShowDetail();
			addActor(icon);
			if (icon instanceof Equip.EquipIcon) {
				((Equip.EquipIcon) icon).showLevel(false);
			}

			CoordTools.horizontalCenterTo(this, btnBuy);
			CoordTools.MarginInnerBottomTo(this, btnBuy, 35);

			// The price group is centered on the button but ignores touches, so clicks reach the
			// button beneath it.
			CoordTools.centerTo(btnBuy, group);
			addActor(group);
			group.setTouchable(Touchable.disabled);

			CoordTools.centerTo(this, icon);
			icon.moveBy(0, -35);

			// numBg spans the icon's width and its bottom third; for example, a 90-high icon gives
			// a 30-high strip. The count is anchored 11 in from the strip's right and 4 up from
			// its bottom.
			numBg = CommonUtils.createImgMask(0.0f);
			numBg.setBounds(0, 0, icon.getWidth(), icon.getHeight() / 3f);
			CoordTools.horizontalCenterTo(icon, numBg);
			CoordTools.MarginInnerBottomTo(icon, numBg, 0);
			addActor(numBg);

            txt = new GNumSprite(atlas.findRegion("10"), itemData.getNum(), 0);
            addActor(txt);
            CoordTools.MarginInnerRightTo(numBg, txt, 11);
            CoordTools.MarginInnerBottomTo(numBg, txt, 4);
			// A count of 1 is not drawn.
			if(itemData.getNum() == 1){
				txt.setVisible(false);
			}
			// A slot already bought when the card is built shows the marker instead of the button,
			// the same state the buy response produces.
			if (itemData.isHasBuy()) {
				btnBuy.setVisible(false);
				imgHasBuy = new Image(atlas.findRegion("11"));
				addActor(imgHasBuy);
				CoordTools.locateTo(btnBuy, imgHasBuy, 0, 0);
			}
		}

		/**
		 * The frame particle is bound to the whole card, not to the button.
		 */
		private void setParticle() {
			// 粒子
			pKuang = GData.getNewParticleSprite("ui_HeiShi_Kuang");
			addActor(pKuang);
			CommonUtils.setParticleState(this, pKuang);

		}

		/**
		 * Checks the balance and deducts it locally in one step. Any non-zero price type uses
		 * diamonds and type 0 uses gold, unlike the buy listener, which tests diamonds only for
		 * type 1. On a shortage it opens the matching dialog and returns false without deducting.
		 */
		protected boolean checkPrice() {
			GUserData data = GUserData.getUserData();
			if (itemData.getPriceType() != 0) {
				if (data.getDiamond() < itemData.getPrice()) {
					DialogManager.getInstance().CreateDiamondldNotEnough();
					return false;
				} else {
					data.addDiamond(-itemData.getPrice());
					return true;
				}
			} else {// 金币
				if (data.getGold() < itemData.getPrice()) {
					DialogManager.getInstance().CreateGoldNotEnough();
					return false;
				} else {
					data.addGold(-itemData.getPrice());

					return true;
				}
			}
		}

	}

	/**
	 * Holder for one slot. id is the slot index, priceType 0 means gold in the checks above, and
	 * num is the stack count shown on the card.
	 */
	static class SellItemData {
		private int id;
		private Icon.IconInterface item;
		private int num;
		private int priceType;
		private int price;
		private boolean hasBuy;

		public int getId() {
			return id;
		}

		public Icon.IconInterface getItem() {
			return item;
		}

		public int getNum() {
			return num;
		}

		public int getPrice() {
			return price;
		}

		public int getPriceType() {
			return priceType;
		}

		public boolean isHasBuy() {
			return hasBuy;
		}

		public void setHasBuy(boolean hasBuy) {
			this.hasBuy = hasBuy;
		}

		public void setId(int id) {
			this.id = id;
		}

		public void setItem(Icon.IconInterface item) {
			this.item = item;
		}

		public void setNum(int num) {
			this.num = num;
		}

		public void setPrice(int price) {
			this.price = price;
		}

		public void setPriceType(int priceType) {
			this.priceType = priceType;
		}
	}

	/**
	 * Static store of the six slots, read by every card and every rebuild of the grid.
	 */
	public static class SellItemDataUtil {
		private static SellItemData[] datas = new SellItemData[6];
		public static SellItemData[] getDatas() {
			return datas;
        }
		/**
		 * Fills slot i from list entry i, takes the bought state from the black-shop data at the
		 * same index and sets id to i, then stores the times left. A list longer than six throws
		 * ArrayIndexOutOfBoundsException. A shorter list leaves the later slots as they were,
		 * which is null on first use, yet updateItemsUI still reads all six.
		 */
		public static void initData(ArrayList<StaticShopGoods> list){
			GBlackShop blackShop = GUserData.getUserData().getBlackShop();
			for(int i=0; i<list.size(); i++){
				datas[i] = new SellItemData();
				datas[i].setHasBuy(blackShop.getBuyStatus(i));
				byte type = list.get(i).getType();
				short id = list.get(i).getId();
				datas[i].setItem(Item.newItem(type, id));
				datas[i].setPriceType(list.get(i).getPayType());
				datas[i].setPrice(list.get(i).getPrice());
				datas[i].setNum(list.get(i).getNumber());
				datas[i].setId(i);

			}
			preRefreshTime = blackShop.getRefreshTimeLeft();
			preEndTime = blackShop.getShowTimeLeft();
		}
	}

	@Override
	public void act(float delta) {
		super.act(delta);
		if (preEndTime < 0) {
			preEndTime = 0;
		}
		// For example, 3,725,000 ms is 3,725 s, which gives hour 1. The remaining 125,000 ms give
		// minute 2 and the last 5,000 ms give second 5, shown as 01:02:05.
		leftHour = (int) (preEndTime / 1000 / 60 / 60);
		leftMin = (int) ((preEndTime - leftHour * 60 * 60 * 1000) / 1000 / 60);
		leftSec = (int) ((preEndTime - leftHour * 60 * 60 * 1000 - leftMin
				* 60 * 1000) / 1000);
		timeString.setLength(0);

		// The hour always gets one leading zero; minutes and seconds get one only when they are
		// below 10.
		timeString.append("0" + leftHour + ":");
		if (leftMin >= 10) {
			timeString.append(leftMin + ":");
		} else {
			timeString.append("0" + leftMin + ":");
		}

		if (leftSec <= 0) {
			leftSec = 0;
		}
		if (leftSec >= 10) {
			timeString.append(leftSec);
		} else {
			timeString.append("0" + leftSec);
		}
		endTime.setNum(timeString.toString());
		// delta is in seconds, so 1000 * delta is milliseconds. For example, 0.016 gives 16, and
		// the compound assignment truncates the result to a long.
		preEndTime -= 1000 * delta;
	}

}
