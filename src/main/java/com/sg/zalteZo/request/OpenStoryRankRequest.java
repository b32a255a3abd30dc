package com.sg.zalteZo.request;

/**
 * 开启副本关卡请求处理
 * 
 * @see OpenStoryRankRequest#getAlias()
 * @see OpenStoryRankRequest#requestHandle(long, byte)
 */
public abstract class OpenStoryRankRequest extends BaseRequest {

	@Override
	public String getName() {

		return "OpenStoryRank";
	}

	@Override
	public String getAlias() {

		return "k4";
	}

	@Override
	public HandleResult doRequest(String params) throws Exception {
		// mark is a byte, so dungeon battle ids above 127 cannot be sent through this request.
		Object[] keys = StringUtil.resolver(params, long.class, byte.class);
		long roleId = (long) keys[0];
		byte mark = (byte) keys[1];
		return requestHandle(roleId, mark);
	}

	/**
	 * 实现该方法处理开启副本关卡请求
	 * 
	 * @param roleId
	 *            角色id
	 * @param mark
	 *            副本战斗id
	 * @return 请求处理结果
	 * @see HandleResult#HandleResult(ResponseState,
	 *      String, RequestEvent)
	 */
	public abstract HandleResult requestHandle(long roleId, byte mark);

	/**
	 * 开启副本关卡成功, 这里需要移除玩家所持有的钻石
	 * 
	 * @param event
	 *            请求执行事件
	 * @param openTimes
	 *            剩余可开启次数
	 * @param mainRank
	 *            主线关卡排行榜中玩家处于的名次
	 * @return 处理结果
	 */
	public HandleResult success(RequestEvent event, String openTimes, String mainRank) {
		// openTimes comes before mainRank. Both are strings, so the caller formats the remaining
		// count.
		String response = StringUtil.build(openTimes, mainRank);
		return new HandleResult(ResponseState.OK, response, event);
	}

}
