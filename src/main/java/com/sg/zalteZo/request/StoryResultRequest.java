/*
 * Decodes a six-field payload for the subclass's requestHandle: a long id, a byte type, then
 * point, win ratio, step and bout count as ints. The reply writes the bout array as [a|b],
 * followed by integrity, team info and reward, all separated by '#'.
 */
package com.sg.zalteZo.request;

public abstract class StoryResultRequest extends BaseRequest {

	@Override
	public HandleResult doRequest(String data) throws Exception {
		Object[] obj = StringUtil.resolver(data, long.class, byte.class, int.class, int.class, int.class, int.class);
		return this.requestHandle((Long) obj[0], (Byte) obj[1], (Integer) obj[2], (Integer) obj[3], (Integer) obj[4],
				(Integer) obj[5]);
	}

	@Override
	public String getAlias() {
		return "k7";
	}

	@Override
	public String getName() {
		return "StoryResult";
	}

	public abstract HandleResult requestHandle(long id, byte type, int point, int winRatio, int step, int boutCount);

	public HandleResult success(RequestEvent re, String[] bouts, int integrity, String teamInfo, String reward) {
		String content = StringUtil.build(bouts, integrity, teamInfo, reward);
		return new HandleResult(ResponseState.OK, content, re);
	}
}
