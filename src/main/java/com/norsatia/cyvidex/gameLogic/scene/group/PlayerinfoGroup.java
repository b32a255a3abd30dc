/*
 * Shows a modal popup with a player's profile: a dimming full-screen mask and a panel that grows
 * in. Clicking the mask or the close button runs exitAction, which fades and shrinks both parts
 * and then removes the group. The inner UI reads the outer info and type, and type decides whether
 * an add-friend button (1), a delete-friend button (2) or no button (0) is shown. After a
 * successful add or delete, type is set to 0 and updateUI rebuilds the panel without the button.
 * The list used on success is set only by the three-argument constructor.
 */
package com.norsatia.cyvidex.gameLogic.scene.group;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.norsatia.net.NetUtil;
import com.norsatia.cyvidex.core.util.GClipGroup;
import com.norsatia.cyvidex.gameLogic.game.GFriend;
import com.norsatia.cyvidex.gameLogic.game.GUserData;
import com.norsatia.cyvidex.gameLogic.game.item.Core;
import com.norsatia.cyvidex.gameLogic.game.item.Equip;
import com.norsatia.cyvidex.gameLogic.scene.frame.BtnClickAdapter;
import com.norsatia.cyvidex.gameLogic.scene.frame.CommonUtils;
import com.norsatia.cyvidex.gameLogic.scene.frame.CoordTools;
import com.norsatia.cyvidex.gameLogic.scene.frame.DialogManager;
import com.norsatia.cyvidex.gameLogic.scene.frame.ManageGroup;
import com.norsatia.cyvidex.gameLogic.scene.frame.SimpleButton;
import com.norsatia.cyvidex.gameLogic.scene.group.widget.SlidingList;
import com.norsatia.cyvidex.gameLogic.scene.mainScene.GScene;

public class PlayerinfoGroup extends ManageGroup {

	private Actor ui, mask;
	private GFriend info;
	private int type;// 0-我页面,1-查询页面 2-好友页面
	/**
	 * Set only by the three-argument constructor; the add and delete success handlers call
	 * list.removeItem, so types 1 and 2 need that constructor.
	 */
	private SlidingList list;

	public PlayerinfoGroup(GFriend info, int type) {
		this.type = type;
		this.info = info;
		initUI();
		initActions();
	}

	public PlayerinfoGroup(GFriend info, int type, SlidingList list) {
		this(info, type);
		this.list = list;
	}

	/**
	 * The mask fades to 0.8 alpha over 0.2 s. The panel's origin is set to (0,0) and its scaleY
	 * goes from 0.2 to 1 over 0.1 s, so it grows up from its bottom edge.
	 */
	private void initActions() {
		// 背景渐入
		mask.addAction(Actions.alpha(0.8f, 0.2f));
		// 主界面弹入
		CommonUtils.setOrigin(ui, 0, 0);
		ui.setScaleY(0.2f);
		ui.addAction(Actions.scaleTo(1f, 1f, 0.1f));
	}

	/**
	 * The mask is added first so it is drawn under the panel, and it fills the screen, so a click
	 * outside the panel closes the popup.
	 */
	private void initUI() {
		// 背景
		mask = CommonUtils.createImgMask(0);
		addActor(mask);
		CommonUtils.fullScreen(this);
		CommonUtils.fullScreen(mask);
		mask.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				exitAction();
				super.clicked(event, x, y);
			}
		});
		// UI界面
		ui = new UI();
		addActor(ui);
		CoordTools.center(ui);
	}

	/**
	 * UI reads type only in its constructor, so a new instance is needed after type changes.
	 */
	private void updateUI() {
		if (ui != null) {
			ui.remove();
		}
		ui = new UI();
		addActor(ui);
		CoordTools.center(ui);
	}

	/**
	 * On code 200: shows a toast, rebuilds the panel as type 0, removes the friend from GFriend
	 * and removes the list row at the returned index, then closes. Any other code only reaches
	 * super.response.
	 */
	void delete() {
		NetUtil.Request request = new NetUtil.Request();
		request.deleteFriend(info.getUserId());
		request.addListener(new NetUtil.RequestListener() {
			@Override
			public void response(int code) {
				if (code == 200) {
					CommonUtils.toast("删除好友成功", Color.WHITE, 1);
					type = 0;
					updateUI();
					int id = GFriend.removeFriend(info.getUserId());
					list.removeItem(id);
					exitAction();
				}
				super.response(code);
			}
		});
	}

	/**
	 * Confirming starts the delete request and closes the dialog at once; the popup closes only
	 * later, when the request succeeds.
	 */
	void deleteDialog() {
		final DialogManager.SimpleDialog dialog = DialogManager.getInstance()
				.CreateSimpleDialog();
		dialog.setTxt("是否删除该机友？");
		dialog.getBtnBuy().addListener(new BtnClickAdapter() {
			@Override
			public void onClick(InputEvent e) {
				delete();
				dialog.exitAction();
			}
		});
		dialog.getBtnCancle().addListener(new BtnClickAdapter() {
			@Override
			public void onClick(InputEvent e) {
				dialog.exitAction();
			}
		});
	}

	/**
	 * The mask fades over 0.2 s and the panel squashes to zero height over 0.1 s. Removal is
	 * delayed 0.3 s so both animations finish first.
	 */
	protected void exitAction() {
		mask.addAction(Actions.alpha(0, 0.2f));
		ui.addAction(Actions.scaleTo(1, 0, 0.1f));
		this.addAction(Actions.sequence(Actions.delay(0.3f),
				Actions.removeActor()));
	}

	/**
	 * Panel for the profile. It takes its size from the friendbg image and positions every child
	 * in coordinates relative to that image.
	 */
	class UI extends Group {

		private TextureAtlas atlas;
		private Image userIcon;
		private Image bg;
		private Label userName;
		private SimpleButton btnClose;
		private Label rank, level, score, power;
		private GClipGroup clipGroup;

		public UI() {
			atlas = CommonUtils.getPublicAtlas();
			bg = new Image(atlas.findRegion("friendbg"));
			this.addActor(bg);
			// Bounds come from the background, so the centering and margin helpers work from its
			// size.
			this.setBounds(0, 0, bg.getWidth(), bg.getHeight());
			// 关闭按钮
			btnClose = new SimpleButton(atlas.findRegion("close-2")).create()
					.setListener(new BtnClickAdapter() {
						@Override
						public void onClick(InputEvent event) {
							exitAction();
						}
					});
			addActor(btnClose);
			CoordTools.MarginInnerRightTo(this, btnClose, 0);
			CoordTools.MarginInnerTopTo(this, btnClose, 0);

			// 裁剪组的机身
			clipGroup = new GClipGroup();
			// A 400 by 135 clipped window, centered horizontally at y 187, that shows the player's
			// plane.
			clipGroup.setBounds(0, 187, 400, 135);
			CoordTools.horizontalCenterTo(this, clipGroup);
			addActor(clipGroup);
			clipGroup.setClipArea(0, 0, 400, 135);
			{
				// 剪裁组内容
				GScene.initGroup();
				Equip[] equip = new Equip[3];
				for (int i = 0; i < 3; i++) {
					equip[i] = info.getEquip((byte) i);
				}
				GScene.initFriendPlane(new GUserData(equip));
				GClipGroup group = GScene.getGroups();
				clipGroup.addActor(group);
				group.setPosition(200, 68);
			}
			// 头像
			userIcon = CommonUtils.getCharctorIcon(1, info.getCharacterId());
			this.addActor(userIcon);
			userIcon.setPosition(3, 27);
			// 用户ID
			Label label_id = CommonUtils.getTextBitmap("ID:",
					CommonUtils.getColor(0), 1);
			this.addActor(label_id);
			label_id.setPosition(165, 113);
			Label id = CommonUtils.getTextBitmap(info.getUserId() + "",
					Color.WHITE, 1);
			this.addActor(id);
			id.setPosition(165 + 85, 113);
			// 用户名称
			userName = CommonUtils.getTextBitmap(info.getName(), Color.WHITE, 1);
			this.addActor(userName);
			userName.setPosition(165, 54);
			// 战力
			Label label_power = CommonUtils.getTextBitmap("战力:",
					CommonUtils.getColor(0), 1);
			this.addActor(label_power);
			label_power.setPosition(165, 133);
			power = CommonUtils.getTextBitmap(info.getPower() + "", Color.WHITE,
					1);
			this.addActor(power);
			power.setPosition(165 + 85, 133);
			// 征战进度
			Label label_rank = CommonUtils.getTextBitmap("征战进度:",
					CommonUtils.getColor(0), 1);
			this.addActor(label_rank);
			label_rank.setPosition(165, 153);
			rank = CommonUtils.getTextBitmap(info.getMaxRank() + "",
					Color.WHITE, 1);
			this.addActor(rank);
			rank.setPosition(165 + 85, 153);
			// 无尽分数
			Label label_score = CommonUtils.getTextBitmap("无尽分数:",
					CommonUtils.getColor(0), 1);
			this.addActor(label_score);
			label_score.setPosition(165, 173);
			score = CommonUtils.getTextBitmap(info.getWeekScore() + "",
					Color.WHITE, 1);
			this.addActor(score);
			score.setPosition(165 + 85, 173);

			// 等级
			Image lvbg = new Image(atlas.findRegion("lvbg"));
			this.addActor(lvbg);
			lvbg.setPosition(2, 180);
			// The label shows the character level out of 90.
			level = CommonUtils.getTextBitmap("[CYAN]LV:[]" + "[YELLOW]"
					+ info.getCharacterLevel() + "/90[]", Color.WHITE, 1);
			this.addActor(level);
			level.setPosition(2 + 20, 180 + 6);

			int vipLevel = info.getVipLvl();
			Image vip = null;
			// Levels 1 to 5 use region "88", levels above 5 use "99", and 0 or less shows no
			// badge. x is 327 for levels below 5 and 315 otherwise.
			if (vipLevel > 0 && vipLevel <= 5) {
				vip = new Image(atlas.findRegion(88 + ""));
			}
			if (vipLevel > 5) {
				vip = new Image(atlas.findRegion(99 + ""));
			}
			if (vip != null) {
				addActor(vip);
				int x = 265;
				x = vipLevel < 5 ? (x + 12) : x;
				vip.setPosition(x + 50, 38);
			}

			// The equip icons form a row at y 360 with x 64, 164 and 264. Each of the three slots
			// must return an equip, because its result is used directly, while empty core slots
			// are skipped.
			for (int i = 0; i < 3; i++) {
				Equip equip = info.getEquip((byte) i);
				Equip.EquipIcon icon = equip.getIconCopy('m');
				addActor(icon);
				icon.setY(360);
				icon.setX(64 + i * 100);
				icon.setCanShowDetail();
			}
			for (int i = 0; i < 3; i++) {
				Core core = info.getCore((byte) i);
				if (core != null) {
					Core.CoreIcon icon = core.getIconCopy('m');
					addActor(icon);
					icon.setY(460);
					icon.setX(64 + i * 100);
					icon.setCanShowDetail();
				}
			}
			// Type 1 gets an add-friend button and type 2 a delete-friend button; any other type
			// gets no button.
			switch (type) {
			case 1:
				// 加好友按钮
				SimpleButton add_friend = new SimpleButton(
						atlas.findRegion("addfriend"))
						.addListener(new BtnClickAdapter() {
							@Override
							public void onClick(InputEvent event) {
								NetUtil.Request request = new NetUtil.Request();
								request.addFriend(info.getUserId());
								request.addListener(new NetUtil.RequestListener() {
									@Override
									public void response(int code) {
										if (code == 200) {
											CommonUtils.toast("添加好友成功",
													Color.WHITE, 1);
											// Rebuilding as type 0 removes the add button now that
											// the request has succeeded.
											type = 0;
											updateUI();
											int id = GFriend
													.removeFriend(info
															.getUserId());
											list.removeItem(id);
										}
										super.response(code);
									}
								});
								super.onClick(event);
							}
						}).create();
				this.addActor(add_friend);
				// Centered at (203,580); the delete button below uses the same spot.
				add_friend.setPosition(203, 580, Align.center);
				break;
			case 2:
				// 删除好友
				SimpleButton delete_friend = new SimpleButton(
						atlas.findRegion("deletefriend"))
						.addListener(new BtnClickAdapter() {
							@Override
							public void onClick(InputEvent event) {
								deleteDialog();
								super.onClick(event);
							}
						}).create();
				this.addActor(delete_friend);
				delete_friend.setPosition(203, 580, Align.center);
				break;
			default:
				break;

			}
		}

	}
}
