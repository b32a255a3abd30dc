package com.sg.zalteZo.request;

/**
 * 装备核心请求处理
 * 
 * @see CoreResRequest#getAlias()
 * @see CoreResRequest#requestHandle(long, int)
 */
public abstract class CoreResRequest extends BaseRequest {

	@Override
	public String getName() {

		return "CoreRes";
	}

	@Override
	public String getAlias() {

		return "";
	}

	@Override
	public HandleResult doRequest(String params) throws Exception {
		// sessionId then the core's depot id.
		Object[] keys = StringUtil.resolver(params, long.class, int.class);
		long sessionId = (long) keys[0];
		int depotId = (int) keys[1];
		return requestHandle(sessionId, depotId);
	}

	/**
	 * 实现该方法处理装备核心请求
	 * 
	 * @param sessionId
	 *            角色id
	 * @param depotId
	 *            装备的核心id
	 * @return 请求处理结果
	 * @see HandleResult#HandleResult(ResponseState, String, RequestEvent)
	 */
	public abstract HandleResult requestHandle(long sessionId, int depotId);

	/**
	 * 返回装备核心成功
	 * 
	 * @param event
	 *            请求执行事件
	 * @param equipmentCore
	 *            玩家装备的核心
	 * @return 处理结果
	 */
	public HandleResult success(RequestEvent event, String equipmentCore) {
		String response = StringUtil.build(equipmentCore);
		return new HandleResult(ResponseState.OK, response, event);
	}

}
