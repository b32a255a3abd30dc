package com.sg.db.entity;

import com.sg.db.util.EntityHandle;
import com.sg.db.util.TypesUtils;

/**
 * Game table static_currency_item
 */
public class StaticCurrencyItem extends EntityHandle {
    /**
     * Business info: 货币id
     */
    private byte currencyId = 0;
    /**
     * Business info: 货币
     */
    private String name;
    /**
     * Business info: 商品图标
     */
    private String icon;

    /**
     * default constructor
     */
    public StaticCurrencyItem() {
    }

    /**
     * Expects currencyId$name$icon, matching toString. The initial currencyId 0 applies only to
     * the no-arg constructor.
     */
    public StaticCurrencyItem(String input) {
        // split drops a trailing empty field. A row with an empty icon therefore has two entries,
        // and values[2] throws ArrayIndexOutOfBoundsException.
        final String[] values = input.split("[$]");
        this. currencyId = (byte)TypesUtils.toByte( values[0] );
        this. name = values[1];
        this. icon = values[2];
    }

    public byte getCurrencyId() {
        return currencyId;
    }

    public String getIcon() {
        return icon;
    }

    public String getName() {
        return name;
    }

    /**
     * set property value
     * @param newCurrencyId byte
     */
    public void setCurrencyId(byte newCurrencyId) {
        this.currencyId = (byte) newCurrencyId;
        update();
    }

    /**
     * set property value
     * @param icon String
     */
    public void setIcon(String icon) {
        this.icon = icon;
        update();
    }

    /**
     * set property value
     * @param name String
     */
    public void setName(String name) {
        this.name = name;
        update();
    }

    public String toString() {
        final StringBuffer sb = new StringBuffer();
        // currencyId byte
        sb.append( javaToString(this. currencyId) ).append("$");
        // name String
        sb.append( javaToString(this. name) ).append("$");
        // icon String
        sb.append( javaToString(this. icon) );

        return sb.toString();
    }
}
