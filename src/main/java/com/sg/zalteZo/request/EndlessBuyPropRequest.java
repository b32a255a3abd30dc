package com.sg.zalteZo.request;

/**
 * 无尽闯关购买道具处理请求
 * 
 * @see EndlessBuyPropRequest#getAlias()
 * @see EndlessBuyPropRequest#requestHandle(long, short)
 */
public abstract class EndlessBuyPropRequest extends BaseRequest {

	@Override
	public String getName() {

		return "EndlessBuyProp";
	}

	@Override
	public String getAlias() {

		return "k9";
	}

	@Override
	public HandleResult doRequest(String params) throws Exception {
		// keys[1] must be a Short. The cast to short unboxes it, so a null or another boxed type
		// throws here instead of reaching requestHandle.
		Object[] keys = StringUtil.resolver(params, long.class, short.class);
		long roleId = (long) keys[0];
		short propType = (short) keys[1];
		return requestHandle(roleId, propType);
	}

	/**
	 * 实现该方法处理无尽闯关购买道具请求
	 * 
	 * @param roleId
	 *            角色id
	 * @param propType
	 *            道具类型
	 * @return 请求处理结果
	 * @see HandleResult#HandleResult(ResponseState,
	 *      String, RequestEvent)
	 */
	public abstract HandleResult requestHandle(long roleId, short propType);

	/**
	 * 返回购买道具成功, 请在返回的结果中移除玩家钻石数量, 并返回成功购买的道具类型
	 * 
	 * @param event
	 *            请求执行事件
	 * @param mainRank
	 *            当前玩家处于主主线排行榜中的名次
	 * @param endlessRank
	 *            当前玩家处于无尽闯关排行榜中的名次
	 * @return 处理结果
	 */
	public HandleResult success(RequestEvent event, String mainRank, String endlessRank) {
		// The reply carries the two rank strings, mainRank before endlessRank, and nothing about
		// the bought prop itself.
		String response = StringUtil.build(mainRank, endlessRank);
		return new HandleResult(ResponseState.OK, response, event);
	}

}
