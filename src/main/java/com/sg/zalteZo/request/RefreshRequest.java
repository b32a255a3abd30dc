/*
 * Base for the Refresh request. doRequest reads a long user id and an int npc id, then passes them
 * to the subclass's requestHandle. success returns an OK result whose body is built from no
 * values.
 */
package com.sg.zalteZo.request;

public abstract class RefreshRequest extends BaseRequest{
	public HandleResult doRequest(String data) throws Exception{
		Object[] params=StringUtil.resolver(data, long.class,int.class);
		return requestHandle((Long)params[0],(Integer)params[1]);
	}
	public HandleResult success(RequestEvent ev){
		String result=StringUtil.build();
		return new HandleResult(ResponseState.OK,result,ev);
	}
	public abstract HandleResult requestHandle(long userId,int npcId);
	public String getAlias() {
		return "rf";
	}
	public String getName() {
		return "Refresh";
	}
}
