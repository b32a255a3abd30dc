/*
 * Base for the SignIn25 request. doRequest reads one long user id and passes it to the subclass's
 * requestHandle. success builds the prize product id array as a single argument, through the
 * Object cast, into an OK result.
 */
package com.sg.zalteZo.request;

public abstract class SignIn25Request extends BaseRequest {
	
	@Override
	public HandleResult doRequest(String data) throws Exception {
		Object[] params = StringUtil.resolver(data, long.class);
		return requestHandle((Long) params[0]);
	}
	
	public abstract HandleResult requestHandle(long userId);
	
	public HandleResult success(RequestEvent ev, String[] prizeProductId) {
		String result = StringUtil.build((Object) prizeProductId);
		return new HandleResult(ResponseState.OK, result, ev);
	}
	
	@Override
	public String getAlias() {
		return "i1";
	}
	@Override
	public String getName() {
		return "SignIn25";
	}
}
