/*
 * Currency rewards. The id picks which player total in GUserData receives num when add2Bag runs.
 * Names and icons come from a static table that CurrencyItemData.load must fill before getName or
 * getIconName is called, since both index it by id. Items round-trip through toStringArray and
 * parseValue as the strings itemType, id and num.
 */
package com.norsatia.cyvidex.gameLogic.game.item;

import com.norsatia.cyvidex.gameLogic.game.GStrRes;
import com.norsatia.cyvidex.gameLogic.game.GUserData;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * 表示一种通用物品
 */
public class CurrencyItem extends Item {
	public static class CurrencyItemData {
		private String name;
		private String icon;

		/**
		 * Reads a short count, then for each entry a length-prefixed UTF-8 name and icon. An
		 * entry's position in the array becomes its currency id.
		 */
		public static void load(DataInputStream dis) throws IOException {
			short l = dis.readShort();
			datas = new CurrencyItemData[l];
			for (int i = 0; i < l; i++) {
				CurrencyItemData data = new CurrencyItemData();
				byte[] bs = new byte[dis.readShort()];
				dis.readFully(bs);
				data.name = new String(bs, "UTF-8");
				bs = new byte[dis.readShort()];
				dis.readFully(bs);
				data.icon = new String(bs, "UTF-8");
				datas[i] = data;
			}
		}
	}

	private static CurrencyItemData[] datas;

	public CurrencyItem() {
		this(0);
	}

	public CurrencyItem(int id) {
		itemType = 4;
		this.id = (short) id;
	}

	@Override
	public boolean add2Bag() {
		GUserData ud = GUserData.getUserData();

		// Ids 0, 1, 2, 5 and 6 credit num to a total. Id 3 credits nothing yet still returns true.
		// Id 4, like any other id, falls to default and returns false.
		switch (id) {
		case 0:
			ud.addGold(num);
			break;
		case 1:
			ud.addDiamond(num);
			break;
		case 2:
			ud.addServerEnegy(num);
			break;
		case 3:
			break;
		case 5:
			GUserData.addSportsGold(num);
			break;
		case 6:
			GUserData.addHongbaoNum(num);
			break;
		default:
			return false;
		}

		return true;
	}

	@Override
	public String getIconName() {
		return datas[id].icon;
	}

	@Override
	public String getInfo() {
		// The key is built from the id, so id 2 looks up "currencyInfo2".
		return GStrRes.valueOf("currencyInfo" + id).get();
	}

	@Override
	public String getName() {
		return datas[id].name;
	}

	@Override
	public int getPrice() {
		return 0;
	}

	@Override
	public byte getQuality() {
		return 0;
	}

	@Override
	public void parseValue(String[] strs) throws NumberFormatException {
		id = (short) Short.parseShort(strs[1]);
		num = Integer.parseInt(strs[2]);
	}

	@Override
	public String[] toStringArray() {
		String[] strs = { itemType + "", id + "", num + "" };
		return strs;
	}

}
