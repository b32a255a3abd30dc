package com.sg.zalteZo.request;

/**
 * 购买战机请求处理
 * 
 * @see BuyPlaneRequest#getAlias()
 * @see BuyPlaneRequest#requestHandle(long, byte)
 */
public abstract class BuyPlaneRequest extends BaseRequest {

	@Override
	public String getName() {

		return "BuyPlane";
	}

	@Override
	public String getAlias() {

		return "j7";
	}

	@Override
	public HandleResult doRequest(String params) throws Exception {
		// The plane shop id is a byte.
		Object[] keys = StringUtil.resolver(params, long.class, byte.class);
		long sessionId = (long) keys[0];
		byte planeShopId = (byte) keys[1];
		return requestHandle(sessionId, planeShopId);
	}

	/**
	 * 实现该方法处理购买战机请求
	 * 
	 * @param sessionId
	 *            角色id
	 * @param planeShopId
	 *            战机商店id
	 * @return 请求处理结果
	 * @see HandleResult#HandleResult(ResponseState, String, RequestEvent)
	 */
	public abstract HandleResult requestHandle(long sessionId, byte planeShopId);

	/**
	 * 返回购买战机成功
	 * 
	 * @param event
	 *            请求执行事件
	 * @param award
	 *            获得的装备
	 * @param userData
	 *            玩家数据
	 * @return 处理结果
	 */
	public HandleResult success(RequestEvent event, String award, String userData) {
		String response = StringUtil.build(award, userData);
		return new HandleResult(ResponseState.OK, response, event);
	}

}
