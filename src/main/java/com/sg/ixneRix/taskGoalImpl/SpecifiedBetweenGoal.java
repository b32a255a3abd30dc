/*
 * Goal that checks the values under an event data key against an inclusive range and marks
 * progress 1 on the first match.
 */
package com.sg.ixneRix.taskGoalImpl;

import com.sg.zalteZo.request.RequestEvent;
import com.sg.zalteZo.request.Session;
import com.sg.rallalin.TaskGoal;
import com.sg.rallalin.TaskProgress;

import java.util.List;

/**
 * 
 * 动态目标配置，检查特定事件参数范围：如，在特定事件的"heroSkill"参数中，传入英雄ID范围为：1-10
 *
 */
public class SpecifiedBetweenGoal implements TaskGoal{

	/** 事件的 参数类型 */
	private String key;
	private int min;
	private int max;
	
	public SpecifiedBetweenGoal(String key, int min, int max) {
		this.key = key;
		this.min = min;
		this.max = max;
	}
	
	@Override
	public boolean isCompleted(Session session, TaskProgress p) {
		return p.getProgress(session) == 1;
	}

	@Override
	public void taskNotify(RequestEvent e, TaskProgress p) {
		
		List<Integer> vals = e.getEventData(key);
		// With min 1 and max 10, values [12, 3] match at 3 and stop. The bounds themselves count,
		// and no match leaves progress unchanged.
		for(int val : vals){
			//匹配参数范围
			if(val >= min && val <= max){
				p.setProgress(e.getSession(), 1);
				break;
			}
		}
	}

	@Override
	public void reset(Session session) {
	}
	
}
