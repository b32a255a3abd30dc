/*
 * Parses a five-field '$'-delimited row into a daily task definition: id, group id, name, content
 * text and a target value.
 */
package com.sg.garrobex.entity;

public class StaticDayTaskItem implements Entity {
	private short itemId;  //任务ID
	private byte groupId;  //任务组id
	private String name;  //任务名字
	private String content;  //任务描述信息
	private byte value;  //任务完成需要的数量
	
	public StaticDayTaskItem(String json) {
		String str[] = json.split("[$]");
		itemId = (short) TypeConvertUtil.toShort(str[0]);
		groupId = (byte) TypeConvertUtil.toByte(str[1]);
		name = str[2];
		content = str[3];
		// value is a byte, so the target read from index 4 must fit in -128..127.
		value = (byte) TypeConvertUtil.toByte(str[4]);
	}

	public String getContent() {
		return content;
	}

	public byte getGroupId() {
		return groupId;
	}

	public short getItemId() {
		return itemId;
	}

	public String getName() {
		return name;
	}

	public byte getValue() {
		return value;
	}
}
