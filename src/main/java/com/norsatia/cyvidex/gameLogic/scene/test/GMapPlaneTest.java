/*
 * Provides an editing screen for a map's enemy-plane list. It keeps a list of GMapPlaneData,
 * previews one entry on a single enemy plane, and replays chosen entries through GMap. Static
 * methods act on the instance most recently constructed (me), and those touching enemy, map, flag
 * or the labels need init first. With no touch listener, a left-button drag measures a hit
 * rectangle relative to the enemy and other buttons move the user plane; with a listener, touches
 * are forwarded and the preview follows the pointer. start hands data to GMap, and update advances
 * it each frame until GMap reports the end, then calls stop.
 */
package com.norsatia.cyvidex.gameLogic.scene.test;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.norsatia.cyvidex.GMain;
import com.norsatia.cyvidex.core.animation.GAnimationManager;
import com.norsatia.cyvidex.core.util.GAssetsManager;
import com.norsatia.cyvidex.core.util.GLayer;
import com.norsatia.cyvidex.core.util.GRes;
import com.norsatia.cyvidex.core.util.GScreen;
import com.norsatia.cyvidex.core.util.GShapeTools;
import com.norsatia.cyvidex.core.util.GStage;
import com.norsatia.cyvidex.core.util.GUI;
import com.norsatia.cyvidex.gameLogic.flyer.base.Flyer;
import com.norsatia.cyvidex.gameLogic.flyer.base.GImage;
import com.norsatia.cyvidex.gameLogic.flyer.plane.EnemyPlane;
import com.norsatia.cyvidex.gameLogic.flyer.plane.PlaneEnum;
import com.norsatia.cyvidex.gameLogic.flyer.plane.UserPlane;
import com.norsatia.cyvidex.gameLogic.game.GMapPlaneData;
import com.norsatia.cyvidex.gameLogic.scene.mainScene.GMap;
import com.norsatia.cyvidex.gameLogic.scene.mainScene.GScene;

/**
 * 编辑地图内的敌机行为<br>
 * 编辑中的敌机数据：<br>
 * 使用GMapPlaneData
 *
 * 敌机实际运行数据：
 * 使用GMap的setPlaneData方法，传入数组
 */
public class GMapPlaneTest extends GScreen implements GStage.GUpdateService{

    /**
     * 选框监听器
     * 将在拖出新的判定区域时发送数据
     */
    public static interface AreaListener{
        /**
         * Receives the rectangle as offsets from the enemy plane's position, with width and height
         * already made positive and both nonzero.
         */
        public void newArea(int x, int y, int w, int h);
    }

    /**
     * 数据监听器
     * 将在移动飞机时发送数据
     */
    public static interface TouchListener {
        /**
         * While this listener is set, every touch is passed here instead of drawing hit areas or
         * moving the user plane, and after touchUp the preview plane and its flag jump back to the
         * screen centre.
         */
        public void touchDown(int x, int y, int button);

        public void touchUp(int x, int y, int button);

        public void touchDraged(int x, int y, int tag);
    }

    /**
     * Draws a cross of two lines through its position: a horizontal line w long starting ox left
     * of x, and a vertical line h long starting oy below y. The default ox = w/2, oy = h/2 centres
     * both, so an 8x8 cross at (100, 50) spans x 96..104 and y 46..54.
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

    /**
     * Every static helper below dereferences this, so calling one before construction fails with a
     * null pointer; a second screen redirects all static calls to itself.
     */
    private static GMapPlaneTest me;

    /**
     * Hit-area drag state in offsets from the enemy position: hitX/hitY is where the left button
     * went down, hitW/hitH the signed size dragged so far; a zero width or height means no
     * rectangle is drawn.
     */
    private static int hitW;
    private static int hitH;

    private static int hitX;
    private static int hitY;

    /**
     * True between start and stop; update only advances the map while it is set.
     */
    private static boolean startRun;

    /**
     * List indexes handed to GMap, in run order; read by getRunID.
     */
    private static int[] runID;

    /**
     * Whether debug drawing stays on while running; while editing it is forced on.
     */
    private static boolean showRect = false;

    /**
     * Optional callback told when the running entry changes and when a run ends.
     */
    private static GReload reload;

    public static void setReload(GReload reload) {
        GMapPlaneTest.reload = reload;
    }

    /** 全部地图敌机列表 */
    private Array<GMapPlaneData> planeDatas;

    /** 地图 */
    private GMap.MapBg map;

    private EnemyPlane enemy;
    /** 十字定位 */
    private CrossLine crossLine;
    /** 标志正在编辑的飞机 */
    private CrossLine flag;
    private TextureAtlas.AtlasRegion region;

    /** 监听触摸 */
    private TouchListener touchListener;

    private AreaListener areaListener;

    private UserPlane user;

    private Actor areaActor;

    private Label infoLabel;

    private Label runLabel;

    /**
     * Frame counter for the growing Running... text, cycling 0..21.
     */
    private int runIndex;

    public GMapPlaneTest(){
        planeDatas = new Array<GMapPlaneData>();
        me = this;
        GMap.setGameMode((byte) -1);
    }

    /**
     * planeID is a list index; removal shifts later entries down by one, so indexes held
     * elsewhere, such as runID, then point at different data.
     */
    public static void removePlaneData(int planeID){
        me.planeDatas.removeIndex(planeID);
    }

    public static float getPlaneX(){
        return me.enemy.getX();
    }

    public static float getPlaneY(){
        return me.enemy.getY();
    }

    public static void swapPlaneData(int id1, int id2){
        me.planeDatas.swap(id1, id2);
    }

    public static int getRunID(){
        // Maps the map's current data index to the list entry being run. Index n selects runID[n -
        // 1], clamped to the ends of the array. With runID {3, 5, 7}, index 0 or 1 gives 3, index
        // 3 gives 7, and index 9 still gives 7. It reads runID as set by the last start call, and
        // start() with no ids maps every entry in list order.
        return runID[MathUtils.clamp(GMap.getDataIndex() - 1, 0, runID.length - 1)];
    }


    public static Array<GMapPlaneData> getPlaneDatas(){
        return me.planeDatas;
    }

    public static void setAreaListener(AreaListener li){
        me.areaListener = li;
    }

    public static void setTouchListener(TouchListener li){
        me.touchListener = li;
    }

    /** 添加地图敌机数据 */
    public static void addPlaneData(GMapPlaneData data){
        me.planeDatas.add(data);
        GImage actor = new GImage(me.region);
        actor.setColor(Color.YELLOW);
        actor.setOrigin(4, 4);
        actor.setPosition(data.getX(), data.getY());
    }

    public static GMapPlaneData getPlaneData(int planeID){
        return me.planeDatas.get(planeID);
    }

    public static void clearPlaneData(){
        me.planeDatas.clear();
    }

    /** 移动实际敌机 */
    private static void movePlane(int x, int y){
        me.enemy.setPosition(x, y);
        me.flag.setPosition(x, y);
    }

    /** 选择需要编辑的敌机 */
    public static void select(int planeID){
        // Loads the entry's animation, always with type 2, and its hit area into the preview
        // plane; the plane's position is not changed.
        GMapPlaneData data = me.planeDatas.get(planeID);
        setPlaneAnimation(data.getAnimationPack(), data.getAnimationName(), data.getColorMark(), (byte) 2);
        setHitArea(data.getHitArea());
    }

    /** 开始运行地图敌机数据 */
    public static void start(int... runIDs){
        // Runs only the listed entries, in the order given; a null or empty list leaves everything
        // unchanged. The map is pre-scrolled to where runIDs[0] would begin, so running {4, 5}
        // starts the background as if entries 0..3 had already passed.
        if(runIDs == null || runIDs.length == 0){
            return;
        }
        startRun = true;
        runID = runIDs;
        GMapPlaneData[] datas = new GMapPlaneData[runIDs.length];
        for(int i = 0; i < runIDs.length; i ++){
            datas[i] = me.planeDatas.get(runIDs[i]);
        }
        GScene.clearEnemyBullet();
        GScene.clearEnemyPlane();
        GMap.setPlaneData(datas);
        me.enemy.setVisible(false);
        me.crossLine.setVisible(false);
        me.flag.setVisible(false);
        GMain.isDebug = showRect;
        me.totalTime = 0;
        // Resetting lastId makes the first update report the current id to reload instead of
        // showing the info text.
        me.lastId = -1;
        me.initMapIndex(runIDs[0]);
    }

    /** 开始运行地图敌机数据 */
    public static void start(){
        // Runs every entry and maps run slot i to list index i; initMapIndex(0) sums no delays, so
        // a rolling background restarts at offset 0.
        startRun = true;
        runID = new int[me.planeDatas.size];
        for(int i = 0; i < runID.length; i ++){
            runID[i] = i;
        }
        GMapPlaneData[] datas = me.planeDatas.toArray(GMapPlaneData.class);
        GScene.clearEnemyBullet();
        GScene.clearEnemyPlane();
        GMap.setPlaneData(datas);
        me.enemy.setVisible(false);
        me.crossLine.setVisible(false);
        me.flag.setVisible(false);
        GMain.isDebug = showRect;
        me.totalTime = 0;
        me.lastId = -1;
        me.initMapIndex(0);
    }

    /** 停止运行地图敌机数据 */
    public static void stop(){
        // Returns to the editing view: enemy bullets and planes are cleared, the preview markers
        // reappear and debug drawing is forced on whatever showRect holds.
        startRun = false;
        GScene.clearEnemyBullet();
        GScene.clearEnemyPlane();
        me.enemy.setVisible(true);
        me.crossLine.setVisible(true);
        me.flag.setVisible(true);
        GMain.isDebug = true;
        me.infoLabel.setText("Editing");
        me.infoLabel.setColor(Color.YELLOW);
        me.runLabel.setText("");
    }

    /** 初始化地图移动到指定数据点处 */
    private void initMapIndex(int dataIndex){
        // Only in roll mode: sums the delays of all entries before dataIndex and multiplies by the
        // map speed. Delays 2, 3 and 5 with dataIndex 2 give 5; at speed 4 the background index
        // becomes 20. dataIndex must not exceed the list size.
        if(me.map.getMode() == GMap.MapBg.MODE_ROLL){
            float move = 0;
            for (int i = 0; i < dataIndex; i++) {
                move += me.planeDatas.get(i).getDelay();
            }
            me.map.setBgIndex(map.getSpeed() * move);
        }
    }

    public static void setShowRect(boolean showRect) {
        GMapPlaneTest.showRect = showRect;
        // While running the debug flag follows at once; otherwise the value is only stored for the
        // next start.
        if(startRun) {
            GMain.isDebug = GMapPlaneTest.showRect;
        }
    }

    public static boolean isShowRect() {
        return showRect;
    }

    public static boolean isStartRun() {
        return startRun;
    }

    @Override
    public void dispose() {
        GStage.removeUpdateService(this);
    }

    /**
     * Button of the current press, -1 when none; drags pick their action from it since drag events
     * carry no button.
     */
    private int downButton = -1;

    @Override
    public boolean gTouchDown(int x, int y, int pointer, int button) {
        if(touchListener == null) {
            downButton = button;
            // A left press records the pointer's offset from the enemy as the hit-area corner; any
            // other button moves the user plane.
            if(button != Input.Buttons.LEFT) {
                user.setPosition(x, y);
            } else {
                hitX = x - (int) enemy.getX();
                hitY = y - (int) enemy.getY();
            }
            return true;
        }
        touchListener.touchDown(x, y, button);
        enemy.setPosition(x, y);
        flag.setPosition(x, y);
        return true;
    }

    @Override
    public boolean gTouchDragged(int x, int y, int tag) {
        if(touchListener == null) {
            switch (downButton) {
                case Input.Buttons.LEFT:
                    // Size is the pointer's offset from the enemy minus the press offset, so
                    // dragging left or down gives negative values.
                    hitW = x - hitX - (int) enemy.getX();
                    hitH = y - hitY - (int) enemy.getY();
                    break;
                case Input.Buttons.RIGHT:
                    user.setPosition(x, y);
                    break;
            }
            return false;
        }
        touchListener.touchDraged(x, y, tag);
        enemy.setPosition(x, y);
        flag.setPosition(x, y);
        return false;
    }

    @Override
    public boolean gTouchUp(int x, int y, int pointer, int button) {
        if(touchListener == null) {
            if(button == downButton) {
                if(downButton == Input.Buttons.LEFT) {
                    if(areaListener != null) {
                        // Negative sizes are flipped by moving the corner: corner 10 with width -6
                        // becomes corner 4 with width 6.
                        if(hitW < 0) {
                            hitX += hitW;
                            hitW = -hitW;
                        }
                        if(hitH < 0) {
                            hitY += hitH;
                            hitH = -hitH;
                        }
                        if(hitW != 0 && hitH != 0) {
                            areaListener.newArea(hitX, hitY, hitW, hitH);
                        }
                    }
                    // Clearing the size hides the drawn rectangle; the corner stays and is
                    // overwritten at the next left press.
                    hitW = hitH = 0;
                }
                downButton = -1;
            }
            return true;
        }
        touchListener.touchUp(x, y, button);
        enemy.setPosition(GMain.centerX(), GMain.centerY());
        flag.setPosition(GMain.centerX(), GMain.centerY());
        return true;
    }

    public static void setPlanePosition(int x, int y){
        me.enemy.setPosition(x, y);
    }

    public static void clearBullets(){
        GScene.clearEnemyBullet();
    }

    public static void reduceHp(int hp){
        // Subtracts hp from every enemy in the scene and frees those at or below zero; walking
        // from the end keeps unvisited indexes valid if freeing removes a plane from this array.
        Array planes = GScene.getEnemy();
        for(int i = planes.size - 1; i >= 0; i --){
            EnemyPlane enemy = (EnemyPlane) planes.get(i);
            enemy.setHp(enemy.getHp() - hp);
            if(enemy.getHp() <= 0){
                enemy.free();
            }
        }
    }

    public static void setMapMode(int mode){
        me.map.setMode((byte) mode);
    }

    public static void setMapSpeed(int speed){
        me.map.setSpeed(speed);
    }

    public static void setMapBg(String atlas, String region){
        // A null atlas or region name gives the map a null region.
        TextureAtlas.AtlasRegion region1 = null;
        if(atlas != null && region != null) {
            region1 = GAssetsManager.getAtlasRegion(atlas, region);
        }
        me.map.setRegion(region1);
    }

    public static void setPauseInfo(){
        me.infoLabel.setText("Pause");
        me.infoLabel.setColor(Color.ORANGE);
    }

    public static void setPlaneAnimation(String animation, String animationName, String colorMark, byte type){
        // If no sample exists under the key pack@name, the pack is loaded with a null name and no
        // colour mark.
        if (!GAnimationManager.isAnimationSampleExist(animation + "@" + animationName)) {
            me.enemy.initAnimation(animation, null, type);
        } else {
            me.enemy.initAnimation(animation, animationName, colorMark, type);
        }
    }

    public static void setHitArea(int[][] hitArea){
        me.enemy.setHitArea(hitArea);
    }

    @Override
    public void init() {
        GMain.isDebug = true;
        region = GRes.loadTextureAtlas("crossline.pack").findRegion("0");
        map = GMap.getMapBg();
        GStage.addToLayer(GLayer.bottom, map);
        enemy = new EnemyPlane();
        enemy.setPosition(GMain.gameWidth() / 2, GMain.gameHeight() / 2);
        crossLine = new CrossLine(GMain.gameWidth(), GMain.gameHeight(), Color.RED);
        crossLine.setPosition(enemy.getX(), enemy.getY());
        GStage.addToLayer(GLayer.sprite, crossLine);
        GStage.addToLayer(GLayer.sprite, enemy);
        GScene.initGroup();
        flag = new CrossLine(8, 8, Color.GREEN);
        flag.setPosition(enemy.getX(), enemy.getY());
        GStage.addToLayer(GLayer.sprite, flag);
        // The user plane gets 1000 hp and the small crossline image as its drawn actor, placed 100
        // units above the bottom centre.
        user = (UserPlane) Flyer.createFlyer(PlaneEnum.user);
        GScene.addRolePlane(user);
        user.setHp(1000);
        GImage flag = new GImage(region);
        flag.setOrigin(4, 4);
        user.setPosition(GMain.gameWidth() / 2, 100);
        user.setDrawActor(flag);
        user.setColor(Color.MAGENTA);
        // Registering makes the stage call update each frame; dispose removes it again.
        GStage.registerUpdateService("screen", this);

        // 初始化选框
        areaActor = new Actor(){
            @Override
            public void draw(Batch batch, float parentAlpha) {
                // Draws in stage coordinates from the enemy position plus the normalised offsets,
                // without changing the stored signed values, in half-transparent red.
                if(hitW == 0 || hitH == 0){
                    return;
                }
                float x = enemy.getX() + hitX + (hitW < 0 ? hitW : 0);
                float y = enemy.getY() + hitY + (hitH < 0 ? hitH : 0);
                int w = hitW > 0 ? hitW : -hitW;
                int h = hitH > 0 ? hitH : -hitH;
                GShapeTools.drawRectangle(batch, getColor(), x, y, w, h, true);
            }
        };
        areaActor.setColor(1, 0, 0, 0.5f);
        GStage.addToLayer(GLayer.sprite, areaActor);

        infoLabel = GUI.creatLabel("Editing", null);
        runLabel = GUI.creatLabel("", null);
        runLabel.setPosition(5, 40);
        runLabel.setFontScale(1.5f);
        runLabel.setAlignment(Align.top | Align.left, Align.left);
        infoLabel.setColor(Color.YELLOW);
        infoLabel.setPosition(5, 5);
        infoLabel.setFontScale(1.5f);
        GStage.addToLayer(GLayer.ui, infoLabel);
        GStage.addToLayer(GLayer.ui, runLabel);
    }

    @Deprecated
    @Override
    public void run(float delta) {}

    /**
     * Time accumulated from update's delta since the last start.
     */
    float totalTime = 0;

    /** 运行敌机行为 */
    @Override
    public boolean update(float delta) {
        if(startRun) {
            // Cycles through 22 frames; runIndex/2 runs 0..10, so the text grows one character
            // every two frames and stays complete for two frames before restarting.
            runIndex = (runIndex + 1) % ("Running..." .length() * 2 + 2);
            infoLabel.setText("Running...".substring(0, runIndex / 2));
            infoLabel.setColor(Color.GREEN);
            // A true result means GMap has finished the run; the screen returns to editing and the
            // callback is told before timing is updated.
            if(GMap.runMapPlane(delta)){
                stop();
                if(reload != null) {
                    reload.stop();
                }
                return false;
            }
            totalTime += delta;
            int id = getRunID();
            // On a frame where the id changes only reload is told; the info text refreshes from
            // the next frame on.
            if(lastId != id) { /** 更新地图行动id */
                lastId = id;
                if(reload != null) {
                    reload.setSelection(id);
                }
            } else {
                // Time is truncated to one decimal: 3.47 shows as 3.4.
                String text = "id : " + id + "\r\n"
                        + "timeCount : " + (int)(totalTime * 10) / 10f + "\r\n"
                        + "SpeedScale : " + GStage.getSpeedScale() + "\r\n";
                runLabel.setText(text);
                runLabel.setColor(Color.GREEN);
            }
        }
        return false;
    }

    /**
     * Starts at -1 so the first running frame always counts as an id change.
     */
    int lastId = -1;
}
