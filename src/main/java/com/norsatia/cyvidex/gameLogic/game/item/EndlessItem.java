/*
 * Consumables for the endless mode, with ids 0 to 4 named BLESS through BOMB. Their names, info,
 * icons and prices live in a static table that EndlessItemData.load must fill first. For BLESS the
 * num value is replaced on add and setNum; for the other ids it accumulates as a count. add2Bag
 * fetches the player's own instance with GUserData.getEndlessItem and merges this item's num into
 * it using the same replace-or-add rule.
 */
package com.norsatia.cyvidex.gameLogic.game.item;

import com.norsatia.cyvidex.gameLogic.game.GUserData;

import java.io.DataInputStream;
import java.io.IOException;

public class EndlessItem extends Item {
	public static class EndlessItemData{
		private String name;
		private String info;
		private String icon;
		private int price;
		private short priceType;
		/**
		 * The layout of each entry is a length-prefixed UTF-8 name, info and icon, then a short
		 * price type and an int price. Reads must follow this exact order to stay aligned with the
		 * stream.
		 */
		public static void load(DataInputStream dis) throws IOException{
			short l = dis.readShort();
			datas = new EndlessItemData[l];
			for(int i = 0; i < l; i++){
				EndlessItemData data = new EndlessItemData();
				byte[] bs = new byte [dis.readShort()];
				dis.readFully(bs);
				data.name = new String(bs, "UTF-8");
				bs = new byte [dis.readShort()];
				dis.readFully(bs);
				data.info = new String(bs, "UTF-8");
				bs = new byte [dis.readShort()];
				dis.readFully(bs);
				data.icon = new String(bs, "UTF-8");
				data.priceType = (short)dis.readShort();
				data.price = dis.readInt();
				datas[i] = data;
			}
		}
	}
	public static final byte BLESS = 0;
	public static final byte START_RUSH = 1;
	public static final byte EXPOWER = 2;
	public static final byte DEAD_RUSH = 3;
	public static final byte BOMB = 4;
	private static EndlessItemData[] datas;
	public EndlessItem(){
		this(BLESS);
	}
	public EndlessItem(int id){
		itemType = 3;
		// Casting through byte keeps only the low 8 bits, so 258 becomes 2 (EXPOWER) and 200
		// becomes -56.
		this.id = (short)(byte)id;
	}
	
	/**
	 * For BLESS the value is overwritten, so num 3 followed by add(5) gives 5. For other ids the
	 * same calls give 8.
	 */
	public void add(int num){
		if(id != BLESS){
			this.num += num;
		}else{
			this.num = num;
		}
	}
	/**
	 * The BLESS slot holds the bless id, -1 for none, so only the other kinds are clamped as counts.
	 */
	@Override
	public void setNum(int num){
		if(id != BLESS){
			super.setNum(num);
		}else{
			this.num = num;
		}
	}
	@Override
	public boolean add2Bag() {
		GUserData ud = GUserData.getUserData();
		if(id != BLESS){
			ud.getEndlessItem(id).add(num);
		}else{
			ud.getEndlessItem(id).setNum(num);
		}
		return true;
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
	public int getPriceType(){
		return datas[id].priceType;
	}
	@Override
	public byte getQuality() {
		return 0;
	}

	@Override
	public void parseValue(String[] strs) throws NumberFormatException {
		id = (short)Short.parseShort(strs[1]);
		num = Integer.parseInt(strs[2]);
	}

	@Override
	public String[] toStringArray() {
		String[] strs = {itemType + "", id + "", num + ""};
		return strs;
	}

}
