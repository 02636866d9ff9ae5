// Stand-in for the outside library com.common.framework: posts a request's entity over real HTTP
// (java.net.HttpURLConnection) and hands back the answer's bytes.
package com.common.framework.http;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.common.framework.http.error.NetworkUnavailableException;
import com.common.framework.http.error.ResponseParseException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpManager {
	private static final HttpManager instance = new HttpManager();

	public static HttpManager getInstance() {
		return instance;
	}

	public <T extends ByteResponse> T execute(Context context, String url, HttpRequest request, Class<T> responseClass)
			throws NetworkUnavailableException, ResponseParseException, IOException {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		if (info == null || !info.isConnected()) {
			throw new NetworkUnavailableException("no network");
		}
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		try {
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(10000);
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", "application/octet-stream");
			OutputStream out = conn.getOutputStream();
			request.getEntity().writeTo(out);
			out.close();
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				throw new IOException("HTTP " + conn.getResponseCode());
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			for (int n; (n = in.read(buf)) > 0;) {
				bytes.write(buf, 0, n);
			}
			in.close();
			T response;
			try {
				response = responseClass.newInstance();
			} catch (Exception e) {
				throw new ResponseParseException(String.valueOf(e));
			}
			response.data = bytes.toByteArray();
			return response;
		} finally {
			conn.disconnect();
		}
	}
}
