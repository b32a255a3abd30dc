/*
 * Plain mutable holder pairing a rank id with an x/y position. There is no constructor with
 * arguments, so every field is 0 until its setter runs.
 */
package com.norsatia.cyvidex.gameLogic.scene.frame;

public class UiRankPosition {
	private int rankId;
	private int x;
	private int y;


	public int getRankId() {
		return rankId;
	}

	public int getX() {
		return x;
	}

	public int getY() {
		return y;
	}

	public void setRankId(int rankId) {
		this.rankId = rankId;
	}

	public void setX(int x) {
		this.x = x;
	}

	public void setY(int y) {
		this.y = y;
	}

	@Override
	public String toString() {
		return "uiRankPosition [rankId=" + rankId + ", x=" + x + ", y=" + y
				+ "]";
	}

}
