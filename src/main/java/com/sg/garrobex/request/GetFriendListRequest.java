/*
 * Fetches a list for the session: the request carries only the session id, and the reply's two
 * string arrays are passed to the subclass in the order received.
 */
package com.sg.garrobex.request;

import com.sg.zalteZo.request.StringUtil;

public abstract class GetFriendListRequest extends ClientBaseRequest
{
	private long sessionId;

	public GetFriendListRequest(long sessionId)
	{
		this.sessionId = sessionId;
	}

	public String getAlias()
	{
		return "gf";
	}

	public String getName()
	{
		return "GetFriendList";
	}

	public void parseResponse(String response) throws Exception
	{
		// Both slots are decoded as String arrays, and the first goes to items1.
		Object[] objs = (Object[]) StringUtil.resolver(response, new Class[] { String[].class, String[].class });

		try
		{
			responseHandle((String[]) objs[0], (String[]) objs[1]);
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
	}

	public abstract void responseHandle(String[] items1, String[] items2);

	public String toRequest()
{
	// Apart from the name or alias, the session id is the only value sent.
	return StringUtil.build(!this.useAlias ? getName() : getAlias(), this.sessionId);
}
}
