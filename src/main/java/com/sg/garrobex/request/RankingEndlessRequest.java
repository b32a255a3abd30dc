/*
 * Requests the endless ranking for a session and delivers the reply's string array and int to the
 * subclass.
 */
package com.sg.garrobex.request;

import com.sg.zalteZo.request.StringUtil;

public abstract class RankingEndlessRequest extends ClientBaseRequest
{
	private long sessionId;

	public RankingEndlessRequest(long sessionId)
	{
		this.sessionId = sessionId;
	}

	public String getAlias()
	{
		return "gf";
	}

	public String getName()
	{
		return "RankingEndless";
	}

	public void parseResponse(String response)throws Exception
	{
		// The reply layout is the same as the other ranking requests: a String array, then an int.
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
	// Only the session id follows the name or alias.
	return StringUtil.build(useAlias ? getAlias() : getName(), this.sessionId);
}
}
