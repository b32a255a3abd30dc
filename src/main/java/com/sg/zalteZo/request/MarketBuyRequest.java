package com.sg.zalteZo.request;

/**
 * 集市购买道具处理请求
 * @see MarketBuyRequest#getAlias()
 * @see MarketBuyRequest#requestHandle(long, int)
 */
public abstract class MarketBuyRequest extends BaseRequest {

	@Override
	public String getName() {

		return "MarketBuy";
	}

	@Override
	public String getAlias() {

		return "k2";
	}

	@Override
	public HandleResult doRequest(String params) throws Exception {
		Object[] keys = StringUtil.resolver(params, long.class, int.class);
		long roleId = (long) keys[0];
		// Casting to Integer and assigning to int unboxes just as a direct (int) cast would. A
		// null field throws NullPointerException here.
		int order = (Integer) keys[1];
		return requestHandle(roleId, order);
	}

	/**
	 * 实现该方法处理集市购买道具请求
	 * 
	 * @param roleId
	 *            角色id
	 * @param order
	 *            顺序
	 * @return 请求处理结果
	 * @see HandleResult#HandleResult(ResponseState, String, RequestEvent)
	 */
	public abstract HandleResult requestHandle(long roleId, int order);

	/**
	 * 集市购买道具成功, 这里请处理物品等级的玩家金钱的移除.
	 *
	 * @param event 事件
	 * @param propInfo 购买道具属性信息，组装样式属性#属性#属性
	 * @return 处理结果
	 */
	public HandleResult success(RequestEvent event, String[] propInfo, String goldLabel) {
		// Each propInfo entry is already joined by the caller as property#property#property.
		// goldLabel follows the array.
		String response = StringUtil.build(propInfo, goldLabel);
		return new HandleResult(ResponseState.OK, response, event);
	}

}
