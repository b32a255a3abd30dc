package com.sg.db.entity;

import com.sg.db.util.EntityHandle;
import com.sg.db.util.TypesUtils;

/**
 * Game table static_endless_goods_info
 */
public class StaticEndlessGoodsInfo extends EntityHandle {
    /**
     * Business info: 商品编号
     */
    private int goodsId;
    /**
     * Business info: 商品名字
     */
    private String name;
    /**
     * Business info: 商品详细信息
     */
    private String info;
    /**
     * Business info: 商品图标
     */
    private String icon;
    /**
     * Business info: 支付类型
     */
    private byte payType;
    /**
     * Business info: 商品实时价格
     */
    private int price;

    /**
     * default constructor
     */
    public StaticEndlessGoodsInfo() {
    }

    /**
     * Expects goodsId$name$info$icon$payType$price, the same order toString writes. The three text
     * fields sit before the last two numbers, so a '$' inside any of them misaligns payType and
     * price.
     */
    public StaticEndlessGoodsInfo(String input) {
        // split drops trailing empty fields, so a row ending in "$" lacks price, and values[5]
        // throws ArrayIndexOutOfBoundsException. Fields beyond the sixth are ignored.
        final String[] values = input.split("[$]");
        this. goodsId = TypesUtils.toInt( values[0] );
        this. name = values[1];
        this. info = values[2];
        this. icon = values[3];
        this. payType = (byte)TypesUtils.toByte( values[4] );
        this. price = TypesUtils.toInt( values[5] );
    }

    public int getGoodsId() {
        return goodsId;
    }

    public String getIcon() {
        return icon;
    }

    public String getInfo() {
        return info;
    }

    public String getName() {
        return name;
    }

    public byte getPayType() {
        return payType;
    }

    public int getPrice() {
        return price;
    }

    /**
     * set property value
     * @param goodsId int
     */
    public void setGoodsId(int goodsId) {
        // Each setter assigns, then calls update(); the string constructor does not call it.
        this.goodsId = goodsId;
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
     * @param info String
     */
    public void setInfo(String info) {
        this.info = info;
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

    /**
     * set property value
     * @param newPayType byte
     */
    public void setPayType(byte newPayType) {
        this.payType = (byte) newPayType;
        update();
    }

    /**
     * set property value
     * @param price int
     */
    public void setPrice(int price) {
        this.price = price;
        update();
    }

    public String toString() {
        final StringBuffer sb = new StringBuffer();
        // goodsId int
        sb.append( javaToString(this. goodsId) ).append("$");
        // name String
        sb.append( javaToString(this. name) ).append("$");
        // info String
        sb.append( javaToString(this. info) ).append("$");
        // icon String
        sb.append( javaToString(this. icon) ).append("$");
        // payType byte
        sb.append( javaToString(this. payType) ).append("$");
        // price int
        sb.append( javaToString(this. price) );

        return sb.toString();
    }
}
