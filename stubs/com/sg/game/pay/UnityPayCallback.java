// Stand-in for the maker's pay/ads SDK (not to be had here): the answer to SGUnity.pay.
package com.sg.game.pay;

public interface UnityPayCallback {
	void paySuccess(int index);

	void payFail(int index, String msg);

	void payCancel(int index);
}
