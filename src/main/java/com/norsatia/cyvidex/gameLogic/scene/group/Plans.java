/*
 * Shows a carousel of selectable planes, ids 0 to MAXID, with a paged background and left/right
 * arrow buttons, and lets the user move through it with those buttons or a fling on the plane
 * panel. nextPlane changes curId and beforeId with wrap-around and turns the background page.
 * getPlane then plays a slide-out, swaps the plane through GScene while it is hidden, plays a
 * slide-in and sets canMove back. Id 0 is the user's own plane; any other id uses shop plane curId
 * - 1. Create must run after the constructor, and setListener must be called before the first
 * switch. act drives a burst countdown every frame.
 */
package com.norsatia.cyvidex.gameLogic.scene.group;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;
import com.norsatia.cyvidex.core.util.GClipGroup;
import com.norsatia.cyvidex.gameLogic.flyer.plane.UserPlane;
import com.norsatia.cyvidex.gameLogic.scene.frame.BtnClickListener;
import com.norsatia.cyvidex.gameLogic.scene.frame.CommonUtils;
import com.norsatia.cyvidex.gameLogic.scene.frame.CoordTools;
import com.norsatia.cyvidex.gameLogic.scene.frame.ManageGroup;
import com.norsatia.cyvidex.gameLogic.scene.frame.SimpleButton;
import com.norsatia.cyvidex.gameLogic.scene.frame.SoundManager;
import com.norsatia.cyvidex.gameLogic.scene.group.widget.MyBGPagePane;
import com.norsatia.cyvidex.gameLogic.scene.mainScene.GScene;

//选飞机组
public class Plans extends ManageGroup implements BtnClickListener {
    /**
     * Ids run from 0 to 5, six choices in all, which matches the six entries in bgs.
     */
    private static final int MAXID = 5;	//最大的fragment飞机编号
    /**
     * 0 selects the user plane; 1..MAXID select shop plane index curId - 1, so curId 3 means shop
     * plane 2.
     */
    private int curId;		//当前fragment的飞机编号
    private int beforeId;		//上一个的飞机编号

    private TextureAtlas ATLASMyPlane;

    /**
     * fragment背景组
     */
    private MyBGPagePane bggroup;

    /**
     * fragment背景资源
     */
    private String[] bgs = new String[]{"31","31","32","33","34","35"};

    /**
     * 显示飞机的面板级
     */
    private GClipGroup planeGroup;

    /**
     * 左右切换按键
     */
    private SimpleButton leftArr;
    private SimpleButton rightArr;

    /**
     * 左右移动fragment的delay时间
     */
    private float DELAY = .3f;

    /**
     * False while a slide sequence runs, so flings and arrow clicks are ignored until the
     * sequence's last action sets it back to true.
     */
    private boolean canMove = true;

    /**
     * 记录显示中的飞机的坐标和板塑的缩放值，为了切换的时候重新创建飞机
     */
    private float planeX,planeY;
    private float scale;

    /**
     * 飞机对象
     */
    private UserPlane userPlane;



    /**
     * getPlane and setArr call the listener without a null check, so it must be set before any
     * plane switch.
     */
    private Listener listener;

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public Plans(TextureAtlas atlas) {

        this.ATLASMyPlane = atlas;

        // Sets up the user plane before Create runs, because Create's resetBurstTime calls
        // GScene.getUserPlane().power4().
        GScene.initUserPlane();
    }

    /**
     * 飞机爆发效果的计时
     */
    private float time;
    private final int BURST_TIME = 3;

    /**
     * With isKick true, picks the plane for curId at once with no animation, and x is ignored.
     * Otherwise the sign of x chooses the slide direction, and x == 0 does nothing.
     */
    private void getPlane(float x, boolean isKick)
    {
        resetBurstTime();

        if (isKick) {
            if (curId != 0) {
                GScene.clearUserPlane();
                GScene.initShopPlane(curId - 1);
                userPlane = GScene.getShopPlane(curId - 1);
            } else {
                userPlane = GScene.getUserPlane();
            }
            return;
        }

        if (x == 0) return;

        Action action = null;
        Action out = null;
        // A negative x, from a left fling or the right arrow, slides the old plane out to the left
        // and brings the new one in from the right. A positive x does the reverse.
        if (x < 0) {
            out = getLeftOutAction();
            action = getRightInAction();
        } else if (x > 0) {
            out = getRightOutAction();
            action = getLeftInAction();
        }

        canMove = false;
        planeGroup.addAction(Actions.sequence(
                        out,
                        new Action() {
                            @Override
                            public boolean act(float v) {

                                GScene.clearUserPlane();
                                GScene.clearShopPlanes();
                                if (curId != 0) {
                                    GScene.initShopPlane(curId - 1);
                                    userPlane = GScene.getShopPlane(curId - 1);
                                    // A shop plane is placed 100 units left of the stored x, in
                                    // group units. For example, planeX 300, planeY 90 and scale
                                    // 1.5 give a position of (133.3, 60).
                                    userPlane.setPosition((planeX - 100)/ scale,planeY/ scale);
                                } else {
                                    GScene.initUserPlane();
                                    userPlane = GScene.getUserPlane();
                                }

                                listener.onChanged(curId);
                                userPlane.power4();

                                return true;
                            }
                        },
                        action,
                        new Action() {
                            @Override
                            public boolean act(float v) {
                                canMove = true;
                                return true;
                            }
                        }
                )
        );
    }

    /**
     * Each arrow is centered on the group, lowered by 90 and pinned 3 units inside the left or
     * right edge. Without an atlas the arrows stay null.
     */
    private void initArr()
    {
        if(ATLASMyPlane!=null) {
            leftArr = new SimpleButton(ATLASMyPlane.findRegion("10")).addListener(this).create();
            rightArr = new SimpleButton(ATLASMyPlane.findRegion("11")).addListener(this).create();
            this.addActor(leftArr);
            this.addActor(rightArr);
            CoordTools.centerTo(this, leftArr);
            CoordTools.centerTo(this, rightArr);
            leftArr.moveBy(0, -90);
            rightArr.moveBy(0, -90);
            CoordTools.MarginInnerLeftTo(this, leftArr, 3);
            CoordTools.MarginInnerRightTo(this, rightArr, 3);
        }
    }

    /**
     * Clears any previous planes, rebuilds the plane group from GScene, makes it full-screen and
     * touchable, and picks the plane for curId without animation. It then scales the group and
     * registers the fling handler.
     */
    private void initPlane(float x,float y,float scale)
    {
        //先清除原始对象
        removePlane();
        GScene.clearShopPlanes();
        if (userPlane != null) {
            GScene.clearUserPlane();
        }
        //在获取实例
        GScene.initGroup();//初始化
        GScene.initUserPlane();
        planeGroup = GScene.getGroups();

        CommonUtils.fullScreen(planeGroup);
        planeGroup.setTouchable(Touchable.enabled);
        getPlane(curId,true);
        userPlane.startShoot();
        // The position is divided by scale because the group is scaled afterwards. For example, x
        // 240 at scale 2 becomes local 120, which is drawn at 240.
        userPlane.setPosition(x/scale,y/scale);
        planeGroup.setScale(scale);
        this.addActor(planeGroup);

        /**
         * 添加翻页监听事件
         */
        planeGroup.addListener(new ActorGestureListener() {
            @Override
            public void fling(InputEvent event, float velocityX, float velocityY, int button) {
                if (canMove) {
                    SoundManager.select();
                    nextPlane(velocityX);
                    super.fling(event, velocityX, velocityY, button);
                }
            }
        });
    }

    private void setArr()
    {
        if(beforeId == 0&&curId>0)
        {
            listener.toDo1();
        }
        if(beforeId > 0&&curId==0)
        {
            listener.toDo2();
        }
    }

    private void setBG()
    {
        if(ATLASMyPlane!=null) {
            // The pane has a fixed size and position. It is added before planeGroup, so it is
            // drawn under it, and it takes no touch input.
            bggroup = new MyBGPagePane(417,388);
            bggroup.setPosition(80,185);
            this.addActor(bggroup);
            bggroup.setTouchable(Touchable.disabled);

            Image[] images = new Image[bgs.length];
            for(int i=0;i<bgs.length;i++)
            {
                images[i] = new Image(ATLASMyPlane.findRegion(bgs[i]));
            }
            bggroup.addPages(images);

            // Stays hidden until showBG is called.
            bggroup.setVisible(false);
        }
    }

    //直接创建
    public Plans Create(float x,float y,float scale,boolean canMove)
    {
        CommonUtils.fullScreen(this);
        resetBurstTime();

        setBG();
        // scale, planeX and planeY are stored before initPlane because getPlane's swap reads them
        // later. canMove from the caller is applied last.
        this.scale = scale;
        this.planeX = x;
        this.planeY = y;
        initPlane(x, y, scale);
        initArr();
        this.canMove = canMove;

        return this;
    }

    @Override
    public void act(float delta) {
        // The burst timer advances before the children act in each frame.
        update(delta);
        super.act(delta);
    }

    /**
     * Relies on planeGroup, so it only works after Create.
     */
    public void clicp(float x,float y,float width,float height)
    {
        planeGroup.setClipArea(x, y, width, height);
    }

    public Image getLeftArr() {
        return leftArr;
    }

    public Image getRightArr() {
        return rightArr;
    }

    /**
     * The in/out actions move planeGroup by half this group's width and fade it, each over DELAY
     * seconds.
     */
    public Action getRightInAction()
    {
        return  Actions.sequence(
                    Actions.alpha(0),
                    Actions.moveTo(getWidth()/2,0),
                    Actions.parallel(
                            Actions.moveTo(0,0,DELAY),
                            Actions.alpha(1,DELAY)
                    )
                );
    }

    public Action getRightOutAction()
    {
        return  Actions.sequence(
                    Actions.alpha(1),
                    Actions.moveTo(0,0),
                    Actions.parallel(
                            Actions.moveTo(getWidth()/2,0,DELAY),
                            Actions.alpha(0,DELAY)
                    )
                );
    }

    public Action getLeftInAction()
    {
        return  Actions.sequence(
                    Actions.alpha(0),
                    Actions.moveTo(-getWidth()/2,0),
                    Actions.parallel(
                            Actions.moveTo(0,0,DELAY),
                            Actions.alpha(1,DELAY)
                    )
                );
    }

    public Action getLeftOutAction()
    {
        return  Actions.sequence(
                    Actions.alpha(1),
                    Actions.moveTo(0, 0),
                    Actions.parallel(
                            Actions.moveTo(-getWidth()/2, 0, DELAY),
                            Actions.alpha(0, DELAY)
                    )
                );
    }

    public TextureAtlas getATLASMyPlane() {
        return ATLASMyPlane;
    }

    public int getBeforeId() {
        return beforeId;
    }

    public int getCurId() {
        return curId;
    }

    public UserPlane getUserPlane() {
        return userPlane;
    }

    public void hideBG()
    {
        bggroup.setVisible(false);
    }

    public void nextBG()
    {
        bggroup.nextPage();
    }

    public void nextPlane(float dir)
    {
        if (!this.isVisible())
            return;

        beforeId = curId;
        if (dir < 0) {
            if (curId < MAXID)
                curId ++;
            else curId = 0;
            nextBG();
        } else if (dir > 0) {
            if(curId >0)
                curId --;
            else curId = MAXID;
            preBG();
        }
        getPlane(dir,false);
        setArr();
    }

    @Override
    public void onClick(InputEvent e) {
        Actor a = e.getTarget();
        if (a.equals(leftArr)) {
            if(!canMove)return;
            // The left arrow steps back, the same as a rightward fling.
            nextPlane(1);
        }
        if (a.equals(rightArr)) {
            if(!canMove)return;
            nextPlane(-1);
        }
        SoundManager.select();
    }

    @Override
    public void onDown(InputEvent e) {
    }

    @Override
    public void onUp(InputEvent e) {
    }
    public void preBG()
    {
        bggroup.prePage();
    }

    /**
     * Calls stopShoot and clears the GScene planes and bullets only when a plane exists; the field
     * is nulled in every case.
     */
    public void removePlane() {

        if (userPlane != null) {
            GScene.clearShopPlanes();
            GScene.clearUserPlane();
            GScene.clearUserBullet();
            userPlane.stopShoot();
        }

        userPlane = null;
    }

    public void resetBurstTime() {
        // The first burst comes BURST_TIME (3) seconds after a reset.
        time = BURST_TIME;

        GScene.getUserPlane().power4();
    }

    /**
     * Counts down in seconds. When the timer reaches zero, it bursts for BURST_TIME and restarts
     * the timer at 6, so after the first burst at 3 s the next ones follow every 6 s.
     */
    public void runPlaneBurst(float delta) {
        time -= delta;
        if (time <= 0) {

            /**
             * 做一个爆发
             */
            int ix= 0;
            for (; ix < MAXID; ++ ix) {
                if (userPlane == GScene.getShopPlane(ix)) {
                    break;
                }
            }

            userPlane.burst(BURST_TIME);
            time = BURST_TIME + 3.f;
        }
    }

    public void setATLASMyPlane(TextureAtlas atlas) {
        this.ATLASMyPlane = atlas;
    }

    public void setUserPlane(UserPlane userPlane) {
        this.userPlane = userPlane;
    }

    public void showBG()
    {
        bggroup.setVisible(true);
    }


    public boolean update(float dt) {
        runPlaneBurst(dt);
        return false;
    }
}
