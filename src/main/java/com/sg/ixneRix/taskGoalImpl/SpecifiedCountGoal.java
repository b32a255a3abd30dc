/*
 * Goal that adds every value under an event data key to the session's running total and is
 * complete once the total reaches value.
 */
package com.sg.ixneRix.taskGoalImpl;

import com.sg.zalteZo.request.RequestEvent;
import com.sg.zalteZo.request.Session;
import com.sg.rallalin.TaskGoal;
import com.sg.rallalin.TaskProgress;

import java.util.List;

/**
 * 
 * 动态目标配置，累加特定事件参数的值，累计值达到设定值即完成
 *
 */
public class SpecifiedCountGoal implements TaskGoal{

	/** 事件的 参数类型 */
	private String key;
	private int value;
	
	public SpecifiedCountGoal(String key, int value) {
		this.key = key;
		this.value = value;
	}
	
	@Override
	public boolean isCompleted(Session session, TaskProgress p) {
		return p.getProgress(session) >= value;
	}

	@Override
	public void taskNotify(RequestEvent e, TaskProgress p) {
		int times = p.getProgress(e.getSession());
		List<Integer> vals = e.getEventData(key);
		// From progress 2, values [3, 4] give 9. An empty list writes the total back unchanged,
		// and negative values lower it.
		for(int val : vals){
			times += val;
		}
		p.setProgress(e.getSession(), times);
	}

	@Override
	public void reset(Session session) {
	}
	
}
