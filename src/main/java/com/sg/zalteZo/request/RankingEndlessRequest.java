package com.sg.zalteZo.request;

/**
 * 无尽闯关排行榜请求处理
 * 
 * @see RankingEndlessRequest#getAlias()
 * @see RankingEndlessRequest#requestHandle(long)
 * 
 */
public abstract class RankingEndlessRequest extends BaseRequest {

	@Override
	public String getName() {

		return "RankingEndless";
	}

	@Override
	public String getAlias() {

		return "gf";
	}

	@Override
	public HandleResult doRequest(String params) throws Exception {
		// The single field is read as long. The Long is unboxed when requestHandle(long) is
		// called, so a null value throws there.
		Object[] keys = StringUtil.resolver(params, long.class);
		Long userId = (Long) keys[0];
		return requestHandle(userId);
	}

	/**
	 * 实现该方法处理无尽闯关排行榜请求
	 * 
	 * @param userId
	 *            角色用户
	 * @return 用户信息按照排行榜降序排列
	 */
	public abstract HandleResult requestHandle(long userId);

	/**
	 * 无尽闯关排行榜请求处理成功，这里需要将玩家排行榜信息传输回去, 加密数据只需要加密玩家vip和角色id即可.
	 * 
	 * @param event
	 *            请求执行事件
	 * @param cryptUserData
	 *            加密的数据
	 * @param ranking
	 *            玩家在排行榜中的名次
	 * @return 返回处理结果
	 */
	public HandleResult success(RequestEvent event, String cryptUserData[], int ranking) {
		// cryptUserData is one field and ranking, an int, is boxed into the next. According to the
		// method doc, only vip and role id need encrypting.
		String response = StringUtil.build(cryptUserData, ranking);
		return new HandleResult(ResponseState.OK, response, event);
	}

}
