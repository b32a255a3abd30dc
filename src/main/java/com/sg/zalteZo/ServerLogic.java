package com.sg.zalteZo;

import com.sg.dortaZo.SLog;
import com.sg.rallalin.TaskManager;
import com.sg.zalteZo.request.BaseRequest;
import com.sg.zalteZo.request.HandleResult;
import com.sg.zalteZo.request.ResponseState;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 本地请求处理
 * <p>
 * Holds one instance of each request handler listed in serverConfig.xml, keyed by getName()
 * (aliases repeat between requests, so they are not used as keys).
 */
public class ServerLogic {

	private Map<String, BaseRequest> requests = new HashMap<String, BaseRequest>();

	/**
	 * @param requestClassNames
	 *            fully qualified handler class names, as ServerConfig.getRequests() gives them
	 */
	public ServerLogic(List<String> requestClassNames) {
		for (String className : requestClassNames) {
			try {
				BaseRequest request = (BaseRequest) Class.forName(className).getDeclaredConstructor()
						.newInstance();
				requests.put(request.getName(), request);
			} catch (Exception e) {
				// A handler that cannot be created is left out, so its request goes to the network.
				SLog.error(ServerLogic.class, "request load error : " + className, e);
			}
		}
	}

	/**
	 * @return the handler of this request name, or null when it is not handled locally
	 */
	public BaseRequest getRequest(String name) {
		return requests.get(name);
	}

	/**
	 * Runs a request "Name#arg#...": the fields after the name go to the handler's doRequest.
	 * After a successful request the tasks listening to the handler's class are notified.
	 */
	public HandleResult parseRequest(String request) throws Exception {
		int index = request.indexOf('#');
		String name = index < 0 ? request : request.substring(0, index);
		String params = index < 0 ? "" : request.substring(index + 1);
		BaseRequest handler = requests.get(name);
		if (handler == null) {
			return HandleResult.error(ResponseState.REQUEST_COMMAND_ERROR);
		}
		HandleResult result;
		try {
			result = handler.doRequest(params);
		} catch (Exception e) {
			SLog.error(ServerLogic.class, "do request error : " + request, e);
			return HandleResult.error(ResponseState.DO_REQUEST_ERROR);
		}
		if (ResponseState.OK.equals(result.getResponseState())) {
			TaskManager.runTask(handler.getClass(), result.getEvent());
		}
		return result;
	}

}
