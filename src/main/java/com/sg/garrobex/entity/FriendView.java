/*
 * Parses one '$'-delimited record of 34 positional fields into a read-only snapshot of a user's
 * profile values: identity and name, a teamer, three equipment slots, endless scores and rankings,
 * rmb and VIP values, and three core slots. The constructor is the only place any field is
 * written, and every other method just returns one field, so an instance never changes after it is
 * built. Position alone decides where each value lands, so whatever produces the string must emit
 * fields in exactly the index order used by the constructor.
 */
package com.sg.garrobex.entity;

public class FriendView implements Entity {
    private int userId;
	private String name;
    private int photo;
    private int capacity;
    private byte teamerId;
    private byte teamerLevel;
    private byte teamerStat;
    private short equipmentId0;
    private byte level0;
    private byte star0;
    private short equipmentId1;
    private byte level1;
    private byte star1;
    private short equipmentId2;
    private byte level2;
    private byte star2;
    private int endlessWeekScore;
    private int endlessMaxScore;
    private byte maxRank;
    private int first;
    private int second;
    private int third;
    private int endlessRanking;
    private int rmb;
    private byte vipLevel;
    private short coreId0;
    private byte coreLevel0;
    private byte coreQuality0;
    private short coreId1;
    private byte coreLevel1;
    private byte coreQuality1;
    private short coreId2;
    private byte coreLevel2;
    private byte coreQuality2;

    /**
     * Requires at least 34 '$'-separated pieces: fewer makes str[33] or an earlier index throw
     * ArrayIndexOutOfBoundsException, and extra pieces are ignored. String.split drops trailing
     * empty strings, so a record whose last core values are left empty also comes up short and
     * throws.
     */
    public FriendView(String json) {
        // The character class [$] makes split match a literal dollar sign; a bare "$" would be
        // read as the end-of-input anchor and return the whole string as one element.
        String str[] = json.split("[$]");
        userId = TypeConvertUtil.toInt(str[0]);
        // The name is stored verbatim as text, so it must not contain '$' itself, or every later
        // index shifts by one and numeric fields receive the wrong pieces.
        name = str[1];
        photo = TypeConvertUtil.toInt(str[2]);
        capacity = TypeConvertUtil.toInt(str[3]);
        // The (byte) cast keeps only the low 8 bits of what toByte returns, so if that value were
        // 200 the field would hold -56.
        teamerId = (byte) TypeConvertUtil.toByte(str[4]);
        teamerLevel = (byte) TypeConvertUtil.toByte(str[5]);
        teamerStat = (byte) TypeConvertUtil.toByte(str[6]);
        // Indices 7-15 are three (equipment id, level, star) triples for slots 0, 1 and 2, read at
        // a fixed stride of three; the getters with suffix 0, 1 and 2 return them in the same slot
        // order.
        equipmentId0 = (short) TypeConvertUtil.toShort(str[7]);
        level0 = (byte) TypeConvertUtil.toByte(str[8]);
        star0 = (byte) TypeConvertUtil.toByte(str[9]);
        equipmentId1 = (short) TypeConvertUtil.toShort(str[10]);
        level1 = (byte) TypeConvertUtil.toByte(str[11]);
        star1 = (byte) TypeConvertUtil.toByte(str[12]);
        equipmentId2 = (short) TypeConvertUtil.toShort(str[13]);
        level2 = (byte) TypeConvertUtil.toByte(str[14]);
        star2 = (byte) TypeConvertUtil.toByte(str[15]);
        endlessWeekScore = TypeConvertUtil.toInt(str[16]);
        endlessMaxScore = TypeConvertUtil.toInt(str[17]);
        // maxRank is narrowed to a byte while the neighbouring scores and rankings stay int, so
        // only it is limited to -128..127.
        maxRank = (byte) TypeConvertUtil.toByte(str[18]);
        first = TypeConvertUtil.toInt(str[19]);
        second = TypeConvertUtil.toInt(str[20]);
        third = TypeConvertUtil.toInt(str[21]);
        endlessRanking = TypeConvertUtil.toInt(str[22]);
        rmb = TypeConvertUtil.toInt(str[23]);
        vipLevel = (byte) TypeConvertUtil.toByte(str[24]);
        // Indices 25-33 repeat the slot-triple layout for cores as (id, level, quality) for slots
        // 0, 1 and 2.
        coreId0 = (short) TypeConvertUtil.toShort(str[25]);
        coreLevel0 = (byte) TypeConvertUtil.toByte(str[26]);
        coreQuality0 = (byte) TypeConvertUtil.toByte(str[27]);
        coreId1 = (short) TypeConvertUtil.toShort(str[28]);
        coreLevel1 = (byte) TypeConvertUtil.toByte(str[29]);
        coreQuality1 = (byte) TypeConvertUtil.toByte(str[30]);
        coreId2 = (short) TypeConvertUtil.toShort(str[31]);
        coreLevel2 = (byte) TypeConvertUtil.toByte(str[32]);
        coreQuality2 = (byte) TypeConvertUtil.toByte(str[33]);
        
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

}
