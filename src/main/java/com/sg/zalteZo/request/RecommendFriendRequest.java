/*
 * Base for the RecommendFriend request. doRequest reads one long user id and passes it to the
 * subclass's requestHandle.
 */
package com.sg.zalteZo.request;

public abstract class RecommendFriendRequest extends BaseRequest{
	public HandleResult doRequest(String data) throws Exception{
		Object[] params=StringUtil.resolver(data, long.class);
		return requestHandle((Long)params[0]);
	}
	public HandleResult success(RequestEvent ev,String[] friends){
		// The Object cast passes the friends array to build as one argument instead of spreading
		// it as varargs.
		String result=StringUtil.build((Object)friends);
		return new HandleResult(ResponseState.OK,result,ev);
	}
	public abstract HandleResult requestHandle(long userId);
	public String getAlias() {
		return "rf";
	}
	public String getName() {
		return "RecommendFriend";
	}
}
