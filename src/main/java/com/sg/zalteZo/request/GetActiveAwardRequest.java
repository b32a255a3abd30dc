package com.sg.zalteZo.request;

/**
 * 获取活跃度领取请求处理
 */
public abstract class GetActiveAwardRequest extends BaseRequest {
	
	@Override
	public String getName() {
		
		return "GetActiveAward";
	}

	@Override
	public String getAlias() {
		
		return "gaa";
	}

	@Override
	public HandleResult doRequest(String params) throws Exception {
		// mark is the active-award chest number, parsed as an int after the long roleId.
		Object objects[] = StringUtil.resolver(params, long.class, int.class);
		long roleId = (long)objects[0];
		int mark = (int)objects[1];
		return requestHandle(roleId, mark);
	}
	
	/**
	 * 对获取活跃度领取请求进行处理
	 *
	 * @param roleId 角色id
	 * @param mark 活跃度奖励宝箱编号
	 * @return 请求处理结果
	 */
	public abstract HandleResult requestHandle(long roleId, int mark);
	
	/**
	 * 获取活跃度领取请求处理成功，这里需要进行客户端场景刷新和数据加密
	 *
	 * @param event 请求执行事件
	 * @param crypt 加密后的源数据
	 * @param context 激活度传回
	 *
	 * @return 返回处理结果
	 */
	public HandleResult success(RequestEvent event, String[] crypt, String context) {
		// crypt is followed by context, so build already gets the array as one argument and it
		// needs no wrapping.
		String response = StringUtil.build(crypt, context);
		return new HandleResult(ResponseState.OK, response, event);
	}

}
