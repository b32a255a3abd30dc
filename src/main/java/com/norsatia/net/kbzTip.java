/*
 * Modal message box using the same atlas, panel and button as kbzGroup, showing the text given to
 * its constructor, with a button that only removes the dialog. The constructor stores showString
 * before initUI runs, because the label is built from it.
 */
package com.norsatia.net;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.norsatia.cyvidex.core.util.GAssetsManager;
import com.norsatia.cyvidex.gameLogic.scene.frame.BtnClickAdapter;
import com.norsatia.cyvidex.gameLogic.scene.frame.CommonUtils;
import com.norsatia.cyvidex.gameLogic.scene.frame.CoordTools;
import com.norsatia.cyvidex.gameLogic.scene.frame.DisposeTools;
import com.norsatia.cyvidex.gameLogic.scene.frame.ManageGroup;
import com.norsatia.cyvidex.gameLogic.scene.frame.SimpleButton;

public class kbzTip extends ManageGroup {
    private TextureAtlas atlas;
    private Group content;
    private SimpleButton btn;

    private Actor mask;
    String showString;

    public kbzTip(String showString) {
        this.showString=showString;
        initAssets();
        initMask();
        initUI();
    }

    private void initAssets() {//以下是本对话框界面所需资源
        // Registered for disposal at the end, like kbzGroup, which loads the same pack.
        atlas = GAssetsManager.getTextureAtlas("ui/ui_helpaboutresponse.pack");
        DisposeTools.addATLASToDisposeWhileEnd("ui/ui_helpaboutresponse.pack");
    }

    private void initMask() {//提早设置遮罩
        mask = CommonUtils.createImgMask(0.7f);
        addActor(mask);
        CommonUtils.fullScreen(mask);
    }

    private void initUI() {//初始化组件。
        Image img = new Image(atlas.findRegion("lingqu"));
        addActor(img);
        CoordTools.center(img);

        content = new Group();
        addActor(content);
        // Unlike kbzGroup's fixed 380 by 480, this group takes the panel image's size.
        content.setBounds(0, 0, img.getWidth(), img.getHeight());
        CoordTools.centerTo(img, content);

        btn = new SimpleButton(atlas.findRegion("1")).create().addListener(new BtnClickAdapter() {
            @Override
            public void onClick(InputEvent event) {
                kbzTip.this.remove();
                super.onClick(event);
            }
        });

        content.moveBy(0, -22);
        addActor(btn);
        CoordTools.centerTo(img, btn);
        // Same button spot as kbzGroup: centred on the panel, then 80 added to y.
        btn.moveBy(0, 80);
        // The label is set 300 wide, aligned with Align.center | Align.top (3), centred on the
        // panel and then moved 40 units down in y.
        Label label1 = CommonUtils.getTextBitmap(showString, Color.WHITE, 0.8f);
        label1.setWidth(300);
        addActor(label1);
        label1.setAlignment(3);
        CoordTools.centerTo(img, label1);
        label1.setY(label1.getY() - 40);
    }
}
