/*
 * Task goal that counts kills listed in an event's "enemy" data, either of one enemy ID or, with
 * enemyID -1, of any enemy. It is complete once the session's progress reaches num.
 */
package com.sg.ixneRix.taskGoalImpl;

import com.sg.zalteZo.request.RequestEvent;
import com.sg.zalteZo.request.Session;
import com.sg.rallalin.TaskGoal;
import com.sg.rallalin.TaskProgress;

import java.util.List;

public class EnemyKillGoal implements TaskGoal{

	private int enemyID;
	private int num;
	
	public EnemyKillGoal(int enemyID, int num) {
		this.enemyID = enemyID;
		this.num = num;
	}
	
	@Override
	public boolean isCompleted(Session session, TaskProgress p) {
		return p.getProgress(session) >= num;
	}

	@Override
	public void taskNotify(RequestEvent e, TaskProgress p) {
		// Progress is tallied locally and written back once after the loop; for example, enemyID 5
		// with enemies [5, 7, 5] adds 2, and an empty list writes it back unchanged.
		int progress = p.getProgress(e.getSession());
		List<Integer> enemys = e.getEventData("enemy");
		for(int enimyID : enemys){
			if(this.enemyID == -1)
				progress ++;
			else if(this.enemyID == enimyID){
				progress ++;
			}
		}
		p.setProgress(e.getSession(), progress);
	}

	@Override
	public void reset(Session session) {
	}
	
	@Override
	public String toString() {
		return " enemyID :  "+enemyID + " * " + num;
	}
}
