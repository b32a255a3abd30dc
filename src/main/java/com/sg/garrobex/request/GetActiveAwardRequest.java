/*
 * Requests the award for one activeId and forwards the reply's string array and trailing string to
 * responseHandle.
 */
package com.sg.garrobex.request;

import com.sg.zalteZo.request.StringUtil;

public abstract class GetActiveAwardRequest extends ClientBaseRequest
{
	private long sessionId;
	private int activeId;

	public GetActiveAwardRequest(long sessionId, int activeId)
	{
		this.sessionId = sessionId;
		this.activeId = activeId;
	}

	public String getAlias()
	{
		return "gaa";
	}

	public String getName()
	{
		return "GetActiveAward";
	}

	public void parseResponse(String response) throws Exception
	{
		// Two slots are expected in the reply, a String array followed by a String, and their
		// order matches the handler's parameters.
		Object[] objs = (Object[]) StringUtil.resolver(response, new Class[] { String[].class, String.class });

		try
		{
			responseHandle((String[]) objs[0], (String) objs[1]);
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
	}

	public abstract void responseHandle(String[] items, String info);

	public String toRequest()
	{
		// The name or alias, chosen by useAlias, comes first, followed by the session id and the
		// active id.
		return StringUtil.build(!this.useAlias ? getName() : getAlias(), this.sessionId, this.activeId);
	}
}
