/*
 * Removes one friend entry, looked up by friend id in the session user's friend map. A missing
 * entry returns FRIEND_IS_DELETED, so repeating a delete reports that state instead of succeeding.
 * The success result carries only the event.
 */
package com.sg.welteTec;

import com.sg.db.entity.UserFriend;
import com.sg.zalteZo.request.DeleteFriendRequest;
import com.sg.zalteZo.request.HandleResult;
import com.sg.zalteZo.request.RequestEvent;
import com.sg.zalteZo.request.ResponseState;
import com.sg.jalriro.db.cache.DataManager;
import com.sg.jalriro.db.cache.SessionManager;
import com.sg.jalriro.db.cache.UserSession;

import java.util.Map;

public class DeleteFriendRequestImpl extends DeleteFriendRequest{

	@Override
	public HandleResult requestHandle(long sessionId, int friendId) {
		UserSession session = SessionManager.getSession(sessionId);
		if (session != null) {
			Map<Integer, UserFriend> userFriendMap = DataManager.getUserFriend(session);
			UserFriend userFriend = userFriendMap.get(friendId);
			if (userFriend != null) {
				session.removeEntity(userFriend);
				return success(new RequestEvent(session));
			}else {
				return error(ResponseState.FRIEND_IS_DELETED);
			}
		}else {
			return error(ResponseState.USER_NOT_EXIST);
		}
	}

}
