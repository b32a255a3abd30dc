/*
 * Parses a login parameter string into a single long user id and passes it to the subclass's
 * requestHandle. Subclasses call success to wrap the login data as an OK HandleResult. doRequest
 * relies on StringUtil.resolver to turn the string into typed values, and success relies on
 * StringUtil.build to join them into one response string.
 */
package com.sg.zalteZo.request;

/**
 * 登录请求处理
 * 
 * @see LoginRequest#getAlias()
 * @see LoginRequest#requestHandle(long)
 */
public abstract class LoginRequest extends BaseRequest {

	@Override
	public String getName() {

		return "Login";
	}

	@Override
	public String getAlias() {
		return "ff";
	}

	@Override
	public HandleResult doRequest(String params) throws Exception {

		Object[] keys = StringUtil.resolver(params, long.class);
		// The parsed value for long.class is a boxed Long, which is unboxed when passed to
		// requestHandle(long).
		Long userId = (Long) keys[0];
		return requestHandle(userId);
	}

	/**
	 * @param userId
	 *            用户id
	 * @return 请求处理结果
	 * @see HandleResult#HandleResult(ResponseState, String, RequestEvent)
	 */
	public abstract HandleResult requestHandle(long userId);
	
	/**
	 * 登录处理成功，这里需要对数据进行加密处理
	 * 
	 * @param event
	 *            请求执行事件
	 * @param message
	 *            加密后的用户数据
	 * @param cryptHeros
	 *            加密后的英雄数据
	 * @param cryptStars
	 *            加密后的剧本数据
	 * @param equipments
	 *            加密后的装备数据
	 * @return 返回处理结果
	 */
	public HandleResult success(RequestEvent event, int mark,  
								String[] message, 
								String[] cryptHeros, String[] cryptStars, String[] equipments, 
								String[] runes, String[] runeStones, String[] items, 
								String todayTask, String sellEquips, String buyProps, String sellRate, 
								String equipBakData, String refreshId, String now, String nationIfo, 
								String cryptHeroBak, String activityAwards, String emails, 
								String mailReadyMark, String extraData, int activeSignal) {
		// The values go to StringUtil.build in parameter order, from mark first to activeSignal
		// last, so moving or adding an argument shifts the place of every value after it.
		String response = StringUtil.build(mark,
										   message, 
										   cryptHeros, cryptStars, equipments,
										   runes, runeStones, items,
										   todayTask, sellEquips, buyProps, sellRate,
										   equipBakData, refreshId, now, nationIfo,
										   cryptHeroBak, activityAwards, emails,
										   mailReadyMark, extraData, activeSignal);
		// Always reports OK; a failed login has to produce its own HandleResult, for example
		// through HandleResult.error.
		return new HandleResult(ResponseState.OK, response, event);
	}
}
