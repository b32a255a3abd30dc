// Stand-in for the maker's pay/ads SDK (not to be had here): the callback SGUnity's constructor answers.
package com.sg.game.pay;

public interface UnityInitCallback {
	void success();

	void fail(String message);
}
