/*
 * Starts an endless challenge fight at an int position for a session. The reply yields two
 * strings, passed as consumeRes then work.
 */
package com.sg.garrobex.request;

import com.sg.zalteZo.request.StringUtil;

public abstract class EndlessChallengeFightRequest extends ClientBaseRequest{
	private long sessionId;
	private int position;
	public EndlessChallengeFightRequest(long sessionId , int position)
	{
		this.sessionId = sessionId;
		this.position = position;
	}
	@Override
	public String getName() {
		return "EndlessChallengeFight";
	}	
	@Override
	public String getAlias() {
		return "l0";
	}
	@Override
	public String toRequest()
	{
		// Values follow the command word as session id then position.
		return StringUtil.build(useAlias ? getAlias() : getName(), sessionId , position);
	}

	@Override
	public void parseResponse(String data)throws Exception
	{
		// Both fields resolve as Strings and are read from indexes 0 and 1. A resolver failure
		// here is thrown before the try and reaches the caller.
		Object[] objects = StringUtil.resolver(data,String.class,String.class); 
		try {
			responseHandle((String)objects[0],(String)objects[1]);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public abstract void responseHandle(String consumeRes,String work);

}
