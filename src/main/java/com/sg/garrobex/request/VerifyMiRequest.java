/*
 * Client request carrying a channel id, a uid and a session string; the reply is parsed as a
 * String and a long and passed to the subclass's responseHandle.
 */
package com.sg.garrobex.request;

import com.sg.zalteZo.request.StringUtil;

public abstract class VerifyMiRequest extends ClientBaseRequest {
	private int channelId;
	private long uid;
	private String session;
	public VerifyMiRequest(int channelId,long uid,String session){
		this.channelId=channelId;
		this.uid=uid;
		this.session=session;
	}
	 @Override
		public String getAlias() {
			return "";
		}
		@Override
		public String getName() {
			return "VerifyMi";
		}
		@Override
		public void parseResponse(String response) throws Exception {
			Object[] o=StringUtil.resolver(response,new Class[]{String.class,long.class});
			try{
		// The boxed Long is unboxed here, so a null second value throws NullPointerException,
		// which the catch below prints instead of rethrowing.
		responseHandle((String)o[0],(Long)o[1]);
		}catch (Exception e) {
			e.printStackTrace();
		}
		}
		public abstract void responseHandle(String str0,long str1);
		@Override
		public String toRequest() {
			return StringUtil.build(useAlias?getAlias():getName(),channelId,uid,session);
		}
}
