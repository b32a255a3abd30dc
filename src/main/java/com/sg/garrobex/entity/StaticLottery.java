/*
 * Parses a fourteen-field '$'-delimited row into one lottery prize entry: id, prize type,
 * equipment id, a byte number and ten int weights. The weights form a single-draw group (indices
 * 4-8) and a ten-draw group (9-13). This class only stores them and selects nothing, so any
 * weighted pick is made by callers reading the getters.
 */
package com.sg.garrobex.entity;

public class StaticLottery implements Entity{
	private int lotteryId;//'抽奖id',
	private byte type;//'奖品类型',
	private short equipmentId;//'装备唯一id',
	private byte number;//'奖池广播概率',
	private int singleTeach;//'单次入门抽权重',
	private int single;//'单次抽取权重',
	private int singleOne;//'单抽权重1',
	private int singleTwo;//'单抽权重2',
	private int singleTen;//'单抽权重10',
	private int ten;//'十连抽取权重',
	private int tenOne;//'十连权重1',
	private int tenTwo;//'十连权重2',
	private int tenFive;//'十连权重5',
	private int tenTen;//'十连权重10',
	
	
	/**
	 * All fourteen indices are read, so fewer pieces throw ArrayIndexOutOfBoundsException at the
	 * first missing one; because split drops trailing empty strings, the last weights must carry
	 * explicit values rather than be left empty.
	 */
	public StaticLottery(String json){
		String str[] = json.split("[$]");
		lotteryId = TypeConvertUtil.toInt(str[0]);
        type = (byte)TypeConvertUtil.toByte(str[1]);
        equipmentId = (short)TypeConvertUtil.toShort(str[2]);
        number = (byte)TypeConvertUtil.toByte(str[3]);
        // singleTeach, single, singleOne, singleTwo and singleTen come from indices 4-8 in that
        // order, each kept as a separate int weight.
        singleTeach = TypeConvertUtil.toInt(str[4]);
        single = TypeConvertUtil.toInt(str[5]);
        singleOne = TypeConvertUtil.toInt(str[6]);
        singleTwo = TypeConvertUtil.toInt(str[7]);
        singleTen = TypeConvertUtil.toInt(str[8]);
        // ten, tenOne, tenTwo, tenFive and tenTen come from indices 9-13 and form the second
        // weight group.
        ten = TypeConvertUtil.toInt(str[9]);
        tenOne = TypeConvertUtil.toInt(str[10]);
        tenTwo = TypeConvertUtil.toInt(str[11]);
        tenFive = TypeConvertUtil.toInt(str[12]);
        tenTen = TypeConvertUtil.toInt(str[13]);
	}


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
	
	

}
