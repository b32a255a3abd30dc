package com.sg.zalteZo.request;

/**
 * 一键领取所有好友体力请求
 *
 * @see ReceiveVitalityAllRequest#getAlias()
 * @see ReceiveVitalityAllRequest#requestHandle(long)
 */
public abstract class ReceiveVitalityAllRequest extends BaseRequest {

	@Override
	public String getName() {

		return "ReceiveVitalityAll";
	}

	@Override
	public String getAlias() {

		return "sf";
	}

	@Override
	public HandleResult doRequest(String params) throws Exception {
		// Only roleId is sent; all pending friend vitality is claimed in this one request.
		Object[] keys = StringUtil.resolver(params, long.class);
		long roleId = (long) keys[0];
		return requestHandle(roleId);
	}

	/**
	 * 实现该方法处理一键领取所有好友体力
	 *
	 * @param roleId 角色id
	 * @return 请求处理结果
	 * @see HandleResult#HandleResult(ResponseState, String, RequestEvent)
	 */
	public abstract HandleResult requestHandle(long roleId);

	/**
	 * 返回一键领取成功, 请处理角色体力, 玩家的体力赠送列表
	 *
	 * @param event            请求执行事件
	 * @param changeMailRemark 需要修改的邮件的下标
	 * @param changeMailTime   需要修改的邮件的时间
	 * @param mailNumber       当前邮箱的邮件数量
	 * @return 处理结果
	 */
	public HandleResult success(RequestEvent event, String []changeMailRemark, String []changeMailTime, int mailNumber) {
		// The mail indexes and mail times to change go first as two arrays, then mailNumber boxed
		// from int.
		String response = StringUtil.build(changeMailRemark, changeMailTime, mailNumber);
		return new HandleResult(ResponseState.OK, response, event);
	}
}
