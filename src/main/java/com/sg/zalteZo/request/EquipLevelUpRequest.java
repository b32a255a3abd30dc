package com.sg.zalteZo.request;

/**
 * 装备升级请求处理
 *
 * @see EquipLevelUpRequest#getAlias()
 * @see EquipLevelUpRequest#requestHandle(long, int, int[])
 */
public abstract class EquipLevelUpRequest extends BaseRequest {

    @Override
    public String getName() {

        return "EquipLevelUp";
    }

    @Override
    public String getAlias() {

        return "j8";
    }

    @Override
    public HandleResult doRequest(String params) throws Exception {
        // Same (long, int, int[]) layout as EquipAdvancedRequest. keys[2] is cast to int[] and
        // passed on without a copy, so the handler gets the parsed array itself.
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
     * @param effect  升级消耗的装备
     * @return 请求处理结果
     * @see HandleResult#HandleResult(ResponseState, String, RequestEvent)
     */
    public abstract HandleResult requestHandle(long roleId, int founded, int[] effect);

    /**
     * 返回升级装备成功, 这里需要移除消耗的材料, 并且给角色设置新提升后的属性
     *
     * @param event 请求执行事件
     * @return 处理结果
     */
    public HandleResult success(RequestEvent event, String normal, String plus) {
        // Only builds the reply from normal and plus, in that order. No role or bag state is
        // changed here.
        String response = StringUtil.build(normal, plus);
        return new HandleResult(ResponseState.OK, response, event);
    }

}
