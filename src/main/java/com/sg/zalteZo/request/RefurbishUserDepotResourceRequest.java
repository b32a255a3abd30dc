/*
 * Base for the RefurbishUserDepotResource request. doRequest reads one long user id and passes it
 * to the subclass's requestHandle. success builds the data array as a single argument, through the
 * Object cast, into an OK result.
 */
package com.sg.zalteZo.request;

public abstract class RefurbishUserDepotResourceRequest extends BaseRequest {
	public HandleResult doRequest(String data) throws Exception {
		Object[] params = StringUtil.resolver(data, long.class);
		return requestHandle((Long) params[0]);
	}

	public abstract HandleResult requestHandle(long userId);

	public HandleResult success(RequestEvent ev, String[] data) {
		String result = StringUtil.build((Object) data);
		return new HandleResult(ResponseState.OK, result, ev);
	}

	public String getAlias() {
		return "";
	}

	public String getName() {
		return "RefurbishUserDepotResource";
	}

}
