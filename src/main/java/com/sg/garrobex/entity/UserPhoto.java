package com.sg.garrobex.entity;

public class UserPhoto implements Entity {
	private int photoId; // 头像id

	/**
	 * One field: the photo id.
	 */
	public UserPhoto(String str) {
		String[] result = str.split("[$]");
		photoId = TypeConvertUtil.toInt(result[0]);
	}

	public int getPhotoId() {
		return photoId;
	}
}
