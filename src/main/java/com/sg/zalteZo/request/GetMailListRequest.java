package com.sg.zalteZo.request;

/**
 * 获取邮件列表处理请求
 *
 * @see GetMailListRequest#getAlias()
 * @see GetMailListRequest#requestHandle(long)
 */
public abstract class GetMailListRequest extends BaseRequest {

    @Override
    public String getName() {

        return "GetMailList";
    }

    @Override
    public String getAlias() {

        return "sf";
    }

    @Override
    public HandleResult doRequest(String params) throws Exception {
        // The single field is the mail owner's id, read as long.
        Object[] keys = StringUtil.resolver(params, long.class);
        long ownerId = (long) keys[0];
        return requestHandle(ownerId);
    }

    /**
     * 实现该方法处理获取邮件列表请求
     *
     * @param ownerId 邮件拥有者id
     * @return 请求处理结果
     * @see HandleResult#HandleResult(ResponseState, String, RequestEvent)
     */
    public abstract HandleResult requestHandle(long ownerId);

    /**
     * 返回获取邮件列表成功
     *
     * @param event 请求执行事件
     * @param mails 该角色可接受的邮件列表
     * @return 处理结果
     */
    public HandleResult success(RequestEvent event, String[] mails) {
        // mails is wrapped so build sees one array argument. Without the wrapper each mail would
        // become its own top-level field.
        String response = StringUtil.build(new Object[]{mails});
        return new HandleResult(ResponseState.OK, response, event);
    }

}
