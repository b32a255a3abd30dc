package com.sg.zalteZo.request;

/**
 * 兑换码处理请求
 * 
 * @see ExchangeCodeRequest#getAlias()
 * @see ExchangeCodeRequest#requestHandle(long, String)
 */
public abstract class ExchangeCodeRequest extends BaseRequest {

	@Override
	public String getName() {

		return "ExchangeCode";
	}

	@Override
	public String getAlias() {

		return "sf";
	}

	@Override
	public HandleResult doRequest(String params) throws Exception {
		// The code arrives as a String field after roleId and is passed on as parsed. Rejecting
		// empty or unknown codes is left to requestHandle.
		Object[] keys = StringUtil.resolver(params, long.class, String.class);
		long roleId = (long) keys[0];
		String code = (String) keys[1];
		return requestHandle(roleId, code);
	}

	/**
	 * 实现该方法处理兑换码请求
	 * 
	 * @param roleId
	 *            角色id
	 * @param code
	 *            兑换码
	 * @return 请求处理结果
	 * @see HandleResult#HandleResult(ResponseState, String, RequestEvent)
	 */
	public abstract HandleResult requestHandle(long roleId, String code);

	/**
	 * 返回兑换奖励成功
	 * 
	 * @param event
	 *            请求执行事件
	 * @param attrs
	 *            奖励内容
	 * @return 处理结果
	 */
	public HandleResult success(RequestEvent event, String[] attrs) {
		// Wrapping attrs in an Object[] makes it a single varargs argument. Passed directly, its
		// elements would be spread as separate fields.
		String response = StringUtil.build(new Object[] { attrs });
		return new HandleResult(ResponseState.OK, response, event);
	}

}
