/*
 * Grants a photo album by adding a UserPhoto entry to the player's cached photo map, driven by the
 * static StaticPhotoInfo row for the album id. A missing row, a state of 0, or an album the player
 * already holds leaves everything unchanged, and an existing deadline is not extended. The album's
 * string form is returned in every case.
 */
package com.sg.dalvoVia;

import com.sg.fenrato.Award;
import com.sg.fenrato.data.Photo;
import com.sg.db.entity.StaticPhotoInfo;
import com.sg.db.entity.UserPhoto;
import com.sg.zalteZo.request.RequestEvent;
import com.sg.zalteZo.request.Session;
import com.sg.jalriro.db.cache.DataManager;
import com.sg.jalriro.db.cache.UserSession;

import java.util.Date;
import java.util.Map;

/**
 * <pre>
 *   图册奖励
 * </pre>
 */
public class PhotoAward implements Award {

	// 每一天的时间
	private int DAY = 24 * 60 * 60 * 1000;
	// 图册Id
	private int photoId;
	// 图册类
	private Photo photo;

	/**
	 * <pre>
	 * 获得一个图册
	 * 如果有持久时限，则获取持久时限。否则代表持久获取。
	 * </pre>
	 * 
	 * @param photoId
	 */
	public PhotoAward(int photoId) {
		this.photoId = photoId;
		photo = new Photo(photoId);
	}

	@Override
	public boolean check(Session session) {
		return true;
	}

	@Override
	public String getAward(RequestEvent event) {
		UserSession session = (UserSession) event.getSession();
		Map<Integer, StaticPhotoInfo> staticPhotoInfo = DataManager.getStaticPhotoInfo();
		StaticPhotoInfo info = staticPhotoInfo.get(photoId);
		if (info != null) {
			// 获取奖励类型
			int state = info.getState();
			int day = info.getDay();
			if (state != 0) {
				Map<Integer, UserPhoto> photoMap = DataManager.getUserPhoto(session);
				UserPhoto userPhoto = photoMap.get(photoId);
				// 判断用户是否已有该图册
				if (userPhoto == null) {
					userPhoto = new UserPhoto();
					userPhoto.setUserId(session.getUserId());
					userPhoto.setPhotoId(this.photo.getPhotoId());
					if (day > 0) {
						long currentTimeMillis = System.currentTimeMillis();
						// The long cast keeps the product from overflowing int: 30 days is
						// 2,592,000,000 ms, above Integer.MAX_VALUE. A day count of 0 or less
						// leaves the deadline unset.
						long millis = currentTimeMillis + (long) DAY * day;

						Date date = new Date(millis);
						userPhoto.setDeadline(date);
					}
					photoMap.put(photoId, userPhoto);
				}
			}
		}
		return this.toString();
	}

	@Override
	public String toString() {
		return photo.toString();
	}

}
