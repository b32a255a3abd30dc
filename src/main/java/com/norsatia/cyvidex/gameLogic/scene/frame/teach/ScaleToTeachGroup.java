/*
 * Dims the screen around a target rectangle with four grey mask strips that close in on it over 20
 * frames, and frames the gap with eight particle edges and corners plus a bouncing arrow. A create
 * call stores the target, either an existing actor or a placeholder built from a rectangle, and
 * attaches the click listener; setTargetRect turns the target into per-frame steps. Once update()
 * raises the update flag, each act call runs calc, updateMasks and updateParticles in that order,
 * sharing the pad, step and current-box fields. Clicking the target notifies the end listener and
 * removes the group.
 */
package com.norsatia.cyvidex.gameLogic.scene.frame.teach;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.norsatia.cyvidex.GMain;
import com.norsatia.cyvidex.core.exSprite.particle.GParticleSprite;
import com.norsatia.cyvidex.gameLogic.game.GData;
import com.norsatia.cyvidex.gameLogic.scene.frame.CommonUtils;

@Deprecated
public class ScaleToTeachGroup extends TeachGroup {


	/**
	 * Actor whose click ends the lesson: either the actor passed to create or a placeholder added
	 * to this group.
	 */
	private Actor targetActor;
	// 外边框的背景蒙版
	Image[] imgMasks = new Image[4];	// 最外层的4个蒙版
	/**
	 * Only its bounds matter here: updateMasks writes them and updateParticles reads them to place
	 * the frame.
	 */
	Actor imgCur = CommonUtils.createImgMask(1f, 1, 1, 1f); // 当前教学区域框
	private float curX, curY, curW, curH;	// 当前教学框的坐标
	private float tarX, tarY, tarW, tarH;	// 目标教学框的坐标
	private float padLeft = 0, padRight = 0, padTop = 0, padBottom = 0;	// 4个蒙版的尺寸
	private float moveLeft = 0, moveRight = 0, moveTop = 0, moveBottom = 0;	// 蒙版每个渲染帧的移动值
	/**
	 * Number of animation frames; each step is a twentieth of the distance, so pads that start at
	 * 0 land on the target after 20 calc calls.
	 */
	private final int RENDERTIMES = 20;
	/**
	 * 1 for a rectangle placeholder, 0 for a real actor; the click listener reads it at click
	 * time, so setting it after setListener in create still takes effect.
	 */
	protected int type;
	/**
	 * Counts calc calls; once it reaches RENDERTIMES the update flag is cleared.
	 */
	int tmpTime = 0;
	private boolean update = false;

	/**
	 * Base size of the edge particles; updateParticles divides the box size by P_TOPW and P_LEFTH
	 * to stretch them.
	 */
	private float P_LEFTH = 60, p_LEFTW = 20, P_TOPW = 60, p_TOPH = 20;
	private float scalex, scaley;

	private GParticleSprite pArr;

	private GParticleSprite pjiaoxueTop, pjiaoxueRight, pjiaoxueBottom, pjiaoxueLeft, pjiaoxueLeftTop, pjiaoxueRightTop, pjiaoxueLeftBottom, pjiaoxueRightBottom;

	/**
	 * Self reference that both create methods return.
	 */
	private ScaleToTeachGroup teachGroup;

	public ScaleToTeachGroup() {
		super();
		teachGroup = this;
		
		CommonUtils.fullScreen(this);

		for (int i = 0; i < imgMasks.length; i++) {
			imgMasks[i] = (Image) CommonUtils.createImgMask(0.2f, 0.2f, 0.2f, 0.7f);
			addActor(imgMasks[i]);
			// Masks start transparent and fade to 0.7 alpha over 0.1s after a 0.4s delay.
			CommonUtils.setAlpha(imgMasks[i], 0f);
			imgMasks[i].addAction(Actions.sequence(Actions.delay(0.4f), Actions.alpha(0.7f, 0.1f)));
		}
		initAssets();
		initParticle();
	}


	/**
	 * 每帧推进四周蒙版，并计算当前教学框的位置
	 */
	private void calc(){
		// Pads grow by their per-frame step; e.g. tarX 200 gives moveLeft 10, so from 0 padLeft
		// reaches 200 after 20 calls.
		padLeft += moveLeft;
		padRight += moveRight;
		padTop += moveTop;
		padBottom += moveBottom;

		// 计算当前教学框坐标
		curX = padLeft+5;
		curY = padTop+5;
		curW = GMain.gameWidth() - padLeft - padRight - 10;
		curH = GMain.gameHeight() - padTop - padBottom - 10;

		tmpTime++;
		if (tmpTime >= RENDERTIMES) {
			update = false;
		}
	}

	private void initParticle() {

		pjiaoxueTop = GData.getNewParticleSprite("ui_jiaoxuekuang3");
		pjiaoxueRight = GData.getNewParticleSprite("ui_jiaoxuekuang1");
		pjiaoxueBottom = GData.getNewParticleSprite("ui_jiaoxuekuang3");
		pjiaoxueLeft = GData.getNewParticleSprite("ui_jiaoxuekuang1");

		pjiaoxueLeftTop = GData.getNewParticleSprite("ui_jiaoxuekuang2");
		pjiaoxueRightTop = GData.getNewParticleSprite("ui_jiaoxuekuang2");
		pjiaoxueLeftBottom = GData.getNewParticleSprite("ui_jiaoxuekuang2");
		pjiaoxueRightBottom = GData.getNewParticleSprite("ui_jiaoxuekuang2");

		pjiaoxueLeftTop.setTransform(true);
		pjiaoxueRightTop.setTransform(true);
		pjiaoxueLeftBottom.setTransform(true);
		pjiaoxueRightBottom.setTransform(true);

		pjiaoxueTop.setTransform(true);
		pjiaoxueRight.setTransform(true);
		pjiaoxueBottom.setTransform(true);
		pjiaoxueLeft.setTransform(true);

		// Negative scales mirror the shared effects: the right edge and both right corners flip on
		// x, the bottom edge and both bottom corners flip on y. updateParticles only rescales the
		// other axis of the edges, so these flips stay.
		pjiaoxueRight.setScaleX(-1);
		pjiaoxueBottom.setScaleY(-1);

		pjiaoxueRightTop.setScaleX(-1);

		pjiaoxueLeftBottom.setScaleY(-1);

		pjiaoxueRightBottom.setScale(-1, -1);

		addActor(pjiaoxueTop);
		addActor(pjiaoxueRight);
		addActor(pjiaoxueBottom);
		addActor(pjiaoxueLeft);

		addActor(pjiaoxueLeftTop);
		addActor(pjiaoxueRightTop);
		addActor(pjiaoxueLeftBottom);
		addActor(pjiaoxueRightBottom);

		pArr = GData.getNewParticleSprite("ui_jiaoxue_jiantou");
		addActor(pArr);

		// The arrow bobs up 50 units and back, 0.4s each way, forever.
		pArr.addAction(Actions.forever(
				Actions.sequence(
						Actions.moveBy(0, 50,
								0.4f, Interpolation.exp5In),
						Actions.moveBy(0, -50,
								0.4f, Interpolation.exp5Out))));
	}

	/**
	 * 蒙版结束项，需要区分类型
	 */
	private void setListener(){
		targetActor.addListener(new ClickListener() {

			@Override
			public void clicked(InputEvent event, float x, float y) {

				// For a placeholder rectangle, the placeholder is hidden and
				// CommonUtils.clickScreen is called at its center; these overwritten x and y also
				// reach super.clicked.
				if (type == 1) {
					x = targetActor.getX(Align.center);
					y = targetActor.getY(Align.center);
					targetActor.setVisible(false);
					CommonUtils.clickScreen(x, y);
				}

				// The listener is inherited from TeachGroup and may be null.
				if (listener != null) {
					listener.teachEnd();
				}
				// Removes this whole group, masks and particles included.
				remove();
				super.clicked(event, x, y);
			}
		});
	}

	/**
	 * 设置目标框的范围
	 * @param actor
	 */
	private void setTargetActor(Actor actor){
		setTargetActor(actor, 0, 0, 0, 0);
	}

	private void setTargetActor(Actor actor, float offx, float offy, float offw, float offh){
		if (actor != null){
			targetActor = actor;						// 1 设置目标碰撞框
			// The actor's bottom-left corner is converted from its parent's space to stage
			// coordinates.
			Vector2 v = actor.localToStageCoordinates(new Vector2(0, 0));	// 2 新建一个2维向量，用来控制坐标
			// Offsets add to the position and size, so the frame can be shifted or enlarged
			// relative to the actor.
			setTargetRect(v.x + offx, v.y + offy, actor.getWidth() + offw, actor.getHeight()+offh);	// 3 设置目标碰撞框
		}
	}

	private void setTargetRect(float tarX, float tarY, float tarW, float tarH) {

		this.tarX = tarX;
		this.tarY = tarY;
		this.tarW = tarW;
		this.tarH = tarH;

		// Each step is the distance from a screen edge to the target divided by RENDERTIMES; e.g.
		// gameWidth 720, tarX 200, tarW 100 gives moveRight 420/20 = 21. A target reaching past
		// the screen edge yields a negative step.
		moveLeft = this.tarX / RENDERTIMES;
		moveRight = (GMain.gameWidth() - this.tarX - this.tarW) / RENDERTIMES;
		moveTop =this.tarY / RENDERTIMES;
		moveBottom = (GMain.gameHeight() - this.tarY - this.tarH) / RENDERTIMES;
	}
	
	/**
	 * 按当前教学框更新粒子的缩放与位置
	 */
	private void updateParticles(){
		
		// A 120-wide box gives scalex 120/60 = 2, stretching the top and bottom edges to its
		// width.
		scalex = imgCur.getWidth()/P_TOPW;
		scaley = imgCur.getHeight()/P_LEFTH;
		
		pjiaoxueTop.setScaleX(scalex);
		pjiaoxueRight.setScaleY(scaley);
		pjiaoxueBottom.setScaleX(scalex);
		pjiaoxueLeft.setScaleY(scaley);
		
		// Edges sit at the midpoints of the box sides and corners at its four corners.
		pjiaoxueTop.setX(imgCur.getX(Align.center));
		pjiaoxueTop.setY(imgCur.getY());
		
		pjiaoxueBottom.setX(imgCur.getX(Align.center));
		pjiaoxueBottom.setY(imgCur.getY()+imgCur.getHeight());
		
		pjiaoxueRight.setX(imgCur.getX()+imgCur.getWidth());
		pjiaoxueRight.setY(imgCur.getY(Align.center));
		
		pjiaoxueLeft.setX(imgCur.getX());
		pjiaoxueLeft.setY(imgCur.getY(Align.center));
		
		pjiaoxueLeftTop.setPosition(imgCur.getX(), imgCur.getY());
		pjiaoxueRightTop.setPosition(imgCur.getX()+imgCur.getWidth(), imgCur.getY());
		
		pjiaoxueLeftBottom.setPosition(imgCur.getX(), imgCur.getY()+imgCur.getHeight());
		pjiaoxueRightBottom.setPosition(imgCur.getX()+imgCur.getWidth(), imgCur.getY()+imgCur.getHeight());
		
		// The arrow is centred horizontally on the box, at its y edge.
		pArr.setPosition(imgCur.getX(Align.center), imgCur.getY());
	}

	private void updateMasks() {
		// 更新4个蒙版
		imgMasks[0].setBounds(0, 0, padLeft, GMain.gameHeight());	// 左
		imgMasks[1].setBounds(GMain.gameWidth() - padRight, 0, padRight, GMain.gameHeight());	// 右
		imgMasks[2].setBounds(padLeft, 0, GMain.gameWidth() - padLeft - padRight, padTop);	// 上
		imgMasks[3].setBounds(padLeft, GMain.gameHeight() - padBottom, GMain.gameWidth() - padLeft - padRight, padBottom);	// 下
		// 最后更新最内层的框的位置
		imgCur.setBounds(curX, curY, curW, curH);	// 框位置
	}

	/**
	 * 按目标 actor 的当前位置更新目标框
	 */
	private void updateTargetRect(){
		// Re-reads the actor's stage position, so a target that moved since create is used.
		Vector2 v = targetActor.localToStageCoordinates(new Vector2(0, 0));	// 2 新建一个2维向量，用来控制坐标
		setTargetRect(v.x, v.y, targetActor.getWidth(), targetActor.getHeight());	// 3 设置目标碰撞框
	}

	@Override
	public void update() {
		// Called by TeachGroup.show once the delay ends; this starts the closing animation.
		update = true;
		updateTargetRect();
	}

	@Override
	public void act(float delta) {
		// Order matters: calc sets the cur fields, updateMasks copies them into imgCur, and
		// updateParticles reads imgCur.
		if (update) {
			calc();
			updateMasks();
			updateParticles();
		}
		super.act(delta);
	}
	
	@Override
	public void dismiss() {
		remove();
	}

	/**
	 * 创建矩形蒙版操作
	 * @param x
	 * @param y
	 * @param w
	 * @param h
	 * @return
	 */
	public ScaleToTeachGroup create(float x, float y, float w, float h){
		// The placeholder lives inside this group, so its bounds are in this group's coordinates;
		// type 1 makes a click go to its center.
		targetActor = new Actor();
		targetActor.setBounds(x, y, w, h);
		addActor(targetActor);
		teachGroup.setTargetRect(x, y,w, h);
		teachGroup.setListener();
		type = 1;
		return teachGroup;
	}

	/** 创建蒙版操作 */
	public ScaleToTeachGroup create(Actor act){
		teachGroup.setTargetActor(act);
		teachGroup.setListener();
		type = 0;
		return teachGroup;
	}


	@Override
	protected void initActions() {
		
	}

	public void initAssets() {
		
	}
}
