package com.norsatia.cyvidex.core.animation;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** Key frames of a looping animation that has run for a long time. */
public class GAnimationPlayerTest {
	/** 32768 ticks is about nine minutes at 60 ticks a second; the loop goes on where it is. */
	@Test
	public void aLoopKeepsTurningPastTheShortRangeOfTicks() {
		GAnimationPlayer player = new GAnimationPlayer(1f, new int[] { 1, 1, 1 }, GAnimationPlayer.LOOP);
		player.runTimeCount = 32768f;
		// tick 32768 is entry 32768 % 3 = 2 of the sequence 1, 2, 3, and the next tick entry 0
		assertEquals(3, player.getKeyFrameIndex(1f));
		assertEquals(1, player.getKeyFrameIndex(0));
	}
}
