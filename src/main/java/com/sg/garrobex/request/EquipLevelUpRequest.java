/*
 * Sends an EquipLevelUp request for one equipment increment and its required resources, then hands
 * the two reply strings to the subclass's responseHandle.
 */
package com.sg.garrobex.request;

import com.sg.zalteZo.request.StringUtil;

public abstract class EquipLevelUpRequest extends ClientBaseRequest
{
	private long sessionId;
	private int increment;
	/**
	 * This array is stored without copying, so the caller should leave it unchanged until the
	 * request string has been built.
	 */
	private int[] equipUpNeedRes;

	public EquipLevelUpRequest(long sessionId, int increment, int[] equipUpNeedRes)
	{
		this.sessionId = sessionId;
		this.increment = increment;
		this.equipUpNeedRes = equipUpNeedRes;
	}

	public String getAlias()
	{
		return "j8";
	}

	public String getName()
	{
		return "EquipLevelUp";
	}

	public void parseResponse(String response) throws Exception
	{
		// If the reply is malformed, the exception from resolver leaves this method before the
		// try, and no handler call happens.
		Object[] objs = (Object[]) StringUtil.resolver(response, new Class[] { String.class, String.class });

		try
		{
			responseHandle((String) objs[0], (String) objs[1]);
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
	}

	public abstract void responseHandle(String info1, String info2);

	public String toRequest()
{
	// The output is name or alias, then the session id, the increment and the resource array, in
	// that order.
	return StringUtil.build(!this.useAlias ? getName() : getAlias(), this.sessionId, this.increment, this.equipUpNeedRes);
}
}
