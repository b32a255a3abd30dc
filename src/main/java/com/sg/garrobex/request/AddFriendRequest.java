/*
 * Builds an add-friend request from a session id and a friend id. parseResponse runs the resolver
 * on the reply without reading any typed fields, then calls the subclass's no-argument
 * responseHandle.
 */
package com.sg.garrobex.request;

import com.sg.zalteZo.request.StringUtil;

public abstract class AddFriendRequest extends ClientBaseRequest{
	private long sessionId;
	private int friendId;
	public AddFriendRequest(long sessionId , int friendId)
	{
		this.sessionId = sessionId;
		this.friendId = friendId;
	}
	@Override
	public String getName() {
		return "AddFriend";
	}	
	@Override
	public String getAlias() {
		return "sf";
	}
	@Override
	public String toRequest()
	{
		// The shared static useAlias flag decides whether the short alias or the full name leads
		// the request, followed by session id then friend id.
		return StringUtil.build(useAlias ? getAlias() : getName(), sessionId , friendId);
	}

	@Override
	public void parseResponse(String data)throws Exception
	{
		StringUtil.resolver(data); 
		try {
			responseHandle();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public abstract void responseHandle();

}
