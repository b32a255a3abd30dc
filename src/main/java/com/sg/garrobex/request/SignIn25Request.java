/*
 * Sends the "i1" or "SignIn25" command with the session id and passes the reply's first value, a
 * string array, to responseHandle as prizeList.
 */
package com.sg.garrobex.request;

import com.sg.zalteZo.request.StringUtil;

public abstract class SignIn25Request extends ClientBaseRequest{
	
private long sessionId;

	public SignIn25Request(long sessionId) {
		super();
		this.sessionId = sessionId;
	}

	@Override
	public String getAlias() {
		return "i1";
	}

	@Override
	public String getName() {
		return "SignIn25";
	}

	@Override
	public void parseResponse(String response) throws Exception {
		Object[] os = StringUtil.resolver(response,String[].class);
        try{
			// The array is handed over as resolved; any error from the cast or the handler is
			// printed, not rethrown.
			responseHandle((String[])os[0]);
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	public abstract void responseHandle(String[] prizeList);
   
	@Override
	public String toRequest() {
		return StringUtil.build(useAlias?getAlias():getName(),this.sessionId);
	}
		
}
