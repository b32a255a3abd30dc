/*
 * Keeps a debug flag fixed at false and a static start time that timeBegin records and timeEnd
 * clears to zero.
 */
package com.norsatia.cyvidex.gameLogic.scene.frame;

/**
 * 统计代码 时间
 */
public class DebugTools {
	private static long tmpBeginTime;

	private static boolean isDebug = false;

	public static boolean isDebug() {
		return isDebug;
	}

	//计时器
	public static void timeBegin(){
		tmpBeginTime = System.currentTimeMillis();
	}

	public static void timeEnd(){
		tmpBeginTime = System.currentTimeMillis() - tmpBeginTime;

		tmpBeginTime = 0;
	}

}
