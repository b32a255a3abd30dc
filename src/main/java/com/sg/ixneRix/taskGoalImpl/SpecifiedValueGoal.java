/*
 * Goal marked done, with progress 1, when an event data key carries exactly the configured value.
 */
package com.sg.ixneRix.taskGoalImpl;

import com.sg.zalteZo.request.RequestEvent;
import com.sg.zalteZo.request.Session;
import com.sg.rallalin.TaskGoal;
import com.sg.rallalin.TaskProgress;

import java.util.List;

/**
 * 
 * 动态目标配置，检查特定事件参数匹配值：如，在特定事件的"heroID"参数中，是否传入英雄ID为1的英雄
 *
 */
public class SpecifiedValueGoal implements TaskGoal{

	/** 事件的 参数类型 */
	private String key;
	private int value;
	
	public SpecifiedValueGoal(String key, int value) {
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
		for(int val : vals){
			// Only equality counts. With value 1, the list [2, 1] matches at its second element
			// and ends the loop, while [2, 3] leaves progress unchanged.
			if(val == value){
				p.setProgress(e.getSession(), 1);
				break;
			}
		}
	}

	@Override
	public void reset(Session session) {
	}

	
}
