/*
 * Completes a task by id for the session's user through TaskManager. The task's own completeTask
 * call decides whether it can be completed, and a null award array maps to CAN_NOT_COMPLETE.
 */
package com.sg.welteTec;

import com.sg.zalteZo.request.CompleteTaskRequest;
import com.sg.zalteZo.request.HandleResult;
import com.sg.zalteZo.request.RequestEvent;
import com.sg.zalteZo.request.ResponseState;
import com.sg.jalriro.db.cache.SessionManager;
import com.sg.jalriro.db.cache.UserSession;
import com.sg.rallalin.Task;
import com.sg.rallalin.TaskManager;

public class CompleteTaskRequestImpl extends CompleteTaskRequest{

	@Override
	public HandleResult requestHandle(long sessionId, int taskId) {
		UserSession userSession = SessionManager.getSession(sessionId);
		if (userSession != null) {
			RequestUtil.logD("CompleteTaskRequestImpl.requestHandle() 任务id " + taskId);
			Task task = TaskManager.getTask(taskId);
			if (task != null) {
				RequestEvent requestEvent = new RequestEvent(userSession);
				String[] tasksAward = task.completeTask(requestEvent);
				if (tasksAward != null) {
					// The task id is added to the event only on success, after the task has filled
					// the event itself.
					requestEvent.addEventData("taskId", taskId);
					return success(requestEvent, tasksAward);
				}else {
					return error(ResponseState.CAN_NOT_COMPLETE);
				}
			}else {
				return error(ResponseState.REQUEST_PARAMS_ERROR);
			}
		}else {
			return error(ResponseState.USER_NOT_EXIST);
		}
	}

}
