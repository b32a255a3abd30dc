/*
 * Android helpers for the app's processes. getAppProcessInfo returns an iterator over running
 * processes from ActivityManager, or null when the list is null or empty, and every lookup method
 * checks for that null. The exit methods match processes by package name and kill them, and
 * checkInfo counts rapid taps before showing a dialog. getPPid reads a parent pid by reflection.
 */
package com.selrelio;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Process;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class AppUtil {

	/**
	 * Start of the current tap window, not the time of the last tap.
	 */
	private static long lastTime = 0;
	private static int count = 0;
	private static final int TOUCH_COUNT = 10;
	private static final int TOUCH_TEACH_COUNT = 6;
	private static final int TOUCH_TIME = 1500;

	public static void checkInfo(final Context context) {
		long currentTime = System.currentTimeMillis();
		// 超过规定时间，重新计时
		if (currentTime - lastTime > TOUCH_TIME) {
			count = 0;
			lastTime = System.currentTimeMillis();
		}

		// 增加点击次数
		count++;
		// The dialog message is the value of the "sgdebug" system property.
		if (count >= TOUCH_COUNT) {
			// 弹框
			new AlertDialog.Builder(context)
					.setCancelable(false)
					.setPositiveButton("确认", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					})
					.setMessage(
							System.getProperty("sgdebug"))
					.create().show();
			// 初始化点击次数
			count = 0;
			lastTime = currentTime;
		}
	}

	/**
	 * 退出进程
	 */
	public static void exitGameProcess(final Activity activity) {
		try {
			ArrayList<Integer> gamePids = new ArrayList<Integer>();
			Iterator<RunningAppProcessInfo> iterator = AppUtil
					.getAppProcessInfo(activity);
			if (iterator != null) {
				String packageName = activity.getPackageName();
				while (iterator.hasNext()) {
					RunningAppProcessInfo next = iterator.next();
					// Matches only the main process name exactly, so processes with a ":" suffix
					// are not collected.
					if (next.processName.equals(packageName))
						gamePids.add(next.pid);
				}
			}

			// The activity is finished before any process is killed, because killing the current
			// process ends this method.
			if (!activity.isFinishing()) {
				activity.finish();
			}

			for (int pid : gamePids) {
				// A pid of 0 is skipped.
				if (pid != 0) {
					Process.killProcess(pid);
				}
			}
			System.exit(0);
		} catch (Exception e) {
		}
	}

	/**
	 * Kills only the first process named package name plus ":gcsdk". Any exception is swallowed.
	 */
	public static void exitSdkPluginProcess(final Context context) {
		try {
			int pid = 0;
			Iterator<RunningAppProcessInfo> iterator = getAppProcessInfo(context);
			if (iterator != null) {
				String packageName = context.getPackageName();
				while (iterator.hasNext()) {
					RunningAppProcessInfo next = iterator.next();
					if (next.processName.equals(packageName + ":gcsdk")) {
						pid = next.pid;
						break;
					}
				}
			}
			if (pid != 0) {
				Process.killProcess(pid);
			}
		} catch (Exception e) {
		}
	}

	public static Iterator<RunningAppProcessInfo> getAppProcessInfo(
			final Context context) {
		ActivityManager am = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		List<RunningAppProcessInfo> infoList = am.getRunningAppProcesses();
		if (infoList != null)
			if (!infoList.isEmpty())
				return infoList.iterator();
		return null;
	}

	public static String getCurrentProcessName(final Context context) {
		Iterator<RunningAppProcessInfo> iterator = AppUtil
				.getAppProcessInfo(context);
		if (iterator != null) {
			while (iterator.hasNext()) {
				RunningAppProcessInfo next = iterator.next();
				// Returns null if no entry matches this process's pid.
				if (next.pid == Process.myPid())
					return next.processName;
			}
		}
		return null;
	}

	/**
	 * 通过反射获取父进程ID，失败时返回-1
	 */
	public static int getPPid(int pid) {
		int ppid = -1;
		try {
			// Returns -1 if the method is missing or the invocation throws.
			Method m = Process.class.getDeclaredMethod("getParentPid",
					int.class);
			ppid = (Integer) m.invoke(null, pid);
		} catch (Throwable e) {
			e.printStackTrace();
		}
		return ppid;
	}

}
