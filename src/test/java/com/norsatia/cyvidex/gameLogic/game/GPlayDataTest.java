package com.norsatia.cyvidex.gameLogic.game;

import static org.junit.Assert.assertEquals;

import java.lang.reflect.Method;

import org.junit.Test;

/** Star rule of a story result: score against the rank's standard score. */
public class GPlayDataTest {

	private static int star(int rank, int score, boolean finished) throws Exception {
		GPlayData.setCurRank(rank);
		GPlayData.setScorePer(120);
		GPlayData.setStandardScore(1000);
		GPlayData.setScore(score);
		Method computeStar = GPlayData.class.getDeclaredMethod("computeStar", boolean.class);
		computeStar.setAccessible(true);
		computeStar.invoke(null, finished);
		return GPlayData.getStar();
	}

	@Test
	public void starsFollowScorePercentOfStandard() throws Exception {
		// the 120% score bonus is taken off first: 1320 -> 1100 = 110%
		assertEquals(3, star(7, 1320, true));
		assertEquals(2, star(7, 1319, true));
		assertEquals(2, star(7, 1080, true));
		assertEquals(1, star(7, 1079, true));
		// ranks 2, 4, 5, 9 and 26 halve the thresholds
		assertEquals(3, star(4, 660, true));
		assertEquals(2, star(4, 540, true));
		// an unfinished run earns nothing and loses its score
		assertEquals(0, star(7, 5000, false));
		assertEquals(0, GPlayData.getScore());
	}
}
