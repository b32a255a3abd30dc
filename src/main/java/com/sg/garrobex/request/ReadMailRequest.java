/*
 * Marks one mail as read by its increment id and passes the reply's single string array to
 * responseHandle.
 */
package com.sg.garrobex.request;

import com.sg.zalteZo.request.StringUtil;

public abstract class ReadMailRequest extends ClientBaseRequest
{
	private long sessionId;
	/**
	 * This is a long, and it is sent after the session id.
	 */
	private long mailIncrementId;

	public ReadMailRequest(long sessionId, long mailIncrementId)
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
		return "ReadMail";
	}

	public void parseResponse(String response)throws Exception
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
	// The request is the name or alias, then the session id, then the mail id.
	return StringUtil.build(useAlias ? getAlias() : getName(), this.sessionId, this.mailIncrementId);
}
}
