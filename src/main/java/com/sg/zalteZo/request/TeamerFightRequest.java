/*
 * Reads a long id and a byte type for the subclass's requestHandle and replies with one result
 * string.
 */
package com.sg.zalteZo.request;

public abstract class TeamerFightRequest extends BaseRequest {

	@Override
	public HandleResult doRequest(String data) throws Exception {
		Object[] obj = StringUtil.resolver(data, long.class, byte.class);
		return this.requestHandle((Long) obj[0], (Byte) obj[1]);
	}

	@Override
	public String getAlias() {
		return "h3";
	}

	@Override
	public String getName() {
		return "TeamerFight";
	}

	public abstract HandleResult requestHandle(long id, byte type);

	public HandleResult success(RequestEvent re, String result) {
		// A null result is written as the text null rather than as an empty reply.
		String content = StringUtil.build(result);
		return new HandleResult(ResponseState.OK, content, re);
	}
}
