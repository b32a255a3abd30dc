/*
 * Buys vitality using only the session id. The reply yields two strings, which are passed to the
 * handler as equips then pack info.
 */
package com.sg.garrobex.request;

import com.sg.zalteZo.request.StringUtil;

public abstract class BuyVitalityRequest extends ClientBaseRequest{
	private long sessionId;
	public BuyVitalityRequest(long sessionId)
	{
		this.sessionId = sessionId;
	}
	@Override
	public String getName() {
		return "BuyVitality";
	}	
	@Override
	public String getAlias() {
		return "i7";
	}
	@Override
	public String toRequest()
	{
		return StringUtil.build(useAlias ? getAlias() : getName(), sessionId);
	}

	@Override
	public void parseResponse(String data)throws Exception
	{
		// Both fields have the same type, so a reply in a different order would not fail a cast.
		// The handler would just receive the values swapped.
		Object[] objects = StringUtil.resolver(data,String.class,String.class); 
		try {
			responseHandle((String)objects[0],(String)objects[1]);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public abstract void responseHandle(String equips,String packInfo);

}
