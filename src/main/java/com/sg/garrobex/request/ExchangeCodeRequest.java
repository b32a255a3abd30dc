/*
 * Redeems an activation code within a session, sends along the codes already held, and gives the
 * reply's string array to responseHandle.
 */
package com.sg.garrobex.request;

import com.sg.zalteZo.request.StringUtil;

public abstract class ExchangeCodeRequest extends ClientBaseRequest
{
	private long sessionId;
	private String activationCode;
	/**
	 * Held by reference; the array is serialised as it stands when toRequest is called.
	 */
	private String[] gotCodes;

	public ExchangeCodeRequest(long sessionId, String activationCode, String[] gotCodes)
	{
		this.sessionId = sessionId;
		this.activationCode = activationCode;
		this.gotCodes = gotCodes;
	}

	public String getAlias()
	{
		return "sf";
	}

	public String getName()
	{
		return "ExchangeCode";
	}

	public void parseResponse(String response) throws Exception
	{
		// The reply is a single slot, decoded as a String array.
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
	// The code is sent as a string between the session id and the array of codes already obtained.
	return StringUtil.build(!this.useAlias ? getName() : getAlias(), this.sessionId, this.activationCode, this.gotCodes);
}
}
