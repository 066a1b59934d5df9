/*
 * Blocking HTTP helpers for background threads: both build a form-encoded query, set the connect
 * and read timeouts, and read the body only for status 200. Every exception is printed and becomes
 * null, and the connection is disconnected in finally.
 */
package com._65.sdk.utils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * HTTP请求，参数按表单编码（UTF-8）；返回应答内容，失败时返回null
 */
public class _65HttpUtils {

	/**
	 * Milliseconds; 15 s each for the connect and for each read wait.
	 */
	private static final int TIMEOUT = 15000;

	public static String httpGet(String url, Map<String, String> params) {
		HttpURLConnection conn = null;
		try {
			String query = encodeParams(params);
			if (query.length() > 0) {
				url += (url.contains("?") ? "&" : "?") + query;
			}
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setRequestMethod("GET");
			conn.setConnectTimeout(TIMEOUT);
			conn.setReadTimeout(TIMEOUT);
			return readResponse(conn);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			if (conn != null) conn.disconnect();
		}
	}

	public static String httpPost(String url, Map<String, String> params) {
		HttpURLConnection conn = null;
		try {
			byte[] body = encodeParams(params).getBytes("UTF-8");
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setRequestMethod("POST");
			conn.setConnectTimeout(TIMEOUT);
			conn.setReadTimeout(TIMEOUT);
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
			// Sends a Content-Length equal to the encoded byte count, e.g. a=1&b=2 is 7 bytes.
			conn.setFixedLengthStreamingMode(body.length);
			OutputStream out = conn.getOutputStream();
			try {
				out.write(body);
			} finally {
				out.close();
			}
			return readResponse(conn);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			if (conn != null) conn.disconnect();
		}
	}

	/**
	 * 没有值的参数按空串发送
	 */
	private static String encodeParams(Map<String, String> params) throws UnsupportedEncodingException {
		StringBuilder sb = new StringBuilder();
		// A null map encodes to "", so GET leaves the url alone and POST sends an empty body.
		if (params == null) {
			return "";
		}
		for (Map.Entry<String, String> entry : params.entrySet()) {
			// The separator goes before every pair but the first; pair order follows the map's
			// iteration order.
			if (sb.length() > 0) {
				sb.append('&');
			}
			String value = entry.getValue() == null ? "" : entry.getValue();
			sb.append(URLEncoder.encode(entry.getKey(), "UTF-8"))
					.append('=')
					.append(URLEncoder.encode(value, "UTF-8"));
		}
		return sb.toString();
	}

	/**
	 * 非200的应答算失败
	 */
	private static String readResponse(HttpURLConnection conn) throws Exception {
		if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
			return null;
		}
		InputStream in = conn.getInputStream();
		try {
			ByteArrayOutputStream buf = new ByteArrayOutputStream();
			byte[] b = new byte[4096];
			int n;
			while ((n = in.read(b)) != -1) {
				buf.write(b, 0, n);
			}
			// The whole body is buffered in memory and decoded as UTF-8, whatever charset the
			// reply declares.
			return buf.toString("UTF-8");
		} finally {
			in.close();
		}
	}
}
