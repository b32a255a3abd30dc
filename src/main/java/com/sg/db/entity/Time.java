package com.sg.db.entity;

import com.sg.db.util.EntityHandle;
import com.sg.db.util.TypesUtils;

/**
 * Server time appended to every reply; not a table. toString writes the millis.
 */
public class Time extends EntityHandle {
	/**
	 * 服务器当前时间(毫秒)
	 */
	private long time;

	public Time() {
	}

	public Time(String str) {
		String[] strArr = str.split("[$]");
		time = TypesUtils.toLong(strArr[0]);
	}

	public long getTime() {
		return time;
	}

	public void setTime(long time) {
		this.time = time;
		update();
	}

	@Override
	public String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append(javaToString(time));
		return sb.toString();
	}
}
