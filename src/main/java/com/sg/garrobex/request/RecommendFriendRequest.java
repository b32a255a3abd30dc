/*
 * Builds the RecommendFriend command from the session id and hands the first value of the server
 * reply, read as a string array, to a subclass's responseHandle.
 */
package com.sg.garrobex.request;

import com.sg.zalteZo.request.StringUtil;

public abstract class RecommendFriendRequest extends ClientBaseRequest{
	
private long sessionId;

	public RecommendFriendRequest(long sessionId) {
		super();
		this.sessionId = sessionId;
	}

	@Override
	public String getAlias() {
		return "rf";
	}

	@Override
	public String getName() {
		return "RecommendFriend";
	}

	@Override
	public void parseResponse(String response) throws Exception {
		// The resolver call sits outside the try, so its exceptions leave parseResponse; only cast
		// and handler errors are caught and printed.
		Object[] os = StringUtil.resolver(response,String[].class);
        try{
			responseHandle((String[])os[0]);
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	public abstract void responseHandle(String[] result);
   
	@Override
	public String toRequest() {
		return StringUtil.build(useAlias?getAlias():getName(),this.sessionId);
	}
		
}
