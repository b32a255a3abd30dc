/*
 * Sells depot resources. After the session id it sends a type byte and an int array of increment
 * ids. The reply's single string is handed to the handler as pack info.
 */
package com.sg.garrobex.request;

import com.sg.zalteZo.request.StringUtil;

public abstract class DepotSoldResRequest extends ClientBaseRequest{
	private long sessionId;
	private byte type;
	private int[] increment;
	public DepotSoldResRequest(long sessionId , byte type , int[] increment)
	{
		this.sessionId = sessionId;
		this.type = type;
		// The increment array is kept by reference, so any change the caller makes to it before
		// toRequest runs is reflected in the built request.
		this.increment = increment;
	}
	@Override
	public String getName() {
		return "DepotSoldRes";
	}	
	@Override
	public String getAlias() {
		return "j5";
	}
	@Override
	public String toRequest()
	{
		return StringUtil.build(useAlias ? getAlias() : getName(), sessionId , type , increment);
	}

	@Override
	public void parseResponse(String data)throws Exception
	{
		// One String field is read, at objects[0]. A resolver exception escapes parseResponse
		// because it is thrown before the try.
		Object[] objects = StringUtil.resolver(data,String.class); 
		try {
			responseHandle((String)objects[0]);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public abstract void responseHandle(String packInfo);

}
