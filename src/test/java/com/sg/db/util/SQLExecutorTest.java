/*
 * Creates a table through executeSql, inserts two rows with one batch from SQLInsertBuffer (a
 * quoted name, a timestamp, and a row of nulls), and reads them back through
 * selectToPKVirtualTable, keyed by user_id.
 */
package com.sg.db.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.sql.Connection;
import java.sql.DriverManager;
import java.util.Arrays;
import java.util.Date;

import org.junit.Test;

/** Values are written into the SQL text as literals; H2 in MySQL mode reads them back. */
public class SQLExecutorTest {

	@Test
	public void literalsRoundTripAndPKVirtualTableReadsColumnsByName() throws Exception {
		// The in-memory database exists only while this connection is open; DATABASE_TO_LOWER
		// keeps the lower-case names of the backquoted DDL matching.
		Connection connection = DriverManager.getConnection("jdbc:h2:mem:awards;MODE=MySQL;DATABASE_TO_LOWER=TRUE");
		SQLExecutor executor = new SQLExecutor(connection);
		executor.executeSql("CREATE TABLE `user_note` (`user_id` INT PRIMARY KEY, `name` VARCHAR(20), `at` TIMESTAMP)", null);

		Date at = TypesUtils.toDate("2024-02-29 23:59:58");
		SQLInsertBuffer buffer = new SQLInsertBuffer("user_note", "user_id", "name", "at");
		buffer.addValue(1, "O'Neil", at);
		buffer.addValue(2, null, null);
		assertTrue(executor.executeBatchUpdateSql(Arrays.asList(buffer.toSQL())));

		// Rows are looked up by the key column's value as a string ("1", "2") and then by column
		// name.
		PKVirtualTable table = executor.selectToPKVirtualTable("SELECT * FROM `user_note`", "user_id");
		assertEquals("O'Neil", table.getValue("1", "name"));
		assertEquals(at.getTime(), ((Date) table.getValue("1", "at")).getTime());
		assertNull(table.getValue("2", "name"));
		connection.close();
	}
}
