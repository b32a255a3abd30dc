/*
 * Describes one kind of bullet or bullet emitter and moves it to and from a tagged binary format.
 * readFile checks a two-char "cs" header, reads a record count and builds that many instances,
 * each filled by readData. readData takes a leading name and then tag-byte/payload pairs until a
 * -1 tag, and writeData emits the same tags and ends with -1. Several fields are libGDX
 * ParticleEmitter.ScaledNumericValue curves, which readScaledNumericValue and
 * writeScaledNumericValue encode as an active flag, four range floats and timeline/scaling pairs.
 * The getters that take two indexes derive each bullet's start position, speed and angle from base
 * values plus per-group and per-bullet steps, and getLoopTime and getMaxTime derive timings from
 * the wave settings.
 */
package com.norsatia.cyvidex.gameLogic.flyer.base;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.g2d.ParticleEmitter;
import com.badlogic.gdx.utils.StreamUtils;
import com.norsatia.cyvidex.core.util.GTools;
import com.norsatia.cyvidex.gameLogic.game.GMath;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * 子弹类
 */
public class ChildShooter {

    /**
     * Stored as the untagged first item of each record: readData reads it before the first tag
     * byte, and writeData writes it before tag 0.
     */
    protected String name;

    /**子弹类型，是弹道，还是子弹(物体)*/
    protected byte bulletType;

    /**
     * writeData branches on this: 0 adds tag 3 with playMode, 2 adds tag 4 with ox and oy, and any
     * other value writes neither.
     */
    protected byte drawType;
    protected String name1;//图片名称或者动画名称
    protected String name2;//图片组名
    protected byte playMode;//播放模式
    /**
     * These nine curves stay null unless their tag (63 to 71) is read with an active flag. An
     * inactive curve is written as a single false and so reads back as null, which callers of the
     * getters must allow for.
     */
    protected ParticleEmitter.ScaledNumericValue speed;
    protected ParticleEmitter.ScaledNumericValue degree;

    protected ParticleEmitter.ScaledNumericValue rotation;//旋转
    protected ParticleEmitter.ScaledNumericValue trackDeg;//弹道角度
    protected ParticleEmitter.ScaledNumericValue scaleX;//小于1缩小，大于1放大
    protected ParticleEmitter.ScaledNumericValue scaleY;//小于1缩小，大于1放大
    protected ParticleEmitter.ScaledNumericValue alpha;
    protected ParticleEmitter.ScaledNumericValue gravity;
    protected ParticleEmitter.ScaledNumericValue wind;


    /**
     * Sent under tag 4, which writeData emits only when drawType is 2.
     */
    protected int ox;
    protected int oy;
    /**
     * Base start point. getX0 and getY0 add the per-group and per-bullet steps below to it, and
     * setPosition writes both at once.
     */
    protected int x;
    protected int y;
    /**
     * x0Delta and y0Delta step once per bullet within a group, and the group fields step once per
     * group. Tag 6 carries all four in the order x0Delta, groupX0Delta, y0Delta, groupY0Delta.
     */
    protected int x0Delta;
	protected int groupX0Delta;
    protected int y0Delta;
	protected int groupY0Delta;
    /**
     * Base speed, per-bullet step and per-group step, all ints sent together under tag 7 and
     * combined by getSpeed0(int, int).
     */
    protected int speed0;
    protected int speed0Delta;
	protected int groupSpeed0Delta;
    /**
     * Angle base and steps, combined by getDegree0(int, int). Tag 8 carries them as ints and tag
     * 16 as floats, and writeData uses only tag 16.
     */
    protected float degree0;
    protected float degree0Delta;
	protected float groupDegree0Delta;

    /**
     * Sent under tag 20, which writeData emits only when aimUser is true.
     */
    protected int aimX;//目标点
    protected int aimY;
    protected boolean aimUser;//发射子弹是否瞄准当前用户位置
    /**
     * getMaxTime multiplies the length of one group by this count.
     */
    protected int group;//子弹组（波）的数量
    /**
     * getLoopTime treats -1 here as a special case and then returns waitTime alone.
     */
    protected int num;//每组子弹的数量
    protected float waitTime;//发射一组子弹中每发子弹的间隔时间


	protected float groupWaitTime;//发射一组子弹完成后的停顿时间
    protected float delay;//发射子弹的延时，表示在发射子弹之前要等待的时间

    /**
     * duration, skipTime and cycle travel under tags 13, 14 and 60.
     */
    protected float duration;//引擎持续时间 创建持续子弹的时候 决定子弹存活时间;
    protected float skipTime;//引擎的激活时间 创建持续子弹的时候 决定跳过时间;
    protected float cycle;//引擎循环时间 循环创建持续子弹的时候 决定这个间隔时间

    /**
     * Tag 17, which writeData emits only when bulletType is 3.
     */
    protected String childName;//当前子弹创建的子弹的名称
    /**
     * Sent as the sixth flag under tag 62.
     */
    protected boolean followShooter;//是否跟随射击者而动 仅对于子弹发射的子弹而言
    protected String hitEffect;//碰撞效果的名称
    protected String followEffect;//跟随效果的名称
    protected float hitDelay;//命中销毁所需的时间
    /**
     * Slot layout per the getters: 0 x, 1 y, 2 width, 3 height, 4 max radius, 5 min radius. Only
     * slots 0 to 3 are stored in the stream, under tag 61.
     */
    protected int[] hitArea = new int[6];//命中区域的长，宽和半径


    /**
     * These five flags and followShooter travel under tag 62 as a count byte, then booleans in the
     * order autoRotation, through, canHited, hitedDisppear, loopRun, followShooter.
     */
    protected boolean autoRotation;
    protected boolean through;//子弹是否穿透
    protected boolean canHited;//子弹是否会被敌机子弹相撞后消亡敌机子弹
    protected boolean hitedDisppear;//禁止碰撞，子弹自己不会消失，除非超过意志范围
    protected boolean loopRun;//子弹是否需要循环跑
    /**
     * Leaves every field at its Java default (0, false or null), except the six-slot hitArea,
     * which starts zero-filled. readData or the setters fill in the rest.
     */
    public ChildShooter() {
    }

    /**
     * 读取子弹文件
     */
    public static ChildShooter[] readFile(FileHandle fileName) {
        // Stays null when the header check fails or an IOException is thrown, so callers must
        // check for null.
        ChildShooter[] result = null;
        DataInputStream dis = null;
        try {
            dis = new DataInputStream(fileName.read());
            result = readFile(dis);
        } catch (IOException e) {
            // 读取失败时返回 null
        } finally {
            // Runs whether reading succeeded or threw, so the stream is closed on both paths.
            StreamUtils.closeQuietly(dis);
        }
        return result;
    }

    /**
     * Reads two chars that must be 'c' then 's'; any other pair returns null after consuming four
     * bytes. After the header come an int version and an int count, and then that many records
     * back to back.
     */
    public static ChildShooter[] readFile(DataInputStream dis) throws IOException {
        ChildShooter[] result = null;
        char h = dis.readChar();
        char l = dis.readChar();
        if (h == 'c' && l == 's') {
            int version = dis.readInt();
            int size = dis.readInt();
            result = new ChildShooter[size];
            // Records carry no length prefix, so each readData must consume exactly its own bytes,
            // up to its -1 terminator, before the next record starts.
            for (int i = 0; i < result.length; i++) {
                result[i] = new ChildShooter();
                result[i].readData(dis);
            }
        }
        return result;
    }

    /**
     * Returns null for null. Otherwise it returns a new curve with the same flags and ranges and
     * its own copies of the timeline and scaling arrays, so editing the copy's arrays leaves the
     * source unchanged.
     */
    public ParticleEmitter.ScaledNumericValue cloneValue(ParticleEmitter.ScaledNumericValue v) {
        ParticleEmitter.ScaledNumericValue result = null;
        if (v != null) {
            result = new ParticleEmitter.ScaledNumericValue();
            result.setActive(v.isActive());
            result.setRelative(v.isRelative());
            result.setLowMin(v.getLowMin());
            result.setLowMax(v.getLowMax());
            result.setHighMin(v.getHighMin());
            result.setHighMax(v.getHighMax());
            result.setTimeline(v.getTimeline().clone());
            result.setScaling(v.getScaling().clone());
        }
        return result;
    }

    /**
     * 复制出古属性的值
     */
    public void copyValue(ChildShooter c) {
        // Strings are assigned by reference, while the curves below go through cloneValue, so the
        // two instances hold separate curve objects.
        name = c.name;
        bulletType = c.bulletType;
        drawType = c.drawType;
        name1 = c.name1;
        name2 = c.name2;
        playMode = c.playMode;

        speed = cloneValue(c.speed);
        degree = cloneValue(c.degree);
        rotation = cloneValue(c.rotation);
        trackDeg = cloneValue(c.trackDeg);
        scaleX = cloneValue(c.scaleX);
        scaleY = cloneValue(c.scaleY);
        alpha = cloneValue(c.alpha);
        gravity = cloneValue(c.gravity);
        wind = cloneValue(c.wind);

        ox = c.ox;
        oy = c.oy;
        x = c.x;
        y = c.y;
        x0Delta = c.x0Delta;
		groupX0Delta = c.groupX0Delta;
        y0Delta = c.y0Delta;
		groupY0Delta = c.groupY0Delta;
        speed0 = c.speed0;
        speed0Delta = c.speed0Delta;
		groupSpeed0Delta = c.groupSpeed0Delta;
        degree0 = c.degree0;
        degree0Delta = c.degree0Delta;
		groupDegree0Delta = c.groupDegree0Delta;

        aimUser = c.aimUser;
        aimX = c.aimX;
        aimY = c.aimY;

        group = c.group;
        num = c.num;
        waitTime = c.waitTime;
		groupWaitTime = c.groupWaitTime;
        delay = c.delay;
        childName = c.childName;
        duration = c.duration;
        skipTime = c.skipTime;
        cycle = c.cycle;
        // Copies element by element into this instance's own array, so later changes to either
        // hitArea leave the other unchanged. All six slots are taken, including the two radii.
        for (int i = 0; i < hitArea.length; i++) {
            hitArea[i] = c.hitArea[i];
        }

        loopRun = c.loopRun;
        autoRotation = c.autoRotation;
        canHited = c.canHited;
        through = c.through;
        hitedDisppear = c.hitedDisppear;
    }

    public int getAimX() {
        return aimX;
    }

    public int getAimY() {
        return aimY;
    }

    public ParticleEmitter.ScaledNumericValue getAlphaValue() {
        return alpha;
    }

    public byte getBulletType() {
        return bulletType;
    }

    public String getChildName() {
        return childName;
    }

    public float getCycle() {
        return cycle;
    }

    public float getDegree0() {
        return degree0;
    }

    /**
     * Angle for one bullet is the base plus a step per group index and a step per bullet index.
     * For example, degree0 90, groupDegree0Delta 10, degree0Delta 5, allIndex 2 and childIndex 3
     * give 90 + 20 + 15 = 125.
     */
    public float getDegree0(int allIndex, int childIndex){
        return degree0 + groupDegree0Delta * allIndex + degree0Delta * childIndex;
    }

    public float getDegree0Delta() {
        return degree0Delta;
    }

    public ParticleEmitter.ScaledNumericValue getDegreeValue() {
        return degree;
    }

    public float getDelay() {
        return delay;
    }

    public byte getDrawType() {
        return drawType;
    }

    public float getDuration() {
        return duration;
    }

    public String getFollowEffect() {
        return followEffect;
    }

    public ParticleEmitter.ScaledNumericValue getGravityValue() {
        return gravity;
    }

    public int getGroup() {
        return group;
    }

	public float getGroupDegree0Delta() {
		return groupDegree0Delta;
	}

	public float getGroupSpeed0Delta() {
		return groupSpeed0Delta;
	}

	public float getGroupWaitTime() {
		return groupWaitTime;
	}

	public float getGroupX0Delta() {
		return groupX0Delta;
	}

	public float getGroupY0Delta() {
		return groupY0Delta;
	}

	public int getHitAreaH() {
        return hitArea[3];
    }

    public int getHitAreaW() {
        return hitArea[2];
    }

    public int getHitAreaX() {
        return hitArea[0];
    }

    public int getHitAreaY() {
        return hitArea[1];
    }

    public float getHitDelay() {
        return hitDelay;
    }

    public String getHitEffect() {
        return hitEffect;
    }

    /**
     * Length of one repeat cycle: num bullets spaced by waitTime, plus the pause after the group.
     * For example, num 3, waitTime 0.2 and groupWaitTime 1 give 1.6. When num is -1, only waitTime
     * is returned.
     */
    public float getLoopTime() {
        return num != -1 ? num * waitTime + groupWaitTime : waitTime;
    }

    /**
     * readData and the setters write only slots 0 to 3. This slot therefore holds 0, a value taken
     * by copyValue, or whatever is there after readData hands the array to GMath.getR.
     */
    public int getMaxR() {
        return hitArea[4];
    }

    /**
     * Total run time is the start delay plus group times one group's length. For example, delay
     * 0.5 with the 1.6-second group above and group 2 gives 0.5 + 3.2 = 3.7.
     */
    public float getMaxTime() {
        return delay + (num * waitTime + groupWaitTime )* group;
    }

    public int getMinR() {
        return hitArea[5];
    }

    public String getName() {
        return name;
    }

    public String getName1() {
        return name1;
    }

    public String getName2() {
        return name2;
    }

    public int getNum() {
        return num;
    }

    public int getOX() {
        return ox;
    }

    public int getOY() {
        return oy;
    }

    public byte getPlayMode() {
        return playMode;
    }

    public ParticleEmitter.ScaledNumericValue getRotationValue() {
        return rotation;
    }

    public ParticleEmitter.ScaledNumericValue getScaleXValue() {
        return scaleX;
    }

    public ParticleEmitter.ScaledNumericValue getScaleYValue() {
        return scaleY;
    }

    public float getSkipTime() {
        return skipTime;
    }

    public float getSpeed0() {
        return speed0;
    }

    /**
     * Int form of the speed rule. For example, speed0 100, groupSpeed0Delta 20, allIndex 1,
     * speed0Delta 5 and childIndex 2 give 100 + 20 + 10 = 130. All operands are ints, so large
     * values wrap around without warning.
     */
    public int getSpeed0(int allIndex, int childIndex){
        return speed0 + groupSpeed0Delta * allIndex + speed0Delta *childIndex;
    }

	public float getSpeed0Delta() {
        return speed0Delta;
    }

    public ParticleEmitter.ScaledNumericValue getSpeedValue() {
        return speed;
    }

    public ParticleEmitter.ScaledNumericValue getTrackDegValue() {
        return trackDeg;
    }

    public float getWaitTime() {
        return waitTime;
    }

    public ParticleEmitter.ScaledNumericValue getWindValue() {
        return wind;
    }

    public float getX() {
        return x;
    }

    /**
     * Starts from the base x and adds the per-group and per-bullet offsets. For example, x 50,
     * groupX0Delta 30, x0Delta 10, allIndex 1 and childIndex 2 give 50 + 30 + 20 = 100. getY0
     * follows the same rule on the y fields.
     */
    public int getX0(int allIndex, int childIndex){
        return x + groupX0Delta * allIndex + x0Delta *childIndex;
    }

	public float getX0Delta() {
        return x0Delta;
    }

    public float getY() {
        return y;
    }

    public int getY0(int allIndex, int childIndex){
        return y + groupY0Delta * allIndex + y0Delta *childIndex;
    }

	public float getY0Delta() {
        return y0Delta;
    }

    public boolean isAimUser() {
        return aimUser;
    }

    public boolean isAutoRotation() {
        return autoRotation;
    }

    public boolean isCanHited() {
        return canHited;
    }

    public boolean isFollowShooter() {
        return followShooter;
    }

    public boolean isHitedDisppear() {
        return hitedDisppear;
    }

    public boolean isLoopRun() {
        return loopRun;
    }

    public boolean isThrough() {
        return through;
    }

    public void readData(DataInputStream dis) throws IOException {
        // The name is untagged and must come first. Every other field is optional and keeps its
        // current value when its tag is absent, since nothing here resets fields before reading.
        name = GTools.readString(dis);
        byte aByte = dis.readByte();
        int dd = 0;
        // 按标记字节读取各字段，-1 表示结束
        while (aByte != -1) {
            // A tag with no case here reads no payload, so its payload bytes would be taken as the
            // next tag; every tag in the stream must be one listed below. Running out of bytes
            // before -1 makes readByte throw EOFException.
            switch (aByte){
                case 0:
                    bulletType = dis.readByte();
                    break;
                case 1:
                    drawType = dis.readByte();
                    break;
                case 2:
                    name1 = GTools.readString(dis);
                    name2 = GTools.readString(dis);
                    break;
                case 3:
                    playMode = dis.readByte();
                    break;
                case 4:
                    ox = dis.readInt();
                    oy = dis.readInt();
                    break;
                case 5:
                    x = dis.readInt();
                    y = dis.readInt();
                    break;
                case 6:
                    x0Delta = dis.readInt();
                    groupX0Delta = dis.readInt();
                    y0Delta = dis.readInt();
                    groupY0Delta = dis.readInt();
                    break;
                case 7:
                    speed0 = dis.readInt();
                    speed0Delta = dis.readInt();
                    groupSpeed0Delta = dis.readInt();
                    break;
                case 8:
                    // Reads the three angle values as ints and widens them to float. Tag 16 reads
                    // the same fields as floats, and whichever tag comes later in the stream wins.
                    degree0 = dis.readInt();
                    degree0Delta = dis.readInt();
                    groupDegree0Delta = dis.readInt();
                    break;
                case 9:
                    aimUser = dis.readBoolean();
                    break;
                case 10:
                    group = dis.readInt();
                    num = dis.readInt();
                    break;
                case 11:
                    waitTime = dis.readFloat();
					groupWaitTime = dis.readFloat();
                    break;
                case 12:
                    delay = dis.readFloat();
                    break;
                case 13:
                    duration = dis.readFloat();
                    break;
                case 14:
                    skipTime = dis.readFloat();
                    break;
                case 15:
                    hitEffect = GTools.readString(dis);
                    break;
				case 16:
					degree0 = dis.readFloat();
					degree0Delta = dis.readFloat();
					groupDegree0Delta = dis.readFloat();
					break;
                case 17:
                    childName = GTools.readString(dis);
                    break;
                case 18:
                    followEffect = GTools.readString(dis);
                    break;
                case 19:
                    hitDelay = dis.readFloat();
                    break;
                case 20:
                    aimX = dis.readInt();
                    aimY = dis.readInt();
                    break;
                case 60:
                    cycle = dis.readFloat();
                    break;
                case 61:
                    // Only x, y, width and height are read. The array is then passed to
                    // GMath.getR, and slots 4 and 5 never come from the stream.
                    for (int i = 0; i < 4; i++) {
                        hitArea[i] = dis.readInt();
                    }
                    GMath.getR(hitArea);
                    break;
                case 62:
                    // dd is a signed byte count of the flags that follow. The array is at least
                    // six long, so the six assignments below stay in bounds, and flags missing
                    // when dd is below six read as false. Flags past the sixth are read and
                    // dropped.
                    dd = dis.readByte();
                    boolean[] bs = new boolean[Math.max(dd, 6)];
                    for (int i = 0; i < dd; i++) {
                        bs[i] = dis.readBoolean();
                    }
                    autoRotation = bs[0];
                    through = bs[1];
                    canHited = bs[2];
                    hitedDisppear = bs[3];
                    loopRun = bs[4];
                    followShooter = bs[5];
                    break;
                case 63:
                    speed = readScaledNumericValue(dis);
                    break;
                case 64:
                    degree = readScaledNumericValue(dis);
                    break;
                case 65:
                    rotation = readScaledNumericValue(dis);
                    break;
                case 66:
                    trackDeg = readScaledNumericValue(dis);
                    break;
                case 67:
                    scaleX = readScaledNumericValue(dis);
                    break;
                case 68:
                    scaleY = readScaledNumericValue(dis);
                    break;
                case 69:
                    alpha = readScaledNumericValue(dis);
                    break;
                case 70:
                    gravity = readScaledNumericValue(dis);
                    break;
                case 71:
                    wind = readScaledNumericValue(dis);
                    break;
            }
            aByte = dis.readByte();
        }
    }

    public ParticleEmitter.ScaledNumericValue readScaledNumericValue(DataInputStream dis) throws IOException {
        ParticleEmitter.ScaledNumericValue result = null;
        // A false flag means the curve was null or inactive when written. Nothing more follows for
        // it, so null is returned.
        boolean active = dis.readBoolean();
        if (active) {
            result = new ParticleEmitter.ScaledNumericValue();
            result.setActive(active);
            result.setRelative(dis.readBoolean());
            result.setLowMin(dis.readFloat());
            result.setLowMax(dis.readFloat());
            result.setHighMin(dis.readFloat());
            result.setHighMax(dis.readFloat());
            // Pair count is a signed short. Each pair is a timeline point followed by its scaling
            // value, interleaved in the same way writeScaledNumericValue writes them.
            int count = dis.readShort();
            float[] timeline = new float[count];
            float[] scaling = new float[count];
            for (int i = 0; i < timeline.length; i++) {
                timeline[i] = dis.readFloat();
                scaling[i] = dis.readFloat();
            }
            result.setTimeline(timeline);
            result.setScaling(scaling);
        }
        return result;
    }

    public void setAimUser(boolean aimUser) {
        this.aimUser = aimUser;
    }

    public void setAimX(int aimX) {
        this.aimX = aimX;
    }

    public void setAimY(int aimY) {
        this.aimY = aimY;
    }

    public void setAlphaValue(ParticleEmitter.ScaledNumericValue alpha) {
        this.alpha = alpha;
    }

    public void setAutoRotation(boolean autoRotation) {
        this.autoRotation = autoRotation;
    }

    public void setBulletType(byte bulletType) {
        this.bulletType = bulletType;
    }

    public void setCanHited(boolean canHited) {
        this.canHited = canHited;
    }

    public void setChildName(String childName) {
        this.childName = childName;
    }

    public void setCycle(float cycle) {
        this.cycle = cycle;
    }

    public void setDegree0(float degree0) {
        this.degree0 = degree0;
    }

    public void setDegree0Delta(float degree0Delta) {
        this.degree0Delta = degree0Delta;
    }

    public void setDegreeValue(ParticleEmitter.ScaledNumericValue degree) {
        this.degree = degree;
    }

    public void setDelay(float delay) {
        this.delay = delay;
    }

    public void setDrawType(byte drawType) {
        this.drawType = drawType;
    }

    public void setDuration(float duration) {
        this.duration = duration;
    }

    public void setFollowEffect(String followEffect) {
        this.followEffect = followEffect;
    }

    public void setFollowShooter(boolean followShooter) {
        this.followShooter = followShooter;
    }

    public void setGravityValue(ParticleEmitter.ScaledNumericValue gravity) {
        this.gravity = gravity;
    }

    public void setGroup(int group) {
        this.group = group;
    }

	public void setGroupDegree0Delta(float groupDegree0Delta) {
		this.groupDegree0Delta = groupDegree0Delta;
	}

	public void setGroupSpeed0Delta(int groupSpeed0Delta) {
		this.groupSpeed0Delta = groupSpeed0Delta;
	}

	public void setGroupWaitTime(float groupWaitTime) {
		this.groupWaitTime = groupWaitTime;
	}

	public void setGroupX0Delta(int groupX0Delta) {
		this.groupX0Delta = groupX0Delta;
	}

	public void setGroupY0Delta(int groupY0Delta) {
		this.groupY0Delta = groupY0Delta;
	}

	/**
	 * Sets slots 0 to 3 only and leaves the radius slots 4 and 5 as they were, unlike tag 61 in
	 * readData, which also passes the array to GMath.getR.
	 */
	public void setHitArea(int hitX, int hitY, int hitW, int hitH) {
        setHitAreaX(hitX);
        setHitAreaY(hitY);
        setHitAreaW(hitW);
        setHitAreaH(hitH);
    }

    public void setHitAreaH(int hitH) {
        hitArea[3] = hitH;
    }

    public void setHitAreaW(int hitW) {
        hitArea[2] = hitW;
    }

    public void setHitAreaX(int hitX) {
        hitArea[0] = hitX;
    }

    public void setHitAreaY(int hitY) {
        hitArea[1] = hitY;
    }

    public void setHitDelay(float hitDelay) {
        this.hitDelay = hitDelay;
    }

    public void setHitEffect(String hitEffect) {
        this.hitEffect = hitEffect;
    }

    public void setHitedDisppear(boolean hitedDisppear) {
        this.hitedDisppear = hitedDisppear;
    }

    public void setLoopRun(boolean loopRun) {
        this.loopRun = loopRun;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setName1(String name1) {
        this.name1 = name1;
    }

    public void setName2(String name2) {
        this.name2 = name2;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public void setOX(int ox) {
        this.ox = ox;
    }

    public void setOY(int oy) {
        this.oy = oy;
    }

    public void setPlayMode(byte playMode) {
        this.playMode = playMode;
    }

    /**
     * Sets the same base x and y that getX0 and getY0 start from.
     */
    public void setPosition(int x ,int y ){
        this.x = x;
        this.y = y;
    }

    public void setRotationValue(ParticleEmitter.ScaledNumericValue rotation) {
        this.rotation = rotation;
    }

    public void setScaleXValue(ParticleEmitter.ScaledNumericValue scaleX) {
        this.scaleX = scaleX;
    }

    public void setScaleYValue(ParticleEmitter.ScaledNumericValue scaleY) {
        this.scaleY = scaleY;
    }

    public void setSkipTime(float skipTime) {
        this.skipTime = skipTime;
    }

    public void setSpeed0(int speed0) {
        this.speed0 = speed0;
    }

    public void setSpeed0Delta(int speed0Delta) {
        this.speed0Delta = speed0Delta;
    }

    public void setSpeedValue(ParticleEmitter.ScaledNumericValue speed) {
        this.speed = speed;
    }

    public void setThrough(boolean through) {
        this.through = through;
    }

    public void setTrackDegValue(ParticleEmitter.ScaledNumericValue trackDeg) {
        this.trackDeg = trackDeg;
    }

    public void setWaitTime(float waitTime) {
        this.waitTime = waitTime;
    }

    public void setWindValue(ParticleEmitter.ScaledNumericValue wind) {
        this.wind = wind;
    }

    public void setX(int x) {
        this.x = x;
    }

    public void setX0Delta(int x0Delta) {
        this.x0Delta = x0Delta;
    }

    public void setY(int y) {
        this.y = y;
    }

    public void setY0Delta(int y0Delta) {
        this.y0Delta = y0Delta;
    }

    public void writeData(DataOutputStream ds) throws IOException {
        // readData accepts tags in any order, so the order below is a convention. Only the leading
        // untagged name and the closing -1 have required positions.
        GTools.writeString(ds, name);
        ds.writeByte(0);
        ds.writeByte(bulletType);
        ds.writeByte(1);
        ds.writeByte(drawType);
        ds.writeByte(2);
        GTools.writeString(ds, name1);
        GTools.writeString(ds, name2);
        // Only drawType 0 writes tag 3 and only drawType 2 writes tag 4. For other types neither
        // is sent, so reading the record back leaves those fields as they were in the target.
        switch (drawType) {
            case 0:
                ds.writeByte(3);
                ds.writeByte(playMode);
                break;
            case 2:
                ds.writeByte(4);
                ds.writeInt(ox);
                ds.writeInt(oy);
                break;
        }
        ds.writeByte(5);
        ds.writeInt(x);
        ds.writeInt(y);
        ds.writeByte(6);
        ds.writeInt(x0Delta);
        ds.writeInt(groupX0Delta);
        ds.writeInt(y0Delta);
		ds.writeInt(groupY0Delta);
        ds.writeByte(7);
        ds.writeInt(speed0);
        ds.writeInt(speed0Delta);
        ds.writeInt(groupSpeed0Delta);

        // Tag 8 is never written; the angle values go out as floats under tag 16 further down.
        ds.writeByte(9);
        ds.writeBoolean(aimUser);
        // When aimUser is set, tag 20 follows tag 9 directly. Otherwise aimX and aimY are not sent
        // at all.
        if (aimUser) {
            ds.writeByte(20);
            ds.writeInt(aimX);
            ds.writeInt(aimY);
        }

        ds.writeByte(10);
        ds.writeInt(group);
        ds.writeInt(num);
        ds.writeByte(11);
        ds.writeFloat(waitTime);
		ds.writeFloat(groupWaitTime);
        ds.writeByte(12);
        ds.writeFloat(delay);
        ds.writeByte(13);
        ds.writeFloat(duration);
        ds.writeByte(14);
        ds.writeFloat(skipTime);
        ds.writeByte(15);
        GTools.writeString(ds, hitEffect);
		ds.writeByte(16);
		ds.writeFloat(degree0);
		ds.writeFloat(degree0Delta);
		ds.writeFloat(groupDegree0Delta);
        // 子弹类型 3 会创建子弹，需要写出子弹名称
        if (bulletType == 3) {
            ds.writeByte(17);
            GTools.writeString(ds, childName);
        }
        ds.writeByte(18);
        GTools.writeString(ds, followEffect);
        ds.writeByte(19);
        ds.writeFloat(hitDelay);
        ds.writeByte(60);
        ds.writeFloat(cycle);
        ds.writeByte(61);
        // Slots 4 and 5 are not written, matching readData, which reads four ints for tag 61.
        for (int i = 0; i < 4; i++) {
            ds.writeInt(hitArea[i]);
        }
        ds.writeByte(62);
        // Flag count for tag 62. It matches the six booleans that follow, in the order readData
        // assigns them.
        ds.writeByte(6);
        ds.writeBoolean(autoRotation);
        ds.writeBoolean(through);
        ds.writeBoolean(canHited);
        ds.writeBoolean(hitedDisppear);
        ds.writeBoolean(loopRun);
        ds.writeBoolean(followShooter);
        // Each curve tag is written even when its curve is null; in that case the tag carries just
        // a false flag.
        ds.writeByte(63);
        writeScaledNumericValue(ds, speed);
        ds.writeByte(64);
        writeScaledNumericValue(ds, degree);
        ds.writeByte(65);
        writeScaledNumericValue(ds, rotation);
        ds.writeByte(66);
        writeScaledNumericValue(ds, trackDeg);
        ds.writeByte(67);
        writeScaledNumericValue(ds, scaleX);
        ds.writeByte(68);
        writeScaledNumericValue(ds, scaleY);
        ds.writeByte(69);
        writeScaledNumericValue(ds, alpha);
        ds.writeByte(70);
        writeScaledNumericValue(ds, gravity);
        ds.writeByte(71);
        writeScaledNumericValue(ds, wind);
        // Terminator: as a byte this is 0xFF, which readByte returns as -1, ending readData's
        // loop.
        ds.writeByte(-1);
    }

    public void writeScaledNumericValue(DataOutputStream ds, ParticleEmitter.ScaledNumericValue value) throws IOException {
        // Null and inactive curves both become a single false, so after a round trip an inactive
        // curve comes back as null rather than as an inactive object.
        if (value == null || !value.isActive()) {
            ds.writeBoolean(false);
        } else {
            ds.writeBoolean(value.isActive());
            ds.writeBoolean(value.isRelative());
            ds.writeFloat(value.getLowMin());
            ds.writeFloat(value.getLowMax());
            ds.writeFloat(value.getHighMin());
            ds.writeFloat(value.getHighMax());
            float[] timeline = value.getTimeline();
            float[] scaling = value.getScaling();
            // Uses the shorter of the two arrays so the pairs stay aligned. writeShort keeps only
            // the low 16 bits of count, and readScaledNumericValue reads it back as a signed
            // value.
            int count = Math.min(timeline.length, scaling.length);
            ds.writeShort(count);
            for (int i = 0; i < count; i++) {
                ds.writeFloat(timeline[i]);
                ds.writeFloat(scaling[i]);
            }
        }
    }
}
