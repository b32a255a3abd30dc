/*
 * Starts a story fight for a byte rank id within a session, using "k6" or "StoryFight" as the
 * command token, and passes the reply's two strings to responseHandle as petId and tips.
 */
package com.sg.garrobex.request;

import com.sg.zalteZo.request.StringUtil;

public abstract class StoryFightRequest extends ClientBaseRequest{
	
private long sessionId;
private byte rankId;

	public StoryFightRequest(long sessionId, byte rank) {
		super();
		this.sessionId = sessionId;
		// The parameter is already a byte, so this cast leaves the value unchanged.
		this.rankId = (byte) rank;
	}

	@Override
	public String getAlias() {
		return "k6";
	}

	@Override
	public String getName() {
		return "StoryFight";
	}

	@Override
	public void parseResponse(String response) throws Exception {
		Object[] os = StringUtil.resolver(response,String.class,String.class);
        try{
			responseHandle((String)os[0],(String)os[1]);
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	public abstract void responseHandle(String petId,String tips);
   
	@Override
	public String toRequest() {
		return StringUtil.build(useAlias?getAlias():getName(),this.sessionId,this.rankId);
	}
		
}
