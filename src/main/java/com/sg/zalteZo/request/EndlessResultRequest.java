package com.sg.zalteZo.request;

/**
 * 无尽闯关结果请求处理
 * 
 * @see EndlessResultRequest#getAlias()
 * @see EndlessResultRequest#requestHandle(long, int, int, int, int[])
 */
public abstract class EndlessResultRequest extends BaseRequest {

	@Override
	public String getName() {

		return "EndlessResult";
	}

	@Override
	public String getAlias() {

		return "l1";
	}

	@Override
	public HandleResult doRequest(String params) throws Exception {
		// Five fields: roleId, result, instance, round, fellowIds. EndlessChallengeResultRequest
		// has lessBlood and puts floorId before result, so the two type lists are not
		// interchangeable.
		Object[] keys = StringUtil.resolver(params, long.class, int.class, int.class, int.class, int[].class);
		long roleId = (long) keys[0];
		int result = (int) keys[1];
		int instance = (int) keys[2];
		int round = (int) keys[3];
		int[] fellowIds = (int[]) keys[4];
		return requestHandle(roleId, result, instance, round, fellowIds);
	}

	/**
	 * 实现该方法处理无尽闯关结果请求
	 * 
	 * @param roleId
	 *            角色id
	 * @param result
	 *            战斗结果
	 * @param instance
	 *            闯关成功的第几关卡
	 * @param round
	 *            战斗回合
	 * @param fellowIds
	 *            已选择的战斗伙伴
	 * @return 请求处理结果
	 * @see HandleResult#HandleResult(ResponseState, String, RequestEvent)
	 */
	public abstract HandleResult requestHandle(long roleId, int result, int instance, int round, int[] fellowIds);

	/**
	 * 返回无尽闯关胜利成功, 请返回全球排行榜用户名称, 等级, 名次等
	 * 
	 * @param event
	 *            请求执行事件
	 * @return 处理结果
	 */
	public HandleResult success(RequestEvent event, String[] worldRank, int selfRank, String mainRank, String endlessRank, String longestfloor, String awardMoney) {
		// The reply has the same six fields, in the same order, as
		// EndlessChallengeResultRequest.success.
		String response = StringUtil.build(worldRank, selfRank, mainRank, endlessRank, longestfloor, awardMoney);
		return new HandleResult(ResponseState.OK, response, event);
	}

}
