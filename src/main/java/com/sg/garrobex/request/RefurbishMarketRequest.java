/*
 * Asks for the market listing with the session id and a byte refresh flag; the reply is resolved
 * into a string array and two strings, passed to responseHandle in that order.
 */
package com.sg.garrobex.request;

import com.sg.zalteZo.request.StringUtil;

public abstract class RefurbishMarketRequest extends ClientBaseRequest{
	
private long sessionId;
private byte isRefresh;

	public RefurbishMarketRequest(long sessionId, byte isRefresh) {
		super();
		this.sessionId = sessionId;
		this.isRefresh = isRefresh;
	}

	@Override
	public String getAlias() {
		return "k1";
	}

	@Override
	public String getName() {
		return "RefurbishMarket";
	}

	@Override
	public void parseResponse(String response) throws Exception {
		Object[] os = StringUtil.resolver(response,String[].class,String.class,String.class);
        try{
			responseHandle((String[])os[0],(String)os[1],(String)os[2]);
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	public abstract void responseHandle(String[] goods,String costGoods,String costResouce);
   
	@Override
	public String toRequest() {
		// With useAlias set the command token is "k1", otherwise "RefurbishMarket"; the session id
		// and flag follow in that order.
		return StringUtil.build(useAlias?getAlias():getName(),this.sessionId,this.isRefresh);
	}
		
}
