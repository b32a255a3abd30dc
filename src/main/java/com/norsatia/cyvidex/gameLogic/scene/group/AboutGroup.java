/*
 * Builds a modal about popup from one atlas: a full-screen mask, a centered panel image, a close
 * button near the panel's top-right, and three white text lines, one of which carries the version
 * name from the cross-platform interface.
 */
package com.norsatia.cyvidex.gameLogic.scene.group;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Actor;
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

/**
 * 关于界面：版本信息，关闭按钮移除整个界面
 */
public class AboutGroup extends ManageGroup {
    private TextureAtlas atlas;
    private Actor mask;
    private Image bg;
    private SimpleButton btn;

    /**
     * Order matters: initUI reads regions from the atlas, so assets load first, and the mask is
     * added before the panel so it draws beneath it.
     */
    public AboutGroup() {
        initAssets();
        initMask();
        initUI();
    }

    private void initAssets() {
        atlas = GAssetsManager.getTextureAtlas("ui/ui_helpaboutresponse.pack");
        // Registers the same pack path for later disposal instead of disposing the atlas here.
        DisposeTools.addATLASToDisposeWhileEnd("ui/ui_helpaboutresponse.pack");
    }

    private void initMask() {
        mask = CommonUtils.createImgMask(0.7f);
        addActor(mask);
        CommonUtils.fullScreen(mask);
    }

    private void initUI() {
        bg = new Image(atlas.findRegion("01"));
        addActor(bg);
        CoordTools.center(bg);

        btn = new SimpleButton(atlas.findRegion("14")).create()
                .addListener(new BtnClickAdapter() {
                    @Override
                    public void onClick(InputEvent event) {
                        // Detaches the whole group, mask included, from its parent before the
                        // adapter's own click handling runs.
                        AboutGroup.this.remove();
                        super.onClick(event);
                    }
                });
        addActor(btn);
        CoordTools.MarginTopTo(bg, btn, 58);
        CoordTools.MarginRightTo(bg, btn, -58);
        // After the two margin placements against the panel, the button is shifted 100 units up,
        // since scene2d's y axis points up.
        btn.moveBy(0, 100);

        String[] lines = {"关于游戏", "版本：" + GMain.crossInterface.visionNameString(), "飞行射击游戏，仅供娱乐。"};
        for (int i = 0; i < lines.length; i++) {
            Label text = CommonUtils.getTextBitmap(lines[i], Color.WHITE, 0.91f);
            addActor(text);
            text.setAlignment(Align.topLeft);
            // Lines are 30 units apart from a y offset of 140, so indices 0, 1 and 2 land at 140,
            // 170 and 200, all at x offset 50.
            CoordTools.locateTo(bg, text, 50, 140 + 30 * i);
        }
    }
}
