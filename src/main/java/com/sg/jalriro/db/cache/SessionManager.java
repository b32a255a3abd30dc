/*
 * Holds one UserSession in a static field and builds new-player sessions from a serialized
 * template. loadNewUserDataBuff takes the session carried by loginUser's result and calls insert
 * on each of its entities. It then serializes the whole session into newUserDataBuff. newUser
 * deserializes that buffer into a fresh copy, optionally adds one entity, sets user_id to -1 on
 * each entity and flags the copy as new. newUser therefore depends on loadNewUserDataBuff having
 * run first.
 */
package com.sg.jalriro.db.cache;

import com.sg.db.util.EntityHandle;
import com.sg.db.util.IteratorHandle;
import com.sg.zalteZo.request.ExtraObject;
import com.sg.zalteZo.request.ResponseState;
import com.sg.dortaZo.SLog;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class SessionManager {

	/**
	 * getSession returns this one object whatever userId is passed, and setSession replaces it.
	 */
	private static UserSession session;// 玩家缓存
	/**
	 * While this is null, newUser returns CREATE_NEW_USER_ERROR. The ByteArrayInputStream
	 * constructor throws, and the catch block maps that exception to the error result.
	 */
	private static byte[] newUserDataBuff = null;// 新建玩家数据buff

	public static UserSession getSession(long userId) {
	
		return session;
	}

	public static void loadNewUserDataBuff(final int userId) throws Exception {
		final UserSession session = (UserSession) loginUser(userId).getObj();
		// insert runs on every entity before serialization, so the template captures each entity
		// after its insert.
		session.iterator(new IteratorHandle<EntityHandle>() {
			@Override
			public void execute(int group, EntityHandle item) {

				item.insert();
			}
		});

		ByteArrayOutputStream baos = new ByteArrayOutputStream();

		ObjectOutputStream os = new ObjectOutputStream(baos);
		os.writeObject(session);
		newUserDataBuff = baos.toByteArray();
		os.close();
	}

	private static ExtraObject<UserSession> loginUser(int userId) {
		try {
			ResponseState result = ResponseState.LOGIN_FAILED;
			return ExtraObject.failed(result);
		} catch (Exception e) {
		
			SLog.error(SessionManager.class, "[dataDownloadService error]");
			return ExtraObject.failed(ResponseState.RMI_ERROR);
		}
	}

	private static ExtraObject<UserSession> newUser(EntityHandle userHandle) {

		ObjectInputStream ois = null;
		try {
			ByteArrayInputStream bais = new ByteArrayInputStream(
					newUserDataBuff);
			ois = new ObjectInputStream(bais);
			UserSession userSession = (UserSession) ois.readObject();
			if (userHandle != null) {
				// The handle is stored under its runtime class, the same kind of key the
				// DataManager getters pass to getEntity.
				userSession.putEntity(userHandle.getClass(), userHandle);
			}
			userSession.iterator(new IteratorHandle<EntityHandle>() {

				@Override
				public void execute(int group, EntityHandle item) {
					// Setting user_id to -1 on each entity keeps the template player's user_id
					// from carrying over into the new session.
					item.setProperty("user_id", -1);
				}
			});
			userSession.setNewUser(true);
			SLog.debug(SessionManager.class, userSession);
			return ExtraObject.success(userSession);
		} catch (Exception err) {
		
			SLog.error(SessionManager.class, "newUser : ", err);
			return ExtraObject.failed(ResponseState.CREATE_NEW_USER_ERROR);
		} finally {
			// The stream is closed in finally on both paths. A close failure is only logged and
			// does not change the result already chosen.
			if (ois != null) {
				try {
					ois.close();
				} catch (IOException e) {
		
					SLog.error(SessionManager.class, "newUser close stream : ",
							e);
				}
			}
		}
	}

	public static void setSession(UserSession session) {
		SessionManager.session = session;
	}

}
