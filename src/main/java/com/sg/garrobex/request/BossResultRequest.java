/*
 * Reports a boss fight outcome. The session id is followed by rank, insurance used, resurrect time
 * and score. The reply is split into a string array, an int and two strings for the subclass
 * handler.
 */
package com.sg.garrobex.request;

import com.sg.zalteZo.request.StringUtil;

public abstract class BossResultRequest extends ClientBaseRequest{
	private long sessionId;
	private byte bossRankId;
	private int consumeInsurance;
	private int resurrectTime;
	private int bossRankScore;
	public BossResultRequest(long sessionId , byte bossRankId , int consumeInsurance , int resurrectTime , int bossRankScore)
	{
		this.sessionId = sessionId;
		this.bossRankId = bossRankId;
		this.consumeInsurance = consumeInsurance;
		this.resurrectTime = resurrectTime;
		this.bossRankScore = bossRankScore;
	}
	@Override
	public String getName() {
		return "BossResult";
	}	
	@Override
	public String getAlias() {
		return "k7";
	}
	@Override
	public String toRequest()
	{
		// The five values are passed in the same fixed order as the constructor arguments.
		// Reordering them here changes the request that is built.
		return StringUtil.build(useAlias ? getAlias() : getName(), sessionId , bossRankId , consumeInsurance , resurrectTime , bossRankScore);
	}

	@Override
	public void parseResponse(String data)throws Exception
	{
		Object[] objects = StringUtil.resolver(data,String[].class,int.class,String.class,String.class); 
		try {
			// Index 0 must be cast to String[] and index 1 to Integer to match the resolver's
			// class list. A mismatch throws inside the try and is only printed.
			responseHandle((String[])objects[0],(Integer)objects[1],(String)objects[2],(String)objects[3]);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public abstract void responseHandle(String[] equipIdArr,int pid,String equipIds,String packInfos);

}
