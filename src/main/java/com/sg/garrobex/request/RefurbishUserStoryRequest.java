/*
 * Requests story progress for a session; the reply is resolved as a string array and a string,
 * passed to responseHandle as storyMap and userStory.
 */
package com.sg.garrobex.request;

import com.sg.zalteZo.request.StringUtil;

public abstract class RefurbishUserStoryRequest extends ClientBaseRequest{
	
private long sessionId;

	public RefurbishUserStoryRequest(long sessionId) {
		super();
		this.sessionId = sessionId;
	}

	@Override
	public String getAlias() {
		return "";
	}

	@Override
	public String getName() {
		return "RefurbishUserStory";
	}

	@Override
	public void parseResponse(String response) throws Exception {
		Object[] os = StringUtil.resolver(response,String[].class,String.class);
        try{
			// Both casts must succeed before responseHandle runs; a reply array that is too short
			// fails with an index error that is printed rather than thrown.
			responseHandle((String[])os[0],(String)os[1]);
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	public abstract void responseHandle(String[] storyMap,String userStory);
   
	@Override
	public String toRequest() {
		return StringUtil.build(useAlias?getAlias():getName(),this.sessionId);
	}
		
}
