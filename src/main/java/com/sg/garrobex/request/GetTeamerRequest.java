/*
 * Asks for one teamer by a byte id and passes the single reply string to the subclass's
 * responseHandle.
 */
package com.sg.garrobex.request;

import com.sg.zalteZo.request.StringUtil;

public abstract class GetTeamerRequest extends ClientBaseRequest
{
	private long sessionId;
	/**
	 * A byte, so the id lies between -128 and 127.
	 */
	private byte teamerId;

	public GetTeamerRequest(long sessionId, byte teamerId)
	{
		this.sessionId = sessionId;
		this.teamerId = teamerId;
	}

	public String getAlias()
	{
		return "h0";
	}

	public String getName()
	{
		return "GetTeamer";
	}

	public void parseResponse(String response)throws Exception
	{
		Object[] objs = (Object[]) StringUtil.resolver(response, new Class[] { String.class });

		try
		{
			responseHandle((String) objs[0]);
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
	}

	public abstract void responseHandle(String info);

	public String toRequest()
{
	// The id is boxed with Byte.valueOf and written after the session id.
	return StringUtil.build(!this.useAlias ? getName() : getAlias(), this.sessionId, Byte.valueOf(this.teamerId));
}
}
