/*
 * Claims vitality for the id given at construction and delivers the reply's two string arrays and
 * int through responseHandle, using the same reply layout as ReceiveVitalityAllRequest.
 */
package com.sg.garrobex.request;

import com.sg.zalteZo.request.StringUtil;

public abstract class ReceiveVitalityRequest extends ClientBaseRequest
{
	private long sessionId;
	/**
	 * The field keeps this name as written and is sent as the second value after the session id.
	 */
	private long mailIncrementId;

	public ReceiveVitalityRequest(long sessionId, long mailIncrementId)
	{
		this.sessionId = sessionId;
		this.mailIncrementId = mailIncrementId;
	}

	public String getAlias()
	{
		return "sf";
	}

	public String getName()
	{
		return "ReceiveVitality";
	}

	public void parseResponse(String response) throws Exception
	{
		// Parsing happens before the try, so a parse failure reaches the caller while handler
		// errors are only printed.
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
	// The request is the name or alias, the session id, then the id from the constructor, in that
	// order.
	return StringUtil.build(!this.useAlias ? getName() : getAlias(), this.sessionId, this.mailIncrementId);
}
}
