/*
 * Sends at most one HTTP GET at a time to a game URL and reports the outcome through the callbacks
 * of a Request. sendRequest first asks the NetDeviceCheck gate, then claims the static sending
 * flag under the class lock, and fills an HttpRequest with the timeout, URL, query content and a
 * User-Agent header. sendHttpRequest builds the connection on the caller's thread and hands the
 * connect-and-read step to a cached thread pool. The listener clears the flag and turns the status
 * into success or fail. While a request is in flight, later calls return with no callback at all.
 */
package com.sg;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.Map.Entry;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ChannelClient {
    private ChannelClient() {
    }

    /**
     * Set under the class lock in sendRequest and cleared by either listener callback on a pool
     * thread; volatile so that a later caller sees the reset.
     */
    private static volatile boolean sending;

    /**
     * A timeOut of 0 is passed straight to HttpURLConnection, where 0 means no connect or read
     * timeout.
     */
    private static class HttpRequest {
        private String url;
        private String content;
        private int timeOut = 0;
        /**
         * Headers go in through put, so setting the same key twice keeps only the last value.
         */
        private Map<String, String> headers = new HashMap<>();

        public HttpRequest() {
        }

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

        public void setHeader(String k, String v) {
            headers.put(k, v);
        }

        public void setTimeOut(int timeOut) {
            this.timeOut = timeOut;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    private static class HttpClientResponse {
        private HttpURLConnection connection;
        private InputStream inputStream;
        private int code;

        public HttpClientResponse(HttpURLConnection connection) throws IOException {
            this.connection = connection;
            // HttpURLConnection.getInputStream throws for error statuses such as 404, so the body
            // is taken from the error stream instead.
            try {
                this.inputStream = connection.getInputStream();
            } catch (IOException e) {
                this.inputStream = connection.getErrorStream();
            }
            try {
                this.code = connection.getResponseCode();
            } catch (IOException e) {
                this.code = 500;
            }
        }

        public int getCode() {
            return code;
        }

        /**
         * Lines are joined without their line breaks. Content length only pre-sizes the builder
         * and is -1 when unknown. A read error throws, so the caller reports it through fail.
         */
        public String getResultAsString() {
            BufferedReader reader = null;
            StringBuilder builder = null;
            String line;
            try {
                reader = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"));
                int increment = connection.getContentLength();
                if (increment <= 0)
                    builder = new StringBuilder();
                else
                    builder = new StringBuilder(increment);
                while ((line = reader.readLine()) != null) {
                    builder.append(line);
                }
                return builder.toString();
            } catch (IOException e) {
                throw new RuntimeException(e);
            } finally {
                // Closing the reader also closes the wrapped connection stream.
                if (reader != null) {
                    closeQuietly(reader);
                }
            }
        }
    }

    /**
     * The pool task also calls failed when handleHttpResponse itself throws, so one request can
     * reach both methods.
     */
    private interface HttpResponseListener {
        void failed(Throwable t);

        void handleHttpResponse(HttpClientResponse httpResponse);
    }

    /**
     * After shutdown, submit throws RejectedExecutionException; sendHttpRequest catches it, and
     * each later request ends in fail(-1).
     */
    public static void close() {
        executorService.shutdown();
    }

    public static void closeQuietly(Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException ex) {
            }
        }
    }

    /**
     * Sends one request to the host:port in the urlGame system property, or the local default,
     * with a 10000 ms timeout, and prints either the error code or the body.
     */
    public static void main(String[] args) {
        String s = "atmkpcr2_3.0.0_1";
        String url = "http://" + System.getProperty("urlGame", "127.0.0.1:25852") + "/WebTest/GameQuery";
        Request clientRequest = new Request(s) {

            @Override
            public void fail(int errorCode) {
                System.out.println(errorCode);
            }

            @Override
            public void success(String response) throws Exception {
                System.out.println(response);
            }

        };
        sendRequest(clientRequest, url, 10000);
    }

    /**
     * A cached pool creates threads on demand and reuses idle ones.
     */
    private static final ExecutorService executorService = Executors.newCachedThreadPool();
    /**
     * The default gate lets every request through; setDeviceCheck replaces it.
     */
    private static NetDeviceCheck deviceCheck = new NetDeviceCheck() {

        @Override
        public boolean check() {
            return true;
        }

    };

    private static void sendHttpRequest(final HttpRequest httpRequest, final HttpResponseListener httpResponseListener) {
        if (httpRequest.getUrl() == null) {
            httpResponseListener.failed(new RuntimeException("can't process a HTTP request without URL set"));
            return;
        }
        try {
            String httpUrl = httpRequest.getUrl();
            String content = httpRequest.getContent();
            String params = ((content == null) || ("".equals(content))) ? "" : ("?" + content);
            URL urlion = new URL(httpUrl + params);
            System.out.println(urlion);
            // openConnection does not connect, so the method, headers and timeouts must all be set
            // here, before connect runs on the pool thread.
            final HttpURLConnection connection = (HttpURLConnection) urlion.openConnection();
            connection.setRequestMethod("GET");
            for (Entry<String, String> header : httpRequest.getHeaders().entrySet()) {
                connection.addRequestProperty(header.getKey(), header.getValue());
            }
            // The same value in milliseconds is used for both timeouts: 10000 from main gives 10 s
            // to connect and 10 s per read.
            connection.setConnectTimeout(httpRequest.getTimeOut());
            connection.setReadTimeout(httpRequest.getTimeOut());
            // The caller returns right after submit, and all results arrive on a pool thread.
            executorService.submit(new Runnable() {

                @Override
                public void run() {
                    try {
                        connection.connect();
                        HttpClientResponse clientResponse = new HttpClientResponse(connection);
                        httpResponseListener.handleHttpResponse(clientResponse);
                    } catch (Exception e) {
                        httpResponseListener.failed(e);
                        return;
                    } finally {
                        // disconnect runs only after handleHttpResponse returns, so the body has
                        // to be read inside that callback, as sendRequest's listener does.
                        connection.disconnect();
                    }
                }

            });
        } catch (Exception e) {
            // Catches a malformed URL, a failure to open the connection, or a rejected submit
            // after close.
            httpResponseListener.failed(e);
        }
    }

    public static void sendRequest(final Request request, String url, int timeOut) {
        // A false check drops the request with no callback and leaves sending untouched.
        if (!deviceCheck.check()) {
            return;
        }
        // The test-and-set is done under the lock, so if two threads race, only one claims the
        // flag and the other returns silently.
        synchronized (ChannelClient.class) {
            if (sending) {
                return;
            } else {
                sending = true;
            }
        }
        // -1 is the code passed to fail for transport errors, which keeps it apart from any HTTP
        // status.
        final int rquestType = -1;
        HttpRequest httpRequest = new HttpRequest();
        httpRequest.setTimeOut(timeOut);
        httpRequest.setUrl(url);
        httpRequest.setContent(request.getContent());
        httpRequest.setHeader("User-Agent", "SG");
        sendHttpRequest(httpRequest, new HttpResponseListener() {

            @Override
            public void failed(Throwable t) {
                // The flag is cleared before the Request is called, so a callback may call
                // sendRequest again without being refused.
                sending = false;
                request.fail(rquestType);
                t.printStackTrace();
            }

            @Override
            public void handleHttpResponse(HttpClientResponse httpResponse) {
                sending = false;
                int statusCode = httpResponse.getCode();
                // Only 200 counts as success; for example, a 204 response leads to fail(204).
                if (statusCode != 200) {
                    request.fail(statusCode);
                    return;
                }
                try {
                    String res = httpResponse.getResultAsString();
                    request.success(res);
                } catch (Exception e) {
                    e.printStackTrace();
                    request.fail(statusCode);
                }
            }

        });
    }

    public static void setDeviceCheck(NetDeviceCheck deviceCheck) {
        ChannelClient.deviceCheck = deviceCheck;
    }

    /**
     * content becomes the query string; fail receives -1 for transport errors or else the HTTP
     * status.
     */
    public static abstract class Request {
        private String content;

        public Request(String content) {
            this.content = content;
        }

        public abstract void fail(int errorCode);

        public String getContent() {
            return content;
        }

        public abstract void success(String response) throws Exception;
    };

    public static interface NetDeviceCheck {
        boolean check();
    }
}
