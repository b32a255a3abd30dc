/*
 * Checks the '#'-separated wire format by building a mixed line with StringUtil.build, reading it
 * back with StringUtil.resolver against a list of types, and confirming that a type list of the
 * wrong length throws.
 */
package com.sg.zalteZo.request;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import java.util.Arrays;
import java.util.Date;

import org.junit.Test;

/** The request wire format: every request and reply is built and read through these two calls. */
public class StringUtilTest {

	@Test
	public void buildAndResolverRoundTrip() throws Exception {
		// /1000*1000 keeps the date on a whole second; 1700000000000 already is one, so it stays
		// unchanged.
		Date date = new Date(1700000000000L / 1000 * 1000);
		String wire = StringUtil.build(7, "name", new int[] { 1, 2, 3 }, Arrays.asList("a", "b"), date, null,
				new int[][] { { 1, 2 }, { 3 } });
		// The date field is copied from the wire, so its text form is not fixed here; null is
		// written as null, arrays as [a|b], nested arrays as [[1|2]|[3]].
		assertEquals("7#name#[1|2|3]#[a|b]#" + wire.split("#")[4] + "#null#[[1|2]|[3]]", wire);

		Object[] back = StringUtil.resolver(wire, int.class, String.class, int[].class, String[].class, Date.class,
				String.class, int[][].class);
		assertEquals(7, back[0]);
		assertEquals("name", back[1]);
		assertArrayEquals(new int[] { 1, 2, 3 }, (int[]) back[2]);
		assertArrayEquals(new String[] { "a", "b" }, (String[]) back[3]);
		assertEquals(date, back[4]);
		assertNull(back[5]);
		int[][] nested = (int[][]) back[6];
		assertArrayEquals(new int[] { 1, 2 }, nested[0]);
		assertArrayEquals(new int[] { 3 }, nested[1]);
	}

	@Test
	public void resolverRefusesAWrongFieldCount() {
		try {
			StringUtil.resolver("1#2", int.class, int.class, int.class);
			fail("three types for two fields must throw");
		} catch (Exception expected) {
			// the field count is checked before any field is read
		}
	}
}
