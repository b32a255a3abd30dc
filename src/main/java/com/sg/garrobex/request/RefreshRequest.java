/*
 * Sends the session id and an int type under the Refresh command; the reply's content is not
 * passed on, and the subclass's no-argument responseHandle runs once it has been resolved.
 */
package com.sg.garrobex.request;

import com.sg.zalteZo.request.StringUtil;

public abstract class RefreshRequest extends ClientBaseRequest{
	
private long sessionId;
private int type;


	public RefreshRequest(long sessionId, int type) {
		super();
		this.sessionId = sessionId;
		this.type = type;
	}

	@Override
	public String getAlias() {
		return "rf";
	}

	@Override
	public String getName() {
		return "Refresh";
	}

	@Override
	public void parseResponse(String response) throws Exception {
		// The result is discarded; if resolving throws, responseHandle is never reached.
		StringUtil.resolver(response);
        try{
			responseHandle();
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	public abstract void responseHandle();
   
	@Override
	public String toRequest() {
		return StringUtil.build(useAlias?getAlias():getName(),this.sessionId,this.type);
	}
		
}
