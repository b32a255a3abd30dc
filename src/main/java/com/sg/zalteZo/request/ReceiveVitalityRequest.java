/*
 * Base for the ReceiveVitality request. doRequest reads a long user id and a long friend id from
 * the payload and passes them to the subclass's requestHandle. The subclass replies through
 * success, which builds the mails, extras and remaining vitality into an OK result.
 */
package com.sg.zalteZo.request;

public abstract class ReceiveVitalityRequest extends BaseRequest{
	public HandleResult doRequest(String data) throws Exception{
		Object[] params=StringUtil.resolver(data, long.class,long.class);
		return requestHandle((Long)params[0],(Long)params[1]);
	}
	public HandleResult success(RequestEvent ev,String[] mails,String[] extras,int vitalityRemain){
		String result=StringUtil.build(mails,extras,vitalityRemain);
		return new HandleResult(ResponseState.OK,result,ev);
	}
	public abstract HandleResult requestHandle(long userId,long friendId);
	public String getAlias() {
		return "sf";
	}
	public String getName() {
		return "ReceiveVitality";
	}
}
