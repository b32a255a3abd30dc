/*
 * Holds what one request handler produced: a response state, a response string and the request
 * event. The event's appended string is added each time the response is read rather than being
 * stored.
 */
package com.sg.zalteZo.request;

/**
 * 请求处理结果
 */
public class HandleResult {
	private String response = "";
	private RequestEvent event;
	private ResponseState responseState;

	public HandleResult(ResponseState responseState, String response, RequestEvent event) {
		super();
		this.event = event;
		this.response = response;
		this.responseState = responseState;
	}
	
	/**
	 * Both response and event are null here, so getResponse returns the text "null" with nothing
	 * appended.
	 */
	public static HandleResult error(ResponseState responseState) {
		return new HandleResult(responseState, null, null);
	}

	/**
	 * @return the event
	 */
	public RequestEvent getEvent() {
		return event;
	}

	/**
	 * @return the response
	 */
	public String getResponse() {
		// The event's extra text is joined at read time, so changes made to the event after
		// construction show up here.
		return response + (event != null ? event.getAppendResponseString() : "");
	}

	/**
	 * @return the responseState
	 */
	public ResponseState getResponseState() {
		return responseState;
	}
	 
}
