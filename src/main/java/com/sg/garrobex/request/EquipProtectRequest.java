/*
 * Sends an EquipProtect request that sets or clears protection on one equipment increment; the
 * reply carries no values, and the subclass is simply notified.
 */
package com.sg.garrobex.request;

import com.sg.zalteZo.request.StringUtil;

public abstract class EquipProtectRequest extends ClientBaseRequest
{
	private long sessionId;
	private int increment;
	private boolean isProtect;

	public EquipProtectRequest(long sessionId, int increment, boolean isProtect)
	{
		this.sessionId = sessionId;
		this.increment = increment;
		this.isProtect = isProtect;
	}

	public String getAlias()
	{
		return "j3";
	}

	public String getName()
	{
		return "EquipProtect";
	}

	public void parseResponse(String response) throws Exception
	{
		// The result is discarded, but running the parse first still lets a malformed reply throw
		// before responseHandle is called.
		StringUtil.resolver(response, new Class[0]);

		try
		{
			responseHandle();
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
	}

	public abstract void responseHandle();

	public String toRequest()
{
	// The flag is boxed with Boolean.valueOf so that it travels as an object after the session id
	// and increment.
	return StringUtil.build(!this.useAlias ? getName() : getAlias(), this.sessionId, this.increment, Boolean.valueOf(this.isProtect));
}
}
