/*
 * Sends "k5" or "StoryWipeout" with the session id and a byte rank id, and resolves the reply into
 * a string array, an int and two strings for responseHandle.
 */
package com.sg.garrobex.request;

import com.sg.zalteZo.request.StringUtil;

public abstract class StoryWipeoutRequest extends ClientBaseRequest{
	
private long sessionId;
private byte rankId;

	public StoryWipeoutRequest(long sessionId, byte rank) {
		super();
		this.sessionId = sessionId;
		this.rankId = (byte) rank;
	}

	@Override
	public String getAlias() {
		return "k5";
	}

	@Override
	public String getName() {
		return "StoryWipeout";
	}

	@Override
	public void parseResponse(String response) throws Exception {
		Object[] os = StringUtil.resolver(response,String[].class,int.class,String.class,String.class);
        try{
			responseHandle((String[])os[0],(Integer)os[1],(String)os[2],(String)os[3]);
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	public abstract void responseHandle(String[] prizeList,int rankStarBonus,String useResurrect,String useTime);
   
	@Override
	public String toRequest() {
		// Only the session id and rank id are sent, though the reply has the same four-value shape
		// as a story result.
		return StringUtil.build(useAlias?getAlias():getName(),this.sessionId,this.rankId);
	}
		
}
