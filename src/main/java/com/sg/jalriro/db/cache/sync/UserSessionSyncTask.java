package com.sg.jalriro.db.cache.sync;

import com.sg.db.util.SQLExecutor;
import com.sg.jalriro.db.cache.UserSession;
import com.sg.dortaZo.SLog;
import com.sg.dortaZo.SyncTimer;
import com.sg.dortaZo.config.impl.ServerConfig;

import java.util.ArrayList;
import java.util.List;

public class UserSessionSyncTask extends SyncTimer {
	public final static int MAX_COMMIT_SIZE = 5000;
	/**
	 * session不活动时间长度，单位 毫秒。 默认 30分钟 1800000 <br>
	 * 从活动时间( session :lastAccessTime: )至当前时间，如果不活动时间超过长度，session失效
	 */
	private static long sessionTimeout = 1000 * 60 * 30;

	private SQLExecutor executor;
	private ArrayList<UserSession> deleteList = new ArrayList<UserSession>();
	List<String> sqlList = new ArrayList<String>();
	List<UserSession> sessionExecuting = new ArrayList<UserSession>();

	/**
	 * SyncTimer calls init() from its constructor, before this class's instance fields are set, so
	 * init() may touch only static state.
	 */
	public UserSessionSyncTask(long delay, long period, boolean upload) {
		super(delay, period, upload);
	}

	/**
	 * An empty list returns false without using executor; a non-empty list is cleared after
	 * execution, whatever the result.
	 */
	private boolean commit(List<String> sqlList) {
		boolean result = false;
		if (!sqlList.isEmpty()) {
			result = executor.executeBatchUpdateSql(sqlList);
			// 执行完sql,删除数据
			SLog.debug(UserSessionSyncTask.class, "commit sql size : " + sqlList.size());
			sqlList.clear();
		}
		return result;
	}

	public void close() {
		try {
			run();
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (executor != null) {
			executor.close();
		}
		SLog.info(UserSessionSyncTask.class, UserSessionSyncTask.class.getSimpleName() + " Closed ... ");

	}

	public void init() {

		String temp;
		// Replaces the default of 1000 * 60 * 30 = 1800000 ms only when the property is present; a
		// non-numeric value throws NumberFormatException.
		if ((temp = ServerConfig.getProperty("sessionTimeout")) != null) {
			sessionTimeout = Long.parseLong(temp);
		}
	}

	public void run() throws Exception {
	}
}
