/*
 * Sends an EquipRes request for one equipment increment and passes the single string that comes
 * back to responseHandle.
 */
package com.sg.garrobex.request;

import com.sg.zalteZo.request.StringUtil;

public abstract class EquipResRequest extends ClientBaseRequest
{
	private long sessionId;
	private int increment;

	public EquipResRequest(long sessionId, int increment)
	{
		this.sessionId = sessionId;
		this.increment = increment;
	}

	public String getAlias()
	{
		return "j6";
	}

	public String getName()
	{
		return "EquipRes";
	}

	public void parseResponse(String response) throws Exception
	{
		// Parsing happens before the try: a parse error goes to the caller, while an error in the
		// handler is caught and printed.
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
	// Only the session id and increment follow the name; nothing else is sent.
	return StringUtil.build(!this.useAlias ? getName() : getAlias(), this.sessionId, this.increment);
}
}
