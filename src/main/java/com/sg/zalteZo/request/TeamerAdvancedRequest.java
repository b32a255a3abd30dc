/*
 * Reads a long id and a byte type from the payload for the subclass's requestHandle. success wraps
 * a single content string as the reply.
 */
package com.sg.zalteZo.request;

public abstract class TeamerAdvancedRequest extends BaseRequest {

	@Override
	public HandleResult doRequest(String data) throws Exception {
		Object[] obj = StringUtil.resolver(data, long.class, byte.class);
		return this.requestHandle((Long) obj[0], (Byte) obj[1]);
	}

	@Override
	public String getAlias() {
		return "h2";
	}

	@Override
	public String getName() {
		return "TeamerAdvanced";
	}

	public abstract HandleResult requestHandle(long id, byte type);

	public HandleResult success(RequestEvent re, String content) {
		// With a single argument build adds no '#', so a plain string comes back unchanged.
		String data = StringUtil.build(content);
		return new HandleResult(ResponseState.OK, data, re);
	}
}
