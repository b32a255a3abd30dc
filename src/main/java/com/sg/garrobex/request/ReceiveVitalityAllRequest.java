/*
 * Claims all vitality at once for a session and passes the two string arrays and int from the
 * reply to the subclass.
 */
package com.sg.garrobex.request;

import com.sg.zalteZo.request.StringUtil;

public abstract class ReceiveVitalityAllRequest extends ClientBaseRequest
{
	private long sessionId;

	public ReceiveVitalityAllRequest(long sessionId)
	{
		this.sessionId = sessionId;
	}

	public String getAlias()
	{
		return "sf";
	}

	public String getName()
	{
		return "ReceiveVitalityAll";
	}

	public void parseResponse(String response) throws Exception
	{
		// Slot 2 is unboxed to int below, so a null there throws inside the try and skips the
		// handler.
		Object[] objs = (Object[]) StringUtil.resolver(response, new Class[] { String[].class, String[].class, Integer.TYPE });

		try
		{
			responseHandle((String[]) objs[0], (String[]) objs[1], (Integer) objs[2]);
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
	}

	public abstract void responseHandle(String[] items1, String[] items2, int value);

	public String toRequest()
{
	// Only the session id follows the name or alias.
	return StringUtil.build(!this.useAlias ? getName() : getAlias(), this.sessionId);
}
}
