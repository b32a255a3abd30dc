/*
 * Sends an EquipAdvanced request for one equipment increment together with a resource array, and
 * turns the two-string reply into a responseHandle call.
 */
package com.sg.garrobex.request;

import com.sg.zalteZo.request.StringUtil;

public abstract class EquipAdvancedRequest extends ClientBaseRequest
{
	private long sessionId;
	private int increment;
	/**
	 * This array is held by reference, so whatever it contains when toRequest runs is what gets
	 * serialised.
	 */
	private int[] equipAdvancedNeedRes;

	public EquipAdvancedRequest(long sessionId, int increment, int[] equipAdvancedNeedRes)
	{
		this.sessionId = sessionId;
		this.increment = increment;
		this.equipAdvancedNeedRes = equipAdvancedNeedRes;
	}

	public String getAlias()
	{
		return "j9";
	}

	public String getName()
	{
		return "EquipAdvanced";
	}

	public void parseResponse(String response) throws Exception
	{
		// Both reply slots are plain strings, and any further parsing is left to the subclass.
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
	// The condition is written negated but still picks the alias only when useAlias is true; the
	// fields follow in constructor order.
	return StringUtil.build(!this.useAlias ? getName() : getAlias(), this.sessionId, this.increment, this.equipAdvancedNeedRes);
}
}
