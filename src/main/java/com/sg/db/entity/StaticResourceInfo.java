/*
 * Holds one resource row (id, name, quality, description and icon) and converts it to and from a
 * five-field '$'-separated line. The string constructor reads the same order toString writes.
 * Setters call the inherited update() after each assignment, which parsing skips.
 */
package com.sg.db.entity;

import com.sg.db.util.EntityHandle;
import com.sg.db.util.TypesUtils;

/**
 * 資源静态数据
 */
public class StaticResourceInfo extends EntityHandle {
	// 資源id
	private short resourceId;
	// 名称
	private String name;
	// 品质
	private byte quality;
	// 描述
	private String info;
	// 图标
	private String icon;
	
	
	public StaticResourceInfo(){
	}
	
public StaticResourceInfo(String satticReosurceInfo){
    	// The parameter's name differs from the info field, so the bare assignment to info below
    	// writes the field. name, info and icon are stored as they are, so none of them may
    	// contain '$'.
    	String str[] = satticReosurceInfo.split("[$]");
    	resourceId = (short) TypesUtils.toShort(str[0]);
		name = str[1];
		quality = (byte) TypesUtils.toByte(str[2]);
		info =  str[3];
		icon = str[4];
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
	
	public byte getQuality() {
		return quality;
	}
	
	public short getResourceId() {
		return resourceId;
	}
	
	public void setIcon(String icon) {
		this.icon = icon;
		update();
	}
	
	public void setInfo(String info) {
		this.info = info;
		update();
	}
	
	public void setName(String name) {
		this.name = name;
		update();
	}
	
	public void setQuality(byte quality) {
		this.quality = quality;
		update();
	}

	public void setResourceId(short resourceId) {
		this.resourceId = resourceId;
		update();
	}

	@Override
	public String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append(javaToString(resourceId)).append("$");
		sb.append(javaToString(name)).append("$");
		sb.append(javaToString(quality)).append("$");
		sb.append(javaToString(info)).append("$");
		sb.append(javaToString(icon));
		return sb.toString();
	}
	
}
