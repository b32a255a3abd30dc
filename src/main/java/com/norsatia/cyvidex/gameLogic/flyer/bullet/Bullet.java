/*
 * Pooled projectile that takes its motion, look and collision settings from a ChildShooter. init
 * copies the hit area and flags and rolls a random low and high value for each curve. Each frame
 * run calls runBullet, which turns runTime into a progress value and lets move work out speed,
 * direction, homing, rotation, gravity and wind from those curves, then sets scale and alpha. The
 * source Shooter supplies the speed rate and the transforms that let bullets follow it, so
 * setSrcShooter must come before init. end either frees the bullet, taking it off the scene's
 * friend or enemy list, or parks it for the hit delay.
 */
package com.norsatia.cyvidex.gameLogic.flyer.bullet;

import com.badlogic.gdx.graphics.g2d.ParticleEmitter;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.Array;
import com.norsatia.cyvidex.GMain;
import com.norsatia.cyvidex.gameLogic.flyer.base.ChildShooter;
import com.norsatia.cyvidex.gameLogic.flyer.base.Flyer;
import com.norsatia.cyvidex.gameLogic.flyer.base.Shooter;
import com.norsatia.cyvidex.gameLogic.game.GData;
import com.norsatia.cyvidex.gameLogic.game.GMath;
import com.norsatia.cyvidex.gameLogic.scene.mainScene.GScene;

/**
 * 子弹类.<br>
 * <br>
 * 子弹的操作通过ChildShooter实现<br>
 * 子弹的生命周期：<br>
 * ①有duration，活动一段时间后终止<br>
 * ②出屏幕就死亡<br>
 * 
 */
public abstract class Bullet extends Flyer {
	
	// 弹道子弹
	/** 用于弹道子弹的参数 */
	protected float degree0, speed0;
	
	// 发射者
	protected Shooter srcShooter;
	
	// shooter
	protected ChildShooter childShooter;
	
	// 追踪目标
	protected Flyer trackTarget;
	/**
	 * Accumulated homing offset in degrees, added to the shooter-transformed direction in move;
	 * init zeroes it and GMath.limitDegree keeps it bounded.
	 */
	protected float trackDegree;
	
	/** 子弹是否可以被打， 是否打的消 */
	protected boolean canHited;
	protected boolean hitedDisappear;
	
	/** 存储已经命中过的敌机，子弹不重复命中敌机 */
	protected Array<Flyer> hitFlyers = new Array<Flyer>();
	
	// 子弹效果
	protected String hitEffectName;
	
	// 击中敌机一次，是否一直击中
	protected boolean isThrough;
	
	// shooter数值属性
	protected float speedLow, speedHigh, degreeLow, degreeHigh, rotationLow, rotationHigh, trackDegLow, trackDegHigh, scaleXLow, scaleXHigh,
			scaleYLow, scaleYHigh, alphaLow, alphaHigh, gravityLow, gravityHigh, windLow, windHigh;

	protected boolean isHit;

	public Bullet() {
		super();
		// 碰撞区域：x, y, w, h, maxR, minR
		hitArea = new int[1][6];
	}
	
	/** 随机得到粒子属性的高值 */
	private float getHighValue(ParticleEmitter.ScaledNumericValue value) {
		// A missing or inactive curve gives 0 for both low and high; getCurValue then ignores them
		// and returns its default.
		if (value == null || !value.isActive()) {
            return 0;
        }
		// Rolled once in init, so each bullet from the same shooter gets its own spread inside the
		// emitter's range.
		return MathUtils.random(value.getHighMin(), value.getHighMax());
	}
	
	/** 随机得到粒子属性的低值 */
	private float getLowValue(ParticleEmitter.ScaledNumericValue value) {
		if (value == null || !value.isActive()) {
            return 0;
        }
		return MathUtils.random(value.getLowMin(), value.getLowMax());
	}
	
	/** 存储命中过的飞机，子弹不重复命中同一架飞机 */
	public boolean addHitFlyer(Flyer flyer) {
		// Compared by identity: a second call for the same flyer returns false until resetValue
		// clears the list.
		if (hitFlyers.contains(flyer, true)) {
			return false;
		} else {
			hitFlyers.add(flyer);
			return true;
		}
	}
	
	public void destroy() {
		if (hitEffectName == null) {
			addPEffect("bulletDisappear");
		} else {
			addPEffect(hitEffectName);
		}
		super.destroy();
	}
	
	/** 子弹结束. 有free等待时间，就等待free */
	public void end() {
		// freeWaitTime表示子弹处于待free状态
		float hitDelay = 0;
		// With a positive hit delay the bullet is not freed yet; freeWaitTime takes the delay,
		// which makes isActive false and stops runBullet from moving it.
		if (childShooter != null) {
			hitDelay = childShooter.getHitDelay();
		}
		if (hitDelay > 0) {
			freeWaitTime = hitDelay;
		} else {
			free();
		}
	}

	/**
	 * Per-frame speed multiplier used by move; ShieldBreakBullet overrides it to slow down after a
	 * hit.
	 */
	protected float frameSpeedRate() {
		return 1f;
	}

	public void free() {
		if (!isFriend) {
			GScene.getEnemyBullets().removeValue(this, true);
		} else {
			GScene.getUserBullets().removeValue(this, true);
		}
		super.free();
	}

	public ChildShooter getChildShooter() {
		return childShooter;
	}

	/** 得到当前的子弹值。其中percent是子弹的进度 */
	protected float getCurValue(ParticleEmitter.ScaledNumericValue value, float defaultValue, float low, float high, float percent) {
		// With the curve off, the property stays at defaultValue, which is speed0, degree0, 0 or 1
		// depending on the caller.
		if (value == null || !value.isActive()) {
			return defaultValue;
		}
		
		float result;

		// Interpolates with the curve at percent: low 100, high 300 and scale 0.5 give 200, and a
		// relative curve with default 50 makes it 250.
		result = low + (high - low) * value.getScale(percent);
		
		// 相对
		if (value.isRelative()) {
			result += defaultValue;
		}
		
		return result;
	}

	public String getHitEffectName() {
		return hitEffectName;
	}

	public Flyer getSrcFlyer() {
		if (srcShooter != null) {
			return srcShooter.getFlyer();
		} else {
			return null;
		}
	}

	public Shooter getSrcShooter() {
		return srcShooter;
	}

	/**
	 * isFriend must already be set, since the homing target is chosen by !isFriend, and srcShooter
	 * too when the bullet follows its shooter.
	 */
	public void init(ChildShooter childShooter) {
		this.childShooter = childShooter;
		// Pooled bullets are reused, so run time and homing offset restart at 0.
		runTime = 0;
		trackDegree = 0;
		
		// 子弹碰撞属性
		hitArea[0][0] = childShooter.getHitAreaX();
		hitArea[0][1] = childShooter.getHitAreaY();
		hitArea[0][2] = childShooter.getHitAreaW();
		hitArea[0][3] = childShooter.getHitAreaH();
		hitArea[0][4] = childShooter.getMaxR();
		hitArea[0][5] = childShooter.getMinR();
		
		duration = childShooter.getDuration();
		
		speedLow = getLowValue(childShooter.getSpeedValue());
		speedHigh = getHighValue(childShooter.getSpeedValue());
		
		degreeLow = getLowValue(childShooter.getDegreeValue());
		degreeHigh = getHighValue(childShooter.getDegreeValue());
		
		rotationLow = getLowValue(childShooter.getRotationValue());
		rotationHigh = getHighValue(childShooter.getRotationValue());
		
		trackDegLow = getLowValue(childShooter.getTrackDegValue());
		trackDegHigh = getHighValue(childShooter.getTrackDegValue());
		
		scaleXLow = getLowValue(childShooter.getScaleXValue());
		scaleXHigh = getHighValue(childShooter.getScaleXValue());
		
		scaleYLow = getLowValue(childShooter.getScaleYValue());
		scaleYHigh = getHighValue(childShooter.getScaleYValue());
		
		alphaLow = getLowValue(childShooter.getAlphaValue());
		alphaHigh = getHighValue(childShooter.getAlphaValue());
		
		gravityLow = getLowValue(childShooter.getGravityValue());
		gravityHigh = getHighValue(childShooter.getGravityValue());
		
		windLow = getLowValue(childShooter.getWindValue());
		windHigh = getHighValue(childShooter.getWindValue());
		
		hitEffectName = childShooter.getHitEffect();
		isThrough = childShooter.isThrough();
		canHited = childShooter.isCanHited();
		hitedDisappear = childShooter.isHitedDisppear();
		
		// 绘制类型：0 动画，1 粒子，2 图片
		switch (childShooter.getDrawType()) {
		case 0:
			initAnimation(childShooter.getName1(), childShooter.getName2(), childShooter.getPlayMode());
			break;
		case 1:
			initPartical(childShooter.getName1());
			break;
		case 2:
			initImage(childShooter.getName1(), childShooter.getName2());
			this.setOrigin(childShooter.getOX(), childShooter.getOY());
			break;
		}
		
		// 追踪目标
		trackTarget = GScene.getTrackTarget(!isFriend);
		
		// 拖尾特效
		String followEffect = childShooter.getFollowEffect();
		if (followEffect != null) {
			addFollowEffect(GData.getParticleSprite(followEffect), GScene.getPEffectBG());
		}
		
		// 跟随发射者
		if (childShooter.isFollowShooter()) {
			srcShooter.addFollowBullet(this);
		}
	}
	
	public void initShooter(String name) {
		// The new Shooter shares the source shooter's data but fires the named children with this
		// bullet as its flyer, so srcShooter must be set.
		ChildShooter[] cs = GData.getChildShooter(name);
		
		Shooter shooter = Shooter.getNewShooter();
		shooter.setShooterData(srcShooter.getShooterData());
		shooter.setChildren(cs);
		shooter.setFlyer(this);
		shooters.add(shooter);
	}

	public boolean isActive() {
		// Negative means running; end sets it to the hit delay, and after that runBullet stops
		// updating the bullet.
		return freeWaitTime < 0;
	}

	public boolean isCanHited() {
		return canHited;
	}

	public boolean isHitedDisappear() {
		return hitedDisappear;
	}

	public boolean isThrough() {
		return isThrough;
	}

	public void move(float delta, float progress) {
		float speed, degree;
		// The speed rate is a percentage: a curve value of 200 with rate 150 gives 300 per second,
		// before frameSpeedRate.
		speed = getCurValue(childShooter.getSpeedValue(), this.speed0, speedLow, speedHigh, progress) *
					srcShooter.getShooterData().getSpeedRate() / 100 * frameSpeedRate();
		
		degree = getCurValue(childShooter.getDegreeValue(), this.degree0, degreeLow, degreeHigh, progress);
		
		// Homing turn rate in degrees per second; 0 turns homing off.
		float trackDeg = getCurValue(childShooter.getTrackDegValue(), 0, trackDegLow, trackDegHigh, progress);
		
		// 跟随玩家旋转
		float transDegree = srcShooter.getTransDegree(degree);
		
		// delta 增加
		if (trackDeg > 0) {
			// Turns the per-second rate into this frame's limit; track returns a step within plus
			// or minus that limit toward the target.
			trackDeg = (delta * trackDeg);
			trackDegree += track(trackDegree + transDegree, trackDeg);
			
			trackDegree = GMath.limitDegree(trackDegree);
		}
		// Final heading. Movement uses cos for x and minus sin for y, so 0 heads toward +x and 90
		// toward smaller y. Wind and gravity, scaled by delta, are passed to the source shooter,
		// which adds its own offset.
		float targetDeg = transDegree + trackDegree;
		
		// 自动旋转
		if (childShooter.isAutoRotation() || trackDeg > 0) {
			// 根据移动方向转动
			float rot = 90 - (targetDeg);
			// 90 minus the heading keeps the sprite lined up with its motion; a homing bullet
			// always faces where it travels.
			setRotation(GMath.limitDegree(rot));
		} else {
			float rotation = getCurValue(childShooter.getRotationValue(), 0, rotationLow, rotationHigh, progress);
			// 跟随玩家旋转
			rotation = srcShooter.getTransRotation(rotation);

			setRotation(GMath.limitDegree(rotation));
		}
		
		// 重力
		float gravity = getCurValue(childShooter.getGravityValue(), 0, gravityLow, gravityHigh, progress) * delta;
		
		// 水平风
		float wind = getCurValue(childShooter.getWindValue(), 0, windLow, windHigh, progress) * delta;
		
		// 移动 -> 跟随玩家移动
		moveBy(srcShooter.getTransX(wind) + MathUtils.cosDeg(targetDeg) * speed * delta, 
					srcShooter.getTransY(gravity) + (-speed) * MathUtils.sinDeg(targetDeg) * delta);
	}

	public void reduceHp(int hp) {
		// 只有打的消的子弹受到伤害
		if (hitedDisappear) {
			// Bullets that do not disappear when hit ignore damage, so their hp never drops.
			super.reduceHp(hp);
		}
	}
	
	/** 重置子弹的值 */
	public void resetValue() {
		// Clears the hit records and leaves the source shooter's follow list, so a pooled bullet
		// carries nothing into its next use.
		super.resetValue();
		hitFlyers.clear();
		if (srcShooter != null) {
			srcShooter.removeFollowBullet(this);
			srcShooter = null;
		}
		childShooter = null;
	}

	public void run(float delta) {
		// Flyer.run runs first, then bullet motion, and the off-screen check sees the position
		// just reached.
		super.run(delta);
		runBullet(delta);
		// 出屏幕自动释放
		outScreenFree();
	}

	/** 运行子弹 */
	protected void runBullet(float delta) {
		if (freeWaitTime >= 0) {
			return;
		}
		// A duration of 0 or less means no time limit.
		if (duration > 0 && runTime >= duration) {
			end();
			return;
		}
		if (childShooter != null) {
			// 移动
			float access = 0;
			// 进度
			if (childShooter.getCycle() > 0) {
				// Progress through one cycle: cycle 2 and runTime 5 give 2.5, or 0.5 when looping;
				// without looping it keeps growing past 1. With no cycle it stays 0.
				access = runTime / childShooter.getCycle();
				if (childShooter.isLoopRun()) {
					access = access % 1;
				}
			}
			
			move(delta, access);
			
			float scaleX, scaleY, alpha;
			
			// scaleX
			scaleX = getCurValue(childShooter.getScaleXValue(), 1, scaleXLow, scaleXHigh, access);
			
			// scaleY
			scaleY = getCurValue(childShooter.getScaleYValue(), 1, scaleYLow, scaleYHigh, access);

			// Scale and alpha default to 1 when their curves are off.
			this.setScale(scaleX, scaleY);
			
			// 透明值
			alpha = getCurValue(childShooter.getAlphaValue(), 1, alphaLow, alphaHigh, access);
			
			setAlpha(alpha);
		}
	}

	public void setDegree0(float degree0) {
		this.degree0 = degree0;
	}

	public void setHitArea(int areaX, int areaY, int areaW, int areaH) {
		// Only the rectangle changes; the radii in slots 4 and 5 keep their init values.
		hitArea[0][0] = areaX;
		hitArea[0][1] = areaY;
		hitArea[0][2] = areaW;
		hitArea[0][3] = areaH;
	}

	public void setSpeed0(float speed0) {
		this.speed0 = speed0;
	}

	public void setSrcShooter(Shooter shooter) {
		srcShooter = shooter;
	}
	
	/** 
	 * 子弹的目标追踪
	 * @param heading 子弹当前的行进角度
	 * @param maxTravel 本次最大调整角度
	 * @return 本次的角度调整值
	 */
	public float track(float heading, float maxTravel) {
		boolean outX, outY;
		// No turn if there is no target, a dead target (which is dropped for good), no hit area,
		// or a target outside the game area.
		if (trackTarget == null) return 0;
		if (trackTarget.getHp() <= 0) {
			trackTarget = null;
			return 0;
		}
		int[][] area = trackTarget.getHitArea();
		if (null == area || 0 == area.length) return 0;
		
		outX = trackTarget.getX() < 0 || trackTarget.getX() > GMain.gameWidth();
		outY = trackTarget.getY() < 0 || trackTarget.getY() > GMain.gameHeight();
		if (outX || outY) return 0;
		
		float radian;
		float x = getX();
		float y = getY();
		float dx = trackTarget.getX();
		float dy = trackTarget.getY();
		float distance = (float) Math.sqrt((x - dx) * (x - dx) + (y - dy) * (y - dy));
		
		// 方向的余弦值
		radian = (dx - x) / distance;
		
		float degree;
		if (distance == 0) return 0;

		// acos gives 0 to 180 degrees; a target at larger y mirrors this to 180 to 360, matching
		// move, where 90 heads toward smaller y.
		degree  = (float) (57.2957763671875 * Math.acos(radian));
		
		if (dy > y) {
			degree = 360 - degree;
		}
		
		// 目标角度
		degree -= heading;
		
		// 越过180跨越360
		if (Math.abs(degree) > 180) {
			// Wraps the difference into -180 to 180 so the bullet turns the short way: heading 350
			// and target 10 give -340, wrapped to 20.
			if (degree > 0) {
				degree -= 360;
			} else {
				degree += 360;
			}
		}
		
		// 旋转方向
		degree = Math.abs(degree) > maxTravel ? (degree > 0 ?  maxTravel : -maxTravel) : degree;
		
		// Limited to plus or minus maxTravel: with maxTravel 5, the 20 above becomes 5.
		return degree;
	}
}
