/*
 * Draws the default widget images into Pixmaps when the single instance is first requested,
 * uploads each one as a Texture and keeps the results in fields. The getters then hand out those
 * same shared objects on every call. Since the constructor creates textures, the first getInstance
 * call has to run on the thread that owns the graphics context.
 */
package com.badlogic.gdx.scenes.scene2d.ui.utils;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

/**
 * Default images of the project's widgets (GList check box, PagePane page dots and arrows), drawn
 * once into textures on first use, so a widget built without a style still shows something.
 * Every shape is symmetric top to bottom, so it looks the same on the y-down stage.
 */
public class GUiDefaultResourceManager {
	private static GUiDefaultResourceManager instance;

	private TextureRegion checkOn;
	private TextureRegion checkOff;
	private TextureRegionDrawable tabFocusOn;
	private TextureRegionDrawable tabFocusOff;
	private ImageButton.ImageButtonStyle leftArrowButtonStyle;
	private ImageButton.ImageButtonStyle rightArrowButtonStyle;

	public static GUiDefaultResourceManager getInstance() {
		// Only the first call builds the instance and draws the textures; every later call reuses
		// them.
		if (instance == null)
			instance = new GUiDefaultResourceManager();
		return instance;
	}

	private GUiDefaultResourceManager() {
		checkOn = createCheck(true);
		checkOff = createCheck(false);
		tabFocusOn = new TextureRegionDrawable(createDot(Color.WHITE));
		tabFocusOff = new TextureRegionDrawable(createDot(Color.GRAY));
		leftArrowButtonStyle = createArrowStyle(true);
		rightArrowButtonStyle = createArrowStyle(false);
	}

	// 选中框：外框，选中时再填一个内方块
	private static TextureRegion createCheck(boolean on) {
		Pixmap p = new Pixmap(32, 32, Pixmap.Format.RGBA8888);
		p.setColor(Color.WHITE);
		// Two nested outlines, at 0..31 and 1..30, make a border two pixels thick.
		p.drawRectangle(0, 0, 32, 32);
		p.drawRectangle(1, 1, 30, 30);
		if (on) {
			p.setColor(Color.GREEN);
			// 18 pixels wide from 7 covers 7..24, which leaves a 7-pixel margin on each side (7 +
			// 18 + 7 = 32).
			p.fillRectangle(7, 7, 18, 18);
		}
		return toRegion(p);
	}

	// 页码指示点
	private static TextureRegion createDot(Color color) {
		Pixmap p = new Pixmap(12, 12, Pixmap.Format.RGBA8888);
		p.setColor(color);
		// A radius of 5 around (6, 6) keeps the dot inside the 12-pixel square.
		p.fillCircle(6, 6, 5);
		return toRegion(p);
	}

	// 左/右箭头按钮，按下时换成灰色箭头
	private static ImageButton.ImageButtonStyle createArrowStyle(boolean left) {
		TextureRegionDrawable up = new TextureRegionDrawable(createArrow(left, Color.WHITE));
		TextureRegionDrawable down = new TextureRegionDrawable(createArrow(left, Color.GRAY));
		// The arrows fill the imageUp and imageDown slots, so the button has no background
		// drawable.
		return new ImageButton.ImageButtonStyle(null, null, null, up, down, null);
	}

	private static TextureRegion createArrow(boolean left, Color color) {
		Pixmap p = new Pixmap(32, 48, Pixmap.Format.RGBA8888);
		p.setColor(color);
		if (left)
			p.fillTriangle(28, 2, 28, 46, 4, 24);
		else
			p.fillTriangle(4, 2, 4, 46, 28, 24);
		return toRegion(p);
	}

	private static TextureRegion toRegion(Pixmap p) {
		Texture texture = new Texture(p);
		// The Texture already holds the uploaded pixels, so the Pixmap is no longer needed.
		p.dispose();
		return new TextureRegion(texture);
	}

	public TextureRegion getDefautCheckOn() {
		return checkOn;
	}

	public TextureRegion getDefautCheckOff() {
		return checkOff;
	}

	public TextureRegionDrawable getDefautTabFocusOn() {
		return tabFocusOn;
	}

	public TextureRegionDrawable getDefautTabFocusOff() {
		return tabFocusOff;
	}

	public ImageButton.ImageButtonStyle getDefautLeftArrowButtonStyle() {
		return leftArrowButtonStyle;
	}

	public ImageButton.ImageButtonStyle getDefautRightArrowButtonStyle() {
		return rightArrowButtonStyle;
	}
}
