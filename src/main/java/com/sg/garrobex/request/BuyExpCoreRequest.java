/*
 * Sends only the session id under the BuyExpCore command. The reply is decoded into a string array
 * followed by a string, both passed to the subclass handler.
 */
package com.sg.garrobex.request;

import com.sg.zalteZo.request.StringUtil;

public abstract class BuyExpCoreRequest extends ClientBaseRequest{
	private long sessionId;
	public BuyExpCoreRequest(long sessionId)
	{
		this.sessionId = sessionId;
	}
	@Override
	public String getName() {
		return "BuyExpCore";
	}	
	@Override
	public String getAlias() {
		return "i9";
	}
	@Override
	public String toRequest()
	{
		return StringUtil.build(useAlias ? getAlias() : getName(), sessionId);
	}

	@Override
	public void parseResponse(String data)throws Exception
	{
		// The array type is listed first, so objects[0] is cast to String[] and objects[1] to
		// String. Changing one list without the other breaks these casts.
		Object[] objects = StringUtil.resolver(data,String[].class,String.class); 
		try {
			responseHandle((String[])objects[0],(String)objects[1]);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public abstract void responseHandle(String[] equipIdArr,String packInfos);

}
