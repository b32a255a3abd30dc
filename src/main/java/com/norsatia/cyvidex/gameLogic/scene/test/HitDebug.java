/*
 * Debug scene that turns on GMain.isDebug, gives a bullet and an animated enemy plane explicit hit
 * areas, and flies the plane along a scripted path on the top layer. init does everything in
 * order: animation and action-script data are loaded ahead of initAnimation, the hit areas are set
 * before GMath.getR reads them, and the action sequence is attached last. The bullet only receives
 * a position and hit area; the plane alone is added to the stage.
 */
package com.norsatia.cyvidex.gameLogic.scene.test;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.norsatia.cyvidex.GMain;
import com.norsatia.cyvidex.core.action.GActionList;
import com.norsatia.cyvidex.core.action.exAction.GArcMoveToAction;
import com.norsatia.cyvidex.core.util.GLayer;
import com.norsatia.cyvidex.core.util.GScreen;
import com.norsatia.cyvidex.core.util.GStage;
import com.norsatia.cyvidex.gameLogic.flyer.bullet.CommonBullet;
import com.norsatia.cyvidex.gameLogic.flyer.plane.EnemyPlane;
import com.norsatia.cyvidex.gameLogic.game.GData;
import com.norsatia.cyvidex.gameLogic.game.GMath;

public class HitDebug extends GScreen{
    @Override
    public void init() {
        GMain.isDebug = true;
        CommonBullet bullet = new CommonBullet();
        EnemyPlane plane = new EnemyPlane(){
            @Override
            public void act(float delta) {
                super.act(delta);
            }
        };
        GData.loadAnimationBin("xiyi");
        GData.initActionScript("58.json");


        bullet.setHitArea(new int[][]{{-6,-900,11,900,0,0}});
        plane.setHitArea(new int[][]{{-25, -15, 50, 44, 0, 0}});

        plane.initAnimation("xiyi", "xiyiS", (byte) 2);

        GMath.getR(bullet.getHitArea()[0]);
        GMath.getR(plane.getHitArea()[0]);

        bullet.setPosition(239, 650);
        // Starting at y = -50, the 250 upward move leaves the plane at (160, 200) after 0.8
        // seconds, one of the two points the following arc moves alternate between.
        plane.setPosition(160, -50);

        GStage.addToLayer(GLayer.top, plane);

        SequenceAction _ac = Actions.sequence();

        // Entry 5 of GActionList.list supplies the interpolation for this first move.
        _ac.addAction(Actions.moveBy(0, 250, 0.8f, GActionList.list[5]));

        Actions.sequence();

        _ac.addAction(
                GArcMoveToAction.arcMoveTo(320, 200, 240, 280, 2, null));
        _ac.addAction(
                GArcMoveToAction.arcMoveTo(160, 200, 240, 120, 2, null));
        _ac.addAction(
                GArcMoveToAction.arcMoveTo(320, 200, 240, 280, 2, null));
        _ac.addAction(
                GArcMoveToAction.arcMoveTo(160, 200, 240, 120, 2, null));

        // The actions run one after another as the stage acts the plane: the entry move, then four
        // arcs.
        plane.addAction(_ac);
    }

    @Deprecated
    @Override
    public void run(float delta) {

    }

    @Override
    public void dispose() {

    }
}
