/*
 * Sends a session id and a long mail increment id under the AddFriendToMail command. The reply is
 * only passed through the resolver, with no typed fields read, before the subclass's no-argument
 * handler runs.
 */
package com.sg.garrobex.request;

import com.sg.zalteZo.request.StringUtil;

public abstract class AddFriendToMailRequest extends ClientBaseRequest{
	private long sessionId;
	private long mailIncrementId;
	public AddFriendToMailRequest(long sessionId , long mailIncrementId)
	{
		this.sessionId = sessionId;
		this.mailIncrementId = mailIncrementId;
	}
	@Override
	public String getName() {
		return "AddFriendToMail";
	}	
	@Override
	public String getAlias() {
		return "";
	}
	@Override
	public String toRequest()
	{
		return StringUtil.build(useAlias ? getAlias() : getName(), sessionId , mailIncrementId);
	}

	@Override
	public void parseResponse(String data)throws Exception
	{
		StringUtil.resolver(data); 
		// An exception from the resolver call above is not caught here and reaches the caller of
		// parseResponse. Only exceptions from the handler are printed and swallowed.
		try {
			responseHandle();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public abstract void responseHandle();

}
