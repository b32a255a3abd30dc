/*
 * Requests the purchase of one blackGoodsId within a session, then passes the reply's string array
 * and trailing string to the subclass's responseHandle.
 */
package com.sg.garrobex.request;

import com.sg.zalteZo.request.StringUtil;

public abstract class EndlessShopBuyRequest extends ClientBaseRequest
{
	private long sessionId;
	private int blackGoodsId;

	public EndlessShopBuyRequest(long sessionId, int blackGoodsId)
	{
		this.sessionId = sessionId;
		this.blackGoodsId = blackGoodsId;
	}

	public String getAlias()
	{
		return "";
	}

	public String getName()
	{
		return "EndlessShopBuy";
	}

	public void parseResponse(String response) throws Exception
	{
		Object[] objs = (Object[]) StringUtil.resolver(response, new Class[] { String[].class, String.class });

		try
		{
			// A ClassCastException from a slot of the wrong type, or any exception the handler
			// throws, is caught and printed here rather than passed on.
			responseHandle((String[]) objs[0], (String) objs[1]);
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
	}

	public abstract void responseHandle(String[] items, String info);

	public String toRequest()
	{
		// The name is getAlias when the inherited useAlias flag is set and getName otherwise,
		// followed by the session id and then the goods id.
		return StringUtil.build(useAlias ? getAlias() : getName(),
				this.sessionId, this.blackGoodsId);
	}
}
