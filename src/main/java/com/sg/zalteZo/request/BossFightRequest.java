package com.sg.zalteZo.request;

/**
 * BOSS挑战请求处理
 * 
 * @see BossFightRequest#getAlias()
 * @see BossFightRequest#requestHandle(long, byte)
 */
public abstract class BossFightRequest extends BaseRequest {

	@Override
	public String getName() {

		return "BossFight";
	}

	@Override
	public String getAlias() {
		// Same alias as StoryFight.
		return "k6";
	}

	@Override
	public HandleResult doRequest(String params) throws Exception {
		// sessionId then the boss rank, sent as a byte.
		Object[] keys = StringUtil.resolver(params, long.class, byte.class);
		long sessionId = (long) keys[0];
		byte bossRank = (byte) keys[1];
		return requestHandle(sessionId, bossRank);
	}

	/**
	 * 实现该方法处理BOSS挑战请求
	 * 
	 * @param sessionId
	 *            角色id
	 * @param bossRank
	 *            BOSS关卡
	 * @return 请求处理结果
	 * @see HandleResult#HandleResult(ResponseState, String, RequestEvent)
	 */
	public abstract HandleResult requestHandle(long sessionId, byte bossRank);

	/**
	 * 返回可以挑战BOSS
	 * 
	 * @param event
	 *            请求执行事件
	 * @param consume
	 *            消耗
	 * @param endlessGoods
	 *            玩家道具数据
	 * @param userData
	 *            玩家数据
	 * @return 处理结果
	 */
	public HandleResult success(RequestEvent event, int consume, String endlessGoods, String userData) {
		String response = StringUtil.build(consume, endlessGoods, userData);
		return new HandleResult(ResponseState.OK, response, event);
	}

}
