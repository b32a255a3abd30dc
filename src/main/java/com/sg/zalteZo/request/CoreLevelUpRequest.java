package com.sg.zalteZo.request;

/**
 * 核心升级请求处理
 * 
 * @see CoreLevelUpRequest#getAlias()
 * @see CoreLevelUpRequest#requestHandle(long, int, int[])
 */
public abstract class CoreLevelUpRequest extends BaseRequest {

	@Override
	public String getName() {

		return "CoreLevelUp";
	}

	@Override
	public String getAlias() {

		return "";
	}

	@Override
	public HandleResult doRequest(String params) throws Exception {
		// Same layout as CoreAdvanced: sessionId, depot id, then the consumed ids as one field.
		Object[] keys = StringUtil.resolver(params, long.class, int.class, int[].class);
		long sessionId = (long) keys[0];
		int depotId = (int) keys[1];
		int[] rawIds = (int[]) keys[2];
		return requestHandle(sessionId, depotId, rawIds);
	}

	/**
	 * 实现该方法处理核心升级请求
	 * 
	 * @param sessionId
	 *            角色id
	 * @param depotId
	 *            升级的核心id
	 * @param rawIds
	 *            消耗的资源id
	 * @return 请求处理结果
	 * @see HandleResult#HandleResult(ResponseState, String, RequestEvent)
	 */
	public abstract HandleResult requestHandle(long sessionId, int depotId, int[] rawIds);

	/**
	 * 返回核心升级成功
	 * 
	 * @param event
	 *            请求执行事件
	 * @param core
	 *            升级后的核心
	 * @param userData
	 *            玩家数据
	 * @return 处理结果
	 */
	public HandleResult success(RequestEvent event, String core, String userData) {
		String response = StringUtil.build(core, userData);
		return new HandleResult(ResponseState.OK, response, event);
	}

}
