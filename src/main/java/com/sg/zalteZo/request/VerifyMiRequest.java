/*
 * Decodes an int server number, a long time and a sign string for the subclass's requestHandle.
 * getAlias returns an empty string, and the reply is sign#time.
 */
package com.sg.zalteZo.request;

public abstract class VerifyMiRequest extends BaseRequest {

	@Override
	public HandleResult doRequest(String data) throws Exception {
		// A sign field holding the text null is passed on as null.
		Object[] obj = StringUtil.resolver(data, int.class, long.class, String.class);
		return this.requestHandle((Integer) obj[0], (Long) obj[1], (String) obj[2]);
	}

	@Override
	public String getAlias() {
		return "";
	}

	@Override
	public String getName() {
		return "VerifyMi";
	}

	public abstract HandleResult requestHandle(int server, long time, String sign);

	public HandleResult success(RequestEvent re, String sign, long time) {
		String content = StringUtil.build(sign, time);
		return new HandleResult(ResponseState.OK, content, re);
	}
}
