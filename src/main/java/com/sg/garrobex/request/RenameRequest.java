/*
 * Sends a rename with the session id and the new name, using "rename" or "Rename" as the command
 * token, and hands the reply's single string to responseHandle.
 */
package com.sg.garrobex.request;

import com.sg.zalteZo.request.StringUtil;

public abstract class RenameRequest extends ClientBaseRequest{
	
private long sessionId;
private String newName;


	public RenameRequest(long sessionId, String newName) {
		super();
		this.sessionId = sessionId;
		// newName is kept as given and is sent after the session id in toRequest.
		this.newName = newName;
	}

	@Override
	public String getAlias() {
		return "rename";
	}

	@Override
	public String getName() {
		return "Rename";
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
		return StringUtil.build(useAlias?getAlias():getName(),this.sessionId,this.newName);
	}
		
}
