/*
 * Sends vitality to a friend: the request carries the session id and the friend's int id, and the
 * reply's first value, read as a string, reaches responseHandle as tips.
 */
package com.sg.garrobex.request;

import com.sg.zalteZo.request.StringUtil;

public abstract class SendVitalityToFriendRequest extends ClientBaseRequest{
	
private long sessionId;
private int friendId;

	public SendVitalityToFriendRequest(long sessionId, int friendId) {
		super();
		this.sessionId = sessionId;
		this.friendId = friendId;
	}

	@Override
	public String getAlias() {
		return "";
	}

	@Override
	public String getName() {
		return "SendVitalityToFriend";
	}

	@Override
	public void parseResponse(String response) throws Exception {
		Object[] os = StringUtil.resolver(response,String.class);
        try{
			responseHandle((String)os[0]);
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	public abstract void responseHandle(String tips);
   
	@Override
	public String toRequest() {
		// The arguments go in the same order as the constructor takes them: session id, then
		// friendId.
		return StringUtil.build(useAlias?getAlias():getName(),this.sessionId,this.friendId);
	}
		
}
