/*
 * Sends the session id under RefurbishUserDepotMaterial and passes the first reply value, a string
 * array, to responseHandle as the material list.
 */
package com.sg.garrobex.request;

import com.sg.zalteZo.request.StringUtil;

public abstract class RefurbishUserDepotMaterialRequest extends ClientBaseRequest{
	
private long sessionId;

	public RefurbishUserDepotMaterialRequest(long sessionId) {
		super();
		this.sessionId = sessionId;
	}

	@Override
	public String getAlias() {
		return "";
	}

	@Override
	public String getName() {
		return "RefurbishUserDepotMaterial";
	}

	@Override
	public void parseResponse(String response) throws Exception {
		Object[] os = StringUtil.resolver(response,String[].class);
        try{
			// Errors from the cast or the handler are caught and printed, while errors from
			// resolver above propagate to the caller.
			responseHandle((String[])os[0]);
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	public abstract void responseHandle(String[] materialList);
   
	@Override
	public String toRequest() {
		return StringUtil.build(useAlias?getAlias():getName(),this.sessionId);
	}
		
}
