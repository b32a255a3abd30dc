package com.sg.zalteZo.request;

/**
 * 十连抽奖请求处理
 * 
 * @see BuySuperExpCoreRequest#getAlias()
 * @see BuySuperExpCoreRequest#requestHandle(long)
 */
public abstract class BuySuperExpCoreRequest extends BaseRequest {

	@Override
	public String getName() {

		return "BuySuperExpCore";
	}

	@Override
	public String getAlias() {

		return "k0";
	}

	@Override
	public HandleResult doRequest(String params) throws Exception {
		// Same request shape as BuyExpCore: the session id only.
		Object[] keys = StringUtil.resolver(params, long.class);
		long sessionId = (long) keys[0];
		return requestHandle(sessionId);
	}

	/**
	 * 实现该方法处理十连抽奖请求
	 * 
	 * @param sessionId
	 *            角色id
	 * @return 请求处理结果
	 * @see HandleResult#HandleResult(ResponseState, String, RequestEvent)
	 */
	public abstract HandleResult requestHandle(long sessionId);

	/**
	 * 返回十连抽奖成功
	 * 
	 * @param event
	 *            请求执行事件
	 * @param awards
	 *            获得的奖励
	 * @param userData
	 *            玩家数据
	 * @return 处理结果
	 */
	public HandleResult success(RequestEvent event, String[] awards, String userData) {
		String response = StringUtil.build(awards, userData);
		return new HandleResult(ResponseState.OK, response, event);
	}

}
