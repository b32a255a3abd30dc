/*
 * Decodes a five-field payload (a long, a byte, then three ints) into typed arguments for the
 * subclass's requestHandle. success packs the reply as bouts, integrity, team info and reward,
 * joined by StringUtil.build.
 */
package com.sg.zalteZo.request;

public abstract class SpecialResultRequest extends BaseRequest {

	@Override
	public HandleResult doRequest(String data) throws Exception {
		// Fields must come in exactly this order and count, or resolver throws.
		Object[] obj = StringUtil.resolver(data, long.class, byte.class, int.class, int.class, int.class);
		return this.requestHandle((Long) obj[0], (Byte) obj[1], (Integer) obj[2], (Integer) obj[3], (Integer) obj[4]);
	}

	@Override
	public String getAlias() {
		return "";
	}

	@Override
	public String getName() {
		return "SpecialResult";
	}

	public abstract HandleResult requestHandle(long id, byte type, int point, int step, int boutCount);

	public HandleResult success(RequestEvent re, String[] bouts, int integrity, String teamInfo, String reward) {
		String content = StringUtil.build(bouts, integrity, teamInfo, reward);
		return new HandleResult(ResponseState.OK, content, re);
	}
}
