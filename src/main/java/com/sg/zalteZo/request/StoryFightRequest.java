/*
 * Decodes a two-field payload (a long id and a byte type) for the subclass's requestHandle.
 * success replies with key and sign joined by '#'.
 */
package com.sg.zalteZo.request;

public abstract class StoryFightRequest extends BaseRequest {

	@Override
	public HandleResult doRequest(String data) throws Exception {
		Object[] obj = StringUtil.resolver(data, long.class, byte.class);
		return this.requestHandle((Long) obj[0], (Byte) obj[1]);
	}

	@Override
	public String getAlias() {
		return "k6";
	}

	@Override
	public String getName() {
		return "StoryFight";
	}

	public abstract HandleResult requestHandle(long id, byte type);

	public HandleResult success(RequestEvent re, String key, String sign) {
		// For example, key abc and sign xyz give abc#xyz.
		String content = StringUtil.build(key, sign);
		return new HandleResult(ResponseState.OK, content, re);
	}
}
