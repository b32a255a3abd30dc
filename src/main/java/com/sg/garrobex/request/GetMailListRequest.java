/*
 * Requests the mail list for a session and passes the single string array from the reply to
 * responseHandle.
 */
package com.sg.garrobex.request;

import com.sg.zalteZo.request.StringUtil;

public abstract class GetMailListRequest extends ClientBaseRequest
{
	private long sessionId;

	public GetMailListRequest(long sessionId)
	{
		this.sessionId = sessionId;
	}

	public String getAlias()
	{
		return "sf";
	}

	public String getName()
	{
		return "GetMailList";
	}

	public void parseResponse(String response) throws Exception
	{
		// A parse error is thrown to the caller before the try block starts.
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
	// The name or alias is chosen by useAlias, and only the session id follows it.
	return StringUtil.build(!this.useAlias ? getName() : getAlias(), this.sessionId);
}
}
