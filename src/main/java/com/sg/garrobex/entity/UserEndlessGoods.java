/*
 * Turns one '$'-separated record into a bless type followed by five numbers, held as shorts with
 * one getter each.
 */
package com.sg.garrobex.entity;

public class UserEndlessGoods implements Entity {
	// [short]祝福类型值,5个[short]怪物编号
	private short blessType;
	private short number1;
	private short number2;
	private short number3;
	private short number4;
	private short number5;

	public UserEndlessGoods(String obj) {
		// Fields are positional: index 0 is the bless type and indexes 1 to 5 are the numbers. A
		// record with fewer than six parts throws ArrayIndexOutOfBoundsException, and extra parts
		// are ignored.
		String[] result = obj.split("[$]");
		blessType = (short) TypeConvertUtil.toShort(result[0]);
		number1 = (short) TypeConvertUtil.toShort(result[1]);
		number2 = (short) TypeConvertUtil.toShort(result[2]);
		number3 = (short) TypeConvertUtil.toShort(result[3]);
		number4 = (short) TypeConvertUtil.toShort(result[4]);
		number5 = (short) TypeConvertUtil.toShort(result[5]);
	}

	public short getBlessType() {
		return blessType;
	}

	public short getNumber1() {
		return number1;
	}

	public short getNumber2() {
		return number2;
	}

	public short getNumber3() {
		return number3;
	}

	public short getNumber4() {
		return number4;
	}

	public short getNumber5() {
		return number5;
	}
}
