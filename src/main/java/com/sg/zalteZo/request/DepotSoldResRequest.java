package com.sg.zalteZo.request;

/**
 * 删除背包资源请求处理
 *
 * @see DepotSoldResRequest#getAlias()
 * @see DepotSoldResRequest#requestHandle(long, byte, int[])
 */
public abstract class DepotSoldResRequest extends BaseRequest {

    @Override
    public String getName() {

        return "DepotSoldRes";
    }

    @Override
    public String getAlias() {

        return "j5";
    }

    @Override
    public HandleResult doRequest(String params) throws Exception {
        // The type list is long, byte, then int[] of bag indexes, and the casts below must keep
        // that order. type is a byte, so it holds -128 to 127.
        Object[] keys = StringUtil.resolver(params, long.class, byte.class, int[].class);
        long roleId = (long) keys[0];
        byte type = (byte) keys[1];
        int[] index = (int[]) keys[2];
        return requestHandle(roleId, type, index);
    }

    /**
     * 实现该方法处理删除背包资源请求
     *
     * @param roleId 角色id
     * @param type   资源类型
     * @param index  删除的下标
     * @return 请求处理结果
     * @see HandleResult#HandleResult(ResponseState, String, RequestEvent)
     */
    public abstract HandleResult requestHandle(long roleId, byte type, int[] index);

    /**
     * 返回删除背包资源成功, 这里需要移除背包中的相关资源.
     *
     * @param event    请求执行事件
     * @param removeId 移除资源的`id`
     * @return 处理结果
     */
    public HandleResult success(RequestEvent event, String removeId) {
        // The reply has one field only, the id of the removed resource.
        String response = StringUtil.build(removeId);
        return new HandleResult(ResponseState.OK, response, event);
    }

}
