/*
 * Full-screen network-wait overlay kept as one shared instance. getInstance puts it on the top
 * layer and resets every child to transparent. show(type) then picks one of three looks: a
 * spinning loading icon, a retry button or a reland button. Each look is built as hide and show
 * steps appended to one SequenceAction, which is then added to the group. Retry taps call
 * NetUtil.reTry until TRYMAX is reached and then switch to reland, and reland opens a new
 * OpenScreen and removes the overlay.
 */
package com.norsatia.net;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.norsatia.cyvidex.GMain;
import com.norsatia.cyvidex.core.util.GAssetsManager;
import com.norsatia.cyvidex.core.util.GLayer;
import com.norsatia.cyvidex.core.util.GStage;
import com.norsatia.cyvidex.gameLogic.scene.OpenScreen;
import com.norsatia.cyvidex.gameLogic.scene.frame.BtnClickAdapter;
import com.norsatia.cyvidex.gameLogic.scene.frame.CommonUtils;
import com.norsatia.cyvidex.gameLogic.scene.frame.ManageGroup;
import com.norsatia.cyvidex.gameLogic.scene.frame.SimpleButton;

public class NetView extends ManageGroup {
    private SimpleButton btnRetry;
    private SimpleButton btnReland;
    private Image imgLoading;
    private Actor mask;

    public static final int LOADING = 0;
    public static final int RETRY = 1;
    public static final int RELAND = 2;
    private int type;
    private int testCount = 0;

    /**
     * Built eagerly when the class loads, so the constructor's atlas setup runs before the first
     * getInstance call.
     */
    private static final NetView instance = new NetView();

    public static NetView getInstance() {
        // After this reset every child has alpha 0, so nothing shows until the caller calls show.
        GStage.addToLayer(GLayer.top, instance);
        instance.reset();
        return instance;
    }


    /**
     * Shared by every show call: updataUI appends steps to it and adds it to this group each time.
     */
    private SequenceAction seAction = new SequenceAction();

    private NetView() {
        // Sets the shared public atlas first, because initUI reads its regions through
        // CommonUtils.getPublicAtlas.
        CommonUtils.setPublicAtlas(GAssetsManager.getTextureAtlas("ui/main.pack"));
        initMask();
        initUI();
    }

    private void initMask() {
        mask = CommonUtils.createImgMask(0);

        CommonUtils.fullScreen(this);

        CommonUtils.fullScreen(mask);
        // Touchable across the whole screen, so touches land on the mask rather than on actors
        // below it.
        mask.setTouchable(Touchable.enabled);
    }

    private void initUI() {
        TextureAtlas at = CommonUtils.getPublicAtlas();

        imgLoading = new Image(at.findRegion("loading"));
        btnRetry = new SimpleButton(at.findRegion("retry")).create().addListener(new BtnClickAdapter() {
            @Override
            public void onClick(InputEvent event) {
                // tryCount is tested before it grows: with TRYMAX 10 the first ten taps retry and
                // the eleventh shows RELAND. reset does not clear the count.
                if (tryCount >= TRYMAX) {
                    show(RELAND);
                } else {
                    show(LOADING);
                    NetUtil.reTry();
                    tryCount++;
                }

            }
        });
        btnReland = new SimpleButton(at.findRegion("reland")).create().addListener(new BtnClickAdapter() {
            @Override
            public void onClick(InputEvent event) {
                GMain.me.setScreen(new OpenScreen());
                instance.remove();
            }
        });

        imgLoading.setPosition(GMain.gameWidth() / 2, GMain.gameHeight() / 2, Align.center);
        // Retry and reland share one spot, 100 units off the centre in y.
        btnRetry.setPosition(GMain.gameWidth() / 2, GMain.gameHeight() / 2 + 100, Align.center);
        btnReland.setPosition(GMain.gameWidth() / 2, GMain.gameHeight() / 2 + 100, Align.center);

        CommonUtils.setOrigin(imgLoading, 0, 0);

        // Adding order is drawing order: the mask is drawn first and the loading icon last.
        addActor(mask);
        addActor(btnRetry);
        addActor(btnReland);
        addActor(imgLoading);

        reset();
    }

    /**
     * One-shot step that makes the actor transparent and invisible and reports done on its first
     * act call.
     */
    private Action hideActor(final Actor targetActor) {
        return new Action() {
            @Override
            public boolean act(float delta) {
                CommonUtils.setAlpha(targetActor, 0);
                targetActor.setVisible(false);
                return true;
            }
        };
    }

    /**
     * 强制清楚ation
     */
    private void reset() {
        // Clears only the children's actions, not the group's own. It then restarts the endless
        // spin of 360 degrees every 0.7 seconds and leaves each child visible but fully
        // transparent.
        mask.clearActions();
        btnRetry.clearActions();
        btnReland.clearActions();
        imgLoading.clearActions();
        imgLoading.addAction(Actions.forever(Actions.rotateBy(360, 0.7f)));

        CommonUtils.setAlpha(mask, 0);
        CommonUtils.setAlpha(btnRetry, 0);
        CommonUtils.setAlpha(btnReland, 0);
        CommonUtils.setAlpha(imgLoading, 0);

        mask.setVisible(true);
        btnRetry.setVisible(true);
        btnReland.setVisible(true);
        imgLoading.setVisible(true);
    }


    /**
     * 渐显某个活动
     *
     * @param targetActor 目标活动
     * @param delay       延迟
     * @param alpha       透明度
     * @param changeTime  时间
     * @return 显示目标活动的动作
     */
    private Action showActor(final Actor targetActor, final float delay, final float alpha, final float changeTime) {
        // Makes the actor visible at once, hands the delayed fade to the actor itself, then
        // reports done, so the sequence moves on without waiting for the fade. showActor(mask, 1f,
        // 0.5f, 0.3f) waits 1 second, then fades the mask to half opacity over 0.3 seconds.
        return new Action() {
            @Override
            public boolean act(float delta) {
                targetActor.setVisible(true);
                targetActor.addAction(Actions.sequence(Actions.delay(delay), Actions.alpha(alpha, changeTime)));
                return true;
            }
        };
    }

    @Override
    public boolean remove() {
        return super.remove();
    }

    private void test() {
        mask.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                show(testCount++ % 3);
                super.clicked(event, x, y);
            }
        });
    }


    private void updataUI() {
        // Every look fades the mask to 0.5 after 1 second. The loading icon fades in after 0.5
        // seconds, while either button fades in at once over 0.2 seconds. An unknown type appends
        // nothing but still adds seAction again.
        switch (type) {
            case LOADING: {
                seAction.addAction(hideActor(btnRetry));
                seAction.addAction(hideActor(btnReland));
                seAction.addAction(showActor(mask, 1f, 0.5f, 0.3f));
                seAction.addAction(showActor(imgLoading, 0.5f, 1f, 0.5f));
            }
            break;
            case RETRY: {
                seAction.addAction(hideActor(imgLoading));
                seAction.addAction(hideActor(btnRetry));
                seAction.addAction(showActor(mask, 1f, 0.5f, 0.3f));
                seAction.addAction(showActor(btnRetry, 0, 1f, 0.2f));
            }
            break;
            case RELAND: {
                seAction.addAction(hideActor(imgLoading));
                seAction.addAction(hideActor(btnRetry));
                seAction.addAction(hideActor(btnReland));
                seAction.addAction(showActor(mask, 1f, 0.5f, 0.3f));
                seAction.addAction(showActor(btnReland, 0, 1f, 0.2f));
            }
            break;
            default:
                break;
        }
        addAction(seAction);
    }


    /**
     * 加载信息
     *
     * @param type LOADING、RETRY 或 RELAND
     */
    public void show(int type) {
        this.type = type;

        updataUI();
    }


    /**
     * Counts retry taps against the retry button's limit.
     */
    private int tryCount = 0;
    private static final int TRYMAX = 10;
}
