/*
 * Cancels an order within a session, identified by a long id. No reply fields are decoded, so the
 * subclass handler receives no arguments.
 */
package com.sg.garrobex.request;

import com.sg.zalteZo.request.StringUtil;

public abstract class CancelOrderRequest extends ClientBaseRequest{
	private long sessionId;
	private long orderId;
	public CancelOrderRequest(long sessionId , long orderId)
	{
		this.sessionId = sessionId;
		this.orderId = orderId;
	}
	@Override
	public String getName() {
		return "CancelOrder";
	}	
	@Override
	public String getAlias() {
		return "";
	}
	@Override
	public String toRequest()
	{
		// Both values are longs and are passed session id first, then order id.
		return StringUtil.build(useAlias ? getAlias() : getName(), sessionId , orderId);
	}

	@Override
	public void parseResponse(String data)throws Exception
	{
		StringUtil.resolver(data); 
		try {
			responseHandle();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public abstract void responseHandle();

}
