/*
 * Wraps a finished HttpURLConnection: the constructor picks the body stream and status code once,
 * and getResultAsString later turns that stream into text. When the normal stream fails, the error
 * stream is used, so callers check getCode to tell a success body from an error body.
 */
package com.sg.renmeto;

import com.sg.zalteZo.request.ResponseState;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;

/**
 * http请求的回应
 * 
 */
public class HttpClientResponse {

	/**
	 * 请求的连接
	 */
	private HttpURLConnection connection;
	/**
	 * 请求连接的数据流，如果请求的值是4xx，则这个输入流里面存在的是错误流，需要判断解决
	 */
	private InputStream inputStream;
	/**
	 * 当前状态码
	 */
	private int code;

	/**
	 * 创建请求回应
	 * @param connection 请求连接
	 * @throws IOException 
	 */
	public HttpClientResponse(HttpURLConnection connection) throws IOException {
		this.connection = connection;
		// 获取相应流，如果抛出异常，说明当前的请求有异常，换成错误流
		try {
			inputStream = connection.getInputStream();
		} catch (IOException e) {
			// getErrorStream can return null when there is no error body; getResultAsString then
			// returns an empty string.
			inputStream = connection.getErrorStream();
		}
		// 获取状态码，如果抛出异常，说明请求异常，换成统一错误
		try {
			code = connection.getResponseCode();
		} catch (IOException e) {
			// Keeps code set even when the status line cannot be read.
			code = ResponseState.UNKNOWN_ERROR.getCode();
		}
	}

	public int getCode() {
		return code;
	}

	/**
	 * 获取响应值
	 * 
	 * @return 响应内容，读取失败时为空字符串
	 */
	public String getResultAsString() {
		if (inputStream == null) {
			return "";
		}
		BufferedReader br = null;
		try {
			// Always decoded as UTF-8, whatever charset the response declares.
			br = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"));
			StringBuilder sb = null;

			// 获取响应内容的长度
			int contentLenght = connection.getContentLength();

			// 如果为空或者未知，创建普通的字符串生成器
			if (contentLenght <= 0) {
				// getContentLength is -1 when the header is absent. Only a positive length
				// presizes the builder, e.g. 512 gives capacity 512, and it is a hint, not a
				// limit.
				sb = new StringBuilder();
			}
			// 创建指定长度的字符串生成器
			else {
				sb = new StringBuilder(contentLenght);
			}

			// 循环读取每一行
			String str;
			while ((str = br.readLine()) != null) {
				// readLine drops line terminators and they are not re-added, so "a\nb" becomes
				// "ab".
				sb.append(str);
			}
			return sb.toString();
		} catch (IOException e) {
		} finally {
			if (br != null) {
				try {
					br.close();
				} catch (IOException e) {
				}
			}
		}
		// Reached only when reading threw; a failure on close is ignored.
		return "";
	}
}
