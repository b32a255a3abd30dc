/*
 * Goal met when a column of the user's cached entity for a configured table reaches a threshold.
 * The constructor resolves the entity class from the table name once, and each notification
 * rereads the column.
 */
package com.sg.ixneRix.taskGoalImpl;

import com.sg.db.util.EntityHandle;
import com.sg.db.util.MapperManager;
import com.sg.zalteZo.request.RequestEvent;
import com.sg.zalteZo.request.Session;
import com.sg.jalriro.db.cache.UserSession;
import com.sg.rallalin.TaskGoal;
import com.sg.rallalin.TaskProgress;

public class PropertyValueGoal implements TaskGoal {

	private Class<? extends EntityHandle> cls;
	private String column;
	private int value;
	
	public PropertyValueGoal(String table, String column, int value) {
		// The table name itself is not kept; only the resolved entity class is used afterwards.
		cls = MapperManager.getMapperAsTable(table).getEntityClass();
		this.column = column;
		this.value = value;
	}
	
	@Override
	public boolean isCompleted(Session session, TaskProgress p) {
		return p.getProgress(session) == 1;
	}

	@Override
	public void reset(Session session) {
	}

	@Override
	public void taskNotify(RequestEvent e, TaskProgress p) {
		// The session must be a UserSession. With value 50, a column value of 50 or more sets
		// progress 1, and a lower value leaves progress as it was.
		EntityHandle entity = ((UserSession)e.getSession()).getEntity(cls);
		int userV = (int)entity.getProperty(column);
		if(userV >= value)
			p.setProgress(e.getSession(), 1);
	}
}
