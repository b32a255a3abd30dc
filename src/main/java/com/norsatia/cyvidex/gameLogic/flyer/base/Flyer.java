/*
 * Game objects such as ships and bullets are built on a pooled scene2d actor that hands drawing
 * and its transform to an inner draw actor: an animation, a particle, an image or some other
 * actor. When a draw actor is present, the transform getters read from it, and the setters write
 * to both it and the base actor so the two stay in step. Every position change also moves shooter
 * bullets, fire effects and follow effects by the same delta. Each frame, act runs actions, then
 * the draw actor, the shooters, effect pruning and the timed release. Collision checks go from a
 * centre-distance radius test to a rotated-rectangle test, using static buffers that every
 * instance shares.
 */
package com.norsatia.cyvidex.gameLogic.flyer.base;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.IntArray;
import com.badlogic.gdx.utils.Pool;
import com.norsatia.cyvidex.GMain;
import com.norsatia.cyvidex.core.animation.GAnimationManager;
import com.norsatia.cyvidex.core.animation.GSimpleAnimation;
import com.norsatia.cyvidex.core.exSprite.particle.GParticleSprite;
import com.norsatia.cyvidex.core.util.GAssetsManager;
import com.norsatia.cyvidex.core.util.GShapeTools;
import com.norsatia.cyvidex.core.util.GStage;
import com.norsatia.cyvidex.gameLogic.game.GData;
import com.norsatia.cyvidex.gameLogic.game.GMath;
import com.norsatia.cyvidex.gameLogic.game.GPool;
import com.norsatia.cyvidex.gameLogic.scene.mainScene.GMap;
import com.norsatia.cyvidex.gameLogic.scene.mainScene.GScene;

import java.util.HashMap;

public abstract class Flyer extends Actor implements Pool.Poolable {

	/** 无  */
	public static final byte TYPE_NULL = -1;
	/** 动画  */
	public static final byte TYPE_ANIMATION = 0;
	/** 纯粒子  */
	public static final byte TYPE_PARTICLE = 1;
	/** 纯图像  */
	public static final byte TYPE_IMAGE = 2;
	/** 其它类型 */
	public static final byte TYPE_OTHER = 3;

	/**
	 * Pools for animation and image draw actors, shared by every Flyer; freeDrawActor returns
	 * actors here.
	 */
	private static GPool<FlyerAnimation> animationPool = GPool.get(FlyerAnimation.class, 20);
	private static GPool<GImage> imagePool = GPool.get(GImage.class, 200);

	/**
	 * Stored as a short, so setModel wraps int values outside the short range.
	 */
	protected short model;// 类型
	/**
	 * One of the TYPE_ constants; setDrawActor and freeDrawActor keep it matching drawActor.
	 */
	protected byte drawType = TYPE_NULL;
	protected int level = 1;//等级
	/**
	 * When non-null, this actor supplies the position, rotation, scale, origin, colour and
	 * visibility that the getters report.
	 */
	protected Actor drawActor;// 图像,动画，粒子
	/**
	 * act only runs actions while this is at least 0, so a negative start value holds actions back
	 * until run has added enough delta.
	 */
	protected float runTime;// 存活时间

	/**
	 * Each entry is {x, y, width, height, outer radius, inner radius}; hit skips entries whose
	 * width or height is 0 or less.
	 */
	protected int[][] hitArea;//碰撞区域
	/**
	 * Null means every hit area is enabled; otherwise it runs parallel to hitArea.
	 */
	protected boolean[] enableArea;//碰撞区域是否有效
	protected boolean isFriend;
	/**
	 * Contact point written onto the flyer that was hit; hited places its effect here.
	 */
	protected float hitedX, hitedY;
	protected int hp, hpMax;
	protected int attack;
	protected short power;
	protected int defence;
	protected boolean pause;

	protected float duration;//持续时间
	protected boolean isShooting;//是否在射击
	protected boolean canShoot = true;
	protected Array<Shooter> shooters = new Array<>();//发射器
	protected Array<GParticleSprite> followEffects = new Array<>();
	protected HashMap<String, GParticleSprite> effectMap = new HashMap<>();

	/**
	 * -1 means no timed release; a value of 0 or more counts down in runFree.
	 */
	protected float freeWaitTime = -1;

	protected String boomEffect;
	protected String colorMark;

	protected String nextAnimation;//下个动画

	protected boolean canHited;

	protected GParticleSprite partical;
	protected float particalX, particalY;

	/**
	 * Pool that issued this flyer; free clears it, so a second free only resets.
	 */
	private Pool<Flyer> pool;

	/**
	 * Four corners as x,y pairs, filled by GMath.getHitRect right before hit(int[], Flyer, int[])
	 * reads them; all instances share them.
	 */
	protected static final float[] tempArea = new float[8];
	protected static final float[] tempArea2 = new float[8];
	/**
	 * Indices of enemy areas that passed the outer-radius cull but not the inner-radius shortcut,
	 * waiting for the exact test.
	 */
	private static final IntArray needCheckArea = new IntArray(30);

	private static Vector2 point = new Vector2();//重用临时点用

	/**
	 * getRealPosition returns this same array, so each call overwrites the previous result.
	 */
	private static float[] tempPoint = new float[2];//求真实坐标时，存放坐标值

	/**
	 * Each FlyerType has its own pool; the flyer remembers that pool so that free returns it to
	 * the right one.
	 */
	public static Flyer createFlyer(FlyerType flyerType) {
		Pool<Flyer> pool = GPool.get(flyerType);

		Flyer flyer = pool.obtain();
		flyer.setPool(pool);

		return flyer;
	}

	/**
	 * Returns the shared buffer itself, so callers see whatever the last getHitRect call wrote.
	 */
	public static float[] getTempArea(){
		return tempArea;
	}

	private void setPool(Pool<Flyer> pool) {
		this.pool = pool;
	}

	/**
	 * While paused nothing advances, not even runFree. Otherwise actions run first, then run, then
	 * the timed release, so a flyer freed by its countdown has still acted this frame.
	 */
	@Override
	public void act(float delta) {
		if (pause) {
			return;
		}
		if (runTime >= 0) {
			super.act(delta);
		}
		run(delta);
		runFree(delta);
	}

	/**
	 * Places a one-shot particle at the current position; it is not tracked, so it does not follow
	 * the flyer.
	 */
	public void addEffect(String effectName) {
		GParticleSprite particleSprite = GData.getParticleSprite(effectName);
		particleSprite.setPosition(getX(), getY());

		GScene.getEffectFG().addActor(particleSprite);
	}

	/**
	 * Same body as addEffect.
	 */
	public  void addEffect1(String effectName) {
		GParticleSprite particleSprite = GData.getParticleSprite(effectName);
		particleSprite.setPosition(getX(), getY());

		GScene.getEffectFG().addActor(particleSprite);
	}

	public void addFollowEffect(GParticleSprite effectParticle,
								Group effectGroup) {
		addFollowEffect(effectParticle, effectGroup, 0, 0, null);
	}

	public void addFollowEffect(GParticleSprite effectParticle,
								Group effectGroup, float offsetX, float offsetY) {
		addFollowEffect(effectParticle, effectGroup, offsetX, offsetY, null);
	}

	/**
	 * A tracked effect is moved by positionChanged and faded by setAlpha. Null is ignored. Reusing
	 * a name replaces only the map entry; the older particle stays in followEffects.
	 */
	public void addFollowEffect(GParticleSprite effectParticle,
								Group effectGroup, float offsetX, float offsetY, String name) {
		if (effectParticle != null) {
			followEffects.add(effectParticle);
			effectParticle.setPosition(getX() + offsetX, getY() + offsetY);
			effectGroup.addActor(effectParticle);
			if (name != null) {
				effectMap.put(name, effectParticle);
			}
		}
	}

	public void addPEffect(String effectName) {
		GParticleSprite particleSprite = GData.getParticleSprite(effectName);
		if (particleSprite != null) {
			particleSprite.setPosition(getX(), getY());
			GScene.getPEffectFG().addActor(particleSprite);
		}
	}

	/**
	 * Walks backwards so that removeIndex does not skip the next element; inactive particles are
	 * dropped from the list but not freed here.
	 */
	public void checkFollowEffect() {
		for (int i = followEffects.size - 1; i >= 0; --i) {
			GParticleSprite particle = followEffects.get(i);
			if (!particle.isActive()) {
				followEffects.removeIndex(i);
			}
		}
	}

	public boolean checkHp(int hp) {
		return this.hp <= hp;
	}

	/**
	 * Integer percentage, truncated: hp 33 of 200 gives 3300/200 = 16, so per 16 is true and per
	 * 15 is false. hpMax 0 counts as true, which avoids dividing by zero.
	 */
	public boolean checkHpPer(int per) {
		if (hpMax == 0) {
			return true;
		}
		return hp * 100 / hpMax <= per;
	}

	/**
	 * Frees every particle, then empties both the list and the name map.
	 */
	public void clearFollowEffect() {
		for (int i = followEffects.size - 1; i >= 0; --i) {
			followEffects.get(i).free();
		}
		followEffects.clear();
		effectMap.clear();
	}

	/**
	 * Shooters are stopped before they are dropped.
	 */
	public void clearShooter() {
		stopShoot();
		shooters.clear();
	}

	public void destroy() {
		free();
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		if (isVisible()) {
			if (drawActor != null) {
				drawActor.draw(batch, parentAlpha);
			}
			if (GMain.isDebug && hitArea != null) {
				for (int i = 0; i < hitArea.length; ++i) {
					if (enableArea == null || enableArea[i]) {
						int[] area = hitArea[i];
						if (area != null && area[2] > 0 && area[3] > 0) {
							int w = area[2], h = area[3];
							GShapeTools.drawRectangle(batch, Color.RED, getX()
											+ area[0] * getScaleX(),
									getY() + area[1] * getScaleY(), w * getScaleX(),
									h * getScaleY(), -area[0] * getScaleX(), -area[1]
											* getScaleY(), getRotation(), false);
						}
					}
				}
			}
		}
	}

	/**
	 * For a Poolable, libGDX Pool.free calls reset; a flyer with no pool is reset directly and not
	 * pooled.
	 */
	public void free() {
		if (pool == null) {
			reset();
			return;
		}
		pool.free(this);
		pool = null;
	}

	/**
	 * Each known type goes back to its own pool; a GSimpleAnimation is returned as a
	 * FlyerAnimation, and any other actor is just let go.
	 */
	public void freeDrawActor() {
		drawType = TYPE_NULL;
		colorMark = null;
		if (drawActor != null) {
			if (drawActor instanceof GParticleSprite) {
				((GParticleSprite) drawActor).free();
			} else if (drawActor instanceof GSimpleAnimation) {
				animationPool.free((FlyerAnimation) drawActor);
			} else if (drawActor instanceof GImage) {
				imagePool.free((GImage) drawActor);
			}
			drawActor = null;
		}
	}

	public float getAlpha() {
		return getColor().a;
	}

	public int getAttack() {
		return attack;
	}

	public String getBoomEffect() {
		return boomEffect;
	}

	/**
	 * Returns the draw actor's own Color object, so changing it in place changes that actor.
	 */
	public Color getColor() {
		return drawActor != null ? drawActor.getColor() : super.getColor();
	}

	public int getDefence() {
		return defence;
	}

	public Actor getDrawActor() {
		return drawActor;
	}

	public byte getDrawType() {
		return drawType;
	}

	public float getDuration() {
		return duration;
	}

	public boolean[] getEnableArea() {
		return enableArea;
	}

	public int[][] getHitArea() {
		return hitArea;
	}

	public float getHitedX() {
		return hitedX;
	}

	public float getHitedY() {
		return hitedY;
	}

	public int getHp() {
		return hp;
	}

	public int getHpMax() {
		return hpMax;
	}

	public int getLevel() {
		return level;
	}

	public int getModel() {
		return model;
	}

	public String getNextAnimation() {
		return nextAnimation;
	}

	public float getOriginX() {
		return drawActor != null ? drawActor.getOriginX() : super.getOriginX();
	}

	public float getOriginY() {
		return drawActor != null ? drawActor.getOriginY() : super.getOriginY();
	}

	public GParticleSprite getParticle() {
		return partical;
	}

	public int getPower() {
		return power;
	}

	/**
	 * Local offset to world position: scale, rotate by the rotation in degrees, then translate.
	 * With pos (100,50), rotation 90, scale 1 and local (10,0): cos 0, sin 1 gives (100,60).
	 */
	public float[] getRealPosition(float x, float y) {

		float scaleX = this.getScaleX();
		float scaleY = this.getScaleY();
		float rotation = this.getRotation();
		float posX = this.getX();
		float posY = this.getY();

		if (scaleX != 1 || scaleY != 1) {
			x *= scaleX;
			y *= scaleY;
		}

		if (rotation != 0) {
			float cos = MathUtils.cosDeg(rotation);
			float sin = MathUtils.sinDeg(rotation);
			tempPoint[0] = x * cos - sin * y + posX;
			tempPoint[1] = x * sin + cos * y + posY;
		} else {
			tempPoint[0] = x + posX;
			tempPoint[1] = y + posY;
		}

		return tempPoint;
	}

	public float getRotation() {
		return drawActor != null ? drawActor.getRotation() : super.getRotation();
	}

	public float getRunTime() {
		return runTime;
	}

	public float getScaleX() {
		return drawActor != null ? drawActor.getScaleX() : super.getScaleX();
	}

	public float getScaleY() {
		return drawActor != null ? drawActor.getScaleY() : super.getScaleY();
	}

	public Shooter getShooter(int index) {
		return shooters.get(index);
	}

	public float getX() {
		return drawActor != null ? drawActor.getX() : super.getX();
	}

	public float getY() {
		return drawActor != null ? drawActor.getY() : super.getY();
	}

	/**
	 * Converts the world point to local space and tests the half-open rectangle [left, left+width)
	 * x [top, top+height). It overwrites the shared static point.
	 */
	public boolean hit(float x, float y, int[] area) {
		int left = area[0];
		int top = area[1];
		int width = area[2];
		int height = area[3];
		toLocalCoordinates(point.set(x, y));
		return point.x >= left && point.x < left + width && point.y >= top && point.y < top
				+ height;
	}

	/**
	 * Both flyers need a non-null hitArea. distance is the squared distance between the two
	 * positions, so it is compared with squared radius sums. Centres 30 apart give 900; outer
	 * radii 20+15 = 35 gives 1225, so the area is not culled; inner radii 10+10 gives 400, so it
	 * is queued for the exact test.
	 */
	public boolean hit(Flyer enemy) {
		boolean hited = false;

		float distance = (float) (getX() - enemy.getX()) * (getX() - enemy.getX())
				+ (getY() - enemy.getY()) * (getY() - enemy.getY());

		for (int i = 0; i < hitArea.length; ++i) {
			int[] area1 = hitArea[i];
			if ((enableArea == null || enableArea[i]) && area1[2] > 0
					&& area1[3] > 0) {
				needCheckArea.clear();
				boolean farEnough = true;
				for (int j = 0; j < enemy.hitArea.length; ++j) {
					int[] area2 = enemy.hitArea[j];
					if ((enemy.enableArea == null || enemy.enableArea[j])
							&& area2[2] > 0 && area2[3] > 0) {
						// Once any enemy area is within the outer radius, farEnough stays false,
						// and later enemy areas skip the outer cull and go straight to the inner
						// test or the queue.
						if (farEnough) {
							int realRadius = area1[4] + area2[4];
							if (distance < realRadius * realRadius) {
								farEnough = false;
							} else {
								continue;
							}
						}
						int radius = area1[5] + area2[5];
						// Inside the inner radius it counts as a hit at once, with the contact
						// point halfway between the two positions.
						if (distance <= radius * radius) {
							hited = true;
							enemy.hitedX = (getX() + enemy.getX()) / 2;
							enemy.hitedY = (getY() + enemy.getY()) / 2;
							break;
						}
						needCheckArea.add(j);
					}
				}
				if (hited) {
					break;
				}
				if (farEnough) {
					continue;
				}

				// Own corners are computed once per area, enemy corners once per queued candidate;
				// the exact test reads both buffers.
				GMath.getHitRect(this, area1, tempArea);
				for (int j = 0; j < needCheckArea.size; j++) {
					int[] area2 = enemy.hitArea[needCheckArea.get(j)];
					GMath.getHitRect(enemy, area2, tempArea2);
					if (hit(area1, enemy, area2)) {
						hited = true;
						break;
					}
				}
			}
			if (hited) {
				break;
			}
		}

		return hited;
	}

	/**
	 * Compares the bounding boxes of the two quads held in the buffers. If they overlap, it tries
	 * containment and then edge crossing. The contact point is set as soon as the boxes overlap,
	 * so it can change even when false is returned.
	 */
	protected boolean hit(int[] area1, Flyer enemy, int[] area2) {
		float minx1 = tempArea[0], maxx1 = tempArea[0], minx2 = tempArea2[0], maxx2 = tempArea2[0];
		float maxy1 = tempArea[1], miny1 = tempArea[1], maxy2 = tempArea2[1], miny2 = tempArea2[1];
		for (int i = 0; i < tempArea.length; i += 2) {
			minx1 = Math.min(minx1, tempArea[i]);
			maxx1 = Math.max(maxx1, tempArea[i]);
			miny1 = Math.min(miny1, tempArea[i + 1]);
			maxy1 = Math.max(maxy1, tempArea[i + 1]);

			minx2 = Math.min(minx2, tempArea2[i]);
			maxx2 = Math.max(maxx2, tempArea2[i]);
			miny2 = Math.min(miny2, tempArea2[i + 1]);
			maxy2 = Math.max(maxy2, tempArea2[i + 1]);
		}

		if (!(minx1 >= maxx2 || maxx1 <= minx2 || miny1 >= maxy2 || maxy1 <= miny2)) {
			// Centre of the overlap box: x spans 0..10 and 6..20 give (6+10)/2 = 8.
			enemy.hitedX = (Math.max(minx1, minx2) + Math.min(maxx1, maxx2)) / 2;
			enemy.hitedY = (Math.max(miny1, miny2) + Math.min(maxy1, maxy2)) / 2;

			// When one box encloses the other, no edges may cross, so one corner of the inner quad
			// is tested against the outer area in its local space.
			if (minx1 <= minx2 && maxx1 >= maxx2 && miny1 <= miny2
					&& maxy1 >= maxy2) {
				if (hit(tempArea2[0], tempArea2[1], area1)) {
					return true;
				}
			}
			if (minx1 >= minx2 && maxx1 <= maxx2 && miny1 >= miny2
					&& maxy1 <= maxy2) {
				if (enemy.hit(tempArea[0], tempArea[1], area2)) {
					return true;
				}
			}
			// 边相交
			for (int i = 0, j; i < 8; i += 2) {
				float x1 = tempArea[i], y1 = tempArea[i + 1];
				float x2 = tempArea[i != 6 ? i + 2 : 0], y2 = tempArea[i != 6 ? i + 3
						: 1];

				for (j = 0; j < 8; j += 2) {
					float x3 = tempArea2[j], y3 = tempArea2[j + 1];
					float x4 = tempArea2[j != 6 ? j + 2 : 0], y4 = tempArea2[j != 6 ? j + 3
							: 1];
					if (GMath.isCross(x1, y1, x2, y2, x3, y3, x4, y4)) {
						return true;
					}
				}
			}
		}
		return false;
	}

	public void hited() {
		hited(null);
	}

	/**
	 * The effect is placed at the contact point last stored on this flyer; a null name or a
	 * missing particle does nothing.
	 */
	public void hited(String hitedEifect) {
		if (hitedEifect != null) {
			Group effectG = GScene.getPEffectFG();
			GParticleSprite particle = GData.getParticleSprite(hitedEifect);
			if (particle != null) {
				effectG.addActor(particle);
				particle.setPosition(hitedX, hitedY);
			}
		}
	}

	public void init(int model) {
		setModel(model);
	}

	/**
	 * Uses the colour mark stored from the last call that gave a pack.
	 */
	public void initAnimation(String animationPack, String animationName,
							  byte animationType) {
		initAnimation(animationPack, animationName, colorMark, animationType);
	}

	/**
	 * An existing FlyerAnimation is reused, and only a switch from some other draw type takes one
	 * from the pool. With a null pack, the current pack is kept and the given mark is used without
	 * being stored. An empty mark uses the overload without a mark. A null name releases the draw
	 * actor. The completion listener is attached again each time.
	 */
	public void initAnimation(String animationPack, String animationName,
							  String colorMark, byte animationType) {// 初始化动画,该方法只会在类型从非动画转为动画时初始化动画
		if (animationName != null) {
			FlyerAnimation animation;
			if (!(drawActor instanceof FlyerAnimation)) {// 类型从非动画切换为动画，一定要初始化，否者不初始化
				animation = animationPool.obtain();
				setDrawActor(animation);
			} else {
				animation = (FlyerAnimation) drawActor;
			}
			animation.setFlyer(this);
			if (animationPack != null) {// 包名为空，则切换动画为当前包下的
				this.colorMark = colorMark;
				if (colorMark == null || colorMark.equals("")) {
					animation.changeAnimation(animationPack, animationName,
							animationType);
				} else {
					animation.changeAnimation(animationPack, animationName,
							animationType, colorMark);
				}
			} else {
				animation.changeAnimation(animation.getAnimationPack(),
						animationName, animationType, colorMark);
			}
			animation.setCompleteListener(animationCompleteListener);
		} else {
			freeDrawActor();
		}
	}

	/**
	 * An existing GImage only has its region swapped; setDrawActor is not called in that case, so
	 * width and height are not read again.
	 */
	public void initImage(String atlasName, String regionName) {// 初始图片

		TextureAtlas.AtlasRegion region = GAssetsManager.getAtlasRegion(atlasName,
				regionName);
		if (!(drawActor instanceof GImage)) {
			GImage image = imagePool.obtain();
			image.setRegion(region);
			setDrawActor(image);
		} else {
			((GImage) drawActor).setRegion(region);
		}
	}

	/**
	 * If the particle is not found, the current draw actor stays in place.
	 */
	public void initPartical(String particalName) {
		GParticleSprite particle = GData.getParticleSprite(particalName);
		if (particle != null) {
			setDrawActor(particle);
			particle.setTransform(false);
			particle.setPosition(getX(), getY());
		}
	}

	public boolean isAlive() {
		return hp > 0;
	}

	public boolean isCanHited() {
		return canHited;
	}

	public boolean isCanShoot() {
		return canShoot;
	}

	public boolean isFriend() {
		return isFriend;
	}

	/**
	 * Allows a 200-unit margin beyond each screen edge before the flyer counts as off screen.
	 */
	public boolean isInScreen() {
		return !(getX() > GMain.gameWidth() + 200 || getX() < -200
				|| getY() < -200 || getY() > GStage.getHeight() + 200);
	}

	public boolean isShooting() {
		return isShooting;
	}

	public boolean isVisible() {
		return drawActor != null ? drawActor.isVisible() : super.isVisible();
	}

	/**
	 * Dependants are shifted by the same delta before the flyer itself moves.
	 */
	public void moveBy(float x, float y) {
		positionChanged(x, y);
		super.moveBy(x, y);
		if (drawActor != null) {
			drawActor.moveBy(x, y);
		}
	}

	public void outScreenFree() {
		if (!isInScreen()) {
			free();
		}
	}

	public void pause(boolean pause) {
		this.pause = pause;
	}

	/**
	 * Moves every shooter's bullets and fire effect, and every follow effect, by the delta the
	 * flyer is about to move.
	 */
	public void positionChanged(float moveX, float moveY) {
		for (Shooter shooter : shooters) {
			shooter.moveFollowBullets(moveX, moveY);
			shooter.moveFireEffect(moveX, moveY);
		}

		for (GParticleSprite effect : followEffects) {
			effect.moveBy(moveX, moveY);
		}
	}

	/**
	 * Reaching 0 or below frees the flyer through destroy; a negative amount raises hp.
	 */
	public void reduceHp(int hp) {
		this.hp -= hp;
		if (this.hp <= 0) {
			destroy();
		}
	}

	public void removeFollowEffect(GParticleSprite effectParticle) {
		if (effectParticle != null) {
			effectParticle.free();
			followEffects.removeValue(effectParticle, true);
		}
	}

	/**
	 * An unknown name yields null, so nothing is freed.
	 */
	public void removeFollowEffect(String particleName) {
		removeFollowEffect(effectMap.get(particleName));
		effectMap.remove(particleName);
	}

	public void removePartical() {
		if (partical != null) {
			partical.free();
			partical = null;
		}
	}

	/**
	 * Values are reset while the draw actor is still attached, so that visibility, rotation, scale
	 * and colour reach it. The draw actor, actions, shooters and effects are then released, and
	 * the flyer is removed from its parent last.
	 */
	@Override
	public void reset() {
		resetValue();
		freeDrawActor();
		clearActions();
		clearShooter();
		clearFollowEffect();
		remove();
	}

	/**
	 * hp, attack, model and hitArea are not touched here.
	 */
	public void resetValue() {
		setVisible(true);
		setRotation(0);
		setScale(1, 1);
		setColor(Color.WHITE);

		canShoot = true;
		enableArea = null;
		freeWaitTime = -1;
		pause = false;
		nextAnimation = null;
	}

	public void resumeShoot() {
		for (int i = 0; i < shooters.size; i++) {
			shooters.get(i).resume();
		}
	}

	/**
	 * Unlike startShoot(int...), there is no size check, so each index must be below
	 * shooters.size.
	 */
	public void resumeShoot(int... indexs) {
		for (int index : indexs) {
			shooters.get(index).resume();
		}
	}

	/**
	 * Order per frame: the clock, the draw actor's animation, the shooters, then pruning of dead
	 * effects.
	 */
	public void run(float delta) {
		runTime += delta;
		if (drawActor != null) {
			drawActor.act(delta);
		}
		runShooter(delta);
		checkFollowEffect();
	}

	/**
	 * Starting at 0.5 with delta 0.3 leaves 0.2; the next frame reaches -0.1 and frees the flyer.
	 * A start value of 0 frees it on the next call.
	 */
	public void runFree(float delta) {
		if (freeWaitTime >= 0) {
			freeWaitTime -= delta;
			if (freeWaitTime <= 0) {
				free();
			}
		}
	}

	/**
	 * isShooting is cleared each frame and ends true if any shooter fired. During a rush it
	 * returns before fire effects are touched.
	 */
	public void runShooter(float delta) {
		isShooting = false;

		if (GMap.isRush()) {// 冲刺，屏幕不能发射子弹
			return;
		}

		if (!canShoot) {
			for (Shooter shooter : shooters) {
				shooter.freeFireEffect();
			}
		} else {
			for (Shooter shooter : shooters) {
				// runShoot is called first, so the || does not short-circuit and every shooter
				// runs.
				isShooting = shooter.runShoot(delta) || isShooting;
			}
		}
	}

	/**
	 * Changes the alpha of the colour returned by getColor, then writes it to both the base actor
	 * and the draw actor. Follow effects get the same alpha.
	 */
	public void setAlpha(float a) {
		Color c = getColor();
		c.a = a;
		setColor(c);
		for (GParticleSprite effect : followEffects) {
			Color cc = effect.getColor();
			cc.a = a;
			effect.setColor(cc);
		}
	}

	public void setAttack(int attack) {
		this.attack = attack;
	}

	public void setBoomEffect(String boomEffect) {
		this.boomEffect = boomEffect;
	}

	public void setCanHited(boolean canHited) {
		this.canHited = canHited;
	}

	public void setCanShoot(boolean canShoot) {
		this.canShoot = canShoot;
	}

	public void setColor(float r, float g, float b, float a) {
		super.setColor(r, g, b, a);
		if (drawActor != null) {
			drawActor.setColor(r, g, b, a);
		}
	}

	public void setColor(Color color) {
		super.setColor(color);
		if (drawActor != null) {
			drawActor.setColor(color);
		}
	}

	public void setDefence(int defence) {
		this.defence = defence;
	}

	/**
	 * The previous draw actor is released first. The base actor's transform and colour are then
	 * copied onto the new one, and its size is copied back to the base actor.
	 */
	public void setDrawActor(Actor drawActor) {
		freeDrawActor();
		this.drawActor = drawActor;
		if (drawActor != null) {
			if (drawActor instanceof GSimpleAnimation) {
				drawType = TYPE_ANIMATION;
			} else if (drawActor instanceof GParticleSprite) {
				drawType = TYPE_PARTICLE;
			} else if (drawActor instanceof GImage) {
				drawType = TYPE_IMAGE;
			} else {
				drawType = TYPE_OTHER;
			}
			drawActor.setPosition(super.getX(), super.getY());
			drawActor.setRotation(super.getRotation());
			drawActor.setScale(super.getScaleX(), super.getScaleY());
			drawActor.setColor(super.getColor());
			setWidth(drawActor.getWidth());
			setHeight(drawActor.getHeight());
		} else {
			drawType = TYPE_NULL;
		}
	}

	public void setDuration(float duration) {
		this.duration = duration;
	}

	public void setEnableArea(boolean[] enableArea) {
		this.enableArea = enableArea;
	}

	public void setFreeWaitTime(float freeWaitTime) {
		this.freeWaitTime = freeWaitTime;
	}

	public void setFriend(boolean isFriend) {
		this.isFriend = isFriend;
	}

	/**
	 * hitArea must already hold an array long enough for index.
	 */
	public void setHitArea(int index, int[] hitArea) {
		this.hitArea[index] = hitArea;
	}

	public void setHitArea(int[][] hitArea) {
		this.hitArea = hitArea;
	}

	public void setHp(int hp) {
		this.hp = hp;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public void setModel(int model) {
		this.model = (short) model;
	}

	public void setNextAnimation(String nextAnimation) {
		this.nextAnimation = nextAnimation;
	}

	/**
	 * Goes through the overridden setters so the draw actor gets the origin too.
	 */
	public void setOrigin(float originX, float originY) {
		setOriginX(originX);
		setOriginY(originY);
	}

	public void setOriginX(float originX) {
		super.setOriginX(originX);
		if (drawActor != null) {
			drawActor.setOriginX(originX);
		}
	}

	public void setOriginY(float originY) {
		super.setOriginY(originY);
		if (drawActor != null) {
			drawActor.setOriginY(originY);
		}
	}

	public void setParticalPosition(float coorX, float coorY) {
		particalX = coorX;
		particalY = coorY;
	}

	/**
	 * The delta is taken from getX and getY, which are the draw actor's when present, before
	 * anything moves.
	 */
	public void setPosition(float x, float y) {
		positionChanged(x - getX(), y - getY());
		super.setPosition(x, y);
		if (drawActor != null) {
			drawActor.setPosition(x, y);
		}
	}

	public void setPower(int power) {
		this.power = (short) power;
	}

	public void setRotation(float degrees) {
		super.setRotation(degrees);
		if (drawActor != null) {
			drawActor.setRotation(degrees);
		}
	}

	public void setRunTime(float runTime) {
		this.runTime = runTime;
	}

	public void setScale(float scaleXY) {
		super.setScale(scaleXY);
		if (drawActor != null) {
			drawActor.setScale(scaleXY);
		}
	}

	public void setScale(float scaleX, float scaleY) {
		super.setScale(scaleX, scaleY);
		if (drawActor != null) {
			drawActor.setScale(scaleX, scaleY);
		}
	}

	public void setScaleX(float scaleX) {
		super.setScaleX(scaleX);
		if (drawActor != null) {
			drawActor.setScaleX(scaleX);
		}
	}

	public void setScaleY(float scaleY) {
		super.setScaleY(scaleY);
		if (drawActor != null) {
			drawActor.setScaleY(scaleY);
		}
	}

	public void setVisible(boolean visible) {
		super.setVisible(visible);
		if (drawActor != null) {
			drawActor.setVisible(visible);
		}
	}

	/**
	 * libGDX 1.11's MoveToAction (script order moveTo) moves an actor through this form, which
	 * would set the fields alone; it goes through setPosition(x, y) like every other move.
	 */
	public void setPosition(float x, float y, int alignment) {
		// Right alignment subtracts the full width, and neither left nor right subtracts half;
		// bottom and top work the same way for y. Width 40 centred at x 100 gives 80.
		if ((alignment & Align.right) != 0)
			x -= getWidth();
		else if ((alignment & Align.left) == 0)
			x -= getWidth() / 2;
		if ((alignment & Align.top) != 0)
			y -= getHeight();
		else if ((alignment & Align.bottom) == 0)
			y -= getHeight() / 2;
		setPosition(x, y);
	}

	/**
	 * Only the x delta is passed on to dependants.
	 */
	public void setX(float x) {
		positionChanged(x - getX(), 0);
		super.setX(x);
		if (drawActor != null) {
			drawActor.setX(x);
		}
	}

	public void setY(float y) {
		positionChanged(0, y - getY());
		super.setY(y);
		if (drawActor != null) {
			drawActor.setY(y);
		}
	}

	public void startShoot() {
		for (int i = 0; i < shooters.size; i++) {
			shooters.get(i).start();
		}
	}

	/**
	 * Indices at or past shooters.size are ignored.
	 */
	public void startShoot(int... indexs) {
		for (int index : indexs) {
			if (index < shooters.size) {
				shooters.get(index).start();
			}
		}
	}

	public void stopShoot() {
		for (int i = 0; i < shooters.size; i++) {
			shooters.get(i).stop();
		}
	}

	public void stopShoot(int... indexs) {
		for (int index : indexs) {
			if (index < shooters.size) {
				shooters.get(index).stop();
			}
		}
	}

	/**
	 * Reverses getRealPosition: translate, rotate by minus the rotation, then divide by the scale,
	 * changing the argument in place. With pos (100,50) and rotation 90, (100,60) gives tox 0, toy
	 * 10, which becomes (10,0).
	 */
	public Vector2 toLocalCoordinates(Vector2 screenCoords) {
		final float rotation = this.getRotation();
		final float scaleX = this.getScaleX();
		final float scaleY = this.getScaleY();
		final float x = this.getX();
		final float y = this.getY();

		if (rotation == 0) {
			if (scaleX == 1 && scaleY == 1) {
				screenCoords.x -= x;
				screenCoords.y -= y;
			} else {
				screenCoords.x = (screenCoords.x - x) / scaleX;
				screenCoords.y = (screenCoords.y - y) / scaleY;
			}
		} else {
			final float cos = (float) Math.cos(rotation * MathUtils.degreesToRadians), sin = (float) Math
					.sin(rotation * MathUtils.degreesToRadians);
			final float tox = screenCoords.x - x;
			final float toy = screenCoords.y - y;
			screenCoords.x = (tox * cos + toy * sin) / scaleX;
			screenCoords.y = (-sin * tox + toy * cos) / scaleY;
		}

		return screenCoords;
	}

	/**
	 * When an animation completes, the queued animation is played in the current pack. It is then
	 * cleared so that later completions do not start it again.
	 */
	GAnimationManager.GAnimationCompleteListener animationCompleteListener = new GAnimationManager.GAnimationCompleteListener() {

		@Override
		public void complete(Actor actor) {
			if (nextAnimation != null) {
				initAnimation(null, nextAnimation, (byte) 2);
				nextAnimation = null;
			}
		}
	};
}
