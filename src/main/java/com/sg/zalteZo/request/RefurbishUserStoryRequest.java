/*
 * Base for the RefurbishUserStory request. doRequest reads one long user id and passes it to the
 * subclass's requestHandle. The subclass replies through success, which builds the data array
 * followed by the story string into an OK result.
 */
package com.sg.zalteZo.request;

public abstract class RefurbishUserStoryRequest extends BaseRequest {
	public HandleResult doRequest(String data) throws Exception {
		Object[] params = StringUtil.resolver(data, long.class);
		return requestHandle((Long) params[0]);
	}

	public abstract HandleResult requestHandle(long userId);

	public HandleResult success(RequestEvent ev, String[] data, String storyString) {
		String result = StringUtil.build(data, storyString);
		return new HandleResult(ResponseState.OK, result, ev);
	}

	public String getAlias() {
		return "";
	}

	public String getName() {
		return "RefurbishUserStory";
	}

}
