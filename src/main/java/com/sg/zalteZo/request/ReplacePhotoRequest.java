/*
 * Base for the ReplacePhoto request. doRequest reads a long user id and an int photo id and passes
 * both to the subclass's requestHandle. The subclass replies through success, which wraps a code
 * string into an OK result.
 */
package com.sg.zalteZo.request;

public abstract class ReplacePhotoRequest extends BaseRequest{
	public HandleResult doRequest(String data) throws Exception{
		Object[] params=StringUtil.resolver(data, long.class, int.class);
		return requestHandle((Long)params[0], (Integer)params[1]);
	}
	public HandleResult success(RequestEvent ev,String code){
		String result=StringUtil.build(code);
		return new HandleResult(ResponseState.OK,result,ev);
	}
	public abstract HandleResult requestHandle(long userId, int photoId);
	public String getAlias() {
		return "replacePhoto";
	}
	public String getName() {
		return "ReplacePhoto";
	}
}
