/*
 * Removes a friend by int id for a session. The reply carries no decoded fields, so only the
 * resolver runs before the no-argument hook.
 */
package com.sg.garrobex.request;

import com.sg.zalteZo.request.StringUtil;

public abstract class DeleteFriendRequest extends ClientBaseRequest{
	private long sessionId;
	private int friendId;
	public DeleteFriendRequest(long sessionId , int friendId)
	{
		this.sessionId = sessionId;
		this.friendId = friendId;
	}
	@Override
	public String getName() {
		return "DeleteFriend";
	}	
	@Override
	public String getAlias() {
		return "sf";
	}
	@Override
	public String toRequest()
	{
		// Values follow the command word as session id then friend id, the same shape as the
		// add-friend request.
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
