package com.sg.zalteZo.request;

/**
 * 无尽闯关挑战结果请求处理
 *
 * @see EndlessChallengeResultRequest#getAlias()
 * @see EndlessChallengeResultRequest#requestHandle(long, int, int, int, int,
 * int[])
 */
public abstract class EndlessChallengeResultRequest extends BaseRequest {

	@Override
	public String getName() {

		return "EndlessChallengeResult";
	}

	@Override
	public String getAlias() {

		return "l1";
	}

	@Override
	public HandleResult doRequest(String params) throws Exception {
		// Six fields in fixed order: roleId, floorId, result, round, lessBlood, fellowIds. The
		// casts below read keys[0] to keys[5] with the same types, so adding a field means
		// changing both this list and the casts.
		Object[] keys = StringUtil.resolver(params, long.class, int.class, int.class, int.class, int.class, int[].class);
		long roleId = (long) keys[0];
		int floorId = (int) keys[1];
		int result = (int) keys[2];
		int round = (int) keys[3];
		int lessBlood = (int) keys[4];
		int[] fellowIds = (int[]) keys[5];
		return requestHandle(roleId, floorId, result, round, lessBlood, fellowIds);
	}

	/**
	 * 实现该方法处理无尽闯关挑战结果请求
	 *
	 * @param roleId    角色id
	 * @param floorId   挑战第几关
	 * @param result    战斗结果
	 * @param round     战斗回合
	 * @param lessBlood 剩余血量
	 * @param fellowIds 已选择的战斗伙伴
	 * @return 请求处理结果
	 * @see HandleResult#HandleResult(ResponseState, String, RequestEvent)
	 */
	public abstract HandleResult requestHandle(long roleId, int floorId, int result, int round, int lessBlood, int[] fellowIds);

	/**
	 * 返回无尽闯关胜利成功, 请返回全球排行榜用户名称, 等级, 名次等
	 *
	 * @param event    请求执行事件
	 * @return 处理结果
	 */
	public HandleResult success(RequestEvent event, String[] worldRank, int selfRank, String mainRank, String endlessRank, String longestfloor, String awardMoney) {
		// Six reply fields in argument order. worldRank is an array and selfRank an int; each goes
		// to build as one argument because other values follow them.
		String response = StringUtil.build(worldRank, selfRank, mainRank, endlessRank, longestfloor, awardMoney);
		return new HandleResult(ResponseState.OK, response, event);
	}

}
