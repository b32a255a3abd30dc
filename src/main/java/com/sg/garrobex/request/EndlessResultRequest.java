/*
 * Builds the EndlessResult request from five values fixed at construction and turns the server
 * reply into one call to responseHandle, which each concrete subclass supplies. toRequest writes
 * the values in a fixed order, and parseResponse reads a six-slot reply.
 */
package com.sg.garrobex.request;

import com.sg.zalteZo.request.StringUtil;

public abstract class EndlessResultRequest extends ClientBaseRequest
{
	private long sessionId;
	private int consumeInsurance;
	private int resurrectTime;
	private int endLessRankScore;
	/**
	 * The array is stored by reference, not copied, so any change the caller makes to it before
	 * toRequest runs appears in the request.
	 */
	private int[] boxType;

	public EndlessResultRequest(long sessionId, int consumeInsurance, int resurrectTime, int endLessRankScore,
			int[] boxType)
	{
		this.sessionId = sessionId;
		this.consumeInsurance = consumeInsurance;
		this.resurrectTime = resurrectTime;
		this.endLessRankScore = endLessRankScore;
		this.boxType = boxType;
	}

	public String getAlias()
	{
		return "l1";
	}

	public String getName()
	{
		return "EndlessResult";
	}

	public void parseResponse(String response) throws Exception
	{
		// Parsing sits outside the try, so a parse failure goes to the caller and responseHandle
		// is not reached.
		Object[] objs = (Object[]) StringUtil.resolver(response, new Class[] { String[].class, Integer.TYPE, String.class, String.class, String.class, String.class });

		try
		{
			// Slot 1 is unboxed into the int parameter, so a null there throws inside the try; the
			// exception is only printed and the handler is skipped.
			responseHandle((String[])objs[0], (Integer) objs[1], (String) objs[2], (String) objs[3], (String) objs[4], (String) objs[5]);
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
	}

	public abstract void responseHandle(String[] items, int value, String info1, String info2, String info3, String info4);

	public String toRequest()
{
	// The wire order is sessionId, consumeInsurance, resurrectTime, endLessRankScore, boxType; the
	// order and types that StringUtil.resolver expects in the reply are set separately in
	// parseResponse.
	return StringUtil.build(!this.useAlias ? getName() : getAlias(), this.sessionId, this.consumeInsurance, this.resurrectTime, this.endLessRankScore, this.boxType);
}
}
