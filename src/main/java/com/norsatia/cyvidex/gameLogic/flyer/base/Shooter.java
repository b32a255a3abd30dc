/*
 * Emits bullets for a flyer from a set of child shooters according to timing data. Callers set the
 * data, flyer and children, call start, then call runShoot with each frame's elapsed time. For
 * every child, checkShoot finds which group and loop indices came due since the previous call, and
 * initBullet spawns one bullet for each. The spawn point goes into static fields shared by all
 * shooters just before those calls, and mirroring is the XOR of this shooter's trans and the
 * data's trans.
 */
package com.norsatia.cyvidex.gameLogic.flyer.base;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Pool;
import com.badlogic.gdx.utils.StreamUtils;
import com.norsatia.cyvidex.core.exSprite.particle.GParticleSprite;
import com.norsatia.cyvidex.core.util.GTools;
import com.norsatia.cyvidex.gameLogic.flyer.bullet.Bullet;
import com.norsatia.cyvidex.gameLogic.flyer.bullet.BulletEnum;
import com.norsatia.cyvidex.gameLogic.flyer.plane.UserPlane;
import com.norsatia.cyvidex.gameLogic.game.GData;
import com.norsatia.cyvidex.gameLogic.game.GFormula;
import com.norsatia.cyvidex.gameLogic.game.GMath;
import com.norsatia.cyvidex.gameLogic.scene.mainScene.GScene;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class Shooter implements Pool.Poolable {
	/**
	 * Bit 1 negates x offsets, bit 2 negates y offsets, and 3 sets both.
	 */
	public static final byte TRANS_CENTER = 3;
	public static final byte TRANS_HORIZENTAL = 1;
	public static final byte TRANS_NONE = 0;
	public static final byte TRANS_VERTICAL = 2;
	/**
	 * These hold only within one runShoot call: the spawn point for the bullets being made, and
	 * whether every child has finished.
	 */
	protected static float realX, realY;
	protected static boolean shootOver;
	
	/**
	 * Set once at restart, toward the user plane when the data aims and 0 otherwise. Non-aiming
	 * children add it to the flyer's rotation.
	 */
	protected float aimDegree;
	protected ChildShooter[] children;
	protected GParticleSprite fireEffect;
	protected Flyer flyer;
	protected Array<Bullet> followBullets = new Array<Bullet>();
	protected boolean isShoot;
	protected ShooterData shooterData;
	protected float time = 0;
	protected byte trans;
	
	private void addFireEffect() {
		// Only one fire effect exists at a time; a new one is made when none is held or the held
		// one has ended. A relative effect starts at the flyer position plus the data offset.
		if (fireEffect == null || !fireEffect.isActive()) {
			freeFireEffect();
			fireEffect = GData.getParticleSprite(shooterData.fireEffect);
			GScene.getPEffectBG().addActor(fireEffect);
			if (!shooterData.absolute) {
				fireEffect.setPosition(flyer.getX() + shooterData.x, flyer.getY() + shooterData.y);
			} else {
				fireEffect.setPosition(shooterData.x, shooterData.y);
			}
		}
	}
	
	/**
	 * time is this frame's delta while this.time already includes it, so the due window runs from
	 * this.time - time to this.time. Returns whether new shots came due, after refreshing the
	 * spawn point. shootOver is cleared while this child still has shots ahead.
	 */
	private boolean checkShoot(float time, ChildShooter childShooter) {
		boolean needInit = true;
		float delay = childShooter.getDelay() + shooterData.delay;
		float loopTime = childShooter.getLoopTime();
		int loopNum = childShooter.getNum();
		int groupNum = childShooter.getGroup();
		float longDelay = childShooter.getWaitTime();
		
		if (this.time >= delay) {
			float currentTime = this.time;
			float lastTime = this.time - time;
			
			/** 有限的发射已全部结束 **/
			if (loopNum != -1 && groupNum != -1 && lastTime > childShooter.getMaxTime() + shooterData.delay) {
				return false;
			}
			
			shootOver = false;
			
			currentTime -= delay;
			// The first frame after the delay then starts from 0, so shot 0 is included.
			lastTime = Math.max(lastTime - delay, 0); /** lastTime有可能是负数 **/
			
			int lastGroup = 0, currentGroup = 0;
			
			/** 计算要跳过几组 **/
			if (loopNum != -1) {
				// Splits time into a group index and an offset within it: with loopTime 1.0, times
				// 1.3 and 2.4 become groups 1 and 2 with offsets 0.3 and 0.4. With loopTime 0 or
				// less, every group is due on the first frame after the delay.
				if (loopTime > 0) {
					lastGroup = (int) (lastTime / loopTime);
					currentGroup = (int) (currentTime / loopTime);
					lastTime %= loopTime;
					currentTime %= loopTime;
				} else if (lastTime == 0) {/** 一起发射 **/
					currentGroup = groupNum - 1;
				}
			}
			
			if (groupNum != -1) {
				currentGroup = Math.min(currentGroup, groupNum - 1);
			}
			
			int lastLoop = 0, currentLoop = 0;
			
			// Shots in a group are longDelay apart, and the rounded-up quotient counts shots
			// before t, so shots in [lastTime, currentTime) fire. With longDelay 0.1, times 0.25
			// and 0.42 give 3 and 5, firing shots 3 and 4.
			if (longDelay != 0) {/** 全时间发射 **/
				/** 当前组到达了第几个 **/
				float lastShootedNum = lastTime / longDelay;
				float currentShootNum = currentTime / longDelay;
				
				lastLoop = (int) lastShootedNum;
				currentLoop = (int) currentShootNum;
				
				lastLoop += (lastLoop == lastShootedNum) ? 0 : 1;
				currentLoop += (currentLoop == currentShootNum) ? 0 : 1;
				
				if (loopNum != -1) {
					currentLoop = Math.min(currentLoop, loopNum);
				}
				
				if (currentGroup > lastGroup || currentLoop > lastLoop) {
					updateRealPosition();
				} else {
					needInit = false;
				}
				
				// The first group resumes at lastLoop, the last group stops at currentLoop, and
				// any group between fires all loopNum shots.
				for (int i = lastGroup; i <= currentGroup; i++) {
					int start = (i == lastGroup) ? lastLoop : 0;
					int end = (i == currentGroup) ? currentLoop : loopNum;
					for (int j = start; j < end; j++) {
						initBullet(childShooter, i, j);
					}
				}
				
				return needInit;
			} else {/** 一起发射 **/
				/** 插值，初始化用到的组 **/
				int start = lastGroup + ((lastTime == 0) ? 0 : 1);
				/** 因为在计算lastGroup和currentGroup的时候考虑过delay了，所以不用在进行计算 **/
				int end = currentGroup - ((currentTime == 0) ? 1 : 0);
				
				if (end < start) {
					needInit = false;
				} else {
					updateRealPosition();
				}
				
				for (int i = start; i <= end; i++) {
					for (int j = 0; j < loopNum; j++) {
						initBullet(childShooter, i, j);
					}
				}
				
				return needInit;
			}
		}
		
		// The delay is not reached yet, so this child still counts as pending.
		shootOver = false;
		
		return false;
	}
	
	public static Shooter getNewShooter() {
		return new Shooter();
	}
	
	private void initBullet(ChildShooter childShooter, int group, int loop) {
		float userDegree = 0;
		
		float speed = childShooter.getSpeed0(group, loop);
		// The child's offsets are mirrored and added to the spawn point set by updateRealPosition.
		float x = realX + getTransX(childShooter.getX0(group, loop));
		float y = realY + getTransY(childShooter.getY0(group, loop));
		float degree = childShooter.getDegree0(group, loop);
		float rotation;
		
		// Non-aiming children turn with the flyer's rotation plus the aim fixed at restart. Aiming
		// children face the user plane plus the child's aim offset, measured from this bullet's
		// own spawn point.
		if (!childShooter.isAimUser()) {
			rotation = flyer.getRotation();
			userDegree = aimDegree;
			rotation += userDegree;
			
			degree = rotation + degree;
			rotation = degree;
		} else {
			UserPlane userPlane = GScene.getUserPlane();
			float userX = userPlane.getX() + childShooter.aimX;
			float userY = userPlane.getY() + childShooter.aimY;
			userDegree = getTransDegree(GMath.getDegree(x, y, userX, userY));
			rotation =  degree + userDegree;
		}
		
		rotation = GMath.limitDegree(rotation);
		
		float skipTime = childShooter.getSkipTime();
		// Moves the spawn point along the flight direction as if the bullet had already flown for
		// skipTime. For example, skipTime 0.5, speed 200 and speedRate 100 give 100 units.
		if (skipTime > 0) {		
			skipTime = skipTime * speed * shooterData.speedRate / 100f;
			x += getTransX(MathUtils.cosDeg(rotation) * skipTime);
			y -= getTransY(MathUtils.sinDeg(rotation) * skipTime);
		}
		
		BulletEnum be = BulletEnum.common;
		byte bulletType = childShooter.getBulletType();
		BulletEnum[] bulletEnums = BulletEnum.values();
		if (bulletType < bulletEnums.length) {
			be = bulletEnums[bulletType];
		}
		
		Bullet bullet = (Bullet)Flyer.createFlyer(be);
		bullet.setPosition(x, y);
		bullet.setSrcShooter(this);
		bullet.setSpeed0(speed);
		bullet.setDegree0(rotation);
		bullet.setFriend(flyer.isFriend());
		if (!flyer.isFriend()) {
			bullet.setAttack(flyer.getAttack() * shooterData.power / 100);
		} else {/** 抵消集中发射所导致的多发子弹叠加伤害 **/
			float divCount = 1;
			int loopNum = childShooter.getNum();/** 每组的数量*/
			int groupNum = childShooter.getGroup();
			float longDelay = childShooter.getWaitTime();
			float groupWaitTime = childShooter.getGroupWaitTime();
			
			// Friendly attack is spread over the shots: per volley when both counts are finite,
			// otherwise per unit of time. With loopNum 3, groupNum 2, two children, attack 120 and
			// power 100, each bullet deals 120 / 6 / 2 = 10.
			if (loopNum != -1) {
				if (groupNum != -1) {
					divCount = loopNum * groupNum;
				} else {
					divCount = loopNum / (loopNum * longDelay + groupWaitTime);
				}
			} else {
				divCount = 1 / longDelay;
			}
			
			bullet.setAttack((int)(flyer.getAttack() / divCount / children.length) * shooterData.power / 100 );
		}
		
		if (childShooter.canHited) {
			// A destructible bullet gets a third of the HP from GFormula enemy formula 5 at the
			// flyer's level. A null formula leaves the HP untouched.
			GFormula.EnemyFormula enemyFormula = GFormula.getEnemyFormula(5);
			if (enemyFormula != null) {
				bullet.setHp(enemyFormula.getHp(flyer.getLevel()) / 3);
			}
		}
		
		bullet.setLevel(flyer.getLevel());
		
		bullet.init(childShooter);
		
		GScene.addBullet(bullet);
	}
	
	private void updateRealPosition() {
		float[] position;
		
		// Relative data goes through the flyer's getRealPosition with the data offset. Absolute
		// data uses the offset as the point itself.
		if (!shooterData.absolute) {
			position = flyer.getRealPosition(shooterData.x, shooterData.y);
			realX = position[0];
			realY = position[1];
		} else {
			realX = shooterData.x;
			realY = shooterData.y;
		}
	}
	
	public void addFollowBullet(Bullet bullet) {
		followBullets.add(bullet);
	}
	
	public void clearFollowBullets() {
		// Walks from the end so indices stay valid even if freeing a bullet removes it from this
		// array.
		for (int i = followBullets.size - 1; i >= 0; i--) {
			followBullets.get(i).free();
		}
		
		followBullets.clear();
	}
	
	public void freeFireEffect() {
		if (fireEffect != null) {
			fireEffect.free();
			fireEffect = null;
		}
	}
	
	public Flyer getFlyer() {
		return flyer;
	}
	
	public ShooterData getShooterData() {
		return shooterData;
	}
	
	public byte getShooterTrans() {
		// XOR lets the two mirrors cancel: 1 and 1 give 0, while 1 and 2 give 3.
		return (byte) (trans ^ shooterData.trans);
	}
	
	/**
	 * 30 degrees becomes 150 for horizontal, 330 for vertical and 210 for center.
	 */
	public float getTransDegree(float value) {
		byte trans = getShooterTrans();
		switch (trans) {
		case TRANS_HORIZENTAL:
			value = 180 - value;
			break;
		case TRANS_VERTICAL:
			value = 360 - value;
			break;
		case TRANS_CENTER:
			value = 180 + value;
			break;
		}
		
		return value;
	}
	
	/**
	 * Unlike getTransDegree, the horizontal bit gives 360 minus the value and the vertical bit
	 * gives 180 minus it.
	 */
	public float getTransRotation(float value) {
		byte trans = getShooterTrans();
		switch (trans) {
		case TRANS_HORIZENTAL:
			value = 360 - value;
			break;
		case TRANS_VERTICAL:
			value = 180 - value;
			break;
		case TRANS_CENTER:
			value = 180 + value;
			break;
		}
		
		return value;
	}

	public float getTransX(float value) {
		byte trans = getShooterTrans();
		return ((trans & TRANS_HORIZENTAL) != 0) ? -value : value;
	}
	
	public float getTransY(float value) {
		byte trans = getShooterTrans();
		return ((trans & TRANS_VERTICAL) != 0) ? -value : value;
	}
	
	public void moveFireEffect(float xMoveOffset, float yMoveOffset) {
		// Only relative effects follow the flyer, and an ended effect is released here.
		if (fireEffect != null && !shooterData.absolute) {
			if (!fireEffect.isActive()) {
				freeFireEffect();
			} else {
				fireEffect.moveBy(xMoveOffset, yMoveOffset);
			}
		}
	}
	
	public void moveFollowBullets(float xMoveOffset, float yMoveOffset) {
		for (Bullet bullet : followBullets) {
			bullet.moveBy(xMoveOffset, yMoveOffset);
		}
	}
	
	public void removeFollowBullet(Bullet bullet) {
		followBullets.removeValue(bullet, true);
	}
	
	@Override
	public void reset() {
		// Children stay set, but setShooterData and setFlyer are needed again before the next
		// start.
		stop();
		time = 0;
		shooterData = null;
		flyer = null;
		trans = 0;
		clearFollowBullets();
	}

	/**
	 * Needs shooterData, and a flyer when the data is relative. The aim toward the user plane is
	 * taken once here, from the shooter's spawn point.
	 */
	public void restart() {
		time = 0;
		isShoot = true;
		if (!shooterData.isAim()) {
			aimDegree = 0;
		} else {
			updateRealPosition();
			UserPlane userPlane = GScene.getUserPlane();
			aimDegree = getTransDegree(GMath.getDegree(realX, realY, userPlane.getX(), userPlane.getY()));
		}
	}
	
	public void resume() {
		isShoot = true;
	}
	
	public boolean runShoot(float time) {
		if (!isShoot || children == null) {
			freeFireEffect();
			return false;
		}
		
		this.time += time;
		shootOver = true;
		
		boolean hasIniting = false;
		
		for (ChildShooter childShooter : children) {
			// checkShoot is the first operand, so the OR never skips a child.
			hasIniting = checkShoot(time, childShooter) || hasIniting;
		}
		
		if (hasIniting && shooterData.fireEffect != null) {
			addFireEffect();
		}
		
		// Follow bullets keep the shooter running after every child has finished.
		if (!(shootOver && followBullets.size == 0)) {
			return true;
		} else {
			stop();
			return false;
		}
	}
	
	public void setChildren(ChildShooter[] children) {
		this.children = children;
	}
	
	public void setDataChildren() {
		// Looks the children up by the data's children name, so shooterData must be set first.
		children = GData.getChildShooter(shooterData.getChidrenName());
	}
	
	public void setFlyer(Flyer flyer) {
		this.flyer = flyer;
	}
	
	public void setShooterData(ShooterData shooterData) {
		this.shooterData = shooterData;
	}
	
	public void setTrans(byte value) {
		trans = value;
	}
	
	/**
	 * Does nothing while already shooting, so calling it every frame keeps the timeline going.
	 */
	public void start() {
		if (!isShoot) {
			restart();
		}
	}
	
	public void stop() {
		isShoot = false;
		clearFollowBullets();
		freeFireEffect();
	}
	
	/**
	 * Settings of one shooter. x and y are an offset from the flyer unless absolute, and power and
	 * speedRate are percentages. trans is XORed with the shooter's own value.
	 */
	public static class ShooterData {
		private boolean absolute;
		private String childrenName;
		private float delay;
		private String fireEffect;
		private boolean isAim;
		private String name;
		private int power;
		private int speedRate = 100;
		private byte trans;
		private int x;
		private int y;
		
		/**
		 * Returns null on an I/O error or a wrong header, and the stream is closed either way.
		 */
		public static ShooterData[] readFile(FileHandle fileHandle) {
			ShooterData[] newShooters = null;
			
			DataInputStream dis = null;
			
			try {
				dis = new DataInputStream(fileHandle.read());
				newShooters = readFile(dis);
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				StreamUtils.closeQuietly(dis);
			}
			
			return newShooters;
		}
		
		public static ShooterData[] readFile(DataInputStream dis) throws IOException {
			ShooterData[] newShooters = null;
			
			// The header is the chars 's' and 'd', then an int version and an int record count.
			char c = dis.readChar();
			char d = dis.readChar();
			if (c != 's' || d != 'd') {
				return newShooters;
			}
			
			int version = dis.readInt();
			
			int size = dis.readInt();
			newShooters = new ShooterData[size];
			for (int i = 0; i < newShooters.length; i++) {
				newShooters[i] = new ShooterData();
				newShooters[i].readData(dis);
			}
			
			return newShooters;
		}
		
		public void copyValue(ShooterData shooterData) {
			this.name = shooterData.name;
			this.childrenName = shooterData.childrenName;
			this.x = shooterData.x;
			this.y = shooterData.y;
			this.speedRate = shooterData.speedRate;
			this.absolute = shooterData.absolute;
			this.isAim = shooterData.isAim;
			this.delay = shooterData.delay;
			this.power = shooterData.power;
			this.trans = shooterData.trans;
			this.fireEffect = shooterData.fireEffect;
		}
		
		/**
		 * 
		 * @return 子发射器的配置文件的名字
		 */
		public String getChidrenName() {
			return childrenName;
		}

		public float getDelay() {
			return delay;
		}

		public String getFireEffect() {
			return fireEffect;
		}

		public String getName() {
			return name;
		}
		
		public int getPower() {
			return power;
		}
		
		public int getSpeedRate() {
			return speedRate;
		}
		
		public byte getTrans() {
			return trans;
		}
		
		public int getX() {
			return x;
		}
		
		public int getY() {
			return y;
		}
		
		/**
		 * 是否是绝对位置
		 */
		public boolean isAbsolute() {
			return absolute;
		}

		public boolean isAim() {
			return isAim;
		}
		
		/**
		 * After the name, each field is a one-byte tag followed by its value, up to tag -1. Fields
		 * with no tag keep their current values, so speedRate stays 100.
		 */
		public void readData(DataInputStream dis) throws IOException {
			name = GTools.readString(dis);
			
			int id = dis.readByte();
			while (id != -1) {
				switch (id) {
				case 0:
					childrenName = GTools.readString(dis);
					break;
				case 1:
					x = dis.readInt();
					y = dis.readInt();
					break;
				case 2:
					absolute = dis.readBoolean();
					break;
				case 3:
					power = dis.readInt();
					break;
				case 4:
					trans = (byte) dis.readByte();
					break;
				case 5:
					fireEffect = GTools.readString(dis);
					break;
				case 6:
					delay = dis.readFloat();
					break;
				case 7:
					speedRate = dis.readInt();
					break;
				case 8:
					isAim = dis.readBoolean();
					break;
				}
				
				id = dis.readByte();
			}
		}
	
		public void setAbsolute(boolean absolute) {
			this.absolute = absolute;
		}
		
		public void setAim(boolean isAim) {
			this.isAim = isAim;
		}
		
		public void setChildrenName(String childrenName) {
			this.childrenName = childrenName;
		}

		public void setDelay(float delay) {
			this.delay = delay;
		}
		
		public void setFireEffect(String fireEffect) {
			this.fireEffect = fireEffect;
		}
		
		public void setName(String name) {
			this.name = name;
		}
		
		public void setPosition(int x, int y) {
			this.x = x;
			this.y = y;
		}
		
		public void setPower(int power) {
			this.power = power;
		}
		
		public void setSpeedRate(int speedRate) {
			this.speedRate = speedRate;
		}
		
		public void setTrans(byte trans) {
			this.trans = trans;
		}
		
		public void setX(int x) {
			this.x = x;
		}
		
		public void setY(int y) {
			this.y = y;
		}
		
		/**
		 * Writes all nine tags, 0 to 8, in order and then -1, matching readData.
		 */
		public void writeData(DataOutputStream dos) throws IOException {
			GTools.writeString(dos, name);
			dos.writeByte(0);
			GTools.writeString(dos, childrenName);
			dos.writeByte(1);
			dos.writeInt(x);
			dos.writeInt(y);
			dos.writeByte(2);
			dos.writeBoolean(absolute);
			dos.writeByte(3);
			dos.writeInt(power);
			dos.writeByte(4);
			dos.writeByte(trans);
			dos.writeByte(5);
			GTools.writeString(dos, fireEffect);
			dos.writeByte(6);
			dos.writeFloat(delay);
			dos.writeByte(7);
			dos.writeInt(speedRate);
			dos.writeByte(8);
			dos.writeBoolean(isAim);
			dos.writeByte(-1);
		}
		
	}

}
