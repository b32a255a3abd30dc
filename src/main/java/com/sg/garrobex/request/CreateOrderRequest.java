/*
 * Creates an order by sending the session id, an int channel and a short product id. The reply is
 * decoded into a result string and a long order id for the handler.
 */
package com.sg.garrobex.request;

import com.sg.zalteZo.request.StringUtil;

public abstract class CreateOrderRequest extends ClientBaseRequest{
	private long sessionId;
	private int channelId;
	private short productId;
	public CreateOrderRequest(long sessionId , int channelId , short productId)
	{
		this.sessionId = sessionId;
		this.channelId = channelId;
		this.productId = productId;
	}
	@Override
	public String getName() {
		return "CreateOrder";
	}	
	@Override
	public String getAlias() {
		return "";
	}
	@Override
	public String toRequest()
	{
		// The short productId is passed after channelId, so the values follow the order session,
		// channel, product.
		return StringUtil.build(useAlias ? getAlias() : getName(), sessionId , channelId , productId);
	}

	@Override
	public void parseResponse(String data)throws Exception
	{
		Object[] objects = StringUtil.resolver(data,String.class,long.class); 
		try {
			// The long comes back boxed as a Long and is unboxed for the handler. A null there
			// would throw NullPointerException inside the try, where it is only printed.
			responseHandle((String)objects[0],(Long)objects[1]);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public abstract void responseHandle(String resultStr,long orderId);

}
