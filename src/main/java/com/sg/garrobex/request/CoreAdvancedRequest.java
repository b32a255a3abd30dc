/*
 * Advances a core identified by an int increment. The int array of required resources is sent
 * after the session id and increment. The reply is two strings, passed as equips then pack info.
 */
package com.sg.garrobex.request;

import com.sg.zalteZo.request.StringUtil;

public abstract class CoreAdvancedRequest extends ClientBaseRequest{
	private long sessionId;
	private int increment;
	private int[] coreAdvancedNeedRes;
	public CoreAdvancedRequest(long sessionId , int increment , int[] coreAdvancedNeedRes)
	{
		this.sessionId = sessionId;
		this.increment = increment;
		// The array reference is stored as given. Changes the caller makes to it before toRequest
		// runs will appear in the built request.
		this.coreAdvancedNeedRes = coreAdvancedNeedRes;
	}
	@Override
	public String getName() {
		return "CoreAdvanced";
	}	
	@Override
	public String getAlias() {
		return "";
	}
	@Override
	public String toRequest()
	{
		// The array goes last, after the two scalar values, in the argument list passed to
		// StringUtil.build.
		return StringUtil.build(useAlias ? getAlias() : getName(), sessionId , increment , coreAdvancedNeedRes);
	}

	@Override
	public void parseResponse(String data)throws Exception
	{
		Object[] objects = StringUtil.resolver(data,String.class,String.class); 
		try {
			responseHandle((String)objects[0],(String)objects[1]);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public abstract void responseHandle(String equips,String packInfo);

}
