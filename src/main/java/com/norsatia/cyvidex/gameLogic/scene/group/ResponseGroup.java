/*
 * Builds a modal feedback panel: a full-screen mask at 0.7 opacity, a centered background image,
 * an empty content area, a close button and lines of white bitmap text. The constructor fixes the
 * order: the atlas is loaded first because the UI looks up regions in it, and the mask is added
 * before the panel so it draws beneath it. Clicking the button removes the whole group, mask
 * included.
 */
package com.norsatia.cyvidex.gameLogic.scene.group;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.norsatia.cyvidex.GMain;
import com.norsatia.cyvidex.core.util.GAssetsManager;
import com.norsatia.cyvidex.gameLogic.scene.frame.BtnClickAdapter;
import com.norsatia.cyvidex.gameLogic.scene.frame.CommonUtils;
import com.norsatia.cyvidex.gameLogic.scene.frame.CoordTools;
import com.norsatia.cyvidex.gameLogic.scene.frame.DisposeTools;
import com.norsatia.cyvidex.gameLogic.scene.frame.ManageGroup;
import com.norsatia.cyvidex.gameLogic.scene.frame.SimpleButton;

public class ResponseGroup extends ManageGroup {
	private TextureAtlas atlas;
	private Actor mask;
	private Group content;
	private SimpleButton btn;


	public ResponseGroup() {
		initAssets();
		initMask();
		initUI();
	}

	private void initAssets() {
		// The atlas is also queued with DisposeTools so it is released at the end rather than by
		// this group.
		atlas = GAssetsManager.getTextureAtlas("ui/ui_helpaboutresponse.pack");
		DisposeTools.addATLASToDisposeWhileEnd("ui/ui_helpaboutresponse.pack");
	}

	private void initMask() {
		mask = CommonUtils.createImgMask(0.7f);
		addActor(mask);
		CommonUtils.fullScreen(mask);
	}
	
	private void initUI() {
		Image bg = new Image(atlas.findRegion("lingqu"));
		addActor(bg);
		CoordTools.center(bg);
		
		content = new Group();
		addActor(content);
		// The content area is sized 380x480, centered on the background, then shifted 22 units
		// down.
		content.setBounds(0, 0, 380, 480);
		CoordTools.centerTo(bg, content);
		
		btn = new SimpleButton(atlas.findRegion("1")).create().addListener(new BtnClickAdapter() {
			@Override
			public void onClick(InputEvent event) {
				// remove() detaches this whole ResponseGroup from its parent, not just the button,
				// so the mask goes too; the adapter's own onClick still runs afterwards.
				remove();
				
				super.onClick(event);
			}
		});
		content.moveBy(0, -22);
		addActor(btn);
		// The button is centered on the background first, then raised 80 units.
		CoordTools.centerTo(bg, btn);
		btn.moveBy(0, 80);
		
		Label text = CommonUtils.getTextBitmap("感谢您对游戏的支持和理解，同时感谢您通过以", Color.WHITE, 0.8f);
		addActor(text);
		text.setAlignment(Align.topLeft);
		// Each text line is top-left aligned at x offset 50 from the background; rows step by 20
		// (60, 80, 100, 120).
		CoordTools.locateTo(bg, text, 50, 60);
		
		text = CommonUtils.getTextBitmap("下方式，联系我们进行对游戏的反馈。", Color.WHITE, 0.8f);
		addActor(text);
		text.setAlignment(Align.topLeft);
		CoordTools.locateTo(bg, text, 50, 80);
		
		//不发qq
		if(!GMain.crossInterface.isJinli()){
			// This block runs only when isJinli() returns false; otherwise just the two opening
			// lines are shown.
			text = CommonUtils.getTextBitmap("客服QQ：10000001", Color.WHITE, 0.8f);
			addActor(text);
			text.setAlignment(Align.topLeft);
			CoordTools.locateTo(bg, text, 50, 100);
			
			text = CommonUtils.getTextBitmap("客服微信：exampleservice", Color.WHITE, 0.8f);
			addActor(text);
			text.setAlignment(Align.topLeft);
			CoordTools.locateTo(bg, text, 50, 120);
		}
		
	}
	
	
}
