/*
 * Base for the RefurbishMarket request. doRequest reads a long user id and a byte type and passes
 * them to the subclass's requestHandle. The subclass answers through success, which builds the
 * goods array, count string and update time string into an OK result.
 */
package com.sg.zalteZo.request;

public abstract class RefurbishMarketRequest extends BaseRequest {
	public HandleResult doRequest(String data) throws Exception {
		Object[] params =  StringUtil.resolver(data, long.class,byte.class);
		return requestHandle((Long)params[0],(Byte)params[1]);
	}
	public HandleResult success(RequestEvent ev, String[] goods, String countString, String updateTimeString) {
		String result = StringUtil.build(goods, countString, updateTimeString);
		return new HandleResult(ResponseState.OK, result, ev);
	}
	public abstract HandleResult requestHandle(long userId,byte type);
	public String getAlias() {
		return "k1";
	}

	public String getName() {
		return "RefurbishMarket";
	}

}
