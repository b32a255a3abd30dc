/*
 * Keeps two rows of 100 counters in one static array: all-time totals in row PUBLIC and today's
 * totals in row TODAY, indexed by the type constants. A single instance is created at class load
 * and registered as a daily listener, so updateDaily clears today's row. addTodayCount, readData
 * and updateDaily each pass the whole array to every registered listener. readData and writeData
 * move all 200 ints in row-major order, which fixes the save format.
 */
package com.norsatia.cyvidex.gameLogic.scene.frame.reward;

import com.norsatia.cyvidex.gameLogic.game.GTimeManager;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public class GameCounter implements GTimeManager.DailyListener {

    public interface CountListener {
        void handle(int[][] count);
    }

    /**
     * These are indices into count's second dimension, and any type used must stay below 100.
     */
    public static int CHUANGGUAN;
    public static int WUJIN;
    public static int ZBJINJIE;
    public static int ZBSHENGJI;
    public static int ZHANQIANBUJI;
    public static int ZUANSHI;
    public static int JINBI;
    public static int BLACK_REFRESH;

    public static int PUBLIC;
    public static int TODAY;

    static {
        CHUANGGUAN = 0;
        WUJIN = 1;
        ZBJINJIE = 2;
        ZBSHENGJI = 3;
        ZHANQIANBUJI = 4;
        ZUANSHI = 5;
        JINBI = 6;
        BLACK_REFRESH = 7;

        // Row indices into count.
        PUBLIC = 0;
        TODAY = 1;
    }

    /**
     * getCount returns this array itself, so callers see the live values and can change them.
     */
    private static int[][] count = new int[2][100];
    /**
     * Created before the next static block runs, so the instance passed to addDailyListener is
     * never null.
     */
    private static GameCounter me = new GameCounter();

    static {
        GTimeManager.addDailyListener(me);
    }

    private ArrayList<CountListener> listeners;

    private GameCounter() {
        listeners = new ArrayList<CountListener>();
    }

    private void addPublicCount( int type, int v) {
        count[PUBLIC][type] += v;
    }

    public static int[][] getCount() {
        return count;
    }

    public static GameCounter getInstance() {
        return me;
    }

    private void setPublicCount( int type, int v) {
        count[PUBLIC][type] = v;
    }

    private void setTodayCount( int type, int v) {
        count[TODAY][type] = v;
    }

    public void addListener( CountListener listener) {
        listeners.add(listener);
    }

    public void addTodayCount( int type) {
        addTodayCount(type, 1);
    }

    /**
     * Adds to both rows at once. For example, type 1 with v=2 raises TODAY[1] and PUBLIC[1] by 2
     * each. Listeners then receive the whole array, not just the changed slot.
     */
    public void addTodayCount( int type,  int v) {
        count[TODAY][type] += v;
        addPublicCount(type, v);
 
        for ( CountListener listener : listeners) {
            listener.handle(count);
        }
    }

    public int getPublicCount( int type) {
        return count[PUBLIC][type];
    }

    public int getTodayCount( int type) {
        return count[TODAY][type];
    }

    /**
     * Reads 200 ints in the same order writeData writes them, and DataInputStream throws
     * EOFException if the stream is shorter. Listeners are notified afterwards so they recompute
     * from the loaded values.
     */
    public void readData(DataInputStream dis) throws IOException {
        for ( int i = 0;i < count.length; ++ i) {
            for ( int j = 0; j < count[i].length; ++ j) {
                count[i][j] = dis.readInt();
            }
        }

        for ( CountListener listener : listeners) {
            listener.handle(count);
        }
    }

    public void removeAllListener( CountListener listener) {
        listeners.clear();
    }

    public void removeListener( CountListener listener) {
        listeners.remove(listener);
    }

    public void resetAll() {
        resetPublic();
        resetToday();
    }

    /**
     * Neither resetPublic nor resetToday notifies listeners.
     */
    public void resetPublic() {
        for ( int i = 0;i < count[PUBLIC].length; ++ i) {
            count[PUBLIC][i] = 0;
        }
    }

    public void resetToday() {
        for ( int i = 0;i < count[TODAY].length; ++ i) {
            count[TODAY][i] = 0;
        }
    }

    /**
     * Clears only today's row and keeps the all-time totals.
     */
    @Override
    public void updateDaily() {
        resetToday();

        for ( CountListener listener : listeners) {
            listener.handle(count);
        }
    }

    /**
     * Writes row PUBLIC first, then row TODAY, 100 ints each.
     */
    public void writeData(DataOutputStream dos) throws IOException {
        for ( int i = 0;i < count.length; ++ i) {
            for ( int j = 0; j < count[i].length; ++ j) {
                dos.writeInt(count[i][j]);
            }
        }
    }
}
