/*
 * Interactive scene for placing and testing an enemy plane's child shooters: the left button drags
 * the enemy together with a full-screen red crosshair and a group of marker images, while other
 * buttons reposition a player plane used as a target. Outside code edits the shooter list only
 * through static methods that reach the single instance stored in me, so a GShooterTest must be
 * constructed first. The childrenShooter array and the children of flagGroup are kept
 * index-aligned, one marker per shooter. updateShooter then publishes the list to GData under
 * "/test/" keys and rebuilds the enemy's shooters from it.
 */
package com.norsatia.cyvidex.gameLogic.scene.test;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.SnapshotArray;
import com.norsatia.cyvidex.GMain;
import com.norsatia.cyvidex.core.util.GLayer;
import com.norsatia.cyvidex.core.util.GRes;
import com.norsatia.cyvidex.core.util.GScreen;
import com.norsatia.cyvidex.core.util.GShapeTools;
import com.norsatia.cyvidex.core.util.GStage;
import com.norsatia.cyvidex.gameLogic.flyer.base.ChildShooter;
import com.norsatia.cyvidex.gameLogic.flyer.base.Flyer;
import com.norsatia.cyvidex.gameLogic.flyer.base.GImage;
import com.norsatia.cyvidex.gameLogic.flyer.base.Shooter;
import com.norsatia.cyvidex.gameLogic.flyer.plane.EnemyPlane;
import com.norsatia.cyvidex.gameLogic.flyer.plane.PlaneEnum;
import com.norsatia.cyvidex.gameLogic.flyer.plane.UserPlane;
import com.norsatia.cyvidex.gameLogic.game.GData;
import com.norsatia.cyvidex.gameLogic.scene.mainScene.GMap;
import com.norsatia.cyvidex.gameLogic.scene.mainScene.GScene;

public class GShooterTest extends GScreen{

    private TextureAtlas.AtlasRegion region;
    private EnemyPlane enemy;
    private CrossLine crossLine;

    private Group shooterFlags;//标记

    private Array<ChildShooter> childrenShooter
            = new Array<ChildShooter>();

    /**
     * Holds one marker image per entry in childrenShooter, in the same order; the group sits at
     * the enemy position, so a marker placed at a shooter's x/y appears relative to the plane.
     */
    private Group flagGroup = new Group();

    /**
     * Set by the constructor; every static method dereferences it, so calling one before any
     * instance exists throws NullPointerException, and a newer instance redirects them all to
     * itself.
     */
    private static GShooterTest me;

    /**
     * Button that started the current press, or -1 when none is held; gTouchDragged uses it to
     * decide what a drag moves.
     */
    private int downButton = -1;



    private UserPlane user;

    public GShooterTest() {
        me = this;
        GMap.setGameMode((byte) -1);
    }

    @Override
    public void init() {
        region = GRes.loadTextureAtlas("crossline.pack").findRegion("0");

        shooterFlags = new Group();

        enemy = (EnemyPlane) Flyer.createFlyer(PlaneEnum.enemy);

        enemy.setPosition(GMain.centerX(), GMain.centerY());

        crossLine = new CrossLine(GMain.gameWidth(), GMain.gameHeight(), Color.RED);

        crossLine.setPosition(enemy.getX(), enemy.getY());
        GStage.addToLayer(GLayer.sprite, crossLine);

        GScene.addEnemyPlane(enemy);

        GStage.addToLayer(GLayer.sprite, shooterFlags);

        GScene.initGroup();

        // The markers start at the enemy position; movePlane keeps them there afterwards.
        flagGroup.setPosition(enemy.getX(), enemy.getY());
        GStage.addToLayer(GLayer.sprite, flagGroup);

        user = (UserPlane) Flyer.createFlyer(PlaneEnum.user);
        GScene.addRolePlane(user);
        user.setHp(1000);
        GImage image = new GImage(region);
        image.setOrigin(4, 4);
        user.setPosition(GMain.centerX(), 100);
        // The player plane is drawn with the same atlas region as the markers, tinted magenta, and
        // its 1000 hp lets it absorb many hits.
        user.setDrawActor(image);
        user.setColor(Color.MAGENTA);
    }

    float time = 0;

    @Deprecated
    @Override
    public void run(float delta) {

    }

    @Override
    public void dispose() {

    }

    /**
     * Adds to both lists together, so index i names the same shooter in childrenShooter and in
     * flagGroup; the marker uses the shooter's x/y as group-local coordinates.
     */
    public static void addChild(ChildShooter shooter){
        me.childrenShooter.add(shooter);
        GImage image = new GImage(me.region);
        image.setColor(Color.YELLOW);
        image.setOrigin(4, 4);
        image.setPosition(shooter.getX(), shooter.getY());
        me.flagGroup.addActor(image);
    }

    /**
     * Only the local lists are emptied; GData entries and the enemy's shooters stay as they are
     * until the next updateShooter.
     */
    public static void clear(){
        me.childrenShooter.clear();
        me.flagGroup.clear();
    }

    public static void clearBullets(){
        GScene.clearEnemyBullet();
    }

    public static ChildShooter getChild(int i){
        return me.childrenShooter.get(i);
    }

    public static Array<ChildShooter> getChildren(){
        return me.childrenShooter;
    }

    private static void movePlane(int x, int y){
        me.enemy.setPosition(x, y);
        // Setting the offset to the same point as the position makes each crosshair line start at
        // 0: at x = 100 with width 480, the horizontal line runs from 100 - 100 = 0 to 480.
        me.crossLine.setOXY(x, y);
        me.crossLine.setPosition(x, y);
        me.flagGroup.setPosition(x, y);
    }

    @Override
    public boolean gTouchDown(int x, int y, int pointer, int button) {
        downButton = button;
        // Button 0 moves the enemy; any other button moves the player plane on press, but only
        // button 1 keeps moving it while dragged.
        if(button == 0){
            movePlane(x, y);
        }else{
            user.setPosition(x, y);
        }
        return true;
    }

    @Override
    public boolean gTouchUp(int x, int y, int pointer, int button) {
        // Releasing a different button while one is held leaves the first one active.
        if(button == downButton){
            downButton = -1;
        }
        return true;
    }

    @Override
    public boolean gTouchDragged(int x, int y, int pointer) {
        switch (downButton){
            case 0:
                movePlane(x, y);
                break;

            case 1:
                user.setPosition(x, y);
                break;
        }

        return false;
    }

    /**
     * Index must be valid in both lists, which stay aligned because both drop the same position.
     */
    public static void remove(int index){
        me.childrenShooter.removeIndex(index);
        me.flagGroup.getChildren().get(index).remove();
    }

    /**
     * An index outside the list, such as -1, paints every marker yellow.
     */
    public static void select(int i){
        SnapshotArray<Actor> _actors = me.flagGroup.getChildren();
        for (int j = 0; j < _actors.size; j++) {
            _actors.get(j).setColor(j == i ? Color.GREEN : Color.YELLOW);
        }
    }

    /**
     * Call after changing a shooter's x/y so its marker follows.
     */
    public static void updateFlagPosition(int i){
        Actor actor = me.flagGroup.getChildren().get(i);
        ChildShooter shooter = me.childrenShooter.get(i);
        actor.setPosition(shooter.getX(), shooter.getY());
    }

    public static void updateShooter(){
        Shooter.ShooterData[] _datas = new Shooter.ShooterData[me.childrenShooter.size];

        // The empty loop deletes "/test/0", "/test/1" and onward until the first missing key, so
        // entries left by a longer earlier list go away: with five stored before and three now,
        // keys 0 to 4 are removed and 0 to 2 written back.
        for (int j = 0; GData.removeChildShooter("/test/" + j); j++) {
        }
        String _name;
        for (int j = 0; j < me.childrenShooter.size; j++) {
            _datas[j] = new Shooter.ShooterData();
            // Each ShooterData refers to exactly one child, stored as a one-element array under
            // its own key.
            GData.putChildShooter(_name = "/test/" + j, new ChildShooter[]{me.childrenShooter.get(j)});
            _datas[j].setChildrenName(_name);
        }
        me.enemy.initShooter(_datas);
    }

    public static void startShoot(int... index){
        me.enemy.startShoot(index);
    }

    public static void resumeShoot(){
        me.enemy.resumeShoot();
    }

    public static void stopShoot(){
        me.enemy.stopShoot();
    }

    public static void startShoot(){
        me.enemy.startShoot();
    }

    public static void swapChild(int i, int j){
        me.childrenShooter.swap(i, j);
        // Swapping both lists at once keeps markers matched to their shooters.
        me.flagGroup.swapActor(i, j);
    }

    /**
     * Draws a cross at its position: the horizontal line is width long and starts ox to the left,
     * the vertical line is height long and starts oy below.
     */
    public static class CrossLine extends Actor{

        public CrossLine(int lengthHalf, int widthHalf, int ox, int oy, Color color) {
            super();
            setWidth(lengthHalf);
            setHeight(widthHalf);
            setColor(color);
            this.ox = ox;
            this.oy = oy;
        }

        public CrossLine(int lengthHalf, int widthHalf, Color color) {
            // Using half the lengths as offsets centres the cross: width 480 gives ox 240, a line
            // from x - 240 to x + 240.
            this(lengthHalf, widthHalf, lengthHalf / 2, widthHalf / 2, color);
        }


        int ox;
        int oy;

        public void setOXY(int OX, int OY){
            ox = OX;
            oy = OY;
        }


        @Override
        public void draw(Batch batch, float parentAlpha) {
            Color _color = getColor();
            float _x = getX();
            float _y = getY();
            float _w = getWidth();
            float _h = getHeight();

            GShapeTools.drawLine(batch, _color, _x - ox, _y, _x - ox + _w, _y);
            GShapeTools.drawLine(batch, _color, _x, _y - oy, _x, _y - oy + _h);
        }
    }
}
