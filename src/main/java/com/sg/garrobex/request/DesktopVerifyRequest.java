/*
 * Verifies a desktop user with only a channel id and a user id, with no session id. The reply
 * yields a result string and a long, passed to the handler as sessionId.
 */
package com.sg.garrobex.request;

import com.sg.zalteZo.request.StringUtil;

public abstract class DesktopVerifyRequest extends ClientBaseRequest{
	private int channelId;
	private int userId;
	public DesktopVerifyRequest(int channelId , int userId)
	{
		this.channelId = channelId;
		this.userId = userId;
	}
	@Override
	public String getName() {
		return "DesktopVerify";
	}	
	@Override
	public String getAlias() {
		return "vf";
	}
	@Override
	public String toRequest()
	{
		// Unlike the other requests, no session id leads the values: only channelId then userId
		// follow the command word.
		return StringUtil.build(useAlias ? getAlias() : getName(), channelId , userId);
	}

	@Override
	public void parseResponse(String data)throws Exception
	{
		Object[] objects = StringUtil.resolver(data,String.class,long.class); 
		try {
			// objects[1] is cast to Long and unboxed. Any cast or null failure is printed inside
			// the try rather than propagated.
			responseHandle((String)objects[0],(Long)objects[1]);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public abstract void responseHandle(String resultStr,long sessionId);

}
