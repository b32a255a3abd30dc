package com.sg.zalteZo.request;

/**
 * 服务器请求处理基类
 * <p>
 * A handler is found by getName(); doRequest gets the fields after the name ("Name#a#b" gives
 * "a#b").
 */
public abstract class BaseRequest {

	/**
	 * @return 请求名称
	 */
	public abstract String getName();

	/**
	 * @return 请求别名, not unique between requests
	 */
	public abstract String getAlias();

	/**
	 * @param params
	 *            请求参数, the '#'-joined fields after the request name
	 * @return 请求处理结果
	 * @throws Exception
	 *             参数解析错误
	 */
	public abstract HandleResult doRequest(String params) throws Exception;

	/**
	 * 返回请求处理失败
	 * 
	 * @param state
	 *            失败状态
	 * @return 处理结果
	 */
	public HandleResult error(ResponseState state) {
		return HandleResult.error(state);
	}

}
