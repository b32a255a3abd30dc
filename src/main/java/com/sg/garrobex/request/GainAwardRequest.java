/*
 * Claims a list of awards within a session and returns the reply's string array through
 * responseHandle.
 */
package com.sg.garrobex.request;

import com.sg.zalteZo.request.StringUtil;

public abstract class GainAwardRequest extends ClientBaseRequest
{
	private long sessionId;
	/**
	 * Stored as given and written after the session id when toRequest builds the request.
	 */
	private String[] awards;

	public GainAwardRequest(long sessionId, String[] awards)
	{
		this.sessionId = sessionId;
		this.awards = awards;
	}

	public String getAlias()
	{
		return "ga";
	}

	public String getName()
	{
		return "GainAward";
	}

	public void parseResponse(String response) throws Exception
	{
		// The single reply slot is decoded as a String array.
		Object[] objs = (Object[]) StringUtil.resolver(response, new Class[] { String[].class });

		try
		{
			responseHandle((String[])objs[0]);
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
	}

	public abstract void responseHandle(String[] items);

	public String toRequest()
	{
		// Fields are written in declaration order: first the session id, then the award array.
		return StringUtil.build(!this.useAlias ? getName() : getAlias(), this.sessionId, this.awards);
	}

}
