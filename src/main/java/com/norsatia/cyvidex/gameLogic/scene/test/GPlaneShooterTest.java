/*
 * Provides an editing screen for an enemy plane's bullet shooters. It keeps a list of
 * Shooter.ShooterData and a parallel group of yellow flag images, one per entry at the same index,
 * marking each shooter's position. The flag group sits at the enemy position, so flags of relative
 * entries move with the plane while absolute entries are counter-offset to stay put. A left drag
 * moves the plane, crossline and flags together; another button moves the user plane.
 * updateShooter pushes the list into the enemy before the shoot methods fire it, and static
 * methods act on the last constructed instance.
 */
package com.norsatia.cyvidex.gameLogic.scene.test;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.SnapshotArray;
import com.norsatia.cyvidex.GMain;
import com.norsatia.cyvidex.core.util.GAssetsManager;
import com.norsatia.cyvidex.core.util.GLayer;
import com.norsatia.cyvidex.core.util.GRes;
import com.norsatia.cyvidex.core.util.GScreen;
import com.norsatia.cyvidex.core.util.GShapeTools;
import com.norsatia.cyvidex.core.util.GStage;
import com.norsatia.cyvidex.gameLogic.flyer.base.Flyer;
import com.norsatia.cyvidex.gameLogic.flyer.base.GImage;
import com.norsatia.cyvidex.gameLogic.flyer.base.Shooter;
import com.norsatia.cyvidex.gameLogic.flyer.plane.EnemyPlane;
import com.norsatia.cyvidex.gameLogic.flyer.plane.PlaneEnum;
import com.norsatia.cyvidex.gameLogic.flyer.plane.UserPlane;
import com.norsatia.cyvidex.gameLogic.scene.mainScene.GMap;
import com.norsatia.cyvidex.gameLogic.scene.mainScene.GScene;

/**
 * 编辑敌机的子弹发射器<br>
 * 发射器位置以标志显示，可移动敌机并试射子弹
 */
public class GPlaneShooterTest extends GScreen{

    /**
     * 触摸监听器
     * 将在按下时发送触摸数据
     */
    public static interface TouchListener {
        public void touched(int x, int y, int button);
    }

    /**
     * Draws two lines through its position, offset by ox and oy; movePlane sets ox and oy to the
     * position itself, so at x 100 the horizontal line runs from 0 to the full game width.
     */
    public static class CrossLine extends Actor{

        int ox;
        int oy;

        public CrossLine(int w, int h, int ox, int oy, Color color){
            setWidth(w);
            setHeight(h);
            setColor(color);
            this.ox = ox;
            this.oy = oy;
        }

        public CrossLine(int w, int h, Color color){
            this(w, h, w / 2, h / 2, color);
        }

        public void draw(Batch batch, float parentAlpha){
            Color col = getColor();
            float x = getX();
            float y = getY();
            float w = getWidth();
            float h = getHeight();
            GShapeTools.drawLine(batch, col, x - ox, y, x - ox + w, y);
            GShapeTools.drawLine(batch, col, x, y - oy, x, y - oy + h);
        }

        public void setOXY(int ox, int oy){
            this.ox = ox;
            this.oy = oy;
        }
    }

    private static GPlaneShooterTest me;

    /** 全部发射器数据列表 */
    private Array<Shooter.ShooterData> shooterDatas;

    /** 地图 */
    private GMap.MapBg map;

    private EnemyPlane enemy;
    /** 十字定位 */
    private CrossLine crossLine;
    /** 标志正在编辑的发射器位置 */
    private Group flagGroup;
    /** 监听触摸 */
    private TouchListener touchListener;
    private TextureAtlas.AtlasRegion region;
    private Group shooterFlags;

    private UserPlane user;

    public GPlaneShooterTest(){
        shooterDatas = new Array<Shooter.ShooterData>();
        flagGroup = new Group();
        me = this;
        GMap.setGameMode((byte) -1);
    }

    public static void removeShooterData(int id){
        // Removes the entry and the flag at the same index so both lists stay aligned.
        me.shooterDatas.removeIndex(id);
        me.flagGroup.getChildren().get(id).remove();
    }

    public static float getPlaneX(){
        return me.enemy.getX();
    }

    public static float getPlaneY(){
        return me.enemy.getY();
    }

    public static void swapShooterData(int id1, int id2){
        me.shooterDatas.swap(id1, id2);
        me.flagGroup.swapActor(id1, id2);
    }

    public static Array<Shooter.ShooterData> getShooterDatas(){
        return me.shooterDatas;
    }

    public static void setTouchListener(TouchListener li){
        me.touchListener = li;
    }

    /** 添加发射器数据及其位置标志 */
    public static void addShooterData(Shooter.ShooterData data){
        // The flag first sits at the raw data position, then updateFlagPosition corrects it for
        // absolute entries; region comes from init, which must have run.
        me.shooterDatas.add(data);
        GImage actor = new GImage(me.region);
        actor.setColor(Color.YELLOW);
        actor.setOrigin(4, 4);
        actor.setPosition(data.getX(), data.getY());
        me.flagGroup.addActor(actor);
        updateFlagPosition(me.shooterDatas.size - 1);
    }

    public static Shooter.ShooterData getShooterData(int id){
        return me.shooterDatas.get(id);
    }

    public static void clearShooterData(){
        me.shooterDatas.clear();
        me.flagGroup.clear();
    }

    /** 移动实际敌机 */
    private static void movePlane(int x, int y){
        // Moving the group carries every flag along; absolute flags are then re-offset by minus
        // the new position so they keep their screen spot.
        me.enemy.setPosition(x, y);
        me.crossLine.setOXY(x, y);
        me.crossLine.setPosition(x, y);
        me.flagGroup.setPosition(x, y);
        for(int i = 0; i < me.shooterDatas.size; i ++){
            Shooter.ShooterData data = me.shooterDatas.get(i);
            if(data.isAbsolute()){
                Actor actor = me.flagGroup.getChildren().get(i);
                actor.setPosition(- x + data.getX(), - y + data.getY());
            }
        }
    }

    public static void select(int id){
        // Colours the flag at id green and all others yellow; an id outside the list turns every
        // flag yellow.
        SnapshotArray<Actor> actors = me.flagGroup.getChildren();
        for(int i = 0; i < actors.size; i ++){
            actors.get(i).setColor(i == id ? Color.GREEN : Color.YELLOW);
        }
    }

    /** 开始发射子弹 */
    public static void startShoot(int... ids){
        me.enemy.startShoot(ids);
    }

    /** 开始发射子弹 */
    public static void startShoot(){
        me.enemy.startShoot();
    }

    /** 停止发射子弹 */
    public static void stopShoot(){
        // Follow effects are cleared along with stopping, as they are when bullets are cleared.
        me.enemy.stopShoot();
        me.enemy.clearFollowEffect();
    }

    public static void resumeShoot(){
        me.enemy.resumeShoot();
    }

    public static void clearBullets(){
        GScene.clearEnemyBullet();
        me.enemy.clearFollowEffect();
    }

    public static void setMapSpeed(int speed){
        me.map.setSpeed(speed);
    }

    public static void setMapBg(String atlas, String region){
        TextureAtlas.AtlasRegion region1 = null;
        if(atlas != null && region != null) {
            region1 = GAssetsManager.getAtlasRegion(atlas, region);
        }
        me.map.setRegion(region1);
    }

    public static void setPlaneAnimation(String animation, String animationName, byte type){
        me.enemy.initAnimation(animation, animationName, type);
    }

    public static void updateShooter(){
        // Copies the list into a new array for the enemy; adding, removing or reordering entries
        // reaches the plane only after another call.
        Shooter.ShooterData[] datas = me.shooterDatas.toArray(Shooter.ShooterData.class);
        me.enemy.initShooter(datas);
    }

    public static void updateFlagPosition(int id){
        // Relative entries use the data position as the offset inside the group; absolute ones
        // subtract the group position. With the group at (200, 300), absolute data (50, 60) puts
        // the flag at (-150, -240), which is (50, 60) on screen.
        Actor actor = me.flagGroup.getChildren().get(id);
        Shooter.ShooterData data = me.shooterDatas.get(id);
        if(!data.isAbsolute()) {
            actor.setPosition(data.getX(), data.getY());
        } else {
            float x = - me.flagGroup.getX() + data.getX();
            float y = - me.flagGroup.getY() + data.getY();
            actor.setPosition(x, y);
        }
    }

    @Override
    public void dispose() {}

    /**
     * Button of the current press, -1 when none; drags pick their action from it.
     */
    private int downButton = -1;

    @Override
    public boolean gTouchDown(int x, int y, int pointer, int button) {
        if(touchListener == null) {
            // With a listener set, presses are only forwarded and downButton is left unchanged.
            downButton = button;
            if(button != Input.Buttons.LEFT) {
                user.setPosition(x, y);
            } else {
                movePlane(x, y);
            }
            return true;
        }
        touchListener.touched(x, y, button);
        return true;
    }

    @Override
    public boolean gTouchDragged(int x, int y, int tag) {
        // Drags are handled even with a listener set, using the button recorded at the last
        // unforwarded press.
        switch (downButton) {
            case Input.Buttons.LEFT:
                movePlane(x, y);
                break;
            case Input.Buttons.RIGHT:
                user.setPosition(x, y);
                break;
        }
        return false;
    }

    @Override
    public boolean gTouchUp(int x, int y, int pointer, int button) {
        // Only the release of the recorded button ends the drag; other releases are ignored.
        if(button == downButton){
            downButton = -1;
        }
        return true;
    }

    @Override
    public void init() {
        region = GRes.loadTextureAtlas("crossline.pack").findRegion("0");
        shooterFlags = new Group();
        map = new GMap.MapBg();
        GStage.addToLayer(GLayer.bottom, map);
        enemy = (EnemyPlane) Flyer.createFlyer(PlaneEnum.enemy);
        enemy.setPosition(GMain.centerX(), GMain.centerY());
        crossLine = new CrossLine(GMain.gameWidth(), GMain.gameHeight(), Color.RED);
        crossLine.setPosition(enemy.getX(), enemy.getY());
        GStage.addToLayer(GLayer.sprite, crossLine);
        GScene.addEnemyPlane(enemy);
        GStage.addToLayer(GLayer.sprite, shooterFlags);
        GScene.initGroup();
        // The group starts at the enemy position, matching movePlane, so relative flags are
        // offsets from the plane.
        flagGroup.setPosition(enemy.getX(), enemy.getY());
        GStage.addToLayer(GLayer.sprite, flagGroup);
        user = (UserPlane) Flyer.createFlyer(PlaneEnum.user);
        GScene.addRolePlane(user);
        GImage flag = new GImage(region);
        flag.setOrigin(4, 4);
        user.setHp(1000);
        user.setPosition(GMain.centerX(), 100);
        user.setDrawActor(flag);
        user.setColor(Color.MAGENTA);
    }

    @Deprecated
    @Override
    public void run(float delta) {}
}
