package com.sg.zalteZo.request;

/**
 * 扩充仓库请求处理
 * 
 * @see ExpandDepotRequest#getAlias()
 * @see ExpandDepotRequest#requestHandle(long)
 */
public abstract class ExpandDepotRequest extends BaseRequest {

	@Override
	public String getName() {

		return "ExpandDepot";
	}

	@Override
	public String getAlias() {

		return "j4";
	}

	@Override
	public HandleResult doRequest(String params) throws Exception {
		// Only roleId is sent; the size of the expansion is not part of the request.
		Object[] keys = StringUtil.resolver(params, long.class);
		long roleId = (long) keys[0];
		return requestHandle(roleId);
	}

	/**
	 * 实现该方法处理扩充仓库请求
	 * 
	 * @param roleId
	 *            角色id
	 * @return 请求处理结果
	 * @see HandleResult#HandleResult(ResponseState,
	 *      String, RequestEvent)
	 */
	public abstract HandleResult requestHandle(long roleId);

	/**
	 * 返回扩充仓库成功
	 * 
	 * @param event
	 *            请求执行事件
	 * @param newCapacity
	 *            新的装备栏容量
	 * @return 处理结果
	 */
	public HandleResult success(RequestEvent event, String newCapacity) {
		// newCapacity is sent as a String, so the handler formats the number itself.
		String response = StringUtil.build(newCapacity);
		return new HandleResult(ResponseState.OK, response, event);
	}

}
