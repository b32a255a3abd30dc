package com.sg.zalteZo.request;

/**
 * 删除装备请求处理
 * 
 * @see EquipResRequest#getAlias()
 * @see EquipResRequest#requestHandle(long, int)
 */
public abstract class EquipResRequest extends BaseRequest {

	@Override
	public String getName() {

		return "EquipRes";
	}

	@Override
	public String getAlias() {

		return "j6";
	}

	@Override
	public HandleResult doRequest(String params) throws Exception {
		// founded is the equipment index in the bag, read as int after the long roleId.
		Object[] keys = StringUtil.resolver(params, long.class, int.class);
		long roleId = (long) keys[0];
		int founded = (int) keys[1];
		return requestHandle(roleId, founded);
	}

	/**
	 * 实现该方法处理删除装备请求
	 * 
	 * @param roleId
	 *            角色id
	 * @param founded
	 *            装备下标
	 * @return 请求处理结果
	 * @see HandleResult#HandleResult(ResponseState, String, RequestEvent)
	 */
	public abstract HandleResult requestHandle(long roleId, int founded);

	/**
	 * 返回以删除装备removeId成功, 这里需要删除背包中的后续的装备
	 * 
	 * @param event
	 *            请求执行事件
	 * @param removeId
	 *            移除的装备id
	 * @return 处理结果
	 */
	public HandleResult success(RequestEvent event, String removeId) {
		// Only removeId is sent back. Any shift of later equipment in the bag is not encoded in
		// the reply.
		String response = StringUtil.build(removeId);
		return new HandleResult(ResponseState.OK, response, event);
	}

}
