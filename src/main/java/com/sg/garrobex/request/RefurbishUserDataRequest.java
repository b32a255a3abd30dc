/*
 * Sends only the session id under RefurbishUserData and passes the reply's first value, read as a
 * string, to the subclass's responseHandle.
 */
package com.sg.garrobex.request;

import com.sg.zalteZo.request.StringUtil;

public abstract class RefurbishUserDataRequest extends ClientBaseRequest{
	
private long sessionId;

	public RefurbishUserDataRequest(long sessionId) {
		super();
		this.sessionId = sessionId;
	}

	@Override
	public String getAlias() {
		return "";
	}

	@Override
	public String getName() {
		return "RefurbishUserData";
	}

	@Override
	public void parseResponse(String response) throws Exception {
		Object[] os = StringUtil.resolver(response,String.class);
        try{
			// Any exception from the cast or from the subclass handler is printed and dropped, so
			// callers of parseResponse never see it.
			responseHandle((String)os[0]);
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	public abstract void responseHandle(String user);
   
	@Override
	public String toRequest() {
		return StringUtil.build(useAlias?getAlias():getName(),this.sessionId);
	}
		
}
