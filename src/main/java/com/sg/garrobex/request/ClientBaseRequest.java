/*
 * Base contract for every request: build the request string, parse the reply, supply a name and an
 * alias, and report failure codes.
 */
package com.sg.garrobex.request;

public abstract class ClientBaseRequest {
	/**
	 * Static, so setting it switches every request instance between alias and full name at once.
	 */
	public static boolean useAlias;
	public abstract String toRequest();
	public abstract void parseResponse(String data) throws Exception;
	public abstract String getName();
	public abstract String getAlias();
	public final void failed(int code ,HttpFailedHandle hander)
	{
		// Without a handler, the concrete class and the code go to standard error.
		if(hander == null)
		{
			System.err.println(getClass()+" : faildCode : "+code);
		}
		else
		{
			hander.handle(getClass(),code);
		}
	};
}
