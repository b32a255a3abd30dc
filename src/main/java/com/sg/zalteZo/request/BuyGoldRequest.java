package com.sg.zalteZo.request;

/**
 * 兑换金币请求处理
 * 
 * @see BuyGoldRequest#getAlias()
 * @see BuyGoldRequest#requestHandle(long, byte)
 */
public abstract class BuyGoldRequest extends BaseRequest {

	@Override
	public String getName() {

		return "BuyGold";
	}

	@Override
	public String getAlias() {

		return "i5";
	}

	@Override
	public HandleResult doRequest(String params) throws Exception {
		// The exchange id is a byte, so only -128 to 127 parse.
		Object[] keys = StringUtil.resolver(params, long.class, byte.class);
		long sessionId = (long) keys[0];
		byte id = (byte) keys[1];
		return requestHandle(sessionId, id);
	}

	/**
	 * 实现该方法处理兑换金币请求
	 * 
	 * @param sessionId
	 *            角色id
	 * @param id
	 *            兑换id
	 * @return 请求处理结果
	 * @see HandleResult#HandleResult(ResponseState, String, RequestEvent)
	 */
	public abstract HandleResult requestHandle(long sessionId, byte id);

	/**
	 * 返回兑换金币成功
	 * 
	 * @param event
	 *            请求执行事件
	 * @param userData
	 *            玩家数据
	 * @return 处理结果
	 */
	public HandleResult success(RequestEvent event, String userData) {
		String response = StringUtil.build(userData);
		return new HandleResult(ResponseState.OK, response, event);
	}

}
