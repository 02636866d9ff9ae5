package com.common.framework.http;
import android.content.Context;
import com.common.framework.http.error.NetworkUnavailableException;
import com.common.framework.http.error.ResponseParseException;
import java.io.IOException;
public class HttpManager {
	public static HttpManager getInstance() { return new HttpManager(); }
	public <T extends ByteResponse> T execute(Context context, String url, HttpRequest request, Class<T> responseClass)
			throws NetworkUnavailableException, ResponseParseException, IOException { return null; }
}
