package com.sg.zalteZo.request;

/**
 * 无尽闯关商店购买处理请求
 *
 * @see EndlessShopBuyRequest#getAlias()
 * @see EndlessShopBuyRequest#requestHandle(long, int)
 */
public abstract class EndlessShopBuyRequest extends BaseRequest {

	@Override
	public String getName() {

		return "EndlessShopBuy";
	}

	@Override
	public String getAlias() {

		return "";
	}

	@Override
	public HandleResult doRequest(String params) throws Exception {
		// mark is the second field, an int goods identifier according to the parameter docs.
		Object[] keys = StringUtil.resolver(params, long.class, int.class);
		long roleId = (long) keys[0];
		int mark = (int) keys[1];
		return requestHandle(roleId, mark);
	}

	/**
	 * 实现该方法处理无尽闯关商店购买请求
	 *
	 * @param roleId 角色id
	 * @param mark   商品标识
	 * @return 请求处理结果
	 * @see HandleResult#HandleResult(ResponseState, String, RequestEvent)
	 */
	public abstract HandleResult requestHandle(long roleId, int mark);

	/**
	 * 返回购买成功, 请在返回给定属性时需要给玩家操作其钻石
	 *
	 * @param event        请求执行事件
	 * @param exchangeRole 兑换的角色数据
	 * @param point        剩余魂点
	 * @return 处理结果
	 */
	public HandleResult success(RequestEvent event, String[] exchangeRole, String point) {
		// exchangeRole is followed by point, so build receives the array as one argument. The role
		// data comes before the remaining points.
		String response = StringUtil.build(exchangeRole, point);
		return new HandleResult(ResponseState.OK, response, event);
	}

}
