/*
 * Tracks one user's progress on a task identified by a short taskId, with an int progress and byte
 * count and index. Setters store the value and then call the inherited update(); the String
 * constructor assigns fields directly without update().
 */
package com.sg.db.entity;

import com.sg.db.util.EntityHandle;
import com.sg.db.util.TypesUtils;

public class UserTaskProgress extends EntityHandle {
    private byte count = 0;
    private byte index = 0;
    /**
     * progress is an int, so it holds values beyond the byte and short ranges of the other fields.
     */
    private int progress = 0;
    private int userId;
    private short taskId;

    public byte getCount() {
        return count;
    }

    public byte getIndex() {
        return index;
    }

    public int getProgress() {
        return progress;
    }

    public short getTaskId() {
        return taskId;
    }

    public int getUserId() {
        return userId;
    }

    public void setCount(byte value) {
        count = value;
        update();
    }

    public void setIndex(byte value) {
        index = value;
        update();
    }

    public void setProgress(int value) {
        progress = value;
        update();
    }

    public void setTaskId(short value) {
        taskId = value;
        update();
    }

    public void setUserId(int value) {
        userId = value;
        update();
    }

    @Override
    public String toString() {
        StringBuffer sb = new StringBuffer();
        // Writes taskId$progress$count$index; userId is omitted.
        sb.append(javaToString(taskId)).append("$");
        sb.append(javaToString(progress)).append("$");
        sb.append(javaToString(count)).append("$");
        sb.append(javaToString(index));


        return sb.toString();
    }

    public UserTaskProgress() {
    }

    public UserTaskProgress(String str) {
        // Expects five pieces, userId$taskId$progress$count$index, so taskId is piece 1 and index
        // piece 4; the (short) and (byte) casts narrow the TypesUtils results.
        String[] vstr = str.split("[$]");

        this.userId = TypesUtils.toInt(vstr[0]);
        this.taskId = (short) TypesUtils.toShort(vstr[1]);
        this.progress = TypesUtils.toInt(vstr[2]);
        this.count = (byte) TypesUtils.toByte(vstr[3]);
        this.index = (byte) TypesUtils.toByte(vstr[4]);
    }
}
