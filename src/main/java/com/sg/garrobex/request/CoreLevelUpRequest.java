/*
 * Levels up a core identified by an int increment, sending the int array of needed resources after
 * the session id. The reply is decoded as two strings for the handler.
 */
package com.sg.garrobex.request;

import com.sg.zalteZo.request.StringUtil;

public abstract class CoreLevelUpRequest extends ClientBaseRequest{
	private long sessionId;
	private int increment;
	private int[] coreUpNeedRes;
	public CoreLevelUpRequest(long sessionId , int increment , int[] coreUpNeedRes)
	{
		this.sessionId = sessionId;
		this.increment = increment;
		// Only the reference is kept, not a copy, so the caller must not change coreUpNeedRes
		// before toRequest runs unless the change is meant to be sent.
		this.coreUpNeedRes = coreUpNeedRes;
	}
	@Override
	public String getName() {
		return "CoreLevelUp";
	}	
	@Override
	public String getAlias() {
		return "";
	}
	@Override
	public String toRequest()
	{
		return StringUtil.build(useAlias ? getAlias() : getName(), sessionId , increment , coreUpNeedRes);
	}

	@Override
	public void parseResponse(String data)throws Exception
	{
		// The two String fields are passed in order as equips and packInfo. Their order cannot be
		// checked by the casts.
		Object[] objects = StringUtil.resolver(data,String.class,String.class); 
		try {
			responseHandle((String)objects[0],(String)objects[1]);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public abstract void responseHandle(String equips,String packInfo);

}
