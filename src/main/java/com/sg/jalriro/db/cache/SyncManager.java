/*
 * Starts and stops the SyncTimer tasks that ServerConfig lists. load() builds each one by
 * reflection through its (long, long, boolean) constructor, which also starts its thread. cancle()
 * stops them all and then waits for each thread to end.
 */
package com.sg.jalriro.db.cache;

import com.sg.dortaZo.SLog;
import com.sg.dortaZo.SyncTimer;
import com.sg.dortaZo.config.impl.ServerConfig;

import java.util.ArrayList;
import java.util.List;

public final class SyncManager {
	private static List<SyncTimer> syncTimers = new ArrayList<SyncTimer>();

	/**
	 * Stops every task and waits until each has finished its last run and closed.
	 */
	public static void cancle() {
		// Every stop flag is set first, so the tasks wind down in parallel; the second loop then
		// polls each thread every 10 ms.
		for (SyncTimer task : syncTimers) {
			task.stop();
		}
		for (SyncTimer task : syncTimers) {
			while (task.isAlive()) {
				try {
					Thread.sleep(10);
				} catch (InterruptedException e) {
					SLog.error(SyncManager.class, "cancle : ", e);
					// An interrupt abandons the wait for the remaining tasks.
					return;
				}
			}
		}
	}

	public static boolean load() {

		for (ServerConfig.SyncTaskInfo syn : ServerConfig.getSyncTaskInfos()) {
			SLog.info(SyncManager.class, "load : " + syn.taskClass);
			try {
				SyncTimer t = (SyncTimer) Class.forName(syn.taskClass).getConstructor(long.class, long.class, boolean.class).newInstance(syn.delay, syn.period, syn.upload);
				syncTimers.add(t);
			} catch (Exception e) {
				e.printStackTrace();
				// Stops at the first failing class; timers created before it stay listed and keep
				// running.
				return false;
			}
		}
		return true;
	}
}
