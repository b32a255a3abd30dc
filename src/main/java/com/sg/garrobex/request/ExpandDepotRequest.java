/*
 * Sends an ExpandDepot request that carries only the session id, and forwards the single reply
 * string to the subclass.
 */
package com.sg.garrobex.request;

import com.sg.zalteZo.request.StringUtil;

public abstract class ExpandDepotRequest extends ClientBaseRequest
{
	private long sessionId;

	public ExpandDepotRequest(long sessionId)
	{
		this.sessionId = sessionId;
	}

	public String getAlias()
	{
		return "j4";
	}

	public String getName()
	{
		return "ExpandDepot";
	}

	public void parseResponse(String response) throws Exception
	{
		// A parse failure here reaches the caller; only exceptions from the cast or the handler
		// are caught below.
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
	// With useAlias set, the request is the alias followed by the session id; otherwise it starts
	// with the full name.
	return StringUtil.build(!this.useAlias ? getName() : getAlias(), this.sessionId);
}
}
