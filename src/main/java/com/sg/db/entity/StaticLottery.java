/*
 * Holds one lottery row: a lottery id, a type, an equipment id, a count and ten int values, stored
 * as fourteen '$'-separated fields. The string constructor and toString use the same field order,
 * which starts with lotteryId even though it is declared last, so the two stay in step only if
 * both are edited together. Setters assign the value and then call the inherited update(). The
 * string constructor assigns fields directly and never makes that call.
 */
package com.sg.db.entity;

import com.sg.db.util.EntityHandle;
import com.sg.db.util.TypesUtils;

public class StaticLottery extends EntityHandle {

	// 类型
	private byte type = 0;
	// 装备id
	private short equipmentId = 0;
	// 数量
	private byte number = 0;

	/**
	 * These ten int columns have no unit in this code; each maps to a fixed position from 4 to 13
	 * in the serialized line, in declaration order.
	 */
	private int singleTeach = 0;
	private int single = 0;
	private int singleOne = 0;
	private int singleTwo = 0;
	private int singleTen = 0;
	private int ten = 0;
	private int tenOne = 0;
	private int tenTwo = 0;
	private int tenFive = 0;
	private int tenTen = 0;
	private int lotteryId;

	public short getEquipmentId() {
		return equipmentId;
	}

	public int getLotteryId() {
		return lotteryId;
	}

	public byte getNumber() {
		return number;
	}

	public int getSingle() {
		return single;
	}

	public int getSingleOne() {
		return singleOne;
	}

	public int getSingleTeach() {
		return singleTeach;
	}

	public int getSingleTen() {
		return singleTen;
	}

	public int getSingleTwo() {
		return singleTwo;
	}

	public int getTen() {
		return ten;
	}

	public int getTenFive() {
		return tenFive;
	}

	public int getTenOne() {
		return tenOne;
	}

	public int getTenTen() {
		return tenTen;
	}

	public int getTenTwo() {
		return tenTwo;
	}

	public byte getType() {
		return type;
	}

	public void setEquipmentId(short equipmentId) {
		this.equipmentId = equipmentId;
		update();
	}

	public void setLotteryId(int lotteryId) {
		this.lotteryId = lotteryId;
		update();
	}

	public void setNumber(byte number) {
		this.number = number;
		update();
	}

	public void setSingle(int single) {
		this.single = single;
		update();
	}

	public void setSingleOne(int singleOne) {
		this.singleOne = singleOne;
		update();
	}

	public void setSingleTeach(int singleTeach) {
		this.singleTeach = singleTeach;
		update();
	}

	public void setSingleTen(int singleTen) {
		this.singleTen = singleTen;
		update();
	}

	public void setSingleTwo(int singleTwo) {
		this.singleTwo = singleTwo;
		update();
	}

	public void setTen(int ten) {
		this.ten = ten;
		update();
	}

	public void setTenFive(int tenFive) {
		this.tenFive = tenFive;
		update();
	}

	public void setTenOne(int tenOne) {
		this.tenOne = tenOne;
		update();
	}

	public void setTenTen(int tenTen) {
		this.tenTen = tenTen;
		update();
	}

	public void setTenTwo(int tenTwo) {
		this.tenTwo = tenTwo;
		update();
	}

	public void setType(byte type) {
		this.type = type;
		update();
	}

	public StaticLottery() {
	}

	public StaticLottery(String info) {
		// A line must carry at least fourteen pieces. String.split drops trailing empty pieces, so
		// a line that ends in empty fields, or has fewer fields, throws
		// ArrayIndexOutOfBoundsException at the first missing index.
		String[] str = info.split("[$]");
		// Index 0 is lotteryId, and type, equipmentId and number follow at 1 to 3; for
		// 7$1$205$2$..., the pieces "7", "1", "205" and "2" feed those four fields.
		lotteryId = TypesUtils.toInt(str[0]);
		type = (byte) TypesUtils.toByte(str[1]);
		equipmentId = (short) TypesUtils.toShort(str[2]);
		number = (byte) TypesUtils.toByte(str[3]);
		singleTeach = TypesUtils.toInt(str[4]);
		single = TypesUtils.toInt(str[5]);
		singleOne = TypesUtils.toInt(str[6]);
		singleTwo = TypesUtils.toInt(str[7]);
		singleTen = TypesUtils.toInt(str[8]);
		ten = TypesUtils.toInt(str[9]);
		tenOne = TypesUtils.toInt(str[10]);
		tenTwo = TypesUtils.toInt(str[11]);
		tenFive = TypesUtils.toInt(str[12]);
		tenTen = TypesUtils.toInt(str[13]);
	}

	@Override
	public String toString() {
		StringBuffer sb = new StringBuffer();
		// lotteryId is written first to match index 0 in the string constructor; the last field
		// gets no trailing separator, so fourteen values produce thirteen dollar signs.
		sb.append(javaToString(lotteryId)).append("$");
		sb.append(javaToString(type)).append("$");
		sb.append(javaToString(equipmentId)).append("$");
		sb.append(javaToString(number)).append("$");
		sb.append(javaToString(singleTeach)).append("$");
		sb.append(javaToString(single)).append("$");
		sb.append(javaToString(singleOne)).append("$");
		sb.append(javaToString(singleTwo)).append("$");
		sb.append(javaToString(singleTen)).append("$");
		sb.append(javaToString(ten)).append("$");
		sb.append(javaToString(tenOne)).append("$");
		sb.append(javaToString(tenTwo)).append("$");
		sb.append(javaToString(tenFive)).append("$");
		sb.append(javaToString(tenTen));
		return sb.toString();
	}
}
