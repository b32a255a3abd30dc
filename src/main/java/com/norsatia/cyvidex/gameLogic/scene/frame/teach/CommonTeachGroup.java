/*
 * Shows a full-screen tutorial overlay with a dialog background near the bottom, a character image
 * (role 0 at the left, any other role at the screen's right) and a scan-line particle. Text can be
 * added through setTxt. A tap anywhere removes the overlay and calls listener.teachEnd() when a
 * listener is set. The constructor order matters: the atlas loads before any image, and the
 * background exists before the role and particle are placed relative to it.
 */
package com.norsatia.cyvidex.gameLogic.scene.frame.teach;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.norsatia.cyvidex.core.exSprite.particle.GParticleSprite;
import com.norsatia.cyvidex.core.util.GAssetsManager;
import com.norsatia.cyvidex.gameLogic.game.GData;
import com.norsatia.cyvidex.gameLogic.scene.frame.CommonUtils;
import com.norsatia.cyvidex.gameLogic.scene.frame.CoordTools;
import com.norsatia.cyvidex.gameLogic.scene.frame.DisposeTools;

/**
 * Description:新手引导, 继承自TeachGroup
 */
@Deprecated
public class CommonTeachGroup extends TeachGroup {

	private Image imgTalikngBg;
	private TextureAtlas ATLAS;
	private GParticleSprite pScanline;

	private Image imgRole;
	private Label talking;
	private int role;
	private float bgalpha;

	/**
	 * initActions runs here, before any setTxt call, so the group's fade-in starts at
	 * construction.
	 */
	public CommonTeachGroup(int role) {
		CommonUtils.fullScreen(this);
		this.role = role;
		initRes();
		initimgBG();
		initRole();
		initListener();
		initParticles();
		initActions();
		setTouchable(Touchable.enabled);
	}

	/**
	 * The group is full-screen and touchable, so a click anywhere on it ends the tutorial.
	 */
	private void initListener() {
		addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				dismiss();
				if (listener != null) {
					listener.teachEnd();
				}
				super.clicked(event, x, y);
			}
		});
	}

	private void initParticles() {
		pScanline = GData.getNewParticleSprite("scanLine4");
		addActor(pScanline);

		CommonUtils.setParticleState(imgTalikngBg, pScanline, 0, 0);
	}

	private void initRes() {
		// The atlas path is registered for disposal at the end.
		ATLAS = GAssetsManager.getTextureAtlas("ui/ui_jiaoxue.pack");
		DisposeTools.addATLASToDisposeWhileEnd("ui/ui_jiaoxue.pack");
	}

	/**
	 * Setting the role's z-index to the background's moves it just below the background in draw
	 * order, since it was added after it.
	 */
	private void initRole() {
		if (role == 0) {
			imgRole = new Image(ATLAS.findRegion("9"));
			addActor(imgRole);

			CoordTools.MarginTopTo(imgTalikngBg, imgRole, -7);

			imgRole.setZIndex(imgTalikngBg.getZIndex());

		} else {
			imgRole = new Image(ATLAS.findRegion("10"));
			addActor(imgRole);

			// Other roles are pinned to the right screen edge; role 0 keeps its default x.
			CoordTools.MarginScreenRight(imgRole, 0);
			CoordTools.MarginTopTo(imgTalikngBg, imgRole, -7);

			imgRole.setZIndex(imgTalikngBg.getZIndex());
		}
	}

	private void initimgBG() {
		imgTalikngBg = new Image(ATLAS.findRegion("8"));
		addActor(imgTalikngBg);
		CoordTools.centerTo(this, imgTalikngBg);
		CoordTools.MarginInnerBottomTo(this, imgTalikngBg, 130);
	}

	@Override
	public void update() {

	}

	@Override
	public void dismiss() {
		remove();
	}

	@Override
	protected void initActions() {
		CommonUtils.setOrigin(imgTalikngBg, 0, 0);
		// With the origin at the bottom-left the background grows up and right to 1.2 in 0.1s,
		// then bounces back to 1 over 0.4s.
		imgTalikngBg.addAction(Actions.sequence(Actions.scaleTo(1.2f, 1.2f,
				0.1f), Actions.scaleTo(1, 1, 0.4f, Interpolation.bounceOut)));
		// The role bobs 3 units up and down, 2s each way, forever.
		imgRole.addAction(Actions.forever(Actions.sequence(
				Actions.moveBy(0, 3, 2), Actions.moveBy(0, -3, 2))));
		CommonUtils.setAlpha(this, 0);
		addAction(Actions.alpha(1, 0.2f));

		// talking is set only by setTxt, so this fade applies only if initActions runs after text
		// was added.
		if (talking != null) {
			CommonUtils.setAlpha(talking, 0);
			talking.addAction(Actions.alpha(1, 0.3f));
		}
	}

	public CommonTeachGroup setBgAlpha(float a) {
		bgalpha = a;
		return this;
	}

	/**
	 * Each call adds a new 430-wide label offset 30,30 from the background and returns this for
	 * chaining.
	 */
	public TeachGroup setTxt(String s) {
		talking = CommonUtils.getTextBitmap(s, Color.WHITE, 1);
		talking.setWidth(430);
		addActor(talking);
		CoordTools.locateTo(imgTalikngBg, talking, 30, 30);
		return this;
	}

}
