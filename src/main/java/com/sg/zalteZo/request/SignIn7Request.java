/*
 * Base for the SignIn7 request. doRequest reads one long user id and passes it to the subclass's
 * requestHandle. The subclass replies through success, which builds the prize product id array
 * followed by the days string into an OK result.
 */
package com.sg.zalteZo.request;

public abstract class SignIn7Request extends BaseRequest {
	
	@Override
	public HandleResult doRequest(String data) throws Exception {
		Object[] params = StringUtil.resolver(data, long.class);
		return requestHandle((Long) params[0]);
	}
	
	public abstract HandleResult requestHandle(long userId);
	
	public HandleResult success(RequestEvent ev, String[] prizeProductId, String days) {
		String result = StringUtil.build(prizeProductId, days);
		return new HandleResult(ResponseState.OK, result, ev);
	}
	
	@Override
	public String getAlias() {
		return "i0";
	}
	@Override
	public String getName() {
		return "SignIn7";
	}
}
