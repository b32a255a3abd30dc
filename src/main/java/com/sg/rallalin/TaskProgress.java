/*
 * Stores per-user task state in a UserTaskProgress entity kept in the user's cached progress map,
 * keyed by task id. The index field selects the current goal, progress holds the goal's running
 * value and count tallies finished rounds. As a TaskFilter, accept limits how many rounds a user
 * may finish.
 */
package com.sg.rallalin;

import com.sg.db.entity.UserTaskProgress;
import com.sg.db.util.EntityHandle;
import com.sg.zalteZo.request.Session;
import com.sg.jalriro.db.cache.DataManager;
import com.sg.jalriro.db.cache.UserSession;

import java.util.Map;

public interface TaskProgress extends TaskFilter{
	
	int incrementCount(Session session);
	
	int getIndex(Session session);
	
	public int incrementIndex(Session session,boolean resetProgress);
	
	int getProgress(Session session);
	
	void setProgress(Session session,int progress);
	
	EntityHandle getUserTaskProgress(Session session);
	
	class TaskProgressImpl implements TaskProgress{
		
		private short taskId;
		private int count;

		/**
		 * <CODE>TaskProgress</CODE>
		 * @param taskId
		 * @param count 
		 */
		public TaskProgressImpl(int taskId, int count) {
			this.taskId = (short) taskId;
			this.count = count;
		}

		
		/**
		 * Creates and caches an empty entity on first access, so every getter works for a user who
		 * has never touched the task.
		 */
		private UserTaskProgress getEntity(Session session) {
			UserSession userSession = (UserSession) session;
			Map<Short, UserTaskProgress> progress = DataManager.getUserTaskProgress(userSession);
			UserTaskProgress value = progress.get(taskId);
			if (value==null) {
				value = new UserTaskProgress();
				value.setUserId(userSession.getUserId());
				value.setTaskId(taskId);
				
				progress.put(taskId, value);
			}
			return value;
		}
		
		@Override
		public boolean accept(Session session) {
			// A negative count means no limit. Example: with count 1, accept passes while the
			// stored count is 0 and rejects once one finished round raises it to 1.
			boolean countC = count<0||getEntity(session).getCount()<count;
			return countC;
		}
		@Override
		public int getIndex(Session session) {
			return getEntity(session).getIndex();
		}
		@Override
		public int getProgress(Session session) {
			return getEntity(session).getProgress();
		}
		@Override
		public EntityHandle getUserTaskProgress(Session session) {
			return getEntity(session);
		}
		@Override
		public int incrementCount(Session session) {
			UserTaskProgress entity = getEntity(session);
			// The tally grows only for a positive limit; either way index and progress are reset
			// to start the next round.
			if (count>0) {
				entity.setCount((byte) (entity.getCount()+1));
			}
			entity.setProgress(0);
			entity.setIndex((byte) 0);
			return count;
		}
		@Override
		public int incrementIndex(Session session, boolean resetProgress) {
			UserTaskProgress entity = getEntity(session);
			byte inc = (byte) (entity.getIndex()+1);
			if (resetProgress) {
				entity.setProgress(0);
			}
			entity.setIndex(inc);
			return inc;
		}
		@Override
		public void setProgress(Session session, int progress) {
			getEntity(session).setProgress(progress);
		}
		
		@Override
		public String toString() {
			return "count : "+count;
		}

		
	}
	
	
}
