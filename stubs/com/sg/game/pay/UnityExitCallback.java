// Stand-in for the maker's pay/ads SDK (not to be had here): the answer to SGUnity.exitGame.
package com.sg.game.pay;

public interface UnityExitCallback {
	void exit();

	void cancel();
}
