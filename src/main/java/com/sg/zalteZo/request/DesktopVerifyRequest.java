package com.sg.zalteZo.request;

/**
 * 局点登录校验请求处理
 * 
 * @see DesktopVerifyRequest#getAlias()
 * @see DesktopVerifyRequest#requestHandle(int, int)
 */
public abstract class DesktopVerifyRequest extends BaseRequest {

	@Override
	public String getName() {

		return "DesktopVerify";
	}

	@Override
	public String getAlias() {

		return "vf";
	}

	@Override
	public HandleResult doRequest(String params) throws Exception {
		// Both fields are parsed as int, unlike the long role ids used by other requests.
		// requestHandle takes int userId and int roleId to match.
		Object[] keys = StringUtil.resolver(params, int.class, int.class);
		int userId = (int) keys[0];
		int roleId = (int) keys[1];
		return requestHandle(userId, roleId);
	}

	/**
	 * 实现该方法处理局点登录校验请求
	 * 
	 * @param userId
	 *            用户id
	 * @param roleId
	 *            角色id
	 * @return 请求处理结果
	 * @see HandleResult#HandleResult(ResponseState, String, RequestEvent)
	 */
	public abstract HandleResult requestHandle(int userId, int roleId);

	/**
	 * 返回Desktop校验成功, 需要进行加密
	 * 
	 * @param event
	 *            请求执行事件
	 * @param sendKey
	 *            加密发送key
	 * @param receiveKey
	 *            加密接收key
	 * @return 处理结果
	 */
	public HandleResult success(RequestEvent event, String sendKey, long receiveKey) {
		// sendKey goes before receiveKey in the reply. receiveKey is a long and is boxed when
		// passed to build.
		String response = StringUtil.build(sendKey, receiveKey);
		return new HandleResult(ResponseState.OK, response, event);
	}

}
