/*
 * Modal dialog telling the player that newer content exists, which DownLoadView shows when its
 * client reports outOfDate. It loads the help/about atlas and registers it for disposal at the
 * end, dims the screen, centres a panel image and places two text lines and a confirm button over
 * it. When the static isMiui flag is set, it picks the second line and hides the button. Otherwise
 * a click removes the dialog, calls GMain.crossInterface.toNet() and exits the process.
 */
package com.norsatia.net;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.norsatia.cyvidex.GMain;
import com.norsatia.cyvidex.core.util.GAssetsManager;
import com.norsatia.cyvidex.gameLogic.scene.frame.BtnClickAdapter;
import com.norsatia.cyvidex.gameLogic.scene.frame.CommonUtils;
import com.norsatia.cyvidex.gameLogic.scene.frame.CoordTools;
import com.norsatia.cyvidex.gameLogic.scene.frame.DisposeTools;
import com.norsatia.cyvidex.gameLogic.scene.frame.ManageGroup;
import com.norsatia.cyvidex.gameLogic.scene.frame.SimpleButton;

public class kbzGroup extends ManageGroup {
    /**
     * Read when the dialog is built, for the text and the button's visibility, and read again on
     * each click.
     */
    public static boolean isMiui = false;
    private TextureAtlas atlas;
    private Group content;
    private SimpleButton btn;

    private Actor mask;

    public kbzGroup() {
        initAssets();
        initMask();
        initUI();
    }

    private void initAssets() {//以下是本对话框界面所需资源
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
        content.setBounds(0, 0, 380, 480);
        CoordTools.centerTo(img, content);

        btn = new SimpleButton(atlas.findRegion("1")).create().addListener(new BtnClickAdapter() {
            @Override
            public void onClick(InputEvent event) {
                if (!isMiui) {
                    kbzGroup.this.remove();
                    GMain.crossInterface.toNet();
                    // Ends the process right after toNet, so super.onClick is reached only when
                    // isMiui is true.
                    System.exit(0);
                }
                super.onClick(event);
            }
        });
        if (isMiui) {
            btn.setVisible(false);
        }
        content.moveBy(0, -22);
        addActor(btn);
        CoordTools.centerTo(img, btn);
        if (isMiui) {
            btn.moveBy(0, 80);
        } else {
            btn.moveBy(0, 80);
        }


        Label label1 = CommonUtils.getTextBitmap("确定游戏已有新内容。", Color.WHITE, 0.8f);
        addActor(label1);
        // Alignment 3 is Align.center | Align.top, so the text sits top-centred in its label.
        label1.setAlignment(3);
        CoordTools.locateTo(img, label1, 50, 60);

        Label label2 = CommonUtils.getTextBitmap(isMiui ? "小米应用商城中获取更新版本！" : "点击确认下载更新版本！", Color.WHITE, 0.8f);
        addActor(label2);
        label2.setAlignment(3);
        CoordTools.locateTo(img, label2, 70, 80);
    }
}
