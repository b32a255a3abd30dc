package com.sg.zalteZo.request;

/**
 * 无限闯关请求处理
 * 
 * @see EndlessChallengeFightRequest#getAlias()
 * @see EndlessChallengeFightRequest#requestHandle(long, int)
 */
public abstract class EndlessChallengeFightRequest extends BaseRequest {

	@Override
	public String getName() {
		
		return "EndlessChallengeFight";
	}

	@Override
	public String getAlias() {
		
		return "l0";
	}

	@Override
	public HandleResult doRequest(String params) throws Exception {
		// Fields are roleId (long) then floorId (int), handed to requestHandle in that order.
		Object[] keys = StringUtil.resolver(params, long.class, int.class);
		long roleId = (long) keys[0];
		int floorId = (int) keys[1];
		return requestHandle(roleId, floorId);
	}
	
	/**
	 * 实现该方法执行战斗请求处理
	 * 
	 * @param roleId 角色id
	 * @param floorId 第几层
	 * @return 请求处理结果
	 * @see HandleResult#HandleResult(ResponseState, String, RequestEvent)
	 */
	public abstract HandleResult requestHandle(long roleId, int floorId);
	
	/**
	 * 返回与敌人打架成功的消息， 客户端会根据战斗的结果进行战斗的表现。
	 * 
	 * @param event 执行请求的事件
	 * @param cryptUser 玩家的属性， 如果是单机， 就不需要进行加密
	 * @param cryptEnemys 敌人的属性， 如果是单机， 就不需要进行加密
	 * @return 处理结果
	 * @see StringUtil#build() 使用该方法进行数据的构建
	 */
	public HandleResult success(RequestEvent event, String cryptUser, String cryptEnemys) {
		// Both strings are sent as given. This method does no encryption, so callers pass text
		// that is already encrypted or, as the parameter docs say, plain text for standalone play.
		String response = StringUtil.build(cryptUser, cryptEnemys);
		return new HandleResult(ResponseState.OK, response, event);
	}
}
