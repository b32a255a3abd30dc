/*
 * Reports a story fight's result with the session id, byte rank id, insurance used, resurrect
 * time, star count and score; the reply is resolved into a string array, an int and two strings
 * for responseHandle.
 */
package com.sg.garrobex.request;

import com.sg.zalteZo.request.StringUtil;

public abstract class StoryResultRequest extends ClientBaseRequest{
	
private long sessionId;
private byte rankId;
private int consumeInsurance;
private int resurrectTime;
private int rankStar;
private int rankScore;

	public StoryResultRequest(long sessionId, byte rank, int consumeInsurance, int resurrectTime, int rankStar,
			int rankScore) {
		super();
		this.sessionId = sessionId;
		this.rankId = (byte) rank;
		this.consumeInsurance = consumeInsurance;
		this.resurrectTime = resurrectTime;
		this.rankStar = rankStar;
		this.rankScore = rankScore;
	}

	@Override
	public String getAlias() {
		return "k7";
	}

	@Override
	public String getName() {
		return "StoryResult";
	}

	@Override
	public void parseResponse(String response) throws Exception {
		Object[] os = StringUtil.resolver(response,String[].class,int.class,String.class,String.class);
        try{
			// os[1] arrives boxed and is cast to Integer, then unboxed into rankStarBonus; a null
			// there throws NullPointerException, which is caught and printed.
			responseHandle((String[])os[0],(Integer)os[1],(String)os[2],(String)os[3]);
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	public abstract void responseHandle(String[] userStoryData,int rankStarBonus,String useResurrect,String useTime);
   
	@Override
	public String toRequest() {
		// Six values follow the command token, in the same order as the constructor's parameters.
		return StringUtil.build(useAlias?getAlias():getName(),this.sessionId,this.rankId,this.consumeInsurance,this.resurrectTime,this.rankStar,this.rankScore);
	}
		
}
