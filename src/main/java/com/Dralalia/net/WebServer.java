/*
 * Sends form-encoded POST requests on a shared cached thread pool and reports back on the main
 * thread through IResult. post runs request on a worker, parses the body as a JSONObject and posts
 * exactly one of onResult or onError to the main-looper handler. getMapData flattens a reply
 * object's top level into a row map.
 */
package com.Dralalia.net;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class WebServer {
	static final ExecutorService executor_ = Executors.newCachedThreadPool();
	static final Handler handler_ = new Handler(Looper.getMainLooper());

	public interface IResult {
		void onResult(JSONObject json);

		void onError(String mess);
	}

	public static void post(final String url, final Map<String, String> params,
			final IResult result) {
		executor_.execute(new Runnable() {
			@Override
			public void run() {
				try {
					// A network error, a non-2xx status and a body that is not a JSON object all
					// end in the catch and become onError.
					final JSONObject json = new JSONObject(request(url, params));
					handler_.post(new Runnable() {
						@Override
						public void run() {
							result.onResult(json);
						}
					});
				} catch (final Exception e) {
					handler_.post(new Runnable() {
						@Override
						public void run() {
							// Some exceptions carry no message, so toString, which includes the
							// class name, is used instead.
							result.onError(e.getMessage() != null ? e.getMessage() : e.toString());
						}
					});
				}
			}
		});
	}

	static String request(String url, Map<String, String> params) throws Exception {
		StringBuilder body = new StringBuilder();
		if (params != null) {
			for (Map.Entry<String, String> e : params.entrySet()) {
				// '&' goes only between pairs; e.g. {a=1, b=x y} gives "a=1&b=x+y" in the map's
				// iteration order, and a null value is sent as an empty field.
				if (body.length() > 0) {
					body.append('&');
				}
				body.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
						.append(URLEncoder.encode(e.getValue() == null ? "" : e.getValue(), "UTF-8"));
			}
		}
		byte[] data = body.toString().getBytes("UTF-8");

		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		try {
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(15000);
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type",
					"application/x-www-form-urlencoded; charset=UTF-8");
			// Fixed-length mode sends a Content-Length equal to the encoded byte count instead of
			// buffering or chunking the body.
			conn.setFixedLengthStreamingMode(data.length);
			OutputStream out = conn.getOutputStream();
			out.write(data);
			out.close();

			int code = conn.getResponseCode();
			// Only 2xx replies are read; any other code throws "HTTP <code>", which post reports
			// through onError.
			if (code < 200 || code >= 300) {
				throw new Exception("HTTP " + code);
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			int n;
			while ((n = in.read(buf)) != -1) {
				bos.write(buf, 0, n);
			}
			in.close();
			return new String(bos.toByteArray(), "UTF-8");
		} finally {
			conn.disconnect();
		}
	}

	public static Map<String, Object> getMapData(JSONObject obj) {
		Map<String, Object> map = new HashMap<String, Object>();
		if (obj == null) {
			return map;
		}
		Iterator<String> keys = obj.keys();
		while (keys.hasNext()) {
			String key = keys.next();
			Object value = obj.opt(key);
			// Nested objects and arrays are kept as they are, JSON null becomes "", and any other
			// value becomes its string form, e.g. 12.5 is stored as "12.5".
			if (value instanceof JSONObject || value instanceof JSONArray) {
				map.put(key, value);
			} else if (value == null || value == JSONObject.NULL) {
				map.put(key, "");
			} else {
				map.put(key, String.valueOf(value));
			}
		}
		return map;
	}
}
