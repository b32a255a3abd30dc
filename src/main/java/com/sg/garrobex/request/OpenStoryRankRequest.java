/*
 * Opens the story ranking for one chapter and passes the two reply strings to the subclass's
 * responseHandle.
 */
package com.sg.garrobex.request;

import com.sg.zalteZo.request.StringUtil;

public abstract class OpenStoryRankRequest extends ClientBaseRequest
{
	private long sessionId;
	/**
	 * A byte, so the chapter is limited to -128 to 127.
	 */
	private byte chapter;

	public OpenStoryRankRequest(long sessionId, byte chapter)
	{
		this.sessionId = sessionId;
		this.chapter = chapter;
	}

	public String getAlias()
	{
		return "k4";
	}

	public String getName()
	{
		return "OpenStoryRank";
	}

	public void parseResponse(String response) throws Exception
	{
		// Both slots are plain strings and are handed on unchanged.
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
		// Unlike the boxed byte in GetTeamerRequest, the chapter is passed here as the primitive
		// field.
		return StringUtil.build(useAlias ? getAlias() : getName(), this.sessionId, this.chapter);
	}
}
