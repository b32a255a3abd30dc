/*
 * Buys a plane for a session from a byte shop slot. The reply resolves into two strings, given to
 * the handler as planes then pack info.
 */
package com.sg.garrobex.request;

import com.sg.zalteZo.request.StringUtil;

public abstract class BuyPlaneRequest extends ClientBaseRequest{
	private long sessionId;
	private byte planeShopId;
	public BuyPlaneRequest(long sessionId , byte planeShopId)
	{
		this.sessionId = sessionId;
		this.planeShopId = planeShopId;
	}
	@Override
	public String getName() {
		return "BuyPlane";
	}	
	@Override
	public String getAlias() {
		return "j7";
	}
	@Override
	public String toRequest()
	{
		return StringUtil.build(useAlias ? getAlias() : getName(), sessionId , planeShopId);
	}

	@Override
	public void parseResponse(String data)throws Exception
	{
		// Both fields are Strings, so swapping their order would not cause a cast error. It would
		// silently exchange the two handler arguments.
		Object[] objects = StringUtil.resolver(data,String.class,String.class); 
		try {
			responseHandle((String)objects[0],(String)objects[1]);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public abstract void responseHandle(String planes,String packInfo);

}
