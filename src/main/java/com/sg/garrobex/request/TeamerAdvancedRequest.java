/*
 * Sends the "h2" or "TeamerAdvanced" command with the session id and a byte teamer id, and passes
 * the single string reply to responseHandle as userEquipmentList.
 */
package com.sg.garrobex.request;

import com.sg.zalteZo.request.StringUtil;

public abstract class TeamerAdvancedRequest extends ClientBaseRequest{
	
private long sessionId;
private byte teamerId;

	public TeamerAdvancedRequest(long sessionId, byte teamer) {
		super();
		this.sessionId = sessionId;
		this.teamerId = (byte) teamer;
	}

	@Override
	public String getAlias() {
		return "h2";
	}

	@Override
	public String getName() {
		return "TeamerAdvanced";
	}

	@Override
	public void parseResponse(String response) throws Exception {
		Object[] os = StringUtil.resolver(response,String.class);
        try{
			// Exceptions from the cast or the handler are printed here; a resolver failure above
			// escapes parseResponse instead.
			responseHandle((String)os[0]);
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	public abstract void responseHandle(String userEquipmentList);
   
	@Override
	public String toRequest() {
		return StringUtil.build(useAlias?getAlias():getName(),this.sessionId,this.teamerId);
	}
		
}
