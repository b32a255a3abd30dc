package com.sg.zalteZo.request;

/**
 * 装备保护开启请求处理
 * 
 * @see EquipProtectRequest#getAlias()
 * @see EquipProtectRequest#requestHandle(long, int, boolean)
 */
public abstract class EquipProtectRequest extends BaseRequest {

	@Override
	public String getName() {

		return "EquipProtect";
	}

	@Override
	public String getAlias() {

		return "j3";
	}

	@Override
	public HandleResult doRequest(String params) throws Exception {
		// The third field is a boolean: true turns protection on and false turns it off for slot
		// propPark.
		Object[] keys = StringUtil.resolver(params, long.class, int.class, boolean.class);
		long roleId = (long) keys[0];
		int propPark = (int) keys[1];
		boolean open = (boolean) keys[2];
		return requestHandle(roleId, propPark, open);
	}

	/**
	 * 实现该方法处理装备保护开启请求
	 * 
	 * @param roleId
	 *            角色id
	 * @param propPark
	 *            需要操作的装备位
	 * @param open
	 *            是否开启保护，<br>
	 *            true - 开启<br>
	 *            false - 关闭
	 * @return 请求处理结果
	 * @see HandleResult#HandleResult(ResponseState, String, RequestEvent)
	 */
	public abstract HandleResult requestHandle(long roleId, int propPark, boolean open);

	/**
	 * 返回开启某个装备位的装件保护成功。
	 * 
	 * @param event
	 *            请求执行事件
	 * @return 处理结果
	 */
	public HandleResult success(RequestEvent event) {
		// An empty build. The same success reply is returned whether protection was opened or
		// closed.
		String response = StringUtil.build();
		return new HandleResult(ResponseState.OK, response, event);
	}

}
