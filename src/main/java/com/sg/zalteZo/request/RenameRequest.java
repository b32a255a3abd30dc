/*
 * Base for the Rename request. doRequest reads a long user id and a String name and passes both to
 * the subclass's requestHandle. The subclass replies through success, which wraps a code string
 * into an OK result.
 */
package com.sg.zalteZo.request;

public abstract class RenameRequest extends BaseRequest{
	public HandleResult doRequest(String data) throws Exception{
		Object[] params=StringUtil.resolver(data, long.class,String.class);
		return requestHandle((Long)params[0],(String)params[1]);
	}
	public HandleResult success(RequestEvent ev,String code){
		String result=StringUtil.build(code);
		return new HandleResult(ResponseState.OK,result,ev);
	}
	public abstract HandleResult requestHandle(long userId,String name);
	public String getAlias() {
		return "rename";
	}
	public String getName() {
		return "Rename";
	}
}
