/*
 * Cached per-player entity group that also serves as a request session. Its session id, last
 * access time, invalid flag and new-user flag are transient, while the refresh data keyed by main
 * command number is not. updateFinish() stamps the access time once for a new user before
 * delegating. UserSessionSyncTask reads the access time and the invalid flag to decide when to
 * drop the session.
 */
package com.sg.jalriro.db.cache;

import com.sg.db.entity.User;
import com.sg.db.util.EntityGroup;
import com.sg.db.util.EntityHandle;
import com.sg.zalteZo.request.Session;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class UserSession extends EntityGroup implements Session {
	private transient long sessionId;
	/**
	 * Each value is either a single EntityHandle or an ArrayList of them, depending on isList when
	 * it was added, so readers must handle both.
	 */
	private Map<Integer, Object> refreshDatas = new HashMap<Integer, Object>();
	/**
	 * The last accessed time for this user session.
	 */

	private transient long lastAccessTime;
	/**
	 * 是否随着session的销毁，而销毁 <br>
	 * true : 变成无效session
	 */
	private transient boolean invalid;
	/**
	 * is a new user .
	 */
	private transient boolean isNewUser;

	/**
	 * Single mode overwrites the entry for mainCmd; list mode appends and creates the list on
	 * first use. Adding in list mode after a single handle was stored fails the cast.
	 */
	public void addRefreshData(int mainCmd, EntityHandle refreshData, boolean isList) {
		if (!isList) {
			refreshDatas.put(mainCmd, refreshData);
		} else {
			Object obj = refreshDatas.get(mainCmd);
			if (obj == null) {
				obj = new ArrayList<EntityHandle>();
				refreshDatas.put(mainCmd, obj);
			}
			((ArrayList<EntityHandle>) obj).add(refreshData);
		}
	}

	public boolean check(int PID) {
		// Compares the id of the User entity cached in this group.
		return ((User) getEntity(User.class)).getUserId() == PID;
	}

	public long getLastAccessTime() {
		return lastAccessTime;
	}

	public Map<Integer, Object> getRefreshDatas() {
		return refreshDatas;
	}

	public long getSessionId() {
		return sessionId;
	}

	public int getUserId() {
		return DataManager.getUser(this).getUserId();
	}

	public boolean isInvalid() {
		return invalid;
	}

	public boolean isNewUser() {
		return isNewUser;
	}

	public void setInvalid(boolean invalid) {
		this.invalid = invalid;
	}

	public void setLastAccessTime(long lastAccessTime) {
		this.lastAccessTime = lastAccessTime;
	}

	public void setNewUser(boolean isNewUser) {
		this.isNewUser = isNewUser;
	}

	public void setSessionId(long sessionId) {
		this.sessionId = sessionId;
	}

	@Override
	public void updateFinish() {
		// 第一次连接被更新时 , 修改lastAccessTime ;
		if (isNewUser) {
			isNewUser = false;
			// Only the first update is stamped, for example the sync task's first successful
			// write. Later stamps come from callers of updateLastAccessTime.
			updateLastAccessTime();
		}
		super.updateFinish();
	}

	/**
	 * Update the accessed time information for this user session.
	 */
	public void updateLastAccessTime() {
		lastAccessTime = System.currentTimeMillis();
	}
}
