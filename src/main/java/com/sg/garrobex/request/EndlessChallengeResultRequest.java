/*
 * Reports an endless challenge outcome. After the session id it sends position, insurance used,
 * resurrect time, rank score and an int array of box types. The reply resolves into a string
 * array, an int and four strings for the handler.
 */
package com.sg.garrobex.request;

import com.sg.zalteZo.request.StringUtil;

public abstract class EndlessChallengeResultRequest extends ClientBaseRequest{
	private long sessionId;
	private int position;
	private int consumeInsurance;
	private int resurrectTime;
	private int endLessRankScore;
	private int[] boxTypes;
	public EndlessChallengeResultRequest(long sessionId , int position , int consumeInsurance , int resurrectTime , int endLessRankScore , int[] boxTypes)
	{
		this.sessionId = sessionId;
		this.position = position;
		this.consumeInsurance = consumeInsurance;
		this.resurrectTime = resurrectTime;
		this.endLessRankScore = endLessRankScore;
		// boxTypes is stored by reference, so changes the caller makes before toRequest runs are
		// sent with the request.
		this.boxTypes = boxTypes;
	}
	@Override
	public String getName() {
		return "EndlessChallengeResult";
	}	
	@Override
	public String getAlias() {
		return "l1";
	}
	@Override
	public String toRequest()
	{
		// The int array goes last, after the five scalar values, in the same order as the
		// constructor parameters.
		return StringUtil.build(useAlias ? getAlias() : getName(), sessionId , position , consumeInsurance , resurrectTime , endLessRankScore , boxTypes);
	}

	@Override
	public void parseResponse(String data)throws Exception
	{
		// Six resolver types map one-to-one onto the six casts below. Index 1 is the only int and
		// is unboxed from Integer. The four trailing Strings would not fail a cast if their order
		// changed, so only the names tell them apart.
		Object[] objects = StringUtil.resolver(data,String[].class,int.class,String.class,String.class,String.class,String.class); 
		try {
			responseHandle((String[])objects[0],(Integer)objects[1],(String)objects[2],(String)objects[3],(String)objects[4],(String)objects[5]);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public abstract void responseHandle(String[] equipIdArr,int pid,String equipIdss,String packInfo,String boxAwards,String consumeProp);

}
