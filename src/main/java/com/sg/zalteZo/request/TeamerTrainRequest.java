/*
 * Passes a long id and a byte type from a two-field payload to the subclass's requestHandle, and
 * replies with info and attr joined as info#attr.
 */
package com.sg.zalteZo.request;

public abstract class TeamerTrainRequest extends BaseRequest {

	@Override
	public HandleResult doRequest(String data) throws Exception {
		// A payload with more or fewer than two non-empty fields makes resolver throw.
		Object[] obj = StringUtil.resolver(data, long.class, byte.class);
		return this.requestHandle((Long) obj[0], (Byte) obj[1]);
	}

	@Override
	public String getAlias() {
		return "h1";
	}

	@Override
	public String getName() {
		return "TeamerTrain";
	}

	public abstract HandleResult requestHandle(long id, byte type);

	public HandleResult success(RequestEvent re, String info, String attr) {
		String content = StringUtil.build(info, attr);
		return new HandleResult(ResponseState.OK, content, re);
	}
}
