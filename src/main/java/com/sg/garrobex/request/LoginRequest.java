/*
 * Sends a Login request that carries only the session id, and unpacks the widest reply in this set
 * into a single responseHandle call. toRequest is used for sending and parseResponse for the
 * reply.
 */
package com.sg.garrobex.request;

import com.sg.zalteZo.request.StringUtil;

public abstract class LoginRequest extends ClientBaseRequest
{
	private long sessionId;

	public LoginRequest(long sessionId)
	{
		this.sessionId = sessionId;
	}

	public String getAlias()
	{
		return "ff";
	}

	public String getName()
	{
		return "Login";
	}

	public void parseResponse(String response) throws Exception
	{
		// There are twenty-two slots in order: an int, seven String arrays, thirteen Strings and a
		// closing int. The positions here must match the server's reply and the casts below.
		Object[] objs = (Object[]) StringUtil.resolver(response, new Class[] { Integer.TYPE, String[].class, String[].class, String[].class, String[].class, String[].class, String[].class, String[].class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, Integer.TYPE });

		try
		{
			// Both int slots, 0 and 21, are unboxed, so a null in either throws inside the try,
			// the exception is printed, and the handler never runs.
			responseHandle((Integer)objs[0], (String[])objs[1], (String[])objs[2], (String[])objs[3], (String[])objs[4], (String[])objs[5], (String[])objs[6], (String[])objs[7], (String) objs[8], (String) objs[9], (String) objs[10], (String) objs[11], (String) objs[12], (String) objs[13], (String) objs[14], (String) objs[15], (String) objs[16], (String) objs[17], (String) objs[18], (String) objs[19], (String) objs[20], (Integer) objs[21]);
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
	}

	/**
	 * Each parameter lines up with the slot of the same position, from index 0 through index 21.
	 */
	public abstract void responseHandle(int result, String[] list1, String[] list2, String[] list3, String[] list4, String[] list5, String[] list6, String[] list7, String info1, String info2, String info3, String info4, String info5, String info6, String info7, String info8, String info9, String info10, String info11, String info12, String info13, int value);

	public String toRequest()
{
	// Only the session id follows the name or alias.
	return StringUtil.build(!this.useAlias ? getName() : getAlias(), this.sessionId);
}
}
