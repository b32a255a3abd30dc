/*
 * Buys a prop in endless mode for a session by a short resource id. The reply's two strings go to
 * the handler as equip ids then pack info.
 */
package com.sg.garrobex.request;

import com.sg.zalteZo.request.StringUtil;

public abstract class EndlessBuyPropRequest extends ClientBaseRequest{
	private long sessionId;
	private short resId;
	public EndlessBuyPropRequest(long sessionId , short resId)
	{
		this.sessionId = sessionId;
		this.resId = resId;
	}
	@Override
	public String getName() {
		return "EndlessBuyProp";
	}	
	@Override
	public String getAlias() {
		return "k9";
	}
	@Override
	public String toRequest()
	{
		return StringUtil.build(useAlias ? getAlias() : getName(), sessionId , resId);
	}

	@Override
	public void parseResponse(String data)throws Exception
	{
		// The class list must match the two casts below by position. Since both are Strings,
		// reordering the reply would not raise an error.
		Object[] objects = StringUtil.resolver(data,String.class,String.class); 
		try {
			responseHandle((String)objects[0],(String)objects[1]);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public abstract void responseHandle(String equipIdss,String packInfo);

}
