/*
 * Requests the server time for a session and passes the reply's first value, resolved as a long,
 * to responseHandle as timeStamp.
 */
package com.sg.garrobex.request;

import com.sg.zalteZo.request.StringUtil;

public abstract class ServerTimeRequest extends ClientBaseRequest{
	
private long sessionId;

	public ServerTimeRequest(long sessionId) {
		super();
		this.sessionId = sessionId;
	}

	@Override
	public String getAlias() {
		return "";
	}

	@Override
	public String getName() {
		return "ServerTime";
	}

	@Override
	public void parseResponse(String response) throws Exception {
		Object[] os = StringUtil.resolver(response,long.class);
        try{
			// The value comes back boxed, so it is cast to Long and unboxed for the long
			// parameter; a null here throws NullPointerException, which the catch prints.
			responseHandle((Long)os[0]);
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	public abstract void responseHandle(long timeStamp);
   
	@Override
	public String toRequest() {
		return StringUtil.build(useAlias?getAlias():getName(),this.sessionId);
	}
		
}
