package com.sg.zalteZo.request;

/**
 * 装备进阶请求处理
 *
 * @see EquipAdvancedRequest#getAlias()
 * @see EquipAdvancedRequest#requestHandle(long, int, int[])
 */
public abstract class EquipAdvancedRequest extends BaseRequest {

	@Override
	public String getName() {

		return "EquipAdvanced";
	}

	@Override
	public String getAlias() {

		return "j9";
	}

	@Override
	public HandleResult doRequest(String params) throws Exception {
		// founded is the index of the equipment being advanced and effect holds the indexes of the
		// consumed ones. The parse types match EquipLevelUpRequest exactly; only the name and
		// alias differ.
		Object[] keys = StringUtil.resolver(params, long.class, int.class, int[].class);
		long roleId = (long) keys[0];
		int founded = (int) keys[1];
		int[] effect = (int[]) keys[2];
		return requestHandle(roleId, founded, effect);
	}

	/**
	 * 实现该方法处理请求
	 *
	 * @param roleId  角色id
	 * @param founded 被装备下标
	 * @param effect  进阶消耗的装备
	 * @return 请求处理结果
	 * @see HandleResult#HandleResult(ResponseState, String, RequestEvent)
	 */
	public abstract HandleResult requestHandle(long roleId, int founded, int[] effect);

	/**
	 * 返回进阶装备成功, 这里需要移除消耗的材料, 并且给角色设置新提升后的属性
	 *
	 * @param event 请求执行事件
	 * @return 处理结果
	 */
	public HandleResult success(RequestEvent event, String normal, String plus) {
		// normal comes before plus in the reply.
		String response = StringUtil.build(normal, plus);
		return new HandleResult(ResponseState.OK, response, event);
	}

}
