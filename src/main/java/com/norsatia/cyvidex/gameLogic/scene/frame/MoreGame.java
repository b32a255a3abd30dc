package com.norsatia.cyvidex.gameLogic.scene.frame;

/**
 * 更多游戏（GMain.moreGame）；入口走CrossInterface.moreGame().
 */
public interface MoreGame {
}
