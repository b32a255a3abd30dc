package com.norsatia.cyvidex.gameLogic.ad;

/**
 * 广告结果回调.
 */
public interface ADNoticeInterface {
	/** 广告播放完成 */
	void sendSuccess();

	/** 广告失败 */
	void sendFail();

	/** 广告被关闭 */
	void sendCancel();
}
