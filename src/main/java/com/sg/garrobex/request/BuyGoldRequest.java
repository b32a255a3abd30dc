/*
 * Buys gold for a session using a byte entry id. The reply's single string field is passed
 * straight to responseHandle.
 */
package com.sg.garrobex.request;

import com.sg.zalteZo.request.StringUtil;

public abstract class BuyGoldRequest extends ClientBaseRequest{
	private long sessionId;
	private byte buyGoldId;
	public BuyGoldRequest(long sessionId , byte buyGoldId)
	{
		this.sessionId = sessionId;
		this.buyGoldId = buyGoldId;
	}
	@Override
	public String getName() {
		return "BuyGold";
	}	
	@Override
	public String getAlias() {
		return "i5";
	}
	@Override
	public String toRequest()
	{
		return StringUtil.build(useAlias ? getAlias() : getName(), sessionId , buyGoldId);
	}

	@Override
	public void parseResponse(String data)throws Exception
	{
		Object[] objects = StringUtil.resolver(data,String.class); 
		try {
			// A cast or handler failure is reported with printStackTrace and not rethrown, so
			// parseResponse still returns normally in that case.
			responseHandle((String)objects[0]);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public abstract void responseHandle(String str);

}
