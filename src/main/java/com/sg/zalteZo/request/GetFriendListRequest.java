package com.sg.zalteZo.request;

/**
 * 获取好友列表处理请求
 */
public abstract class GetFriendListRequest extends BaseRequest {
	
	@Override
	public String getName() {
		
		return "GetFriendList";
	}

	@Override
	public String getAlias() {
		
		return "gf";
	}


	@Override
	public HandleResult doRequest(String params) throws Exception {
		// Only the requesting roleId is parsed; the friend list comes entirely from requestHandle.
		Object objects[] = StringUtil.resolver(params, long.class);
		long roleId = (long)objects[0];
		return requestHandle(roleId);
	}
	
	/**
	 * 实现该方法来处理获取好友列表
	 *
	 * @param roleId 请求的角色id
	 * @return 处理结果
	 * @see HandleResult#HandleResult(ResponseState, String, RequestEvent)
	 */
	public abstract HandleResult requestHandle(long roleId);
	
	/**
	 * 获取好友列表处理成功，会构建消息返回到客户端
	 *
	 * @param event 处理执行事件
	 * @param cryptMessage 加密的消息内容
	 * @param phyles 被拷贝过档案，但是档案长时间未被更新拷贝
	 *
	 * @return 处理结果
	 */
	public HandleResult success(RequestEvent event, String []cryptMessage, String []phyles) {
		// Each array becomes one reply field, cryptMessage first, then phyles.
		String response = StringUtil.build(cryptMessage, phyles);
		return new HandleResult(ResponseState.OK, response, event);
	}
}
