package com.sg.zalteZo.request;

/**
 * 获取订单号处理请求
 *
 * @see CreateOrderRequest#getAlias()
 * @see CreateOrderRequest#requestHandle(long, int, short)
 */
public abstract class CreateOrderRequest extends BaseRequest {

    @Override
    public String getName() {

        return "CreateOrder";
    }

    @Override
    public String getAlias() {

        return "";
    }

    @Override
    public HandleResult doRequest(String params) throws Exception {
        // The class list fixes both the order and the boxed type of each parsed field. keys[0..2]
        // must be cast with the same index and type, or the cast throws and the exception leaves
        // doRequest.
        Object[] keys = StringUtil.resolver(params, long.class, int.class, short.class);
        long roleId = (long) keys[0];
        int taskNo = (int) keys[1];
        short pointType = (short) keys[2];
        return requestHandle(roleId, taskNo, pointType);
    }

    /**
     * 实现该方法处理获取订单号请求
     *
     * @param roleId    角色id
     * @param taskNo    任务id
     * @param pointType 作用类型
     * @return 请求处理结果
     * @see HandleResult#HandleResult(ResponseState, String, RequestEvent)
     */
    public abstract HandleResult requestHandle(long roleId, int taskNo, short pointType);

    /**
     * 返回获取到的订单号, 和支付码
     *
     * @param event   请求执行事件
     * @param orderId 订单号
     * @param payCode 支付码
     * @return 处理结果
     */
    public HandleResult success(RequestEvent event, String orderId, long payCode) {
        // Reply fields follow the argument order: orderId first, then payCode.
        String response = StringUtil.build(orderId, payCode);
        return new HandleResult(ResponseState.OK, response, event);
    }

}
