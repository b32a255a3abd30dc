/*
 * Loads a set of events from a JSON script and runs them through a status gate. load reads every
 * entry under each top-level "event" child. For each entry it builds an event of this script's
 * type with GEvent.newInstance and stores it under its eventID header, so a repeated ID replaces
 * the earlier one. runEvent moves an event at status 0 to 1 only when checkIn is absent or accepts
 * it, runs events at status 1, and skips those at 2 or 3. When a run ends at status 3, checkOut is
 * called and auto-reset events are reset.
 */
package com.norsatia.cyvidex.core.script;

import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;
import com.badlogic.gdx.utils.ObjectMap;
import com.norsatia.cyvidex.core.util.GRes;

public final class GScript {

	private EventCheck checkIn;
	private EventCheck checkOut;
	ObjectMap<String, GEvent> eventTable = new ObjectMap<String, GEvent>();
	private int eventType;

	public GScript(String eventID, int eventType) {
		this.eventType = eventType;
		load(eventID);
	}

	private void runEvent(GEvent mEvent) {
		if (mEvent == null || mEvent.getStatus() == 2 || mEvent.getStatus() == 3) return;
		if (mEvent.getStatus() == 0) {
			if (checkIn == null || checkIn.check(mEvent)) {
				mEvent.setStatus(1);
			}
			else return;
		}
		if (mEvent.getStatus() == 1) {
			mEvent.run();
			if (mEvent.getStatus() == 3) {
				if (checkOut != null) {
					// checkOut is only notified; its return value is not used.
					checkOut.check(mEvent);
				}
				if (mEvent.isAutoReset()) {
					mEvent.reset();
				}
			}
		}
	}

	/** 检测事件当前状态是否是期望状态 */
	public boolean checkEventStatus(String eventID, int i) {
		GEvent mEvent = getEvent(eventID);
		if (mEvent != null) return mEvent.getStatus() == i ? true : false;
		else return false;
	}

	public GEvent getEvent(String eventID) {
		return eventTable.get(eventID);
	}

	public int getEventSize() {
		return eventTable.size;
	}

	protected int getEventType() {
		return eventType;
	}

	/**
	 * 加载事件配置
	 * 
	 * @param eventID
	 *            事件集合编号
	 */
	public void load(String eventID) {
		String path = GRes.getScriptPath(eventID);
		JsonReader mJR = new JsonReader();
		String text = GRes.readTextFile(path);
		JsonValue allEvents = mJR.parse(text);

		for (int i = 0; i < allEvents.size; i++) {
			if (allEvents.get(i).name.equals("event")) {
				JsonValue eventJsons = allEvents.get(i);
				for (int j = 0; j < eventJsons.size; j++) {
					GEvent.SData data = new GEvent.SData(eventJsons.get(j));
					String eventid = data.getHeader("eventID");
					GEvent mSEvent = GEvent.newInstance(getEventType(), eventid, data);
					eventTable.put(eventid, mSEvent);
				}
			}

		}
	}

	/**
	 * 运行指定事件，eventID为null时运行全部事件
	 */
	public void run(String eventID) {
		if (eventID != null) {
			GEvent mEvent = getEvent(eventID);
			runEvent(mEvent);
		} else {
			// With a null ID every event runs, in the map's iteration order.
			for (GEvent value : eventTable.values()) {
				runEvent(value);
			}
		}
	}

	public void setCheckIn(EventCheck checkIn) {
		this.checkIn = checkIn;
	}

	public void setCheckOut(EventCheck checkOut) {
		this.checkOut = checkOut;
	}

	public void setEventAutoReset(String eventID, boolean isReset) {
		if (eventID != null) {
			GEvent mEvent = getEvent(eventID);
			if (mEvent != null) mEvent.setAutoReset(isReset);
		} else {
			for (GEvent value : eventTable.values()) {
				value.setAutoReset(isReset);
			}
		}
	}

	public interface EventCheck {
		public boolean check(GEvent mGEvent);
	}
}
