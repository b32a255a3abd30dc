/*
 * Base for the SearchFriend request. doRequest reads a long user id and an int friend id and
 * passes both to the subclass's requestHandle. The subclass replies through success, which wraps
 * one user string into an OK result.
 */
package com.sg.zalteZo.request;

public abstract class SearchFriendRequest extends BaseRequest{
	public HandleResult doRequest(String data) throws Exception{
		Object[] params=StringUtil.resolver(data, long.class,int.class);
		return requestHandle((Long)params[0],(Integer)params[1]);
	}
	public HandleResult success(RequestEvent ev,String user){
		String result=StringUtil.build(user);
		return new HandleResult(ResponseState.OK,result,ev);
	}
	public abstract HandleResult requestHandle(long userId,int friendId);
	public String getAlias() {
		return "sf";
	}
	public String getName() {
		return "SearchFriend";
	}
}
