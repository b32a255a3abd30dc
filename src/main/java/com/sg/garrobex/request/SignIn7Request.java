/*
 * Sends the "i0" or "SignIn7" command with the session id; the reply is resolved into a string
 * array and a string, passed to responseHandle as prizes and tips.
 */
package com.sg.garrobex.request;

import com.sg.zalteZo.request.StringUtil;

public abstract class SignIn7Request extends ClientBaseRequest{
	
private long sessionId;

	public SignIn7Request(long sessionId) {
		super();
		this.sessionId = sessionId;
	}

	@Override
	public String getAlias() {
		return "i0";
	}

	@Override
	public String getName() {
		return "SignIn7";
	}

	@Override
	public void parseResponse(String response) throws Exception {
		Object[] os = StringUtil.resolver(response,String[].class,String.class);
        try{
			// The two casts rely on resolver returning values in the order of the type list given
			// to it.
			responseHandle((String[])os[0],(String)os[1]);
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	public abstract void responseHandle(String[] prizes,String tips);
   
	@Override
	public String toRequest() {
		return StringUtil.build(useAlias?getAlias():getName(),this.sessionId);
	}
		
}
