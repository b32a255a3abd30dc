package com.sg.raltaVo;

import com.sg.db.entity.UserTaskProgress;
import com.sg.db.util.EntityHandle;

import java.util.HashSet;
import java.util.Set;

/**
 * Accepts the UserTaskProgress rows whose task id is in the comma list given as params, e.g.
 * "0,1,2,3".
 */
public class TaskProgressFilter implements DataRefreshManager.DataFilter{
	private Set<Short> taskIds = new HashSet<Short>();
	public TaskProgressFilter(String params){
		for (String id : params.split(",")) {
			taskIds.add(Short.parseShort(id));
		}
	}
	@Override
	public boolean accept(EntityHandle data) {
		return taskIds.contains(((UserTaskProgress)data).getTaskId());
	}
}
