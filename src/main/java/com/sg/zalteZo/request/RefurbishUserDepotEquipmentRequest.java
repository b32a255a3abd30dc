/*
 * Base for the RefurbishUserDepotEquipment request. doRequest reads one long user id and passes it
 * to the subclass's requestHandle. The subclass replies through success, which builds the depot
 * data array followed by the office string into an OK result.
 */
package com.sg.zalteZo.request;

public abstract class RefurbishUserDepotEquipmentRequest extends BaseRequest {
	public HandleResult doRequest(String data) throws Exception {
		Object[] params = StringUtil.resolver(data, long.class);
		return requestHandle((Long) params[0]);
	}

	public abstract HandleResult requestHandle(long userId);

	public HandleResult success(RequestEvent ev, String[] data, String officeString) {
		String result = StringUtil.build(data, officeString);
		return new HandleResult(ResponseState.OK, result, ev);
	}

	public String getAlias() {
		return "";
	}

	public String getName() {
		return "RefurbishUserDepotEquipment";
	}

}
