// Stand-in for the maker's pay/ads SDK (not to be had here): the answer to SGUnity.showAd.
package com.sg.game.pay;

public interface UnityAdCallback {
	void failed(String message);

	void close();

	void completed();

	void click();
}
