/*
 * Buys one blackGoodsId through the market within a session and returns the reply's string array
 * and string through responseHandle.
 */
package com.sg.garrobex.request;

import com.sg.zalteZo.request.StringUtil;

public abstract class MarketBuyRequest extends ClientBaseRequest
{
	private long sessionId;
	private int blackGoodsId;

	public MarketBuyRequest(long sessionId, int blackGoodsId)
	{
		this.sessionId = sessionId;
		this.blackGoodsId = blackGoodsId;
	}

	public String getAlias()
	{
		return "k2";
	}

	public String getName()
	{
		return "MarketBuy";
	}

	public void parseResponse(String response) throws Exception
	{
		// Parsing comes first and outside the try, so malformed input reaches the caller instead
		// of being printed.
		Object[] objs = (Object[]) StringUtil.resolver(response, new Class[] { String[].class, String.class });
		try
		{
			responseHandle((String[]) objs[0], (String) objs[1]);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	public abstract void responseHandle(String[] items, String info);

	public String toRequest()
	{
		// The alias is used when useAlias is true and the full name otherwise, followed by the
		// session id and the goods id.
		return StringUtil.build(useAlias ? getAlias() : getName(), this.sessionId, this.blackGoodsId);
	}
}
