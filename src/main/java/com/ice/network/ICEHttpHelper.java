/*
 * Runs blocking HTTP requests and image downloads with HttpURLConnection. Every request opens its
 * connection through open, which applies one timeout to both connecting and reading. Text requests
 * go through execute: toQuery builds a UTF-8 form query, which is appended to the URL for GET or
 * written as the body for POST. The whole response is then read and decoded with the charset from
 * Content-Type, or with the given default. Exceptions are logged, and both exceptions and any
 * status other than 200 yield null; finally always disconnects.
 */
package com.ice.network;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.ice.debug.ICELog;
import com.ice.model.ICEParameterModel;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;

/**
 * HTTP请求,失败(异常或非200)时返回null
 */
public class ICEHttpHelper {
	private static final String TAG = "ICEHttpHelper";
	// 默认超时(毫秒)
	private static final int TIME_OUT = 10 * 1000;

	/**
	 * GET请求,参数拼在地址后
	 */
	public static String executeHttpGet(String url, List<ICEParameterModel> params, int timeout) {
		return execute(url, params, false, timeout, "UTF-8");
	}

	/**
	 * POST请求,参数以表单提交
	 */
	public static String executeHttpPost(String url, List<ICEParameterModel> params, int timeout) {
		return execute(url, params, true, timeout, "UTF-8");
	}

	/**
	 * POST请求,默认超时;应答未声明字符集时按ISO-8859-1取出
	 */
	public static String executeHttpPost(String url, List<ICEParameterModel> params) {
		return execute(url, params, true, TIME_OUT, "ISO-8859-1");
	}

	/**
	 * 下载图片
	 */
	public static Bitmap executeGetImage(String url, int timeout) {
		HttpURLConnection conn = null;
		try {
			conn = open(url, timeout);
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK)
				return null;
			InputStream in = conn.getInputStream();
			// decodeStream returns null for bytes that are not an image, so callers also get null
			// when the body cannot be decoded.
			Bitmap bitmap = BitmapFactory.decodeStream(in);
			in.close();
			return bitmap;
		} catch (Exception e) {
			ICELog.e(TAG, url + " : " + e);
			return null;
		} finally {
			if (conn != null)
				conn.disconnect();
		}
	}

	public static Bitmap executeGetImage(String url) {
		return executeGetImage(url, TIME_OUT);
	}

	private static HttpURLConnection open(String url, int timeout) throws Exception {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		// Both timeouts are in milliseconds; a value of 0 means wait indefinitely.
		conn.setConnectTimeout(timeout);
		conn.setReadTimeout(timeout);
		return conn;
	}

	// GET时参数拼在地址后,POST时以表单提交
	private static String execute(String url, List<ICEParameterModel> params, boolean post, int timeout, String defaultCharset) {
		HttpURLConnection conn = null;
		try {
			String query = toQuery(params);
			// Appends with '?' or '&' as the URL needs: "/list?x=1" with a=b becomes
			// "/list?x=1&a=b", and "/list" becomes "/list?a=b".
			if (!post && query.length() > 0)
				url += (url.indexOf('?') == -1 ? "?" : "&") + query;
			conn = open(url, timeout);
			if (post) {
				conn.setRequestMethod("POST");
				conn.setDoOutput(true);
				// The declared UTF-8 matches the encoding used by toQuery and getBytes.
				conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
				OutputStream out = conn.getOutputStream();
				out.write(query.getBytes("UTF-8"));
				out.close();
			}
			// For POST, the body must be written and closed before the status is read.
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK)
				return null;
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int n;
			// The whole body is buffered before decoding, so a multibyte character that spans two
			// reads is not split.
			while ((n = in.read(buffer)) != -1)
				bytes.write(buffer, 0, n);
			in.close();
			// "text/html; charset=GBK" decodes as GBK; a missing Content-Type or one without a
			// charset falls back to defaultCharset.
			return bytes.toString(charset(conn.getContentType(), defaultCharset));
		} catch (Exception e) {
			ICELog.e(TAG, url + " : " + e);
			return null;
		} finally {
			if (conn != null)
				conn.disconnect();
		}
	}

	// 取Content-Type中声明的字符集
	private static String charset(String contentType, String defaultCharset) {
		if (contentType != null) {
			for (String part : contentType.split(";")) {
				part = part.trim();
				// The match ignores case and strips quotes, so charset="utf-8" yields utf-8.
				if (part.toLowerCase().startsWith("charset="))
					return part.substring(8).replace("\"", "");
			}
		}
		return defaultCharset;
	}

	private static String toQuery(List<ICEParameterModel> params) throws Exception {
		StringBuilder sb = new StringBuilder();
		if (params != null) {
			for (ICEParameterModel p : params) {
				// '&' goes only between pairs, and a null or empty list gives "", which leaves a
				// GET URL unchanged.
				if (sb.length() > 0)
					sb.append('&');
				// URLEncoder turns spaces into '+'. A null name or value throws here, and execute
				// turns that into null.
				sb.append(URLEncoder.encode(p.getName(), "UTF-8")).append('=')
						.append(URLEncoder.encode(p.getValue(), "UTF-8"));
			}
		}
		return sb.toString();
	}
}
