/*
 * Starts a special fight for a given byte rank id within a session, and passes the two string
 * values of the reply to responseHandle as rankList and userSpecial.
 */
package com.sg.garrobex.request;

import com.sg.zalteZo.request.StringUtil;

public abstract class SpecialFightRequest extends ClientBaseRequest{
	
private long sessionId;
private byte specialRankId;

	public SpecialFightRequest(long sessionId, byte specialRank) {
		super();
		this.sessionId = sessionId;
		// specialRank is already a byte, so the cast does not change it; values stay within -128
		// to 127.
		this.specialRankId = (byte) specialRank;
	}

	@Override
	public String getAlias() {
		return "";
	}

	@Override
	public String getName() {
		return "SpecialFight";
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

	public abstract void responseHandle(String rankList,String userSpecial);
   
	@Override
	public String toRequest() {
		return StringUtil.build(useAlias?getAlias():getName(),this.sessionId,this.specialRankId);
	}
		
}
