package com.sg.rallalin;

import com.sg.zalteZo.request.RequestEvent;
import com.sg.zalteZo.request.Session;

/**
 * One step of a task: counts the request events it hears into the user's progress and says when
 * the step is done.
 */
public interface TaskGoal {

	boolean isCompleted(Session session, TaskProgress progress);

	void taskNotify(RequestEvent event, TaskProgress progress);

	void reset(Session session);
}
