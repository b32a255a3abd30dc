/*
 * Reads a long id and a byte type from a '#'-separated payload and passes them to the subclass's
 * requestHandle.
 */
package com.sg.zalteZo.request;

public abstract class StoryWipeoutRequest extends BaseRequest {

	@Override
	public HandleResult doRequest(String data) throws Exception {
		Object[] obj = StringUtil.resolver(data, long.class, byte.class);
		return this.requestHandle((Long) obj[0], (Byte) obj[1]);
	}

	@Override
	public String getAlias() {
		return "k5";
	}

	@Override
	public String getName() {
		return "StoryWipeout";
	}

	public abstract HandleResult requestHandle(long id, byte type);

	public HandleResult success(RequestEvent re, String[] bouts, int integrity, String teamInfo, String reward) {
		// The bouts array is written in brackets, so bouts {"x","y"}, integrity 2, team t and
		// reward r give [x|y]#2#t#r.
		String content = StringUtil.build(bouts, integrity, teamInfo, reward);
		return new HandleResult(ResponseState.OK, content, re);
	}
}
