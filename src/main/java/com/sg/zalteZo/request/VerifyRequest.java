/*
 * Decodes an int server number and a sign string from a two-field payload for the subclass's
 * requestHandle. The reply joins sign, time and userId with '#'.
 */
package com.sg.zalteZo.request;

public abstract class VerifyRequest extends BaseRequest {

	@Override
	public HandleResult doRequest(String data) throws Exception {
		Object[] obj = StringUtil.resolver(data, int.class, String.class);
		return this.requestHandle((Integer) obj[0], (String) obj[1]);
	}

	@Override
	public String getAlias() {
		return "vf";
	}

	@Override
	public String getName() {
		return "Verify";
	}

	public abstract HandleResult requestHandle(int server, String sign);

	public HandleResult success(RequestEvent re, String sign, long time, String userId) {
		// For example, sign s, time 100 and userId u give s#100#u.
		String content = StringUtil.build(sign, time, userId);
		return new HandleResult(ResponseState.OK, content, re);
	}
}
