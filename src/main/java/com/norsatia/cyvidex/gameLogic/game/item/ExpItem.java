/*
 * Experience potions, where each instance is its own bag entry. It is identified by an id into a
 * static table filled by ExpItemData.load and by flag, which parseValue reads and toStringArray
 * writes where other items keep a count. setNum is empty, so num never changes through it. add2Bag
 * passes the item itself to GUserData.addBagItem. sort reorders a list in place using a chain of
 * keys.
 */
package com.norsatia.cyvidex.gameLogic.game.item;

import com.badlogic.gdx.utils.Array;
import com.norsatia.cyvidex.gameLogic.game.GStrRes;
import com.norsatia.cyvidex.gameLogic.game.GUserData;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * 经验药水。
 */
public class ExpItem extends Item {
	public static enum SortExpEnum{
		ID, QUARITY, EXP
	}
	public static class ExpItemData{
		private String name;
		private byte quality;
		private int exp;
		private int price;
		private String info;
		private String icon;
		/**
		 * Strings are read through Equip.EquipData.read into a buffer sized by the short before
		 * them. The order is name, quality byte, exp int, price int, info, then icon.
		 */
		public static void load(DataInputStream dis) throws IOException{
			short l = dis.readShort();
			datas = new ExpItemData[l];
			for(int i = 0; i < l; i++){
				ExpItemData data = new ExpItemData();
				byte[] bs = new byte [dis.readShort()];
				Equip.EquipData.read(dis, bs);
				data.name = new String(bs, "UTF-8");
				data.quality = (byte)dis.readByte();
				data.exp = dis.readInt();
				data.price = dis.readInt();
				bs = new byte[dis.readShort()];
				Equip.EquipData.read(dis, bs);
				data.info = new String(bs, "UTF-8");

				bs = new byte[dis.readShort()];
				Equip.EquipData.read(dis, bs);
				data.icon = new String(bs, "UTF-8");
				datas[i] = data;
			}
		}
	}
	private static ExpItemData[] datas;

	/**
	 * Bubble sort in descending order. Each adjacent pair is compared key by key in the order
	 * given, the first unequal key decides, and a smaller left value is swapped to the right. With
	 * keys QUARITY, EXP and the pair (quality 1, exp 50) before (quality 1, exp 80), quality ties,
	 * 50 < 80, so they swap. With no keys, or all keys equal, nothing moves.
	 */
	public static void sort(Array<ExpItem> expPotions, SortExpEnum... sortExpEnum) {
		for(int i = 0; i < expPotions.size; i++){
			for(int j = 0; j < expPotions.size - i - 1; j++){
				ExpItem expPotion = expPotions.get(j);
				ExpItem nextExpPotion = expPotions.get(j+1);
				for(int k = 0; k < sortExpEnum.length; k++){
					int tmp1 = 0, tmp2 = 0;
					switch (sortExpEnum[k]) {
					case ID:
						tmp1 = expPotion.getId();
						tmp2 = nextExpPotion.getId();
						break;
					case QUARITY:
						tmp1 = expPotion.getQuality();
						tmp2 = nextExpPotion.getQuality();
						break;
					case EXP:
						tmp1 = expPotion.getExp();
						tmp2 = nextExpPotion.getExp();
						break;
					default:
						break;
					}
					if(tmp1 < tmp2){
						expPotions.swap(j, j + 1);
						break;
					}else if(tmp1 > tmp2){
						break;
					}
				}
			}
		}
	}
	public ExpItem(){
		this(0);
	}
	public ExpItem(int id){
		itemType = 1;
		this.id = (short)id;
	}

	@Override
	public boolean add2Bag() {
		GUserData.getUserData().addBagItem(this);
		return true;
	}

	public int getExp() {
		return datas[id].exp;
	}
	
	@Override
	public String getIconName() {
		return datas[id].icon;
	}

	@Override
	public String getInfo() {
		return datas[id].info;
	}

	@Override
	public String getName() {
		return datas[id].name;
	}

	@Override
	public int getPrice() {
		return datas[id].price;
	}

	@Override
	public byte getQuality() {
		return datas[id].quality;
	}

	public String getTypeName(){
		return GStrRes.resource.get();
	}
	@Override
	public void parseValue(String[] strs) throws NumberFormatException {
		id = (short)Short.parseShort(strs[1]);
		flag = Integer.parseInt(strs[2]);
	}

	@Override
	public void setNum(int num) {
	}

	@Override
	public String[] toStringArray() {
		String[] strs = {itemType + "", id + "", flag + ""};
		return strs;
	}
}
