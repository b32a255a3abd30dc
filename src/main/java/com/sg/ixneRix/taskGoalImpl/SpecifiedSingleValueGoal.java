/*
 * Goal marked done, with progress 1, when any value under an event data key is at least the
 * configured value.
 */
package com.sg.ixneRix.taskGoalImpl;

import com.sg.zalteZo.request.RequestEvent;
import com.sg.zalteZo.request.Session;
import com.sg.rallalin.TaskGoal;
import com.sg.rallalin.TaskProgress;

import java.util.List;

/**
 * 
 * 动态目标配置，检查特定事件参数是否不小于设定的值：如，在特定事件的"roleLevel"中，传入的等级是否达到设定的等级
 *
 */
public class SpecifiedSingleValueGoal implements TaskGoal{

	/** 事件的 参数类型 */
	private String key;
	private int value;
	
	public SpecifiedSingleValueGoal(String key, int value) {
		this.key = key;
		this.value = value;
	}
	
	@Override
	public boolean isCompleted(Session session, TaskProgress p) {
		return p.getProgress(session) == 1;
	}

	@Override
	public void taskNotify(RequestEvent e, TaskProgress p) {
		
		List<Integer> vals = e.getEventData(key);
		// With value 30, values [10, 30] match at 30 and the loop stops there. If no value
		// qualifies, progress keeps whatever it held.
		for(int val : vals){
			if(val >= value){
				p.setProgress(e.getSession(), 1);
				break;
			}
		}
	}

	@Override
	public void reset(Session session) {
	}
	
}
