/*
 * Sends only the session id under the BuySuperExpCore command. The reply is decoded into a string
 * array and a string, passed as recoverLevelArr and recoverResIds.
 */
package com.sg.garrobex.request;

import com.sg.zalteZo.request.StringUtil;

public abstract class BuySuperExpCoreRequest extends ClientBaseRequest{
	private long sessionId;
	public BuySuperExpCoreRequest(long sessionId)
	{
		this.sessionId = sessionId;
	}
	@Override
	public String getName() {
		return "BuySuperExpCore";
	}	
	@Override
	public String getAlias() {
		return "k0";
	}
	@Override
	public String toRequest()
	{
		return StringUtil.build(useAlias ? getAlias() : getName(), sessionId);
	}

	@Override
	public void parseResponse(String data)throws Exception
	{
		// The resolver's class list has the same types as BuyExpCoreRequest. Positions 0 and 1
		// line up with the two handler parameters below.
		Object[] objects = StringUtil.resolver(data,String[].class,String.class); 
		try {
			responseHandle((String[])objects[0],(String)objects[1]);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public abstract void responseHandle(String[] recoverLevelArr,String recoverResIds);

}
