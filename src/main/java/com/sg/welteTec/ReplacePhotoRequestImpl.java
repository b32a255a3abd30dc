/*
 * Changes the player's avatar id after three checks: the id must be non-negative, it must exist in
 * the static photo table, and a photo whose state is not 0 must also be in the player's own photo
 * records. Every failure is logged and returns an error without changing the avatar.
 */
package com.sg.welteTec;

import com.sg.db.entity.StaticPhotoInfo;
import com.sg.db.entity.UserDataExtend;
import com.sg.zalteZo.request.HandleResult;
import com.sg.zalteZo.request.ReplacePhotoRequest;
import com.sg.zalteZo.request.ResponseState;
import com.sg.jalriro.db.cache.DataManager;
import com.sg.jalriro.db.cache.SessionManager;
import com.sg.jalriro.db.cache.UserSession;

public class ReplacePhotoRequestImpl extends ReplacePhotoRequest {

	@Override
	public HandleResult requestHandle(long session, int photoId) {
		UserSession us = SessionManager.getSession(session);
		if (us != null) {
			// An id of 0 passes this check; only negative ids are rejected here.
			if (photoId >= 0) {
				//得到玩家数据
				UserDataExtend data = DataManager.getUserDataExtend(us);
				//得到该头像的配置数据
				StaticPhotoInfo photo = (StaticPhotoInfo) DataManager.getStaticPhotoInfo().get(photoId);
				if (photo != null) {
					//头像不是隐藏的，那么不管
					if (photo.getState() == 0) {
						data.setPhoto(photoId);
						RequestUtil.logD("ReplacePhotoRequestImpl.class new photo id is " + data.getPhoto());
						return success(null, data.toString());
					} else {//头像是隐藏的,查看玩家是否获得隐藏的头像
						
						if (DataManager.getUserPhoto(us).get(photoId) != null) {
							data.setPhoto(photoId);
							RequestUtil.logD("ReplacePhotoRequestImpl.class new photo id is " + data.getPhoto());
							return success(null, data.toString());
						} else {
							RequestUtil.logD("ReplacePhotoRequestImpl.class PHOTO_NO_OBTAIN " + photoId);
							return error(ResponseState.PHOTO_NO_OBTAIN);
						}
					}
				} else {
					RequestUtil.logD("ReplacePhotoRequestImpl.class REQUEST_PARAMS_ERROR " + photoId);
					return error(ResponseState.REQUEST_PARAMS_ERROR);
				}
			} else {
				RequestUtil.logD("ReplacePhotoRequestImpl.class photoId need >0 " + photoId);
				return error(ResponseState.REQUEST_PARAMS_ERROR);
			}

		} else {
			return error(ResponseState.RE_LOGION);
		}
	}

}
