package com.sg.zalteZo.request;

/**
 * 订单成功处理
 *
 * @see ReceiveOrderRequest#getAlias()
 * @see ReceiveOrderRequest#requestHandle(long, long)
 */
public abstract class ReceiveOrderRequest extends BaseRequest {

    @Override
    public String getName() {

        return "ReceiveOrder";
    }

    @Override
    public String getAlias() {

        return "";
    }

    @Override
    public HandleResult doRequest(String params) throws Exception {
        // Both fields are long, roleId then orderId. Because the types match, a swapped order
        // would parse without error and reach requestHandle with the ids reversed.
        Object[] keys = StringUtil.resolver(params, long.class, long.class);
        long roleId = (long) keys[0];
        long orderId = (long) keys[1];
        return requestHandle(roleId, orderId);
    }

    /**
     * 实现该方法处理订单请求
     *
     * @param roleId  角色id
     * @param orderId 订单号
     * @return 请求处理结果
     * @see HandleResult#HandleResult(ResponseState, String, RequestEvent)
     */
    public abstract HandleResult requestHandle(long roleId, long orderId);

    /**
     * 返回处理订单成功, 请确认是属性还是碎片, 如果是属性, 请处理该玩家对应的属性.
     *
     * @param event         请求执行事件
     * @param attributes    属性列表
     * @param pieces        碎片列表
     * @param exchangePoint 兑换的钻石
     * @return 处理结果
     */
    public HandleResult success(RequestEvent event, String[] attributes, String[] pieces, String exchangePoint) {
        // attributes and pieces are two separate array fields, attributes first. The diamond count
        // follows as a String.
        String response = StringUtil.build(attributes, pieces, exchangePoint);
        return new HandleResult(ResponseState.OK, response, event);
    }

}
