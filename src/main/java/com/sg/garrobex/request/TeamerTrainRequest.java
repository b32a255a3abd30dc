/*
 * Client request that sends a session id and a teamer id and hands the two String fields of the
 * reply to a subclass's responseHandle.
 */
package com.sg.garrobex.request;

import com.sg.zalteZo.request.StringUtil;

public abstract class TeamerTrainRequest extends ClientBaseRequest {
	private long sessionId;
	private byte teamerId;
	public TeamerTrainRequest(long sessionId,byte teamerId){
		this.sessionId=sessionId;
		this.teamerId=(byte)teamerId;
	}
	 @Override
		public String getAlias() {
			return "h1";
		}
		@Override
		public String getName() {
			return "TeamerTrain";
		}
		@Override
		public void parseResponse(String response) throws Exception {
			Object[] o=StringUtil.resolver(response,new Class[]{String.class,String.class});
			// An exception from resolver reaches the caller, but one thrown by the casts or by
			// responseHandle is caught and only printed.
			try{
		responseHandle((String)o[0],(String)o[1]);
		}catch (Exception e) {
			e.printStackTrace();
		}
		}
		public abstract void responseHandle(String str0,String str1);
		@Override
		public String toRequest() {
			return StringUtil.build(useAlias?getAlias():getName(),sessionId,teamerId);
		}
}
