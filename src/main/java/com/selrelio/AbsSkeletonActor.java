/*
 * Wraps a Spine skeleton as a scene2d Actor. The constructor loads skeleton data through
 * SkeletonTools, builds the Skeleton and a SkeletonAnimationState from it, and indexes every
 * animation by name. Each act copies the actor's position, scale, rotation and color onto the
 * skeleton, advances and applies the animation state, then recomputes world transforms so that
 * draw renders the current pose. Only track 0 is switched or queried. Listeners receive callbacks
 * keyed by track index and get a back-reference to this actor when attached.
 */
package com.selrelio;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.ObjectMap;
import com.esotericsoftware.spine.Animation;
import com.esotericsoftware.spine.AnimationState;
import com.esotericsoftware.spine.AnimationStateData;
import com.esotericsoftware.spine.Bone;
import com.esotericsoftware.spine.Event;
import com.esotericsoftware.spine.EventData;
import com.esotericsoftware.spine.Skeleton;
import com.esotericsoftware.spine.SkeletonData;
import com.esotericsoftware.spine.Skin;

public abstract class AbsSkeletonActor extends Actor {
	private Skeleton skeleton;//Spine骨骼
	/**
	 * Reads and switches only track 0; other tracks are never set by this class.
	 */
	private SkeletonAnimationState animationState;

	/**
	 * Filled in the order returned by getAnimations, so its length equals the number of
	 * animations.
	 */
	private String[] animNames;//保存所有动画的key

	private SkeletonData skeletonData;
	//动画map集合，key是动画名，value是动画
	private ObjectMap<String, Animation> stateMap = new ObjectMap<String, Animation>();

	/**
	 * Holds the last listener passed to addSkeletonListener; clearSkeletonListener removes only
	 * this one from the animation state.
	 */
	private SkeletonListener listener;

	/**
	 * When true, act skips both the skeleton update and super.act, so scene2d actions on this
	 * actor also stop.
	 */
	private boolean pause;
	/**
	 * Last name passed to setAnimation, stored even if no animation has that name.
	 */
	private String state;

	/**
	 * The stateMap is built before the first apply, and the default mix is set afterwards so that
	 * later setAnimation switches blend over 0.3 seconds instead of snapping.
	 */
	public AbsSkeletonActor(String path, float scale){
		//初始化骨骼数据
		skeletonData = SkeletonTools.createSkeletonData(path, scale);
		//传进去
		skeleton = new Skeleton(skeletonData);
		//动画
		animationState = new SkeletonAnimationState(SkeletonTools.createAnimationStateData(skeletonData));
		//初始化stateMap
		createStateMap(skeletonData);
		//播放设置了的动画
		animationState.apply(skeleton);
		//动画切换的时候，两种动画切换的时间间隔
		animationState.getData().setDefaultMix(0.3f);
		//设置Y轴翻转
		skeleton.setFlipY(true);
	}

	//初始化stateMap
	private void createStateMap(SkeletonData skeletonData) {
		//获取当前骨骼所有的动画
		Array<Animation> animations = skeletonData.getAnimations();

		//初始化animNames
		animNames = new String[animations.size];
		Animation animation;
		String animName;
		for (int i = 0; i < animNames.length; i++) {
			animation = animations.get(i);
			//Animation的toString方法返回的是动画的名字
			animName = animation.toString();
			animNames[i] = animName;

			//根据动画名字在骨骼数据中找到这个动画
			Animation findAnimation = skeletonData.findAnimation(animName);
			//将字符串和动画put进stateMap
			stateMap.put(animName, findAnimation);
		}
	}

	/**
	 * The order matters: the transform is copied first, the state is advanced and applied to
	 * bones, and updateWorldTransform runs last, or draw would show the previous frame's pose.
	 */
	private void update(float delta) {
		skeleton.setX(getX());
		skeleton.setY(getY());
		skeleton.getRootBone().setScale(getScaleX(), getScaleY());
		skeleton.getRootBone().setRotation(getRotation());
		skeleton.getColor().set(getColor());

		animationState.update(delta);
		animationState.apply(skeleton);
		skeleton.updateWorldTransform();
	}

	@Override
	public void act(float delta) {
		if(pause)return;
		update(delta);
		super.act(delta);
	}

	public void addSkeletonListener(SkeletonListener listener){
		this.listener = listener;
		getAnimationState().addListener(listener);
		// The back-reference is set after registration so callbacks can reach this actor.
		listener.setActor(this);
	}

	public void clearSkeletonListener(){
		getAnimationState().removeListener(listener);
		listener = null;
	}

	/**
	 * Relies on act having already updated world transforms; while paused, the last computed pose
	 * is drawn.
	 */
	@Override
	public void draw(Batch batch, float parentAlpha) {
		//绘制骨骼
		SkeletonTools.drawSkeleton(batch, skeleton);
	}

	public Bone findBone(String boneName){
		return skeleton.findBone(boneName);
	}

	//查找事件
	public EventData findEvent(String eventName){
		return skeletonData.findEvent(eventName);
	}

	public String[] getAnimNames(){
		return animNames;
	}

	public SkeletonAnimationState getAnimationState(){
		return animationState;
	}

	public boolean getPause(){
		return pause;
	}

	public Skeleton getSkeleton(){
		return skeleton;
	}

	public Skin getSkin(){
		return skeleton.getSkin();
	}

	public String getState(){
		return state;
	}

	public float getTimeScale() {
		return animationState.getTimeScale();
	}

	public void resetSkeleton() {
		skeleton.setSlotsToSetupPose();
		skeleton.setBonesToSetupPose();
	}

	//重置皮肤，由子类实现
	public void resetSkin() {
	}

	//切换动画,name是animNames中的某个值，loop是否循环
	public boolean setAnimation(String name, boolean loop){
		Animation animation = null;//当前动画
		setState(name);

		// Null when the name is not a known animation.
		Animation state = stateMap.get(name);
		//获取当前的动画,获取它的动画。
		AnimationState.TrackEntry current = animationState.getCurrent(0);
		if (current != null) {
			animation = current.getAnimation();
		}

		//动画一样，提前结束返回false
		if (animation == state) {
			// The same animation is not restarted. An unknown name with an empty track also lands
			// here, because both values are null.
			return false;
		}

		//动画不一样的情况

		if(state != null){
			//在轨道0上设置目标动画
			AnimationState.TrackEntry trackEntry = animationState.setAnimation(0, state, loop);
			//已有动画时，从新动画的起点开始播放
			if (animation != null) {
				// Restarts playback of the new animation from time 0 when a previous animation was
				// playing.
				trackEntry.setTrackTime(0);
			}
			return true;
		}
		return true;
	}

	public void setPause(boolean pause){
		this.pause = pause;
	}

	public void setSkin(String skinName) {
		skeleton.setSkin(skinName);
	}

	public void setState(String state){
		if(this.state == state)return;//如果动画状态一样，就提前结束
		this.state = state;
	}

	public void setTimeScale(float timeScale) {
		animationState.setTimeScale(timeScale);
	}

	/**
	 * Must be attached through addSkeletonListener, otherwise actor stays null in subclasses.
	 */
	public static class SkeletonListener extends AnimationState.AnimationStateAdapter {
		protected AbsSkeletonActor actor;

		public void setActor(AbsSkeletonActor actor) {
			this.actor = actor;
		}

		// The runtime reports each track entry; the per-track methods below are what subclasses
		// override.
		@Override
		public void start(AnimationState.TrackEntry entry) {
			start(entry.getTrackIndex());
		}

		@Override
		public void end(AnimationState.TrackEntry entry) {
			end(entry.getTrackIndex());
		}

		/** loopCount counts the passes played so far: 1 at the end of the first. */
		@Override
		public void complete(AnimationState.TrackEntry entry) {
			// Example: start 0, end 2 and track time 4.1 give (int)(4.1/2) = 2; a zero-length
			// animation reports 1.
			float duration = entry.getAnimationEnd() - entry.getAnimationStart();
			complete(entry.getTrackIndex(), duration > 0 ? (int) (entry.getTrackTime() / duration) : 1);
		}

		@Override
		public void event(AnimationState.TrackEntry entry, Event event) {
			event(entry.getTrackIndex(), event);
		}

		public void start(int trackIndex) {
		}

		public void end(int trackIndex) {
		}

		public void complete(int trackIndex, int loopCount) {
		}

		public void event(int trackIndex, Event event) {
		}
	}

	/**
	 * Animation state that can tell when the animation on track 0 has played to its end.
	 */
	public static class SkeletonAnimationState extends AnimationState {
		public SkeletonAnimationState(AnimationStateData data) {
			super(data);
		}

		/** True once track 0 is empty or its animation has played through at least once. */
		public boolean isEnd() {
			// Only track 0 is checked; other tracks are ignored.
			TrackEntry current = getCurrent(0);
			return current == null || current.isComplete();
		}
	}
}
