/*
 * Each case builds one currency item with newItems and reads the count of the first item in the
 * list.
 */
package com.norsatia.cyvidex.gameLogic.game.item;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** Item counts are kept within 0..999999. */
public class ItemTest {

	@Test
	public void countIsClamped() {
		// Counts above the range or below it are pinned to the nearest end, while 42 passes
		// unchanged.
		assertEquals(999999, Item.newItems(Item.TYPE_CURRENCY, 0, 5000000).get(0).getNum());
		assertEquals(0, Item.newItems(Item.TYPE_CURRENCY, 0, -3).get(0).getNum());
		assertEquals(42, Item.newItems(Item.TYPE_CURRENCY, 0, 42).get(0).getNum());
	}
}
