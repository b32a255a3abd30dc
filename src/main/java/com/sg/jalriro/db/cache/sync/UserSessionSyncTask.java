/*
 * Periodic SyncTimer task that writes cached changes to the database. Each run opens a JDBC
 * connection on first use, writes pending entity deletions, then writes the current session's
 * changed entities, and evicts a session that is invalid or has been idle longer than
 * sessionTimeout. SQL is buffered in sqlList and sent in batches of up to MAX_COMMIT_SIZE. close()
 * runs one last write before closing the executor, so stopping the timer flushes pending changes.
 */
package com.sg.jalriro.db.cache.sync;

import com.sg.db.util.EntityRemoveManager;
import com.sg.db.util.SQLExecutor;
import com.sg.jalriro.db.cache.SessionManager;
import com.sg.jalriro.db.cache.UserSession;
import com.sg.dortaZo.SLog;
import com.sg.dortaZo.SyncTimer;
import com.sg.dortaZo.config.ConfigManager;
import com.sg.dortaZo.config.impl.DataSourceConfig;
import com.sg.dortaZo.config.impl.ServerConfig;

import java.sql.DriverManager;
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

	public UserSessionSyncTask(long delay, long period, boolean upload) {
		super(delay, period, upload);
	}

	private boolean commit(List<String> sqlList) {
		boolean result = false;
		// An empty list returns false, but write() calls this only with a non-empty buffer.
		if (!sqlList.isEmpty()) {
			result = executor.executeBatchUpdateSql(sqlList);
			// 执行完sql,删除数据
			SLog.debug(UserSessionSyncTask.class, "commit sql size : " + sqlList.size());
			// The buffer is cleared even after a failed batch. A retry depends on the caller
			// regenerating the statements.
			sqlList.clear();
		}
		return result;
	}

	public void close() {
		try {
			// Final flush. An exception is printed and the executor is still closed.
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
		if ((temp = ServerConfig.getProperty("sessionTimeout")) != null) {
			// init() runs from the SyncTimer constructor before this class's field initializers,
			// so it must touch only static state.
			sessionTimeout = Long.parseLong(temp);
		}
	}

	/**
	 * 写入数据库: 先写删除的实体, 再写每个session改动的实体, 每批最多 MAX_COMMIT_SIZE 条; 写完的session
	 * 标记为未更新. 超过 sessionTimeout 不活动的session在写完后移出缓存.
	 */
	public void run() throws Exception {
		// The connection is created lazily on the timer thread, using the cached or newly loaded
		// dataSource config.
		if (executor == null) {
			// 连接服务器启动时 DataSourceConfig.setDataSource 选定的数据库
			DataSourceConfig config = ConfigManager.load(ConfigManager.FileEnum.dataSource);
			Class.forName(config.drive);
			executor = new SQLExecutor(DriverManager.getConnection(config.connectionUrl, config.user, config.pwd));
		}
		// 删除在前: 删除后又以同一主键新增的行由之后的 INSERT 写入; 写入失败的删除下次再写
		List<String> removed = EntityRemoveManager.get();
		if (!write(removed)) {
			// All of removed is requeued, including statements from batches that already
			// succeeded.
			EntityRemoveManager.addAll(removed);
		}
		long now = System.currentTimeMillis();
		// 本地只缓存一个玩家, getSession 不看 id
		UserSession session = SessionManager.getSession(0);
		if (session != null) {
			sessionExecuting.add(session);
		}
		for (UserSession us : sessionExecuting) {
			// 写入失败的session保持改动标记, 下次重新生成SQL
			if (write(us.toSqlList())) {
				us.updateFinish();
				// With the default 30 minutes, a session last accessed 1,800,001 ms before now is
				// evicted after a successful write. A failed write keeps it cached.
				if (us.isInvalid() || now - us.getLastAccessTime() > sessionTimeout) {
					deleteList.add(us);
				}
			}
		}
		sessionExecuting.clear();
		for (UserSession us : deleteList) {
			us.setInvalid(true);
			// The slot is cleared only while it still holds this same object, so a newer session
			// is left alone.
			if (SessionManager.getSession(us.getUserId()) == us) {
				SessionManager.setSession(null);
			}
			SLog.info(UserSessionSyncTask.class, "session timeout : " + us.getUserId());
		}
		deleteList.clear();
	}

	/**
	 * @return true when every batch was written (an empty list too)
	 */
	private boolean write(List<String> sqls) {
		boolean done = true;
		for (String sql : sqls) {
			sqlList.add(sql);
			// A full buffer is committed inside the loop: 12,000 statements go out as 5000, then
			// 5000, then 2000 on the return line.
			if (sqlList.size() == MAX_COMMIT_SIZE) {
				done &= commit(sqlList);
			}
		}
		// commit is evaluated before "&& done", so the last batch is sent even after an earlier
		// failure. An empty list returns true.
		return sqlList.isEmpty() ? done : commit(sqlList) && done;
	}
}
