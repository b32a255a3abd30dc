package com.sg.zalteZo.request;

/**
 * 领取奖励处理请求
 *
 * @see GainAwardRequest#getAlias()
 * @see GainAwardRequest#requestHandle(long, String[])
 */
public abstract class GainAwardRequest extends BaseRequest {

    @Override
    public String getName() {

        return "GainAward";
    }

    @Override
    public String getAlias() {

        return "ga";
    }

    @Override
    public HandleResult doRequest(String params) throws Exception {
        // labels is the second field, parsed as a String[]. This type list does not fix how many
        // labels arrive.
        Object[] keys = StringUtil.resolver(params, long.class, String[].class);
        long roleId = (long) keys[0];
        String[] labels = (String[]) keys[1];
        return requestHandle(roleId, labels);
    }

    /**
     * 实现该方法处理领取奖励请求
     *
     * @param roleId 角色id
     * @param labels 消息参数
     * @return 请求处理结果
     * @see HandleResult#HandleResult(ResponseState, String, RequestEvent)
     */
    public abstract HandleResult requestHandle(long roleId, String[] labels);

    /**
     * 返回领取奖励成功， 这里会进行节日存放容器处理， 和等级容器处理
     *
     * @param event    请求执行事件
     * @param attribut 奖励的属性
     * @return 处理结果
     */
    public HandleResult success(RequestEvent event, String[] attribut) {
        // attribut is wrapped in an Object[] so build receives the array as one argument.
        // Otherwise its elements would be taken as the argument list.
        String response = StringUtil.build(new Object[]{attribut});
        return new HandleResult(ResponseState.OK, response, event);
    }
}
