/*
 * Requests the user's depot equipment with the session id; the reply is resolved as a string array
 * plus a string, handed to responseHandle as equipmentList and userDepty.
 */
package com.sg.garrobex.request;

import com.sg.zalteZo.request.StringUtil;

public abstract class RefurbishUserDepotEquipmentRequest extends ClientBaseRequest{
	
private long sessionId;

	public RefurbishUserDepotEquipmentRequest(long sessionId) {
		super();
		this.sessionId = sessionId;
	}

	@Override
	public String getAlias() {
		return "";
	}

	@Override
	public String getName() {
		return "RefurbishUserDepotEquipment";
	}

	@Override
	public void parseResponse(String response) throws Exception {
		Object[] os = StringUtil.resolver(response,String[].class,String.class);
        try{
			// os[0] and os[1] line up with the two types given to resolver, so changing one needs
			// the other changed too.
			responseHandle((String[])os[0],(String)os[1]);
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	public abstract void responseHandle(String[] equipmentList,String userDepty);
   
	@Override
	public String toRequest() {
		return StringUtil.build(useAlias?getAlias():getName(),this.sessionId);
	}
		
}
