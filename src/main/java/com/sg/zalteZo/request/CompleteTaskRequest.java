package com.sg.zalteZo.request;

/**
 * 完成任务请求处理
 * 
 * @see CompleteTaskRequest#getAlias()
 * @see CompleteTaskRequest#requestHandle(long, int)
 */
public abstract class CompleteTaskRequest extends BaseRequest {

	@Override
	public String getName() {

		return "CompleteTask";
	}

	@Override
	public String getAlias() {

		return "ct";
	}

	@Override
	public HandleResult doRequest(String params) throws Exception {
		// sessionId then the task id as an int.
		Object[] keys = StringUtil.resolver(params, long.class, int.class);
		long sessionId = (long) keys[0];
		int taskId = (int) keys[1];
		return requestHandle(sessionId, taskId);
	}

	/**
	 * 实现该方法处理完成任务请求
	 * 
	 * @param sessionId
	 *            角色id
	 * @param taskId
	 *            任务id
	 * @return 请求处理结果
	 * @see HandleResult#HandleResult(ResponseState, String, RequestEvent)
	 */
	public abstract HandleResult requestHandle(long sessionId, int taskId);

	/**
	 * 返回完成任务成功
	 * 
	 * @param event
	 *            请求执行事件
	 * @param awards
	 *            任务奖励
	 * @return 处理结果
	 */
	public HandleResult success(RequestEvent event, String[] awards) {
		// awards is wrapped so build writes it as one [a|b] field instead of taking it as the
		// argument list.
		String response = StringUtil.build(new Object[]{awards});
		return new HandleResult(ResponseState.OK, response, event);
	}

}
