package com.sg.garrobex.request;

/**
 * Receives the failure code of a request: an HTTP status or a ResponseState code.
 */
public interface HttpFailedHandle {
	public void handle(Class<? extends ClientBaseRequest> requestClass, int code);
}
