package com.sg.zalteZo.request;

/**
 * 阵型类型选择请求处理
 * 
 * @see GetTeamerRequest#getAlias()
 * @see GetTeamerRequest#requestHandle(long, byte)
 */
public abstract class GetTeamerRequest extends BaseRequest {

	@Override
	public String getName() {
		
		return "GetTeamer";
	}

	@Override
	public String getAlias() {
		
		return "h0";
	}

	@Override
	public HandleResult doRequest(String params) throws Exception {
		// fightType is parsed as a byte, so formation types must lie in -128 to 127.
		Object[] keys = StringUtil.resolver(params, long.class, byte.class);
		long roleId = (long) keys[0];
		byte fightType = (byte) keys[1];
		return requestHandle(roleId, fightType);
	}
	
	/**
	 * 实现该方法执行阵型类型选择请求处理
	 * 
	 * @param roleId 角色id
	 * @param fightType 阵型类型
	 * @return 执行结果
	 * @see HandleResult#HandleResult(ResponseState, String, RequestEvent)
	 */
	public abstract HandleResult requestHandle(long roleId, byte fightType);
	
	
	/**
	 * 返回选择阵型成功
	 * 
	 * @param event 请求执行事件
	 * @param crypt 加密内容
	 * @return 处理结果
	 */
	public HandleResult success(RequestEvent event, String crypt) {
		// The reply holds only the encrypted formation content passed in crypt; no encryption
		// happens here.
		String response = StringUtil.build(crypt);
		return new HandleResult(ResponseState.OK, response, event);
	}
	
}
