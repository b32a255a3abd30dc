/*
 * Builds a full-screen modal panel that shows one item's details and picks a layout from the
 * item's numeric type. Type 0 is shown as Equip, 8 as Core, 2 as Resource, and every other value
 * goes through the generic Item layout. A constructor loads the texture atlas, and create() must
 * then be called to lay out the dim mask, the close button and the type-specific content.
 * setAction() and setOutAction() fade the group in and out. When the panel was opened from a
 * HouseItem, the Equip and Core layouts send a protect request from their lock buttons and, on a
 * 200 reply, flip the icons and update that HouseItem; Resource layouts list rank rows whose open
 * entries jump to the rank selection UI.
 */
package com.norsatia.cyvidex.gameLogic.scene.group;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.norsatia.net.NetUtil;
import com.norsatia.cyvidex.core.util.GAssetsManager;
import com.norsatia.cyvidex.gameLogic.game.item.Core;
import com.norsatia.cyvidex.gameLogic.game.item.Equip;
import com.norsatia.cyvidex.gameLogic.game.item.Icon;
import com.norsatia.cyvidex.gameLogic.game.item.Item;
import com.norsatia.cyvidex.gameLogic.game.item.Resource;
import com.norsatia.cyvidex.gameLogic.scene.frame.BtnClickAdapter;
import com.norsatia.cyvidex.gameLogic.scene.frame.BtnClickListener;
import com.norsatia.cyvidex.gameLogic.scene.frame.CommonUtils;
import com.norsatia.cyvidex.gameLogic.scene.frame.CoordTools;
import com.norsatia.cyvidex.gameLogic.scene.frame.DisposeTools;
import com.norsatia.cyvidex.gameLogic.scene.frame.MainUI;
import com.norsatia.cyvidex.gameLogic.scene.frame.ManageGroup;
import com.norsatia.cyvidex.gameLogic.scene.frame.SimpleButton;
import com.norsatia.cyvidex.gameLogic.scene.frame.UIFrameImpl;
import com.norsatia.cyvidex.gameLogic.scene.group.widget.HouseItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 道具信息
 */
public class ItemInfoGroup extends ManageGroup {
	/**
	 * Loaded by initRes from each constructor so every create method can look up regions, and
	 * registered with DisposeTools for disposal at the end.
	 */
	private TextureAtlas ATLAS;

	private Item item;
	/**
	 * Set only by the HouseItem constructor; while null the lock buttons are not added, and their
	 * click handlers would only show a toast.
	 */
	private HouseItem houseItem;
	/**
	 * Vertical offset added to the y of label rows. Both constructors set it to -2, so for example
	 * the level row sits at 144 - 2 = 142 within the background.
	 */
	private int addY;

	/**
	 * Created in create() before the type-specific layout so each layout can position it against
	 * its own background, and added last so it sits above the other children.
	 */
	private SimpleButton closeBtn;

	private Image imgBg;
	private Icon icon;
	private Label title;
	private Label type;
	private Label level;
	private Label power;
	private Label fenshu;
	private Label skill;
	private Label intro;
	private Actor mask;

	/**
	 * The lock overlay and the two lock buttons exist only after the Core or Equip layout runs,
	 * and lock() and unlock() depend on them.
	 */
	private Image imgLock;
	private SimpleButton btnLock;
	private SimpleButton btnUnLock;


	/**
	 * Without a HouseItem the panel can show the lock state but not change it.
	 */
	public ItemInfoGroup(Item item) {
		this.addY = -2;
		this.item = item;
		initRes();
	}

	/**
	 * Reads the item from the HouseItem and keeps the HouseItem so a successful lock change can be
	 * written back into it.
	 */
	public ItemInfoGroup(HouseItem houseItem) {
		this.addY = -2;
		this.houseItem = houseItem;
		this.item = houseItem.getItem();
		initRes();
	}

	/**
	 * Core layout: background, icon, name, type, level as current/max, power, score percent and
	 * description, then the lock controls. It has no skill row, and on a successful lock change it
	 * refreshes the HouseItem through updateCoreLock.
	 */
	private void create(Core core) {
		imgBg = new Image(ATLAS.findRegion("16"));
		CoordTools.centerTo(this, imgBg);
		addActor(imgBg);

		icon = core.getIconCopy('L');
		addActor(icon);
		CoordTools.MarginInnerLeftTo(imgBg, icon, 40f);
		CoordTools.MarginInnerTopTo(imgBg, icon, 60f);

		title = CommonUtils.getTextBitmap(item.getName(), Color.GREEN, 1f);
		CoordTools.MarginRightTo(icon, title, 23f);
		CoordTools.MarginInnerTopTo(icon, title, 5f);
		addActor(title);

		type = CommonUtils.getTextBitmap(core.getTypeName(), Color.YELLOW, .9f);
		CoordTools.locateTo(imgBg, type, 224f, addY + 114);
		addActor(type);

		level = CommonUtils.getTextBitmap(core.getLevel() + "/" + core.getLevelMax(), Color.WHITE, 0.9f);
		CoordTools.locateTo(imgBg, level, 224f, addY + 144);
		addActor(level);

		power = CommonUtils.getTextBitmap(core.getPower() + "", Color.WHITE, 0.9f);
		CoordTools.locateTo(imgBg, power, 98f, addY + 197);
		addActor(power);


		fenshu = CommonUtils.getTextBitmap(core.getScorePer() + "%", Color.WHITE, 0.9f);
		CoordTools.locateTo(imgBg, fenshu, 297f, addY + 197);
		addActor(fenshu);

		intro = CommonUtils.getTextBitmap(core.getInfo() + "", Color.WHITE, 0.9f);
		intro.setBounds(0f, 0f, 300f, 90f);
		// top | left
		intro.setAlignment(10);
		CoordTools.locateTo(imgBg, intro, 45f, 308f);
		addActor(intro);



		imgLock = new Image(ATLAS.findRegion("8"));
		addActor(imgLock);
		// Centers the lock overlay 10 units right of and above the icon's origin.
		imgLock.setPosition(icon.getX() + 10f, icon.getY() + 10f, Align.center);

		btnLock = new SimpleButton(ATLAS.findRegion("9")).setMode(1)
				.setDownImage(ATLAS.findRegion("10"))
				.setListener(new BtnClickAdapter() {
					@Override
					public void onClick(InputEvent event) {
						if (houseItem != null) {
							NetUtil.Request request = new NetUtil.Request();
							// Keyed by the Core's flag. The UI changes only when the reply code is
							// 200; other codes leave the state as it was, and the base listener's
							// response runs in either case.
							request.equipmentProtect(((Core) item).getFlag(), true);
							request.addListener(new NetUtil.RequestListener() {
								@Override
								public void response(int errorCode) {
									if (errorCode == 200) {
										lock();
										CommonUtils.toast("装备已锁定", Color.WHITE, 1);
										houseItem.setLock(true);
										houseItem.updateCoreLock();
									}
									super.response(errorCode);
								}
							});
						} else {
							CommonUtils.toast("设置无效！", Color.WHITE, 1);
						}
					}
				})
				.create();

		btnUnLock = new SimpleButton(ATLAS.findRegion("11")).setMode(1)
				.setDownImage(ATLAS.findRegion("12"))
				.setListener(new BtnClickListener() {
					@Override
					public void onDown(InputEvent event) {

					}

					@Override
					public void onUp(InputEvent event) {

					}

					@Override
					public void onClick(InputEvent event) {
						if (houseItem != null) {
							NetUtil.Request request = new NetUtil.Request();
							// Same request with false; on 200 the overlay is hidden and the lock
							// button is shown again.
							request.equipmentProtect(((Core) item).getFlag(), false);
							request.addListener(new NetUtil.RequestListener() {
								@Override
								public void response(int errorCode) {
									if (errorCode == 200) {
										unlock();
										CommonUtils.toast("装备已解锁", Color.WHITE, 1);
										houseItem.setLock(false);
										houseItem.updateCoreLock();
									}
									super.response(errorCode);
								}
							});
						} else {
							CommonUtils.toast("设置无效！", Color.WHITE, 1);
						}
					}
				}).create();

		// The buttons are built even without a HouseItem so lock() and unlock() can toggle them,
		// but they are attached only when one exists.
		if (houseItem != null) {
			addActor(btnLock);
			addActor(btnUnLock);
		}

		// Centering sets the horizontal position and the bottom margin then puts both buttons on
		// the same spot, where lock() and unlock() keep just one of them visible.
		CoordTools.centerTo(imgBg, btnLock);
		CoordTools.centerTo(imgBg, btnUnLock);

		CoordTools.MarginInnerBottomTo(imgBg, btnLock, 30f);
		CoordTools.MarginInnerBottomTo(imgBg, btnUnLock, 30f);

		// The starting state comes from the item itself and leaves exactly one of the two buttons
		// visible.
		if (!core.isLocked()) {
			unlock();
		} else {
			lock();
		}

		// Close button position inside this background; the Item and Resource layouts use their
		// own offsets.
		CoordTools.locateTo(imgBg, closeBtn, 315f, 17f);
	}

	/**
	 * Equip layout: the same steps as the Core layout plus a skill row at y 228 + addY. A
	 * successful lock change refreshes the HouseItem through updateLock.
	 */
	private void create(Equip equip){
		imgBg = new Image(ATLAS.findRegion("16"));
		CoordTools.centerTo(this, imgBg);
		addActor(imgBg);

		icon = equip.getIconCopy('L');
		addActor(icon);
		CoordTools.MarginInnerLeftTo(imgBg, icon, 40f);
		CoordTools.MarginInnerTopTo(imgBg, icon, 60f);

		title = CommonUtils.getTextBitmap(item.getName(), Color.GREEN, 1f);
		CoordTools.MarginRightTo(icon,title, 23f);
		CoordTools.MarginInnerTopTo(icon, title, 5f);
		addActor(title);

		type = CommonUtils.getTextBitmap(equip.getTypeName(), Color.YELLOW, .9f);
		CoordTools.locateTo(imgBg, type, 224f, addY + 114);
		addActor(type);

		level = CommonUtils.getTextBitmap(equip.getLevel() + "/" + equip.getLevelMax(), Color.WHITE, 0.9f);
		CoordTools.locateTo(imgBg, level, 224f, addY + 144);
		addActor(level);

		power = CommonUtils.getTextBitmap(equip.getPower() + "", Color.WHITE, 0.9f);
		CoordTools.locateTo(imgBg, power, 98f, addY + 197);
		addActor(power);


		fenshu = CommonUtils.getTextBitmap(equip.getScorePer() + "%", Color.WHITE, .9f);
		CoordTools.locateTo(imgBg, fenshu, 297f, addY + 197);
		addActor(fenshu);


		skill = CommonUtils.getTextBitmap(equip.getSkillWithLv() + "", Color.WHITE, .9f);
		CoordTools.locateTo(imgBg, skill, 101f, addY + 228);
		addActor(skill);

		intro = CommonUtils.getTextBitmap(equip.getInfo() + "", Color.WHITE, 0.9f);
		intro.setBounds(0f, 0f, 300f, 90f);
		// top | left
		intro.setAlignment(10);
		CoordTools.locateTo(imgBg, intro, 45f, 308f);

		addActor(intro);

		imgLock = new Image(ATLAS.findRegion("8"));
		addActor(imgLock);
		imgLock.setPosition(icon.getX() + 10f, icon.getY() + 10f, Align.center);

		btnLock = new SimpleButton(ATLAS.findRegion("9")).setMode(1)
				.setDownImage(ATLAS.findRegion("10"))
				.setListener(new BtnClickAdapter() {
					@Override
					public void onClick(InputEvent event) {
						if (houseItem != null) {
							NetUtil.Request request = new NetUtil.Request();
							// Keyed by the Equip's flag; the UI and HouseItem change only on a 200
							// reply.
							request.equipmentProtect(((Equip) item).getFlag(), true);
							request.addListener(new NetUtil.RequestListener() {
								@Override
								public void response(int errorCode) {
									if (errorCode == 200) {
										lock();
										CommonUtils.toast("装备已锁定", Color.WHITE, 1);
										houseItem.setLock(true);
										houseItem.updateLock();
									}
									super.response(errorCode);
								}
							});
						} else {
							CommonUtils.toast("设置无效！", Color.WHITE, 1);
						}
					}
				})
				.create();

		btnUnLock = new SimpleButton(ATLAS.findRegion("11")).setMode(1)
				.setDownImage(ATLAS.findRegion("12"))
				.setListener(new BtnClickListener() {
					@Override
					public void onDown(InputEvent event) {

					}

					@Override
					public void onUp(InputEvent event) {

					}

					@Override
					public void onClick(InputEvent event) {
						if (houseItem != null) {
							NetUtil.Request request = new NetUtil.Request();
							request.equipmentProtect(((Equip) item).getFlag(), false);
							request.addListener(new NetUtil.RequestListener() {
								@Override
								public void response(int errorCode) {
									if (errorCode == 200) {
										unlock();
										CommonUtils.toast("装备已解锁", Color.WHITE, 1);
										houseItem.setLock(false);
										houseItem.updateLock();
									}
									super.response(errorCode);
								}
							});
						} else {
							CommonUtils.toast("设置无效！", Color.WHITE, 1);
						}
					}
				}).create();

		if (houseItem != null) {
			addActor(btnLock);
			addActor(btnUnLock);
		}

		CoordTools.centerTo(imgBg, btnLock);
		CoordTools.centerTo(imgBg, btnUnLock);
		CoordTools.MarginInnerBottomTo(imgBg, btnLock, 30f);
		CoordTools.MarginInnerBottomTo(imgBg, btnUnLock, 30f);

		if (!equip.isLocked()) {
			unlock();
		} else {
			lock();
		}

		CoordTools.locateTo(imgBg, closeBtn, 315f, 17f);

	}

	/**
	 * Generic layout for item types without a dedicated class. It uses a different background
	 * region and has no level, power or lock controls, so lock() and unlock() must not be called
	 * for these items.
	 */
	private void create(Item item){
		imgBg = new Image(ATLAS.findRegion("17"));
		CoordTools.centerTo(this, imgBg);
		addActor(imgBg);

		CoordTools.locateTo(imgBg, closeBtn, 315f, 22f);

		icon = item.getIconCopy('L');
		addActor(icon);
		CoordTools.locateTo(imgBg, icon, 40f, 77);

		title = CommonUtils.getTextBitmap(this.item.getName(), Color.GREEN, 1f);
		CoordTools.MarginInnerTopTo(icon, title, 25f);
		CoordTools.MarginRightTo(icon, title, 22f);
		addActor(title);


		icon.setAutoColor(false);

		// Maps the numeric item type to a label. Types 1 and 4 share one label, and any unlisted
		// type keeps the default string.
		String typeString="无";
		switch (this.item.getItemType()){
			case 3:
				typeString = "无尽道具";
				break;
			case 4:
				typeString = "消耗品";
				break;
			case 1:
				typeString = "消耗品";
				break;
			case 5:
				typeString = "钥匙";
				break;
			case 12:
				typeString = "礼包";
				break;
			case 10:
				typeString = "人物";
				break;
			case 7:
				typeString = "宝箱";
				break;
			case 6:
				typeString = "人物碎片";
				break;
			case 11:
				typeString = "头像";
				break;
		}
		type = CommonUtils.getTextBitmap(typeString, Color.YELLOW, .9f);
		CoordTools.locateTo(imgBg, type, 220f, addY + 138);
		addActor(type);

		intro = CommonUtils.getTextBitmap(item.getInfo()+"", Color.WHITE, 0.9f);
		intro.setWidth(193f);
		CoordTools.locateTo(imgBg, intro, 140f, addY + 224);
		addActor(intro);
	}

	/**
	 * Resource layout: name, type and description, followed by one row for each rank returned by
	 * getRanks.
	 */
	private void create(Resource resource) {
		imgBg = new Image(ATLAS.findRegion("2"));
		CoordTools.centerTo(this, imgBg);
		addActor(imgBg);

		CoordTools.locateTo(imgBg, closeBtn, 313f, 14f);

		icon = resource.getIconCopy('L');
		addActor(icon);
		CoordTools.MarginInnerLeftTo(imgBg, icon, 36f);
		CoordTools.MarginInnerTopTo(imgBg, icon, 56f);

		title = CommonUtils.getTextBitmap(this.item.getName(), Color.GREEN, 1f);
		CoordTools.MarginInnerTopTo(icon, title, 25f);
		CoordTools.MarginRightTo(icon, title, 25f);
		addActor(title);


		type = CommonUtils.getTextBitmap(resource.getTypeName(), Color.YELLOW, .9f);
		CoordTools.locateTo(imgBg, type, 220f, addY + 109);
		addActor(type);

		intro = CommonUtils.getTextBitmap(resource.getInfo()+"", Color.WHITE, 0.9f);
		intro.setWidth(193f);
		CoordTools.locateTo(imgBg, intro, 136f, addY + 196);
		addActor(intro);

		// This later call sets the close button's final position, replacing the one made just
		// after the background was added.
		CoordTools.locateTo(imgBg, closeBtn, 312f, 13f);

		int[] ranks = resource.getRanks();

		List<Label> lblRanks = new ArrayList<Label>();
		List<Actor> imgRanks = new ArrayList<Actor>();

		// Each row sits 47 units below the previous one. For i = 2 the label is at y 279 + 94 =
		// 373 and the marker is centered at y 285 + 94 = 379; an empty ranks array adds no rows.
		for (int i = 0; i < ranks.length; ++i) {
			final Label lblRank = CommonUtils.getTextBitmap("关卡"+ranks[i], Color.CYAN, 1);
			final Actor imgRank;
			// Ranks that are not open get a plain image, and open ones get a button that navigates
			// to the rank.
			if (!CommonUtils.rankisOpen(ranks[i])) {
				imgRank = new Image(ATLAS.findRegion("3"));
			} else {
				imgRank = new SimpleButton(ATLAS.findRegion("5")).create().setListener(new BtnClickAdapter() {
					@Override
					public void onClick(InputEvent event) {
						// Switches to the rank selection UI, stores the target rank for
						// RankSelectGroup, then detaches this panel directly without the fade-out.
						int rankid = CommonUtils.parseIdFromName(event.getTarget());
						UIFrameImpl.me.setUI(MainUI.RANKSELECT);
						RankSelectGroup.gotoRank = rankid;
						ItemInfoGroup.this.remove();
					}
				});
				// the rank id is read back from the actor name on click
				imgRank.setName(ranks[i]+"");
			}
			lblRanks.add(lblRank);
			imgRanks.add(imgRank);

			CoordTools.locateTo(imgBg, lblRank, 52, 279 + i * 47);
			addActor(lblRank);

			CoordTools.locateToByCenter(imgBg, imgRank, 272f, 285 + i * 47);
			addActor(imgRank);
		}
	}

	/**
	 * Fetches the atlas from the asset manager and registers the same path for disposal at the
	 * end; both constructors call it, so ATLAS is ready before create().
	 */
	private void initRes() {
		ATLAS = GAssetsManager.getTextureAtlas("ui/ui_iteminfo.pack");
		DisposeTools.addATLASToDisposeWhileEnd("ui/ui_iteminfo.pack");
	}

	/**
	 * Converts a string to full-width form. A space becomes U+3000, and each char from 33 to 126
	 * is shifted by 65248 into the full-width block, so 'A' (65) becomes 65313; all other chars
	 * are kept as they are.
	 */
	public String ToSBC(String input) {
		char[] c = input.toCharArray();
		for (int i = 0; i < c.length; i++) {
			if (c[i] == ' ') {
				c[i] = (char) 12288;
				continue;
			}
			if (c[i] < 127 && c[i] > 32)
				c[i] = (char) (c[i] + 65248);
		}
		return new String(c);
	}

	/**
	 * Must run after a constructor, and the returned group can be chained into setAction().
	 */
	public ItemInfoGroup create() {
		CommonUtils.fullScreen(this);

		// The mask covers the whole screen beneath the panel, and a click on it fades the panel
		// out just like the close button.
		mask = CommonUtils.createImgMask(.8f);
		CommonUtils.fullScreen(mask);
		addActor(mask);
		mask.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				setOutAction();				 super.clicked(event, x, y);
			}
		});

		closeBtn = new SimpleButton(ATLAS.findRegion("001")).setListener(new BtnClickListener() {
			@Override
			public void onDown(InputEvent event) {

			}

			@Override
			public void onUp(InputEvent event) {

			}

			@Override
			public void onClick(InputEvent event) {
				setOutAction();
			}
		}).create();

		// Each branch casts, so for types 0, 8 and 2 the item object must be of the matching
		// class.
		switch (item.getItemType()) {
			case 0:
				create((Equip) item);
				break;
			case 8:
				create((Core)item);
				break;
			case 2:
				create((Resource)item);
				break;
			default:
				create(item);
				break;
		}

		addActor(closeBtn);
		return this;
	}

	/**
	 * Shows the lock overlay and the unlock button and hides the lock button; unlock() does the
	 * reverse.
	 */
	protected void lock() {
		imgLock.setVisible(true);
		btnUnLock.setVisible(true);
		btnLock.setVisible(false);
	}

	/**
	 * Starts fully transparent and fades to opaque over 0.3 seconds.
	 */
	public ItemInfoGroup setAction() {
		CommonUtils.setAlpha(this, 0f);
		addAction(Actions.alpha(1f, .3f));
		return this;
	}

	/**
	 * Resets alpha to 1, fades to 0 over 0.3 seconds, then removes the group from its parent.
	 */
	public void setOutAction() {
		CommonUtils.setAlpha(this, 1f);
		addAction(Actions.sequence(Actions.alpha(0f, .3f), Actions.removeActor()));
	}

	protected void unlock() {
		imgLock.setVisible(false);
		btnUnLock.setVisible(false);
		btnLock.setVisible(true);
	}
}
