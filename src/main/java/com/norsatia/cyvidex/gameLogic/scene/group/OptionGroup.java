/*
 * Shows a settings panel over a full-screen dimming mask. The constructor builds the mask and the
 * inner UI group, then starts a fade-in and a vertical grow-in. The music and sound markers flip
 * SoundManager state and fade to match. Other buttons open help, about or response panels on the
 * top layer, call the platform's more-games hook, or redeem an activation code over the network.
 * Clicking the mask or the close button runs exitAction, which reverses the animations, removes
 * the group after a delay and restores the owning screen's button state.
 */
package com.norsatia.cyvidex.gameLogic.scene.group;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.norsatia.net.NetUtil;
import com.norsatia.cyvidex.GMain;
import com.norsatia.cyvidex.core.util.GAssetsManager;
import com.norsatia.cyvidex.core.util.GLayer;
import com.norsatia.cyvidex.core.util.GStage;
import com.norsatia.cyvidex.gameLogic.ad.ADInfo;
import com.norsatia.cyvidex.gameLogic.ad.ADMessage;
import com.norsatia.cyvidex.gameLogic.ad.ADNoticeInterface;
import com.norsatia.cyvidex.gameLogic.game.item.GameAward;
import com.norsatia.cyvidex.gameLogic.scene.OpenScreen;
import com.norsatia.cyvidex.gameLogic.scene.frame.BtnClickAdapter;
import com.norsatia.cyvidex.gameLogic.scene.frame.BtnClickListener;
import com.norsatia.cyvidex.gameLogic.scene.frame.CommonUtils;
import com.norsatia.cyvidex.gameLogic.scene.frame.CoordTools;
import com.norsatia.cyvidex.gameLogic.scene.frame.DisposeTools;
import com.norsatia.cyvidex.gameLogic.scene.frame.ManageGroup;
import com.norsatia.cyvidex.gameLogic.scene.frame.SimpleButton;
import com.norsatia.cyvidex.gameLogic.scene.frame.SoundManager;
import com.norsatia.cyvidex.gameLogic.scene.frame.UIFrameImpl;

/**
 * 游戏设置界面（静音打开、关闭）
 * 
 */
public class OptionGroup extends ManageGroup {
	/**
	 * Full-screen image behind the panel. It is created fully transparent, fades to 0.8 alpha on
	 * open and back to 0 on exit, and any click on it closes the panel.
	 */
	private Actor mask;
	private UI ui;

	/**
	 * Owning screen whose button bar exitAction restores. It is assigned only after initUI and
	 * initActions, so nothing during construction may read it.
	 */
	private UIFrameImpl screen;

	public OptionGroup(UIFrameImpl screen) {
		
		// initUI must run first because initActions animates mask and ui, which only exist once
		// initUI has created them.
		initUI();
		initActions();
		
		this.screen = screen;
		// The ad request is sent only when all three conditions hold. GDT is set to 1 while it is
		// pending and back to 0 on success, failure or cancel alike.
		if(OpenScreen.isCaseA == 4 && ADInfo.isADSubPayOpen()){
			if(GMain.crossInterface.getIntoSelectGift() == 0){
				GMain.crossInterface.setGDT(1);
				ADMessage.sendAD(6, new ADNoticeInterface() {

					@Override
					public void sendSuccess() {
						GMain.crossInterface.setGDT(0);
					}

					@Override
					public void sendFail() {
						GMain.crossInterface.setGDT(0);
					}

					@Override
					public void sendCancel() {
						GMain.crossInterface.setGDT(0);
					}
				});
			}
		}
	}

	private void initActions() {
		mask.addAction(Actions.alpha(.8f, 0.2f));
		
		// The panel starts at 20% of its height and scales to full height in 0.1s. The origin set
		// just before decides which point stays fixed during the grow.
		CommonUtils.setOrigin(ui, 0, 0);
		ui.setScaleY(0.2f);
		ui.addAction(Actions.scaleTo(1f, 1f, 0.1f));
	}

	private void initUI() {
		// add all actors
		mask = CommonUtils.createImgMask(0f);
		addActor(mask);
		
		// The group and the mask both span the whole screen, so a click anywhere outside the panel
		// lands on the mask and closes it.
		CommonUtils.fullScreen(this);
		CommonUtils.fullScreen(mask);

		mask.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {

				exitAction();

				super.clicked(event, x, y);
			}
		});
		
		// The panel is added after the mask, so it draws above it and takes clicks within its own
		// bounds before the mask sees them.
		ui = new UI();
		addActor(ui);
		CoordTools.center(ui);
	}

	/**
	 * Removal is delayed 0.3s, longer than the 0.2s fade and the 0.1s collapse, so both finish
	 * before the group leaves the stage.
	 */
	protected void exitAction() {
		mask.addAction(Actions.alpha(0, 0.2f));
		
		ui.addAction(Actions.scaleTo(1f, 0f, 0.1f));

		addAction(Actions.sequence(Actions.delay(.3f), Actions.removeActor()));
		
		// Example: with no click recorded, every screen button is unchecked. With a click and
		// current id 2, button 2 is re-checked and button 5 unchecked. With a click and id -1,
		// nothing changes.
		if (!screen.isClicked() || screen.getCurButtonId() == -1) {

			if (!screen.isClicked()) {
				screen.getGroup().uncheckAll();
			}
		} else {
			// 使上一个被按住的button还原
			screen.getBtns()[screen.getCurButtonId()].setChecked(true);
			screen.getBtns()[5].setChecked(false);
		}
	}

	class UI extends Group implements BtnClickListener {
		/**
		 * Loaded through the asset manager and registered for disposal at the end, so this group
		 * never disposes it itself.
		 */
		private TextureAtlas atlas;

		private Image bg;
		private SimpleButton btnClose;
		private Image imgMusic, imgSound;
		private Label version;

		private SimpleButton btnHelp;
		private SimpleButton btnCast;
		private SimpleButton btnAbout;
		private SimpleButton btnRet;
		private SimpleButton btnActive;
		private SimpleButton btnChangeID;

		public UI() {
			atlas = GAssetsManager.getTextureAtlas("ui/ui_options.pack");
			DisposeTools.addATLASToDisposeWhileEnd("ui/ui_options.pack");
			bg = new Image(atlas.findRegion("02"));
			addActor(bg);
			// The group's size comes from the background image, and the margin and centering
			// helpers measure against that size.
			setBounds(0, 0, bg.getWidth(), bg.getHeight());

			btnClose = new SimpleButton(atlas.findRegion("14")).create().setListener(new BtnClickAdapter() {
				@Override
				public void onClick(InputEvent event) {
				  exitAction();
				}
			});
			addActor(btnClose);

			CoordTools.MarginInnerRightTo(this, btnClose, 0);
			CoordTools.MarginInnerTopTo(this, btnClose, 28);

			imgMusic = new Image(atlas.findRegion("03"));
			imgSound = new Image(atlas.findRegion("03"));
			imgMusic.addListener(new ClickListener(){
				@Override
				public void clicked(InputEvent event, float x, float y) {
					// The target alpha is read before the toggle: with music on, show(false) fades
					// the marker out and playMusic(false) then turns music off. A visible marker
					// therefore means enabled, and swapping these two lines would invert that.
					imgMusic.addAction(show(!SoundManager.isMusic()));
					SoundManager.playMusic(!SoundManager.isMusic());
					super.clicked(event, x, y);
				}
			});
			imgSound.addListener(new ClickListener(){
				@Override
				public void clicked(InputEvent event, float x, float y) {
					imgSound.addAction(show(!SoundManager.isSound()));
					SoundManager.playSound(!SoundManager.isSound());
					super.clicked(event, x, y);
				}
			});
			
			addActor(imgMusic);
			addActor(imgSound);
			imgMusic.setPosition(249, 78);
			imgSound.setPosition(249, 167);
			
			// Initial marker alpha mirrors the current settings without animation.
			CommonUtils.setAlpha(imgMusic, SoundManager.isMusic() ? 1 : 0);
			CommonUtils.setAlpha(imgSound, SoundManager.isSound() ? 1 : 0);

			version = CommonUtils.getTextBitmap(GMain.crossInterface.visionNameString(), Color.WHITE, 1f);
			version.setPosition(270, 280);
			
			btnHelp = new SimpleButton(atlas.findRegion("05")).create().addListener(this);
			btnCast = new SimpleButton(atlas.findRegion("04")).create().addListener(this);
			btnAbout = new SimpleButton(atlas.findRegion("07")).create().addListener(this);
			btnRet = new SimpleButton(atlas.findRegion("06")).create().addListener(this);
			addActor(version);
			addActor(btnHelp);
			// btnCast is added only when more-games display is enabled, though it is still
			// positioned and handled in onClick either way.
			if(GMain.crossInterface.moreGameShow())//显示友情推荐
			addActor(btnCast);
			addActor(btnAbout);
			addActor(btnRet);

			btnHelp.setPosition(25, 484);
			btnCast.setPosition(120, 484);
			btnAbout.setPosition(215, 484);
			btnRet.setPosition(310, 484);
			
			btnActive = new SimpleButton(atlas.findRegion("09")).addListener(this).create(50, 400);
			btnChangeID = new SimpleButton(atlas.findRegion("08")).addListener(this).create(240, 400);
		}

		/**
		 * Builds a 0.3-second fade to fully opaque when true or fully transparent when false.
		 */
		private Action show(boolean is) {
			return Actions.alpha(is ? 1 : 0, .3f);
		}

		@Override
		public void onDown(InputEvent event) {

		}

		@Override
		public void onUp(InputEvent event) {

		}

		/**
		 * Matches on the identity of the event target. The change-ID and cast checks are
		 * independent of each other; help, about, response and activate form one else-if chain.
		 * Each panel opened goes to the top layer and clears the BroadcastGroup first flag.
		 */
		@Override
		public void onClick(InputEvent event) {
			if(event.getTarget().equals(btnChangeID)) {
				MainMenuGroup.setFirstAwordClose(false);
				// Clears the first-award flag, replaces the current screen, then logs out, in that
				// order.
				GMain.me.setScreen(new OpenScreen());
				GMain.crossInterface.logOut();
			}
			
			if(event.getTarget().equals(btnCast)){
				GMain.crossInterface.moreGame();
			}
			
			if(event.getTarget().equals(btnHelp)) {
				HelpGroup group = new HelpGroup();
				GStage.addToLayer(GLayer.top, group);
				
				BroadcastGroup.setFirst(false);
			}
			else if(event.getTarget().equals(btnAbout)) {
				AboutGroup group = new AboutGroup();
				GStage.addToLayer(GLayer.top, group);
				
				BroadcastGroup.setFirst(false);
			}
			else if(event.getTarget().equals(btnRet)) {
				ResponseGroup group = new ResponseGroup();
				GStage.addToLayer(GLayer.top, group);
				
				BroadcastGroup.setFirst(false);
			}
			else if(event.getTarget().equals(btnActive)) {
				Gdx.input.getTextInput(new Input.TextInputListener() {
					@Override
					public void input(String code) {
						// Empty input only shows a toast and sends nothing. Any other string is
						// sent to getAwardsByCode, and a 200 response toasts the award items held
						// by GameAward.
						if(code.equals("")) {
							CommonUtils.toast("请输入激活码", Color.WHITE, 1f);
						}
						else {
							NetUtil.Request request = new NetUtil.Request();
							request.addListener(new NetUtil.RequestListener(){
								@Override
								public void response(int code) {
									if(code == 200) {
										CommonUtils.toastAward(GameAward.getAwardItems());
									}
									// Runs for every response code, after the award toast when the
									// code is 200.
									super.response(code);
								}
							});
							
							request.getAwardsByCode(code);
						}
					}

					@Override
					public void canceled() {

					}
				}, "请输入激活码", "", "hint");
			}
		}

	}
}
