/*
 * Keeps redeemed gift numbers in one static sorted set that every caller shares, and saves or
 * restores it as an int count followed by that many ints.
 */
package com.norsatia.net;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.TreeSet;

/**
 * 激活码.<br>
 * checkNum 校验激活码，返回礼包编号（小于0为无效）；兑换过的编号记在存档 sg_game_data0 中
 * （GUserData.writedata/readdata 的中间），writeGiftGet 与 readGiftGet 读写同样的字节：
 * 一个int个数，再逐个写入编号。
 */
public class GSecretUtil {

	/** 已兑换的激活码编号 */
	private static final TreeSet<Integer> giftGet = new TreeSet<Integer>();

	/**
	 * 校验激活码。本地没有激活码规则，任何激活码都不通过，返回-1（激活码不正确）。
	 */
	public static int checkNum(String code) {
		return -1;
	}

	public static boolean isGiftGet(int code) {
		return giftGet.contains(code);
	}

	public static void setGiftGet(int code) {
		giftGet.add(code);
	}

	public static void readGiftGet(DataInputStream dis) throws IOException {
		// Clearing first makes a load replace the set rather than merge with it; duplicate numbers
		// in the stream collapse to one entry.
		giftGet.clear();
		int n = dis.readInt();
		for (int i = 0; i < n; i++) {
			giftGet.add(dis.readInt());
		}
	}

	public static void writeGiftGet(DataOutputStream dos) throws IOException {
		dos.writeInt(giftGet.size());
		// TreeSet iterates in ascending order, so a set holding 7 and 3 is written as 2, 3, 7.
		for (int code : giftGet) {
			dos.writeInt(code);
		}
	}
}
