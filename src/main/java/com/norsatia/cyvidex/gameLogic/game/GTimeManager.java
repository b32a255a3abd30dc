/*
 * Tracks a server-supplied clock and turns each new reading into notifications. Every reading
 * reaches the time listeners, a crossing of the daily boundary reaches the daily listeners, and a
 * crossing of the weekly boundary then reaches the weekly listeners. Days are counted in a shifted
 * zone so that they roll over at 03:00 GMT+8, and weeks are built from those day numbers. All
 * state is static and updateTime is the entry point. Separately, a frame update service registered
 * when the class loads drives the registered Timer objects.
 */
package com.norsatia.cyvidex.gameLogic.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.Array;
import com.norsatia.cyvidex.core.util.GStage;

import java.util.TimeZone;

public class GTimeManager {
    public final static int UPDATE_DAY = 2;
    public final static int UPDATE_HOUR = 3;

    public final static int DAY_TIME = 24 * 60 * 60 * 1000;
    /**
     * GMT+8's raw offset minus three hours is 5 hours, or 18,000,000 ms. Adding it before dividing
     * by DAY_TIME puts each day boundary at 03:00 GMT+8, which is 19:00 UTC.
     */
    public final static int TIME_OFFSET = TimeZone.getTimeZone("GMT+8").getRawOffset() - 3 * 60 * 60 * 1000;
    /**
     * Day 0 of getDay is a Thursday, so adding 4 days makes each week start on Sunday at the same
     * 03:00 boundary.
     */
    public final static int WEEK_OFFSET = 4;


    // 更新服务器时间刷新接口
    public static interface TimeListener{
        void updateServerTime();
    }


    // 每日刷新接口
    public static interface DailyListener{
        void updateDaily();
    }

    // 每周刷新接口
    public static interface WeeklyListener{
        void updateWeekly();
    }

    // 定时器接口
    public static interface Timer {
        void updateTimer (float dTime);
    }

    /**
     * Listeners are kept and notified in insertion order. Null is never stored, but duplicates
     * are, and a listener added twice fires twice.
     */
    private static Array<TimeListener> timeListeners = new Array<TimeListener>();
    private static Array<DailyListener> dailyListeners = new Array<DailyListener>();
    private static Array<WeeklyListener> weeklyListeners = new Array<WeeklyListener>();
    private static Array<Timer> timers = new Array<Timer>();
    private static long lastTime;
    private static long curTime;

    static {
        // Registered once, when the class is first used. On each frame it passes Gdx's delta time
        // in seconds to every registered Timer, in the order they were added.
        GStage.registerUpdateService("timeService", new GStage.GUpdateService() {
            @Override
            public boolean update(float elapsed) {
                float dTime = Gdx.graphics.getDeltaTime();
                for (Timer timer : timers) {
                    timer.updateTimer(dTime);
                }
                return false;
            }
        });
    }

    public static void addDailyListener(DailyListener dailyListener){
        if(dailyListener!=null) {
            dailyListeners.add(dailyListener);
        }
    }

    public static void addTimeListener(TimeListener timeListener){
        if(timeListener!=null) {
            timeListeners.add(timeListener);
        }
    }

    public static void addTimer (Timer timer) {
        if (timer != null) timers.add(timer);
    }

    public static void addWeeklyListener(WeeklyListener weeklyListener){
        if(weeklyListener!=null) {
            weeklyListeners.add(weeklyListener);
        }
    }

    /**
     * day2 must be read before lastTime is overwritten, because getLastDay uses lastTime. A
     * lastTime of 0 marks the first reading, and only the time listeners fire then. Daily
     * listeners fire once per call even if several days passed, and weekly listeners are checked
     * only after a day change.
     */
    private static void checkTime(long time){
        long day1 = getDay(time);
        long day2 = getLastDay();
        boolean firstLogin = lastTime == 0;
        lastTime = time;
        for (TimeListener timeListener : timeListeners) {
            timeListener.updateServerTime();
        }
        if(!firstLogin) {
            if (!(day1 > day2)) return;
            for (DailyListener dailyListener : dailyListeners) {
                dailyListener.updateDaily();
            }
            // Example: day2 = 2 and day1 = 3 give weeks (2+4)/7 = 0 and (3+4)/7 = 1, so the weekly
            // listeners fire.
            long week1 = (day1 + WEEK_OFFSET) / 7;
            long week2 = (day2 + WEEK_OFFSET) / 7;
            if (!(week1 > week2)) return;
            for (WeeklyListener weeklyListener : weeklyListeners) {
                weeklyListener.updateWeekly();
            }
        }
    }


    public static long getCheckCurTime() {
        return curTime;
    }

    @Deprecated
    public static long getCurTime(){
        return System.currentTimeMillis() + TIME_OFFSET;
    }

    public static long getDay(long time){
        return (time + TIME_OFFSET) / DAY_TIME;
    }

    public static long getLastDay(){
        return (lastTime + TIME_OFFSET) / DAY_TIME;
    }

    public static long getLastTime() {
        return lastTime;
    }
    /**
     * Matches by identity and removes only the first occurrence.
     */
    public static void removeDailyListener(DailyListener dailyListener){
        dailyListeners.removeValue(dailyListener,true);
    }
    public static void removeTimeListener(TimeListener timeListener){
        timeListeners.removeValue(timeListener,true);
    }

    public static void removeWeeklyListener(WeeklyListener weeklyListener){
        weeklyListeners.removeValue(weeklyListener,true);
    }


    public static void setCurTime(long curTime) {
        GTimeManager.curTime = curTime;
    }

    @Deprecated
    public static void setLastTime(long checkTime) {
        GTimeManager.lastTime = checkTime;
    }


    /**
     * checkTime runs first so that it compares against the previous lastTime. Afterwards lastTime
     * and curTime both hold checkTime.
     */
    public static void updateTime (long checkTime) {
        checkTime(checkTime);
        setCurTime(checkTime);
    }
}
