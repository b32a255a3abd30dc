/*
 * Holds one player's public profile as flat primitive fields and converts it to and from a single
 * '$'-separated string. The String constructor reads 34 tokens in a fixed order, and toString
 * writes the same 34 fields in that same order. The two must be changed together: adding, removing
 * or reordering a field in one but not the other shifts every later value into the wrong field.
 * Every setter assigns its field and then calls the inherited update(), while getters only return
 * the field.
 */
package com.sg.db.entity;

import com.sg.db.util.EntityHandle;
import com.sg.db.util.TypesUtils;

public class FriendView extends EntityHandle {
	/**
	 * Token 0 of the serialized string; the no-argument constructor leaves it at 0 until setUserId
	 * is called.
	 */
	private int userId;
	/**玩家id*/
	private String name="def";
	/**昵称*/
	private int photo=0;/**头像*/
	private int capacity=774;/**战力*/
	/**
	 * Byte fields here and below hold only -128 to 127, so a level, star or rank above 127 cannot
	 * be stored; their setters take byte, so callers must narrow int values themselves.
	 */
	private byte teamerId=0;/**主角id*/
	private byte teamerLevel=1;/**主角等级*/
	private byte teamerStat=1;/**主角星级*/
	/**
	 * Three slot triples of id, level and star, numbered 0 to 2; in the serialized string slot 0
	 * fills tokens 7 to 9, slot 1 tokens 10 to 12 and slot 2 tokens 13 to 15.
	 */
	private short equipmentId0=-1;private byte level0=1;private byte star0=0;//兵器1
	private short equipmentId1=-1;private byte level1=1;private byte star1=0;//兵器2
	private short equipmentId2=-1;private byte level2=1;private byte star2=0;//兵器3
	/**
	 * From endlessWeekScore through vipLevel the fields fill tokens 16 to 24, in declaration
	 * order.
	 */
	private int endlessWeekScore=0;/**无尽本周成绩*/
	private int endlessMaxScore=0;/**无尽历史最高成绩*/
	private byte maxRank=1;/**贵族排位*/
	private int first=0;/**第一名玩家数*/
	private int second=0;/**第二名玩家数*/
	private int third=0;/**第三名玩家数*/
	private int endlessRanking=0;/**无尽排名*/
	private int rmb=0;/**累计充值*/
	private byte vipLevel=-1;/**vip等级*/
	/**
	 * Three triples of id, level and quality fill tokens 25 to 33, the end of the string.
	 */
	private short coreId0=-1;private byte coreLevel0=1;private byte coreQuality0=0;//核心1
	private short coreId1=-1;private byte coreLevel1=1;private byte coreQuality1=0;//核心2
	private short coreId2=-1;private byte coreLevel2=1;private byte coreQuality2=0;//核心3
	/**
	 * Leaves every field at its initializer, e.g. a fresh instance serializes capacity as 774; the
	 * String constructor calls this first but then replaces all 34 values.
	 */
	public FriendView() {
	}
	/**
	 * Needs at least 34 tokens: tokens past index 33 are ignored, and fewer make a values[index]
	 * read throw ArrayIndexOutOfBoundsException.
	 */
	public FriendView(String valueStr) {
		this();
		// The pattern [$] is a regex character class matching a literal dollar sign, since a bare
		// $ would mean end of input; split also drops trailing empty tokens, so a string ending in
		// empty fields yields fewer than 34 tokens.
		String[] values = valueStr.split("[$]");
		// index advances once per read, so the order of the assignments below is the token order;
		// e.g. after teamerStat at token 6 index is 7, and the next read is equipmentId0.
		int index=0;
		userId=TypesUtils.toInt(values[index++]);
		// name is taken verbatim with no conversion, so a name containing '$' splits into extra
		// tokens and shifts every later field along.
		name=values[index++];
		photo=TypesUtils.toInt(values[index++]);
		capacity=TypesUtils.toInt(values[index++]);
		teamerId=TypesUtils.toByte(values[index++]);
		teamerLevel=TypesUtils.toByte(values[index++]);
		teamerStat=TypesUtils.toByte(values[index++]);
		equipmentId0=TypesUtils.toShort(values[index++]);
		level0=TypesUtils.toByte(values[index++]);
		star0=TypesUtils.toByte(values[index++]);
		equipmentId1=TypesUtils.toShort(values[index++]);
		level1=TypesUtils.toByte(values[index++]);
		star1=TypesUtils.toByte(values[index++]);
		equipmentId2=TypesUtils.toShort(values[index++]);
		level2=TypesUtils.toByte(values[index++]);
		star2=TypesUtils.toByte(values[index++]);
		endlessWeekScore=TypesUtils.toInt(values[index++]);
		endlessMaxScore=TypesUtils.toInt(values[index++]);
		maxRank=TypesUtils.toByte(values[index++]);
		first=TypesUtils.toInt(values[index++]);
		second=TypesUtils.toInt(values[index++]);
		third=TypesUtils.toInt(values[index++]);
		endlessRanking=TypesUtils.toInt(values[index++]);
		rmb=TypesUtils.toInt(values[index++]);
		vipLevel=TypesUtils.toByte(values[index++]);
		coreId0=TypesUtils.toShort(values[index++]);
		coreLevel0=TypesUtils.toByte(values[index++]);
		coreQuality0 = TypesUtils.toByte(values[index++]);
		coreId1=TypesUtils.toShort(values[index++]);
		coreLevel1=TypesUtils.toByte(values[index++]);
		coreQuality1 = TypesUtils.toByte(values[index++]);
		coreId2=TypesUtils.toShort(values[index++]);
		coreLevel2=TypesUtils.toByte(values[index++]);
		// After this read index is 34, matching the number of fields toString writes.
		coreQuality2 = TypesUtils.toByte(values[index++]);
	}
	
	public int getCapacity() {
		return capacity;
	}
	public short getCoreId0() {
		return coreId0;
	}
	public short getCoreId1() {
		return coreId1;
	}
	public short getCoreId2() {
		return coreId2;
	}
	public byte getCoreLevel0() {
		return coreLevel0;
	}
	public byte getCoreLevel1() {
		return coreLevel1;
	}
	public byte getCoreLevel2() {
		return coreLevel2;
	}
	public byte getCoreQuality0() {
		return coreQuality0;
	}
	public byte getCoreQuality1() {
		return coreQuality1;
	}
	public byte getCoreQuality2() {
		return coreQuality2;
	}
	public int getEndlessMaxScore() {
		return endlessMaxScore;
	}
	public int getEndlessRanking() {
		return endlessRanking;
	}
	public int getEndlessWeekScore() {
		return endlessWeekScore;
	}
	public short getEquipmentId0() {
		return equipmentId0;
	}
	public short getEquipmentId1() {
		return equipmentId1;
	}
	public short getEquipmentId2() {
		return equipmentId2;
	}
	public int getFirst() {
		return first;
	}
	public byte getLevel0() {
		return level0;
	}
	public byte getLevel1() {
		return level1;
	}
	public byte getLevel2() {
		return level2;
	}
	public byte getMaxRank() {
		return maxRank;
	}
	public String getName() {
		return name;
	}
	public int getPhoto() {
		return photo;
	}
	public int getRmb() {
		return rmb;
	}
	public int getSecond() {
		return second;
	}
	public byte getStar0() {
		return star0;
	}
	public byte getStar1() {
		return star1;
	}
	public byte getStar2() {
		return star2;
	}
	public byte getTeamerId() {
		return teamerId;
	}
	public byte getTeamerLevel() {
		return teamerLevel;
	}
	public byte getTeamerStat() {
		return teamerStat;
	}
	public int getThird() {
		return third;
	}
	public int getUserId() {
		return userId;
	}

	public byte getVipLevel() {
		return vipLevel;
	}
	
	/**
	 * The value is stored before update() is called, so update() runs with the new value in place;
	 * writing the field directly would skip that call.
	 */
	public void setCapacity(int capacity) {
		this.capacity=capacity;
		update();
	}
	
	/**
	 * Casting a short or byte argument to its own type leaves it unchanged, so these setters store
	 * the value exactly as given.
	 */
	public void setCoreId0(short coreId0) {
		this.coreId0 = (short)coreId0;
		update();
	}
	public void setCoreId1(short coreId1) {
		this.coreId1 = (short)coreId1;
		update();
	}
	public void setCoreId2(short coreId2) {
		this.coreId2 = (short)coreId2;
		update();
	}
	public void setCoreLevel0(byte coreLevel0) {
		this.coreLevel0 = (byte)coreLevel0;
		update();
	}
	public void setCoreLevel1(byte coreLevel1) {
		this.coreLevel1 = (byte)coreLevel1;
		update();
	}
	public void setCoreLevel2(byte coreLevel2) {
		this.coreLevel2 = (byte)coreLevel2;
		update();
	}
	public void setCoreQuality0(byte coreQuality0) {
		this.coreQuality0 = (byte)coreQuality0;
		update();
	}
	public void setCoreQuality1(byte coreQuality1) {
		this.coreQuality1 = (byte)coreQuality1;
		update();
	}
	public void setCoreQuality2(byte coreQuality2) {
		this.coreQuality2 = (byte)coreQuality2;
		update();
	}
	public void setEndlessMaxScore(int endlessMaxScore) {
		this.endlessMaxScore = endlessMaxScore;
		update();
	}
	public void setEndlessRanking(int endlessRanking) {
		this.endlessRanking=endlessRanking;
		update();
	}
	public void setEndlessWeekScore(int endlessWeekScore) {
		this.endlessWeekScore = endlessWeekScore;
		update();
	}
	public void setEquipmentId0(short equipmentId0) {
		this.equipmentId0 = (short)equipmentId0;
		update();
	}
	public void setEquipmentId1(short equipmentId1) {
		this.equipmentId1 = (short)equipmentId1;
		update();
	}
	public void setEquipmentId2(short equipmentId2) {
		this.equipmentId2 = (short)equipmentId2;
		update();
	}
	public void setFirst(int first) {
		this.first=first;
		update();
	}
	public void setLevel0(byte level0) {
		this.level0 = (byte)level0;
		update();
	}
	public void setLevel1(byte level1) {
		this.level1 = (byte)level1;
		update();
	}
	public void setLevel2(byte level2) {
		this.level2 = (byte)level2;
		update();
	}
	public void setMaxRank(byte maxRank) {
		this.maxRank = (byte)maxRank;
		update();
	}
	public void setName(String name) {
		this.name=name;
		update();
	}
	public void setPhoto(int photo) {
		this.photo = photo;
		update();
	}
	public void setRmb(int rmb) {
		this.rmb = rmb;
		update();
	}
	public void setSecond(int second) {
		this.second = second;
		update();
	}
	public void setStar0(byte star0) {
		this.star0 = (byte)star0;
		update();
	}
	public void setStar1(byte star1) {
		this.star1 = (byte)star1;
		update();
	}
	public void setStar2(byte star2) {
		this.star2 = (byte)star2;
		update();
	}
	public void setTeamerId(byte teamerId) {
		this.teamerId = (byte)teamerId;
		update();
	}
	public void setTeamerLevel(byte teamerLevel) {
		this.teamerLevel = (byte)teamerLevel;
		update();
	}
	public void setTeamerStat(byte teamerStat) {
		this.teamerStat = (byte)teamerStat;
		update();
	}
	public void setThird(int third) {
		this.third = third;
		update();
	}
	public void setUserId(int userId) {
		this.userId = userId;
		update();
	}
	public void setVipLevel(byte vipLevel) {
		this.vipLevel = (byte)vipLevel;
		update();
	}
	/**
	 * Writes the fields in the order the String constructor reads them, joined by '$', so a
	 * FriendView can be rebuilt from this string as long as each javaToString result parses back
	 * and the name holds no '$'.
	 */
	@Override
	public String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append(javaToString(userId)).append("$");
		sb.append(javaToString(name)).append("$");
		sb.append(javaToString(photo)).append("$");
		sb.append(javaToString(capacity)).append("$");
		sb.append(javaToString(teamerId)).append("$");
		sb.append(javaToString(teamerLevel)).append("$");
		sb.append(javaToString(teamerStat)).append("$");
		sb.append(javaToString(equipmentId0)).append("$");//兵器1
		sb.append(javaToString(level0)).append("$");
		sb.append(javaToString(star0)).append("$");
		sb.append(javaToString(equipmentId1)).append("$");//兵器2
		sb.append(javaToString(level1)).append("$");
		sb.append(javaToString(star1)).append("$");
		sb.append(javaToString(equipmentId2)).append("$");//兵器3
		sb.append(javaToString(level2)).append("$");
		sb.append(javaToString(star2)).append("$");
		sb.append(javaToString(endlessWeekScore)).append("$");
		sb.append(javaToString(endlessMaxScore)).append("$");
		sb.append(javaToString(maxRank)).append("$");
		sb.append(javaToString(first)).append("$");
		sb.append(javaToString(second)).append("$");
		sb.append(javaToString(third)).append("$");
		sb.append(javaToString(endlessRanking)).append("$");
		sb.append(javaToString(rmb)).append("$");
		sb.append(javaToString(vipLevel)).append("$");
		// From token 25 onward come the three triples that the String constructor reads right
		// after vipLevel.
		sb.append(javaToString(coreId0)).append("$");//核心1
		sb.append(javaToString(coreLevel0)).append("$");
		sb.append(javaToString(coreQuality0)).append("$");
		sb.append(javaToString(coreId1)).append("$");//核心2
		sb.append(javaToString(coreLevel1)).append("$");
		sb.append(javaToString(coreQuality1)).append("$");
		sb.append(javaToString(coreId2)).append("$");//核心3
		sb.append(javaToString(coreLevel2)).append("$");
		// No '$' follows the last field, so splitting yields exactly 34 tokens rather than a
		// trailing empty one.
		sb.append(javaToString(coreQuality2));
		return sb.toString();
	}
	
	
}
