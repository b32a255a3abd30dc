package com.sg.rallalin;

import com.sg.zalteZo.request.Session;

import java.util.ArrayList;
import java.util.List;

/**
 * Decides whether a user may take part in a task. TaskConfig builds the configured filters into
 * And/Or groups.
 */
public interface TaskFilter {

	boolean accept(Session session);

	static TaskFilter defaultTaskFilter = new TaskFilter() {

		@Override
		public boolean accept(Session session) {
			return true;
		}

		@Override
		public String toString() {
			return "defaultTaskFilter";
		}
	};

	/**
	 * Accepts when every child filter accepts (an empty group accepts everyone).
	 */
	static class AndTaskFilter implements TaskFilter {

		protected List<TaskFilter> filters = new ArrayList<TaskFilter>();

		public void addFilter(TaskFilter filter) {
			filters.add(filter);
		}

		@Override
		public boolean accept(Session session) {
			for (TaskFilter filter : filters) {
				if (!filter.accept(session)) {
					return false;
				}
			}
			return true;
		}

		@Override
		public String toString() {
			return "and" + filters;
		}
	}

	/**
	 * Accepts when any child filter accepts.
	 */
	static class OrTaskFilter extends AndTaskFilter {

		@Override
		public boolean accept(Session session) {
			for (TaskFilter filter : filters) {
				if (filter.accept(session)) {
					return true;
				}
			}
			return false;
		}

		@Override
		public String toString() {
			return "or" + filters;
		}
	}
}
