/*
 * Buys diamonds by an int entry id for a session. The reply's single string field is handed to the
 * subclass handler.
 */
package com.sg.garrobex.request;

import com.sg.zalteZo.request.StringUtil;

public abstract class BuyDiamondRequest extends ClientBaseRequest{
	private long sessionId;
	private int buyDiamondId;
	public BuyDiamondRequest(long sessionId , int buyDiamondId)
	{
		this.sessionId = sessionId;
		this.buyDiamondId = buyDiamondId;
	}
	@Override
	public String getName() {
		return "BuyDiamond";
	}	
	@Override
	public String getAlias() {
		return "i6";
	}
	@Override
	public String toRequest()
	{
		return StringUtil.build(useAlias ? getAlias() : getName(), sessionId , buyDiamondId);
	}

	@Override
	public void parseResponse(String data)throws Exception
	{
		// A single String.class entry means only objects[0] is read. The resolver call sits
		// outside the try, so a failure there propagates to the caller instead of being printed.
		Object[] objects = StringUtil.resolver(data,String.class); 
		try {
			responseHandle((String)objects[0]);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public abstract void responseHandle(String resStr);

}
