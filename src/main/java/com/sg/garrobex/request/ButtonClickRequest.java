/*
 * Records a button click for a session, tagged by a byte type. The reply has no typed fields, so
 * only the resolver runs before the no-argument handler.
 */
package com.sg.garrobex.request;

import com.sg.zalteZo.request.StringUtil;

public abstract class ButtonClickRequest extends ClientBaseRequest{
	private long sessionId;
	private byte type;
	public ButtonClickRequest(long sessionId , byte type)
	{
		this.sessionId = sessionId;
		this.type = type;
	}
	@Override
	public String getName() {
		return "ButtonClick";
	}	
	@Override
	public String getAlias() {
		return "";
	}
	@Override
	public String toRequest()
	{
		return StringUtil.build(useAlias ? getAlias() : getName(), sessionId , type);
	}

	@Override
	public void parseResponse(String data)throws Exception
	{
		StringUtil.resolver(data); 
		try {
			// Exceptions from the subclass hook are printed and swallowed, so a failing handler
			// does not abort whoever called parseResponse.
			responseHandle();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public abstract void responseHandle();

}
