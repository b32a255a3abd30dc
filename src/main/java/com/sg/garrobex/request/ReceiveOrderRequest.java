/*
 * Claims one order by id within a session and forwards the reply's two string arrays and trailing
 * string to responseHandle.
 */
package com.sg.garrobex.request;

import com.sg.zalteZo.request.StringUtil;

public abstract class ReceiveOrderRequest extends ClientBaseRequest
{
	private long sessionId;
	private long orderId;

	public ReceiveOrderRequest(long sessionId, long orderId)
	{
		this.sessionId = sessionId;
		this.orderId = orderId;
	}

	public String getAlias()
	{
		return "";
	}

	public String getName()
	{
		return "ReceiveOrder";
	}

	public void parseResponse(String response) throws Exception
	{
		// There are three slots in order, two String arrays and a String, matching the handler's
		// parameter order.
		Object[] objs = (Object[]) StringUtil.resolver(response, new Class[] { String[].class, String[].class, String.class });

		try
		{
			responseHandle((String[]) objs[0], (String[]) objs[1], (String) objs[2]);
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
	}

	public abstract void responseHandle(String[] items1, String[] items2, String info);

	public String toRequest()
{
	// The name is used unless useAlias is set, and the session id and order id follow.
	return StringUtil.build(!this.useAlias ? getName() : getAlias(), this.sessionId, this.orderId);
}
}
