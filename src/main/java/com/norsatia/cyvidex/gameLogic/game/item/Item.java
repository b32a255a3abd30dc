/*
 * Base type for inventory items: each has a type code, an id, a count kept within 0..999999 by
 * setNum, and a flag. Static factories map type codes to subclasses and build batches with
 * newItems. They also rebuild lists from string rows, whose layout each subclass defines through
 * the parseValue and toStringArray pair. Subclasses supply the name, info, price, quality and icon
 * name, and add2Bag applies the item to the user's data. getIcon wraps the item in a fresh Icon.
 */
package com.norsatia.cyvidex.gameLogic.game.item;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.Array;

public abstract class Item implements Icon.IconInterface {

    public static final byte TYPE_EQUIP = 0;
    public static final byte TYPE_EXPITEM = 1;
    public static final byte TYPE_RESOURCE = 2;
    public static final byte TYPE_ENDLESSITEM = 3;
    public static final byte TYPE_CURRENCY = 4;
    public static final byte TYPE_KEY = 5;
    public static final byte TYPE_CHARACTERCHIP = 6;
    public static final byte TYPE_TREASURE = 7;
    public static final byte TYPE_CORE = 8;
    public static final byte TYPE_ACTIVEPOINT = 9;
    public static final byte TYPE_CHARACTER = 10;
    public static final byte TYPE_PHOTO = 11;
    public static final byte TYPE_GIFT = 12;


    public static final byte TYPE_DEFAULT = -1;
	public static final byte QUALITY_WHITE = 0;
	public static final byte QUALITY_GREEN = 1;
	public static final byte QUALITY_BLUE = 2;
	public static final byte QUALITY_PURPLE = 3;
    /**
     * Shared instance used by getDefaultIcon, so default icons need no item of their own.
     */
    private static DefaultItem defaultItem = new DefaultItem();
    protected static int NUM_MAX = 999999;
    protected short id;
    protected byte itemType;
    protected int num = 1;
    /**
     * Starts at -1 and is read and written only through the accessors here.
     */
    protected int flag = -1;
    protected boolean bossRankUse = false;
    public static Icon getDefaultIcon(char type) {
        return defaultItem.getIconCopy(type);
    }

    /**
     * Sums exp from ExpItem, Equip and Core entries; any other item adds nothing, and an empty
     * array gives 0.
     */
    public static int getTotalExp(Array<Item> mats) {
        int exp = 0;
        for (Item mat : mats) {
            if (mat instanceof ExpItem) {
                exp += ((ExpItem) mat).getExp();
            } else if (mat instanceof Equip) {
                exp += ((Equip) mat).getExp();
            } else if (mat instanceof Core) {
                exp += ((Core) mat).getExp();
            }
        }
        return exp;
    }

    /**
     * Returns null for TYPE_PHOTO and for codes with no case, such as TYPE_ACTIVEPOINT and
     * TYPE_CHARACTER; TYPE_GIFT yields currency item id 6 whatever id is passed.
     */
    public static Item newItem(int type, int id) {
        Item item = null;
        switch (type) {
            case TYPE_EQUIP:
                item = new Equip(id);
                break;
            case TYPE_EXPITEM:
                item = new ExpItem(id);
                break;
            case TYPE_RESOURCE:
                item = new Resource(id);
                break;
            case TYPE_KEY:
                item = new KeyItem(id);
                break;
            case TYPE_TREASURE:
                item = new TreasureItem(id);
                break;
            case TYPE_CORE:
                item = new Core(id);
                break;
            case TYPE_ENDLESSITEM:
                item = new EndlessItem(id);
                break;
            case TYPE_CHARACTERCHIP:
                item = new CharacterChip(id);
                break;
            case TYPE_CURRENCY:
                item = new CurrencyItem(id);
                break;
            case TYPE_GIFT:
                item = new CurrencyItem(6);
                break;
            case TYPE_PHOTO:
                break;
        }
        return item;
    }

    public static Array<Item> newItems(int type, int id, int num) {
        Array<Item> items = new Array<Item>();
        // Exp items and equipment become num separate objects, e.g. type 0 with num 3 gives three
        // items, and a num of 0 or less gives an empty array. Other types give one item with
        // setNum(num), so num 5 gives one item of count 5; a type newItem can't build gives an
        // empty array.
        switch (type) {
            case TYPE_EXPITEM:
            case TYPE_EQUIP:
                for (int i = 0; i < num; i++) {
                    items.add(newItem(type, id));
                }
                break;
            default:
                Item item = newItem(type, id);
                if (item != null) {
                    item.setNum(num);
                    items.add(item);
                }
        }

        return items;
    }

    /**
     * Each row starts with a type code and an id, e.g. {"5","1","3"} becomes key item id 1 with
     * count 3, and rows of unknown type are skipped. A NumberFormatException from any row,
     * including one thrown inside parseValue, drops the whole list and returns null.
     */
    public static Array<Item> parseItem(String[][] lines) {
        try {
            Array<Item> items = new Array<Item>();
            for (String[] line : lines) {
                byte type = Byte.parseByte(line[0]);
                int id = Integer.parseInt(line[1]);
                Item item = newItem(type, id);
                if (item != null) {
                    item.parseValue(line);
                    items.add(item);
                }
            }
            return items;
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        return null;
    }

    public abstract boolean add2Bag();

    public int getFlag() {
        return flag;
    }

    @Override
    public Icon getIcon(char c) {
        // Each call builds a new Icon, so getIconCopy also returns a separate actor.
        Icon icon = new Icon(this);
        icon.setSize(c);
        return icon;
    }

    @Override
    public Icon getIconCopy(char c) {
        return getIcon(c);
    }

    public short getId() {
        return id;
    }

    public abstract String getInfo();

    public byte getItemType() {
        return itemType;
    }

    public abstract String getName();

    public int getNum() {
        return num;
    }

    public abstract int getPrice();

    public abstract byte getQuality();

    public abstract void parseValue(String[] line) throws NumberFormatException;

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public void setNum(int num) {
        // Clamped: -5 becomes 0 and 1000000 becomes 999999.
        this.num = MathUtils.clamp(num, 0, NUM_MAX);
    }

    public abstract String[] toStringArray();


}
