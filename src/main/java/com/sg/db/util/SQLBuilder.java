package com.sg.db.util;

import java.io.Serializable;

/**
 * 实体SQL生成器. Serializable because every EntityHandle holds one and sessions are serialised.
 */
public interface SQLBuilder extends Serializable {

	String toInsertSql(EntityHandle entity);

	String toUpdateSql(EntityHandle entity);

	String toDeleteSql(EntityHandle entity);

	/**
	 * 查询行范围, 生成 LIMIT start,count
	 */
	static class RowRange {
		private int start;
		private int count;

		public RowRange(int start, int count) {
			this.start = start;
			this.count = count;
		}

		public int getStart() {
			return start;
		}

		public int getCount() {
			return count;
		}
	}
}
