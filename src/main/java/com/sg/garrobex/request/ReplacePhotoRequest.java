/*
 * Sends a photo replacement carrying the session id and an int photo id, and passes the reply's
 * single string value to responseHandle as tips.
 */
package com.sg.garrobex.request;

import com.sg.zalteZo.request.StringUtil;

public abstract class ReplacePhotoRequest extends ClientBaseRequest{
	
private long sessionId;
private int photoId;

	public ReplacePhotoRequest(long sessionId, int photoId) {
		super();
		this.sessionId = sessionId;
		this.photoId = photoId;
	}

	@Override
	public String getAlias() {
		return "replacePhoto";
	}

	@Override
	public String getName() {
		return "ReplacePhoto";
	}

	@Override
	public void parseResponse(String response) throws Exception {
		Object[] os = StringUtil.resolver(response,String.class);
        try{
			responseHandle((String)os[0]);
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	public abstract void responseHandle(String tips);
   
	@Override
	public String toRequest() {
		// Argument order is fixed: command token, session id, then photoId, and build receives
		// them in that order.
		return StringUtil.build(useAlias?getAlias():getName(),this.sessionId,this.photoId);
	}
		
}
