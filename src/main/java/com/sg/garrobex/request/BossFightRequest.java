/*
 * Starts a boss fight for a session and a byte boss rank. The reply is decoded as an int followed
 * by two strings, which go to the subclass handler in that order.
 */
package com.sg.garrobex.request;

import com.sg.zalteZo.request.StringUtil;

public abstract class BossFightRequest extends ClientBaseRequest{
	private long sessionId;
	private byte bossRankId;
	public BossFightRequest(long sessionId , byte bossRankId)
	{
		this.sessionId = sessionId;
		this.bossRankId = bossRankId;
	}
	@Override
	public String getName() {
		return "BossFight";
	}	
	@Override
	public String getAlias() {
		return "k6";
	}
	@Override
	public String toRequest()
	{
		return StringUtil.build(useAlias ? getAlias() : getName(), sessionId , bossRankId);
	}

	@Override
	public void parseResponse(String data)throws Exception
	{
		// The class list sets how many fields are read and in what order. Reading objects[0] as an
		// Integer relies on the resolver boxing the int value.
		Object[] objects = StringUtil.resolver(data,int.class,String.class,String.class); 
		try {
			// Any cast failure or unboxing error here is thrown inside the try, so it is printed
			// rather than rethrown.
			responseHandle((Integer)objects[0],(String)objects[1],(String)objects[2]);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public abstract void responseHandle(int consumeIngots,String workId,String ArrayEnemy);

}
