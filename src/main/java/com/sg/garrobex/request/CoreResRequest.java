/*
 * Requests core resources for a single int increment within a session. The reply's one string is
 * passed on as equips.
 */
package com.sg.garrobex.request;

import com.sg.zalteZo.request.StringUtil;

public abstract class CoreResRequest extends ClientBaseRequest{
	private long sessionId;
	private int increment;
	public CoreResRequest(long sessionId , int increment)
	{
		this.sessionId = sessionId;
		this.increment = increment;
	}
	@Override
	public String getName() {
		return "CoreRes";
	}	
	@Override
	public String getAlias() {
		return "";
	}
	@Override
	public String toRequest()
	{
		return StringUtil.build(useAlias ? getAlias() : getName(), sessionId , increment);
	}

	@Override
	public void parseResponse(String data)throws Exception
	{
		// Only objects[0] is read. Exceptions from the resolver are not caught here, while handler
		// exceptions are printed and swallowed.
		Object[] objects = StringUtil.resolver(data,String.class); 
		try {
			responseHandle((String)objects[0]);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public abstract void responseHandle(String equips);

}
