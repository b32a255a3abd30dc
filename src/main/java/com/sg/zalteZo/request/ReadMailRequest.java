package com.sg.zalteZo.request;

/**
 * 查看一份邮件请求处理
 *
 * @see ReadMailRequest#getAlias()
 * @see ReadMailRequest#requestHandle(long, long)
 */
public abstract class ReadMailRequest extends BaseRequest {

	@Override
	public String getName() {

		return "ReadMail";
	}

	@Override
	public String getAlias() {

		return "sf";
	}

	@Override
	public HandleResult doRequest(String params) throws Exception {
		// Two long fields, ownerId first, then mailId. Both are long, so a swapped order would
		// still parse.
		Object[] keys = StringUtil.resolver(params, long.class, long.class);
		long ownerId = (long) keys[0];
		long mailId = (long) keys[1];
		return requestHandle(ownerId, mailId);
	}

	/**
	 * 实现该方法处理获取一份邮件请求
	 *
	 * @param ownerId 角色id
	 * @param mailId  操作的邮件id
	 * @return 请求处理结果
	 * @see HandleResult#HandleResult(ResponseState, String, RequestEvent)
	 */
	public abstract HandleResult requestHandle(long ownerId, long mailId);

	/**
	 * 返回获取一份邮件的详细信息
	 *
	 * @param event 请求执行事件
	 * @param mail  邮件的详细信息
	 * @return 处理结果
	 */
	public HandleResult success(RequestEvent event, String[] mail) {
		// The mail array is wrapped so build treats it as one field rather than as the argument
		// list.
		String response = StringUtil.build(new Object[]{mail});
		return new HandleResult(ResponseState.OK, response, event);
	}

}
