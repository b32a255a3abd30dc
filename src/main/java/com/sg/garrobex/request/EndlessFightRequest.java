/*
 * Starts an endless fight using only the session id. The reply's two strings go to the handler as
 * workId then enemys.
 */
package com.sg.garrobex.request;

import com.sg.zalteZo.request.StringUtil;

public abstract class EndlessFightRequest extends ClientBaseRequest{
	private long sessionId;
	public EndlessFightRequest(long sessionId)
	{
		this.sessionId = sessionId;
	}
	@Override
	public String getName() {
		return "EndlessFight";
	}	
	@Override
	public String getAlias() {
		return "l0";
	}
	@Override
	public String toRequest()
	{
		return StringUtil.build(useAlias ? getAlias() : getName(), sessionId);
	}

	@Override
	public void parseResponse(String data)throws Exception
	{
		// Two String fields are read at indexes 0 and 1. Exceptions from this call reach the
		// caller, while handler errors below are printed and swallowed.
		Object[] objects = StringUtil.resolver(data,String.class,String.class); 
		try {
			responseHandle((String)objects[0],(String)objects[1]);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public abstract void responseHandle(String workId,String enemys);

}
