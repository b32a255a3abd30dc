/*
 * Base for the SpecialFight request. doRequest reads a long user id and a byte rank id and passes
 * both to the subclass's requestHandle. The subclass replies through success, which builds its two
 * strings, in order, into an OK result.
 */
package com.sg.zalteZo.request;

/**特殊事件*/
public abstract class SpecialFightRequest extends BaseRequest {
	@Override
	public HandleResult doRequest(String data) throws Exception {
		Object[] params =  StringUtil.resolver(data,long.class,byte.class);
		return requestHandle((Long)params[0],(Byte)params[1]);
	}
	public HandleResult success(RequestEvent ev, String two, String three) {
		String result = StringUtil.build( two, three);
		return new HandleResult(ResponseState.OK, result, ev);
	}
	public abstract HandleResult requestHandle(long userId,byte rankId);
	public String getAlias() {
		return "";
	}

	public String getName() {
		return "SpecialFight";
	}

}
