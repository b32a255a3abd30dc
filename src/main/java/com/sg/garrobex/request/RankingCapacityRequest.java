/*
 * Requests the capacity ranking for a session and passes the reply's string array and int to
 * responseHandle.
 */
package com.sg.garrobex.request;

import com.sg.zalteZo.request.StringUtil;

public abstract class RankingCapacityRequest extends ClientBaseRequest
{
	private long sessionId;

	public RankingCapacityRequest(long sessionId)
	{
		this.sessionId = sessionId;
	}

	public String getAlias()
	{
		return "";
	}

	public String getName()
	{
		return "RankingCapacity";
	}

	public void parseResponse(String response)throws Exception
	{
		// Slot 1 is declared Integer.TYPE, and the unboxing below throws inside the try if it is
		// null.
		Object[] objs = (Object[]) StringUtil.resolver(response, new Class[] { String[].class, Integer.TYPE });
		try
		{
			responseHandle((String[]) objs[0], (Integer) objs[1]);
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
	}

	public abstract void responseHandle(String[] items, int value);

	public String toRequest()
{
	// The request consists of the alias or name, selected by useAlias, and the session id.
	return StringUtil.build(useAlias ? getAlias() : getName(), this.sessionId);
}
}
