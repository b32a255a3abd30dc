/*
 * Client request sending a channel id and a token; its reply is parsed as a String, a long and a
 * String for the subclass's responseHandle.
 */
package com.sg.garrobex.request;

import com.sg.zalteZo.request.StringUtil;

public abstract class VerifyRequest extends ClientBaseRequest {
	private int channelId;
	private String token;
	public VerifyRequest(int channelId,String token){
		this.channelId=channelId;
		this.token=token;
	}
	 @Override
		public String getAlias() {
			return "vf";
		}
		@Override
		public String getName() {
			return "Verify";
		}
		@Override
		public void parseResponse(String response) throws Exception {
			Object[] o=StringUtil.resolver(response,new Class[]{String.class,long.class,String.class});
			try{
		responseHandle((String)o[0],(Long)o[1],(String)o[2]);
		}catch (Exception e) {
			e.printStackTrace();
		}
		}
		public abstract void responseHandle(String str0,long str1,String str2);
		@Override
		public String toRequest() {
			// The first argument is the alias "vf" when the inherited useAlias flag is set, and
			// the name "Verify" otherwise; channelId and token follow it.
			return StringUtil.build(useAlias?getAlias():getName(),channelId,token);
		}
}
