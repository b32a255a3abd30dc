/*
 * Holds one material row (id, name, quality, experience, description, icon and price) and converts
 * it to and from a seven-field '$'-separated line. toString writes fields in the same order the
 * string constructor reads them. Setters assign the value and then call the inherited update(),
 * while parsing sets fields without that call.
 */
package com.sg.db.entity;

import com.sg.db.util.EntityHandle;
import com.sg.db.util.TypesUtils;

public class StaticMaterialInfo extends EntityHandle {
   // 材料id
   private short materialId;
   // 材料名字
   private String name;
   // 品质
   private byte quality;
   // 经验
   private int experience;
   // 描述
   private String info;
   // 图标
   private String icon;
   // 价格
   private int price;

public int getExperience() {
	return experience;
}
public String getIcon() {
	return icon;
}
public String getInfo() {
	return info;
}
public short getMaterialId() {
	return materialId;
}
public String getName() {
	return name;
}
public int getPrice() {
	return price;
}
public byte getQuality() {
	return quality;
}
public void setExperience(int experience) {
	this.experience = experience;
	update();
}
public void setIcon(String icon) {
	this.icon = icon;
	update();
}
public void setInfo(String info) {
	this.info = info;
	update();
}
public void setMaterialId(short materialId) {
	this.materialId = materialId;
	update();
}
public void setName(String name) {
	this.name = name;
	update();
}
public void setPrice(int price) {
	this.price = price;
	update();
}
public void setQuality(byte quality) {
	this.quality = quality;
	update();
}
public StaticMaterialInfo() {}
public StaticMaterialInfo(String info){
	// Text fields are taken as they are, so a name, description or icon containing '$' would shift
	// every later field and break the round trip.
	String[] str=info.split("[$]");
	materialId=(short) TypesUtils.toShort(str[0]);
	name=str[1];
	quality=(byte) TypesUtils.toByte(str[2]);
	experience=TypesUtils.toInt(str[3]);
	// The parameter is also named info, so this. is needed to reach the field; without it the
	// assignment would only overwrite the local parameter.
	this.info=str[4];
	icon=str[5];
	price=TypesUtils.toInt(str[6]);
}
@Override
public String toString(){
	StringBuffer sb=new StringBuffer();
	sb.append(javaToString(materialId)).append("$");
	sb.append(javaToString(name)).append("$");
	sb.append(javaToString(quality)).append("$");
	sb.append(javaToString(experience)).append("$");
	sb.append(javaToString(info)).append("$");
	sb.append(javaToString(icon)).append("$");
	sb.append(javaToString(price));
	return sb.toString();
}
}
