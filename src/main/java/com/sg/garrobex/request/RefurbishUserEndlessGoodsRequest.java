/*
 * Sends the session id under RefurbishUserEndlessGoods and gives the reply's first value, read as
 * a string, to responseHandle as tips.
 */
package com.sg.garrobex.request;

import com.sg.zalteZo.request.StringUtil;

public abstract class RefurbishUserEndlessGoodsRequest extends ClientBaseRequest{
	
private long sessionId;

	public RefurbishUserEndlessGoodsRequest(long sessionId) {
		super();
		this.sessionId = sessionId;
	}

	@Override
	public String getAlias() {
		return "";
	}

	@Override
	public String getName() {
		return "RefurbishUserEndlessGoods";
	}

	@Override
	public void parseResponse(String response) throws Exception {
		Object[] os = StringUtil.resolver(response,String.class);
        try{
			// If the first value is not a String, the ClassCastException is printed and the
			// handler is skipped.
			responseHandle((String)os[0]);
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	public abstract void responseHandle(String tips);
   
	@Override
	public String toRequest() {
		return StringUtil.build(useAlias?getAlias():getName(),this.sessionId);
	}
		
}
