package com.sg.zalteZo.request;

/**
 * 购买体力请求处理
 * 
 * @see BuyVitalityRequest#getAlias()
 * @see BuyVitalityRequest#requestHandle(long)
 */
public abstract class BuyVitalityRequest extends BaseRequest {

	@Override
	public String getName() {

		return "BuyVitality";
	}

	@Override
	public String getAlias() {

		return "i7";
	}

	@Override
	public HandleResult doRequest(String params) throws Exception {
		// One field, the session id.
		Object[] keys = StringUtil.resolver(params, long.class);
		long sessionId = (long) keys[0];
		return requestHandle(sessionId);
	}

	/**
	 * 实现该方法处理购买体力请求
	 * 
	 * @param sessionId
	 *            角色id
	 * @return 请求处理结果
	 * @see HandleResult#HandleResult(ResponseState, String, RequestEvent)
	 */
	public abstract HandleResult requestHandle(long sessionId);

	/**
	 * 返回购买体力成功
	 * 
	 * @param event
	 *            请求执行事件
	 * @param userData
	 *            玩家数据
	 * @param dayStatistics
	 *            玩家当日统计
	 * @return 处理结果
	 */
	public HandleResult success(RequestEvent event, String userData, String dayStatistics) {
		String response = StringUtil.build(userData, dayStatistics);
		return new HandleResult(ResponseState.OK, response, event);
	}

}
