/*
 * Completes a task by int id for a session. The reply's single string-array field is returned to
 * the handler.
 */
package com.sg.garrobex.request;

import com.sg.zalteZo.request.StringUtil;

public abstract class CompleteTaskRequest extends ClientBaseRequest{
	private long sessionId;
	private int taskId;
	public CompleteTaskRequest(long sessionId , int taskId)
	{
		this.sessionId = sessionId;
		this.taskId = taskId;
	}
	@Override
	public String getName() {
		return "CompleteTask";
	}	
	@Override
	public String getAlias() {
		return "ct";
	}
	@Override
	public String toRequest()
	{
		return StringUtil.build(useAlias ? getAlias() : getName(), sessionId , taskId);
	}

	@Override
	public void parseResponse(String data)throws Exception
	{
		// objects[0] is cast to String[] inside the try. A resolver failure on this line is not
		// caught and reaches the caller.
		Object[] objects = StringUtil.resolver(data,String[].class); 
		try {
			responseHandle((String[])objects[0]);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public abstract void responseHandle(String[] resArr);

}
