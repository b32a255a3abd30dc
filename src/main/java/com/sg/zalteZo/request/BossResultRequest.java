package com.sg.zalteZo.request;

/**
 * BOSS挑战结算请求处理
 * 
 * @see BossResultRequest#getAlias()
 * @see BossResultRequest#requestHandle(long, byte, int, int, int)
 */
public abstract class BossResultRequest extends BaseRequest {

	@Override
	public String getName() {

		return "BossResult";
	}

	@Override
	public String getAlias() {
		// Same alias as StoryResult.
		return "k7";
	}

	@Override
	public HandleResult doRequest(String params) throws Exception {
		// Five fields in the order the client sends them: sessionId, bossRank (byte), then the
		// consumed insurance, the resurrect time and the score.
		Object[] keys = StringUtil.resolver(params, long.class, byte.class, int.class, int.class, int.class);
		long sessionId = (long) keys[0];
		byte bossRank = (byte) keys[1];
		int consumeInsurance = (int) keys[2];
		int resurrectTime = (int) keys[3];
		int bossRankScore = (int) keys[4];
		return requestHandle(sessionId, bossRank, consumeInsurance, resurrectTime, bossRankScore);
	}

	/**
	 * 实现该方法处理BOSS挑战结算请求
	 * 
	 * @param sessionId
	 *            角色id
	 * @param bossRank
	 *            BOSS关卡
	 * @param consumeInsurance
	 *            消耗的保险
	 * @param resurrectTime
	 *            复活次数
	 * @param bossRankScore
	 *            得分
	 * @return 请求处理结果
	 * @see HandleResult#HandleResult(ResponseState, String, RequestEvent)
	 */
	public abstract HandleResult requestHandle(long sessionId, byte bossRank, int consumeInsurance,
			int resurrectTime, int bossRankScore);

	/**
	 * 返回BOSS挑战结算成功
	 * 
	 * @param event
	 *            请求执行事件
	 * @param awards
	 *            获得的奖励
	 * @param bossExp
	 *            BOSS经验
	 * @param endlessGoods
	 *            玩家道具数据
	 * @param userData
	 *            玩家数据
	 * @return 处理结果
	 */
	public HandleResult success(RequestEvent event, String[] awards, int bossExp, String endlessGoods,
			String userData) {
		// awards is one of several arguments, so build writes it as one [a|b] field.
		String response = StringUtil.build(awards, bossExp, endlessGoods, userData);
		return new HandleResult(ResponseState.OK, response, event);
	}

}
