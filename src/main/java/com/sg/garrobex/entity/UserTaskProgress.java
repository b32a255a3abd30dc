/*
 * Parses a four-field '$'-separated task record into a short task id, an int progress, then the
 * count and index bytes.
 */
package com.sg.garrobex.entity;

public class UserTaskProgress implements Entity {
	// [short]每日任务编号，[int]每日任务进度，[sbyte]每日任务当前剧情章节进度，[sbyte]每条剧情当前阶段计数
	private short taskId;
	private int progress;
	private byte count;
	private byte index;

	public UserTaskProgress(String obj) {
		String result[] = obj.split("[$]");
		taskId = (short) TypeConvertUtil.toShort(result[0]);
		// Progress is the only field kept as a full int, so it is not narrowed like the others.
		progress = TypeConvertUtil.toInt(result[1]);
		count = (byte) TypeConvertUtil.toByte(result[2]);
		index = (byte) TypeConvertUtil.toByte(result[3]);
	}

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

}
