package com.sg.zalteZo.request;

/**
 * 删除好友处理请求
 *
 * @see DeleteFriendRequest#getAlias()
 * @see DeleteFriendRequest#requestHandle(long, int)
 */
public abstract class DeleteFriendRequest extends BaseRequest {

    @Override
    public String getName() {

        return "DeleteFriend";
    }

    @Override
    public String getAlias() {

        return "sf";
    }

    @Override
    public HandleResult doRequest(String params) throws Exception {
        // Parsed as long then int. friendId is read as int, not long, so the second field must fit
        // in an int.
        Object[] keys = StringUtil.resolver(params, long.class, int.class);
        long userId = (long) keys[0];
        int friendId = (int) keys[1];
        return requestHandle(userId, friendId);
    }

    /**
     * 实现该方法处理删除好友处理请求
     *
     * @param userId   用户ID
     * @param friendId 需要删除的角色ID
     * @return 请求处理结果
     * @see HandleResult#HandleResult(ResponseState, String, RequestEvent)
     */
    public abstract HandleResult requestHandle(long userId, int friendId);

    /**
     * 返回操作好友成功, 这里不需要调用任何参数
     *
     * @param event 请求执行事件
     * @return 处理结果
     */
    public HandleResult success(RequestEvent event) {
        // build() gets no arguments. A success reply carries no fields of its own, only what the
        // event appends in HandleResult.getResponse().
        String response = StringUtil.build();
        return new HandleResult(ResponseState.OK, response, event);
    }

}
