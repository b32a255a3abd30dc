/*
 * Routes named client requests either to an in-process ServerLogic or over HTTP GET, then feeds
 * the response back into the request object. init() must run first, because it builds the
 * ServerLogic and loads the session that sendRequest uses. Requests that the logic does not know
 * go to the network: they are encoded into the query string, run on a cached thread pool, and only
 * one may be in flight because of the sending flag. The reply text "main~updates" goes to the
 * request's parser, and each "Name=data" update is turned into a registered Entity and passed to
 * its callback. The last request is kept so retryRequest can resend it.
 */
package com.sg.garrobex;

import com.sg.garrobex.entity.Entity;
import com.sg.garrobex.request.ClientBaseRequest;
import com.sg.garrobex.request.HttpFailedHandle;
import com.sg.raltaVo.DataRefreshManager;
import com.sg.zalteZo.ServerLogic;
import com.sg.zalteZo.request.BaseRequest;
import com.sg.zalteZo.request.HandleResult;
import com.sg.zalteZo.request.ResponseState;
import com.sg.jalriro.db.cache.DataManager;
import com.sg.jalriro.db.cache.SessionManager;
import com.sg.jalriro.db.cache.UserSession;
import com.sg.dortaZo.config.impl.ServerConfig;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Constructor;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class HttpClient {
	private final static ExecutorService executorService = Executors.newCachedThreadPool();
	private static int userId;
	/**
	 * Set before a network send and cleared by either listener outcome. While it is true, further
	 * network requests are dropped rather than queued.
	 */
	private static volatile boolean sending;
	private static String clientUrl;
	/**
	 * Milliseconds; used for both the connect and read timeouts and overwritten by each send.
	 */
	private static int clientTimeout = 1 * 1000;
	private static ServerLogic logic;
	private static Map<String, UpdateEntity> updates = new HashMap<String, HttpClient.UpdateEntity>();
	private static Map<String, Constructor> constructors = new HashMap<String, Constructor>();
	private static HttpFailedHandle failedHandle;
	private static HttpSuccessHandle successHandle;
	/**
	 * The default check always passes, so network sends are limited only by the sending flag.
	 */
	private static NetDeviceCheck deviceCheck = new NetDeviceCheck() {
		@Override
		public boolean check() {
			return true;
		}
	};

	private HttpClient() {
	}

	public static void close() {
		executorService.shutdown();
	}

	public static void closeQuietly(Closeable c) {
		if (c != null) {
			try {
				c.close();
			} catch (IOException ignored) {
			}
		}
	}

	private static void doOK(String httpResponse, ClientBaseRequest clientRequest) throws Exception {
		// For "abc~Hero=1#Item=5", "abc" goes to the request's parser and "Hero=1#Item=5" to
		// resolve. Text after a second "~" is ignored.
		String[] ss = httpResponse.split("~");
		clientRequest.parseResponse(ss[0]);
		if (ss.length > 1) {
			resolve(ss[1]);
		}

		if (successHandle != null) {
			successHandle.run(clientRequest);
		}
	}

	public static void init(int userId) {
		HttpClient.userId = userId;
		try {
			ServerConfig.load("serverConfig.xml");
			DataRefreshManager.load();
		} catch (Exception e) {
			e.printStackTrace();
		}

		// The cache and session load outside the try, so a failure there propagates to the caller,
		// unlike the config loading above.
		DataManager.setSystemCache((Map) Util.loadObjectAsAsset("/static.dat"));

		// A saved session for this user wins over the bundled default asset.
		UserSession session = (UserSession) Util.loadObject("role" + userId + ".sav");
		if (session == null) {
			session = (UserSession) Util.loadObjectAsAsset("/role.dat");
		}
		SessionManager.setSession(session);

		logic = new ServerLogic(ServerConfig.getRequests());
	}

	public static <T extends Entity> void registUpdateEntity(Class<T> cls,
			UpdateEntity<T> update) {
		try {
			// The constructor lookup comes before both puts, so a class without a public String
			// constructor leaves neither map changed. A class with the same simple name replaces
			// the earlier registration.
			Constructor<T> constructor = cls.getConstructor(String.class);
			String name = cls.getSimpleName();
			constructors.put(name, constructor);
			updates.put(name, update);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@SuppressWarnings("unchecked")
	private static void resolve(String data) throws Exception {
		String[] ss = data.split("#");
		for (String string : ss) {
			// Names with no registered callback are skipped. Only the text between the first and
			// second "=" is passed to the constructor.
			String[] s = string.split("=");
			if (updates.get(s[0]) != null) {
				updates.get(s[0]).update((Entity) constructors.get(s[0]).newInstance(s[1]));
			}
		}
	}

	private static void resolveLocalRequest(BaseRequest localRequest,
			ClientBaseRequest clientRequest) {
		try {
			HandleResult result = logic.parseRequest(clientRequest.toRequest());
			ResponseState state = result.getResponseState();

			// A non-OK state is reported with its own code. Any exception, including one from
			// doOK, is reported as UNKNOWN_ERROR.
			if (!ResponseState.OK.equals(state)) {
				clientRequest.failed(state.getCode(), failedHandle);
			} else {
				doOK(result.getResponse(), clientRequest);
			}
			System.out.println(state);
		} catch (Exception e) {
			clientRequest.failed(ResponseState.UNKNOWN_ERROR.getCode(), failedHandle);
			e.printStackTrace();
		}
	}

	private static ClientBaseRequest clientBaseRequest;

	public static void retryRequest() {
		if (clientBaseRequest != null) {
			// Goes back through sendRequest, so the request may be handled locally again, or
			// dropped if a send is still in flight.
			sendRequest(clientBaseRequest, clientUrl, clientTimeout);
		} else {
			System.err.println("request is null ");
		}
	}

	private static void send(final ClientBaseRequest request, String url, int timeout) {
		sending = true;
		// These fields are what retryRequest replays.
		clientBaseRequest = request;
		clientUrl = url;
		clientTimeout = timeout;

		HttpRequest httpRequest = new HttpRequest();
		httpRequest.setTimeOut(timeout);
		httpRequest.setUrl("http://" + url);
		httpRequest.setContent(Util.encode(request.toRequest()));
		httpRequest.setHeader("User-Agent", "SG");

		HttpResponseListener listener = new HttpResponseListener() {
			@Override
			public void failed(Throwable t) {
				sending = false;
				request.failed(ResponseState.UNKNOWN_ERROR.getCode(), failedHandle);
				t.printStackTrace();
			}

			@Override
			public void handleHttpResponse(HttpClientResponse httpResponse) {
				sending = false;

				String s = null;
				int code = httpResponse.getCode();
				ResponseState state = ResponseState.get(code);

				if (!ResponseState.OK.equals(state)) {
					// When ResponseState.get finds no state for the code and returns null,
					// UNKNOWN_ERROR's code is reported instead of the raw HTTP status.
					request.failed(state == null ? ResponseState.UNKNOWN_ERROR.getCode() : code, failedHandle);
				} else {
					try {
						s = httpResponse.getResultAsString();
						doOK(s, request);
					} catch (Exception e) {
						e.printStackTrace();
						System.err.println("httpResponse : " + s);
						request.failed(ResponseState.UNKNOWN_ERROR.getCode(), failedHandle);
					}
				}
			}
		};
		sendHttpRequest(httpRequest, listener);
	}

	private static void sendHttpRequest(final HttpRequest request, final HttpResponseListener httpResponseListener) {
		if (request.getUrl() == null) {
			// This failure and the one in the catch below are reported on the caller's thread.
			// Successful sends call the listener on a pool thread.
			httpResponseListener.failed(new RuntimeException("can't process a HTTP request without URL set"));
			return;
		}

		try {
			String content = request.getContent();
			if (content != null && !"".equals(content)) {
				content = "?" + content;
			} else {
				content = "";
			}

			URL url = new URL(request.getUrl() + content);
			final HttpURLConnection connection = (HttpURLConnection) url.openConnection();
			connection.setRequestMethod("GET");
			for (Map.Entry<String, String> entry : request.getHeaders().entrySet()) {
				connection.addRequestProperty(entry.getKey(), entry.getValue());
			}

			connection.setConnectTimeout(request.getTimeOut());
			connection.setReadTimeout(request.getTimeOut());

			executorService.submit(new Runnable() {
				@Override
				public void run() {
					try {
						// The listener reads the body before the finally disconnects, so it must
						// consume the response synchronously.
						connection.connect();
						HttpClientResponse response = new HttpClientResponse(connection);
						httpResponseListener.handleHttpResponse(response);
					} catch (Exception e) {
						httpResponseListener.failed(e);
					} finally {
						connection.disconnect();
					}
				}
			});
		} catch (Exception e) {
			httpResponseListener.failed(e);
			return;
		}
	}

	public static void sendRequest(ClientBaseRequest request, String url, int timeout) {
		// A request name known to the local logic never touches the network.
		BaseRequest localRequest = logic.getRequest(request.getName());
		if (localRequest == null) {
			System.out.println("-----------------------------联网请求：" + request.getName());
			if (deviceCheck.check() && !sending) {
				send(request, url, timeout);
			}
		} else {
			System.out.println("-----------------------------本地请求：" + request.getName());
			clientBaseRequest = request;
			resolveLocalRequest(localRequest, request);
			// The session is saved after every local request, so init() on the next run restores
			// it.
			Util.saveObject("role" + userId + ".sav", SessionManager.getSession(userId));
		}
	}

	public static void setDeviceCheck(NetDeviceCheck deviceCheck) {
		HttpClient.deviceCheck = deviceCheck;
	}

	public static void setFailedHandle(HttpFailedHandle failedHandle) {
		HttpClient.failedHandle = failedHandle;
	}

	public static void setSuccessHandle(HttpSuccessHandle successHandle) {
		HttpClient.successHandle = successHandle;
	}

	private static class HttpClientResponse {
		private HttpURLConnection connection;

		private InputStream inputStream;
		private int code;

		public HttpClientResponse(HttpURLConnection connection) throws IOException {
			this.connection = connection;

			try {
				// getInputStream throws for error statuses, so the error stream is used instead to
				// keep the body readable.
				this.inputStream = connection.getInputStream();
			} catch (IOException e) {
				this.inputStream = connection.getErrorStream();
			}

			try {
				this.code = connection.getResponseCode();
			} catch (IOException e) {
				this.code = ResponseState.UNKNOWN_ERROR.getCode();
			}
		}

		public int getCode() {
			return code;
		}

		public String getHeader(String name) {
			return connection.getHeaderField(name);
		}

		public Map<String, List<String>> getHeaders() {
			return connection.getHeaderFields();
		}

		public String getResultAsString() {
			BufferedReader reader = null;
			try {
				reader = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"));
				StringBuilder builder;
				int contentLength = connection.getContentLength();
				// A length of -1 means the size is unknown, so the builder is not presized.
				if (contentLength <= 0) {
					builder = new StringBuilder();
				} else {
					builder = new StringBuilder(contentLength);
				}

				String line;
				// readLine strips line breaks, so a multi-line body is joined into a single line.
				while ((line = reader.readLine()) != null) {
					builder.append(line);
				}

				return builder.toString();
			} catch (IOException e) {
				// Wrapped so it escapes as an unchecked exception, which handleHttpResponse
				// catches and reports as UNKNOWN_ERROR.
				throw new RuntimeException(e);
			} finally {
				closeQuietly(reader);
			}
		}
	}

	private static class HttpRequest {
		private String url;
		private String content;
		private int timeOut = 0;
		private Map<String, String> headers = new HashMap<String, String>();

		public String getContent() {
			return content;
		}

		public Map<String, String> getHeaders() {
			return headers;
		}

		public int getTimeOut() {
			return timeOut;
		}

		public String getUrl() {
			return url;
		}

		public void setContent(String content) {
			this.content = content;
		}

		public void setHeader(String name, String value) {
			headers.put(name, value);
		}

		public void setTimeOut(int timeOut) {
			this.timeOut = timeOut;
		}

		public void setUrl(String url) {
			this.url = url;
		}
	}

	private interface HttpResponseListener {
		void failed(Throwable t);

		void handleHttpResponse(HttpClientResponse httpResponse);
	}

	public interface HttpSuccessHandle {
		public void run(ClientBaseRequest request);
	}

	public interface NetDeviceCheck {
		public boolean check();
	}

	public interface UpdateEntity<T extends Entity> {
		public void update(T t);
	}
}
