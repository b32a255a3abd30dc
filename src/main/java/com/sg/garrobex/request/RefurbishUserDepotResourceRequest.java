/*
 * Fetches depot resources for a session: the request is the command token plus the session id, and
 * the reply's first value, a string array, goes to responseHandle.
 */
package com.sg.garrobex.request;

import com.sg.zalteZo.request.StringUtil;

public abstract class RefurbishUserDepotResourceRequest extends ClientBaseRequest{
	
private long sessionId;

	public RefurbishUserDepotResourceRequest(long sessionId) {
		super();
		this.sessionId = sessionId;
	}

	@Override
	public String getAlias() {
		return "";
	}

	@Override
	public String getName() {
		return "RefurbishUserDepotResource";
	}

	@Override
	public void parseResponse(String response) throws Exception {
		Object[] os = StringUtil.resolver(response,String[].class);
        try{
			responseHandle((String[])os[0]);
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	public abstract void responseHandle(String[] depotList);
   
	@Override
	public String toRequest() {
		// The inherited useAlias flag chooses the first token; the session id is the only
		// argument.
		return StringUtil.build(useAlias?getAlias():getName(),this.sessionId);
	}
		
}
