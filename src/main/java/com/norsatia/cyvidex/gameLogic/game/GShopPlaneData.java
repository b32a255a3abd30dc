/*
 * Reads shop plane entries from a binary stream into a static array: first a short count, then for
 * each entry a short id, a short price type and an int price. load must run before dataCount or
 * getData.
 */
package com.norsatia.cyvidex.gameLogic.game;

import java.io.DataInputStream;

public class GShopPlaneData {
	private static GShopPlaneData[] datas;

	public static int dataCount() {
		return datas.length;
	}

	public static GShopPlaneData getData(int index) {
		return datas[index];
	}

	public static void load(DataInputStream in) {
		try {
			int count = in.readShort();
			datas = new GShopPlaneData[count];
			for (int i = 0; i < count; i++) {
				GShopPlaneData data = new GShopPlaneData();
				data.id = (short) in.readShort();
				data.priceType = (short) in.readShort();
				data.price = in.readInt();
				datas[i] = data;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// 战机id
	private short id;

	// 价格类型
	private short priceType;

	// 价格
	private int price;

	public short getId() {
		return id;
	}

	public int getPrice() {
		return price;
	}

	public short getPriceType() {
		return priceType;
	}
}
