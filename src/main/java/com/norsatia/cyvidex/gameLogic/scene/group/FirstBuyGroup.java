/*
 * Shows the first-purchase dialog over a 0.7 mask. It takes the first VIP task of kind 8 as its
 * task and draws a picture, an action button, a close button and an extra image. updateState maps
 * the task's count and progress to buyStatus and the button image. The click handler reads
 * buyStatus to either open a list dialog or send a task-completion request, and it refreshes the
 * state after a 200 reply for a finished task.
 */
package com.norsatia.cyvidex.gameLogic.scene.group;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Array;
import com.norsatia.net.NetUtil;
import com.norsatia.cyvidex.core.util.GAssetsManager;
import com.norsatia.cyvidex.gameLogic.game.GTask;
import com.norsatia.cyvidex.gameLogic.game.item.GameAward;
import com.norsatia.cyvidex.gameLogic.scene.frame.BtnClickAdapter;
import com.norsatia.cyvidex.gameLogic.scene.frame.CommonUtils;
import com.norsatia.cyvidex.gameLogic.scene.frame.CoordTools;
import com.norsatia.cyvidex.gameLogic.scene.frame.DialogManager;
import com.norsatia.cyvidex.gameLogic.scene.frame.DisposeTools;
import com.norsatia.cyvidex.gameLogic.scene.frame.ManageGroup;
import com.norsatia.cyvidex.gameLogic.scene.frame.SimpleButton;
import com.norsatia.cyvidex.gameLogic.scene.frame.UIFrameImpl;

/**
 * 首充背景
 */
public class FirstBuyGroup extends ManageGroup {
    private Actor mask;
    private TextureAtlas atlas;
    private SimpleButton btn;
    private SimpleButton btnclose;
    private GTask task;
    Array<GTask> tasks;
    private int buyStatus = 0;
    private UIFrameImpl screen;

    /**
     * initUI runs before screen is stored, so none of the build steps can use screen.
     */
    public FirstBuyGroup(UIFrameImpl scr) {
        super();
        initAssets();
        initMask();
        initUI();
        screen = scr;

    }

    private void initAssets() {
        atlas = GAssetsManager.getTextureAtlas("ui/ui_firstbuy.pack");
        DisposeTools.addATLASToDisposeWhileEnd("ui/ui_firstbuy.pack");

    }

    private void initMask() {
        // The mask is added first, so it draws beneath every later actor, and is stretched to the
        // full screen.
        mask = CommonUtils.createImgMask(0.7f);
        addActor(mask);
        CommonUtils.fullScreen(mask);
    }

    private void initUI() {
        // This needs at least one kind-8 VIP task, because tasks.get(0) on an empty Array throws;
        // the fresh GTask created just before is immediately replaced.
        tasks = GTask.getVipTask((byte) 8);
        task = new GTask();
        task = tasks.get(0);
        Image imgFirst = new Image(atlas.findRegion("first"));
        addActor(imgFirst);
        CoordTools.center(imgFirst);

        // buyStatus is still 0 here, so the button starts as btn1 until updateState at the end of
        // initUI sets the real image.
        btn = new SimpleButton(atlas.findRegion(buyStatus == 0 ? "btn1" : buyStatus == 1 ? "btn2" : "btn3")).create();
        btn.addListener(new BtnClickAdapter() {
            @Override
            public void onClick(InputEvent event) {
                // States 0 and 2 close this dialog and open list dialog 1; state 1 requests
                // completion unless the task's count has reached its max.
                switch (buyStatus) {
                    case 0:
                    case 2:
                        remove();
                        DialogManager.getInstance().CreateListDialog(1);
                        break;
                    case 1:
                        if (task.getCount() != task.getCountMax()) {
                            NetUtil.Request request = new NetUtil.Request();
                            request.CompleteTask(task.getId());
                            request.addListener(new NetUtil.RequestListener() {
                                @Override
                                public void response(int code) {
                                    // The award toast, the hiding of the first-buy tip and the
                                    // state refresh happen only on code 200 when the task reports
                                    // finished; other replies just reach super.response.
                                    if (code == 200) {
                                        if (task.isFinish()) {
                                            CommonUtils.toastAward(GameAward.getAwardItems());
                                            UIFrameImpl.getFirstBuyTip().setVisible(false);
                                            updateState();
                                        }
                                    }
                                    super.response(code);
                                }
                            });
                        } else {
                            // Returning here skips super.onClick when the count is already at its
                            // max.
                            return;
                        }
                        break;
                }

                super.onClick(event);
            }
        });
        addActor(btn);
        CoordTools.centerTo(imgFirst, btn);
        btn.moveBy(0, 315);

        btnclose = new SimpleButton(atlas.findRegion("57-X")).create();
        btnclose.addListener(new BtnClickAdapter() {
            @Override
            public void onClick(InputEvent event) {
                remove();
                super.onClick(event);
            }
        });
        addActor(btnclose);
        // The close button is placed at offset 412, 36 relative to the main picture.
        CoordTools.locateTo(imgFirst, btnclose, 412, 36);
        Image imgMore = new Image(atlas.findRegion("more"));
        addActor(imgMore);
        CoordTools.center(imgMore);
        imgMore.moveBy(0, 343);

        updateState();
    }

    /**
     * Count equal to max gives state 2 and btn3; otherwise progress of 100 or more gives state 1
     * and btn2, e.g. count 0 of 1 at progress 100. Below 100, only the image changes to btn1 and
     * buyStatus keeps its value.
     */
    private void updateState() {
        if (task.getCount() != task.getCountMax()) {
            if (task.getProgress() < 100) {
                btn.setDrawable(new TextureRegionDrawable(atlas.findRegion("btn1")));
            } else {
                buyStatus = 1;
                btn.setDrawable(new TextureRegionDrawable(atlas.findRegion("btn2")));
            }
        } else {
            buyStatus = 2;
            btn.setDrawable(new TextureRegionDrawable(atlas.findRegion("btn3")));
        }
    }
}
