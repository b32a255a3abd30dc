package com.sg.zalteZo.request;

/**
 * 无限闯关请求处理
 * 
 * @see EndlessFightRequest#getAlias()
 * @see EndlessFightRequest#requestHandle(long)
 * @see EndlessFightRequest#success(RequestEvent, String, String)
 */
public abstract class EndlessFightRequest extends BaseRequest {

	@Override
	public String getName() {
		
		return "EndlessFight";
	}

	@Override
	public String getAlias() {
		
		return "l0";
	}

	@Override
	public HandleResult doRequest(String params) throws Exception {
		// Only roleId is parsed. Unlike EndlessChallengeFightRequest, no floor is sent with this
		// request.
		Object[] keys = StringUtil.resolver(params, long.class);
		long roleId = (long) keys[0];
		return requestHandle(roleId);
	}
	
	/**
	 * 实现该方法执行战斗请求处理
	 * 
	 * @param roleId 角色id
	 * @return 请求处理结果
	 * @see HandleResult#HandleResult(ResponseState, String, RequestEvent)
	 */
	public abstract HandleResult requestHandle(long roleId);
	
	/**
	 * 返回无限闯关成功, 返回闯关的敌人信息
	 * 
	 * @param event 执行请求的事件
	 * @param floorMark 闯关敌人关卡
	 * @param challengeMark 闯关挑战关卡
	 * @return 处理结果
	 */
	public HandleResult success(RequestEvent event, String floorMark, String challengeMark) {
		// floorMark comes before challengeMark in the reply.
		String response = StringUtil.build(floorMark, challengeMark);
		return new HandleResult(ResponseState.OK, response, event);
	}
}
