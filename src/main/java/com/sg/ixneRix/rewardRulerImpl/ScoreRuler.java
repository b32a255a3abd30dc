/*
 * Reward rule that decides from its two configured score bounds whether a reward applies.
 */
package com.sg.ixneRix.rewardRulerImpl;

import com.sg.zalteZo.request.Session;
import com.sg.rallalin.TaskReward;

public class ScoreRuler implements TaskReward.RewardRuler {

	private int scoreMin;
	private int scoreMax;

	public ScoreRuler(int scoreMin, int scoreMax) {
		this.scoreMin = scoreMin;
		this.scoreMax = scoreMax;
	}

	@Override
	public boolean accept(Session session) {

		// Accepts when scoreMin is at most 10 and scoreMax is at least 10 or negative; for
		// example, 5 and 20 pass and 5 and 8 fail. The session is not read.
		return !(10 < scoreMin && scoreMin >= 0)
				&& !(10 > scoreMax && scoreMax >= 0);
	}

	@Override
	public String toString() {
		return getClass().getSimpleName();
	}
}
