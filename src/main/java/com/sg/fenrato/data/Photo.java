/*
 * Holds a photo award identified by one int photo id, which is taken from message entry 1 and
 * written back by toString.
 */
package com.sg.fenrato.data;

/**
 * 图册: "Photo@photoId"
 */
public class Photo extends AwardData {

	// 图册ID
	private int photoId;

	public Photo(int photoId) {
		super();
		this.photoId = photoId;
	}

	public Photo(String[] message) {
		super(message);
		photoId = (Integer) toValue(int.class, message[1]);
	}

	public int getPhotoId() {
		return photoId;
	}

	@Override
	public String toString() {
		return toString(photoId);
	}

}
