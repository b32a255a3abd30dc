/*
 * Reports a special fight's outcome: the session id, byte rank id, insurance used, resurrect time
 * and rank score are sent in that order, and the reply's four values reach responseHandle.
 */
package com.sg.garrobex.request;

import com.sg.zalteZo.request.StringUtil;

public abstract class SpecialResultRequest extends ClientBaseRequest{
	
private long sessionId;
private byte specialRankId;
private int consumeInsurance;
private int resurrectTime;
private int rankScore;

	public SpecialResultRequest(long sessionId, byte specialRank, int consumeInsurance, int resurrectTime, int rankScore) {
		super();
		this.sessionId = sessionId;
		this.specialRankId = (byte) specialRank;
		this.consumeInsurance = consumeInsurance;
		this.resurrectTime = resurrectTime;
		this.rankScore = rankScore;
	}

	@Override
	public String getAlias() {
		return "";
	}

	@Override
	public String getName() {
		return "SpecialResult";
	}

	@Override
	public void parseResponse(String response) throws Exception {
		// Four values are expected: a string array, an int and two strings; the int comes back
		// boxed and is cast to Integer before unboxing.
		Object[] os = StringUtil.resolver(response,String[].class,int.class,String.class,String.class);
        try{
			responseHandle((String[])os[0],(Integer)os[1],(String)os[2],(String)os[3]);
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	public abstract void responseHandle(String[] userData,int useInsurance,String useResurrect,String useTime);
   
	@Override
	public String toRequest() {
		// Five arguments follow the command token, and the constructor's parameter order matches
		// this order.
		return StringUtil.build(useAlias?getAlias():getName(),this.sessionId,this.specialRankId,this.consumeInsurance,this.resurrectTime,this.rankScore);
	}
		
}
