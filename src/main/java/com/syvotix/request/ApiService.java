/*
 * Public query and report calls each fill a parameter map and pass it, with a numeric API id, to
 * send, which wraps everything in an ApiRequest and hands it to the one shared ServerRequest task.
 * BaseRequest then calls ServerRequest.sendRequest, which encodes and frames the body with
 * PacketCodec, posts it to SEND_URL, decodes the reply and stores a result or ResultCode in the
 * ApiRequest. The JSON reply is parsed into the type argument that getResultType finds on the
 * callback's class.
 */
package com.syvotix.request;

import android.content.Context;

import com.common.framework.http.ByteResponse;
import com.common.framework.http.HttpManager;
import com.common.framework.http.HttpRequest;
import com.common.framework.http.error.NetworkUnavailableException;
import com.common.framework.http.error.ResponseParseException;
import com.common.framework.http.json.JsonUtil;
import com.syvotix.sdk.core.SdkManager;
import com.syvotix.model.ActionInfo;
import com.syvotix.model.ActionItem;
import com.syvotix.model.AppItem;
import com.syvotix.model.ChannelInfo;
import com.syvotix.model.UserInfo;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;

import org.apache.http.entity.ByteArrayEntity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ApiService {

	/**
	 * One task object is shared by every call made through send.
	 */
	private static ServerRequest requestTask = new ServerRequest();

	/**
	 * 执行应用请求
	 * 
	 */
	private static class ServerRequest extends BaseRequest {

		/** 发送 */
		private static String SEND_URL = System.getProperty("syvotix.send_url", "http://api.example/index.php/server2");

		/**
		 * Sets failed only for transport, encoding and server-status errors, which makes
		 * BaseRequest retry; a reply that fails JSON parsing gets DECODE_ERROR without failed and
		 * is not retried.
		 */
		@Override
		protected <T> void sendRequest(Context context, String secret,
				ApiRequest<T> args, HashMap<String, Object> params, int apiId,
				ResultCallback<T> callback) {
			HttpRequest httpRequest = new HttpRequest();
			byte encryptType = args.encryptType;
			try {
				// The body is encoded with encryptType and the same byte goes into the frame
				// header; secret here is the session from BaseRequest, not the encryption key.
				byte[] body = PacketCodec.buildPacket(
						PacketCodec.encodeRequest(context, params, encryptType),
						encryptType, apiId, secret);
				httpRequest.setEntity(new ByteArrayEntity(body));

				byte[] responseBytes = HttpManager.getInstance().execute(context, SEND_URL,
						httpRequest, ByteResponse.class).getData();

				PacketCodec.Packet response = PacketCodec.decode(responseBytes);

				if (response.header.status == 0) {
					if (response.body != null && callback != null) {
						String result = new String(response.body, "utf-8");
						try {
							// Re-serialising through JSONObject normalises an object reply; a
							// reply that is not a JSON object, such as an array, throws and the
							// raw text is kept.
							result = new JSONObject(result).toString();
						} catch (Exception e) {
						}
						// For a callback declared as new ResultCallback<ChannelInfo>() {...}, this
						// yields ChannelInfo, so the reply is built as that class.
						Type resultType = getResultType(callback);
						try {
							Object ret = JsonUtil.fromJson(result, resultType);
							if (ret != null) {
								args.result = (T) ret;
								args.resultCode = ResultCode.SUCCEED;
							} else {
								args.resultCode = ResultCode.DECODE_ERROR;
							}
						} catch (Exception e1) {
							e1.printStackTrace();
							args.resultCode = ResultCode.DECODE_ERROR;
						}
					} else {
						// With no body or no callback there is nothing to parse, so the call
						// counts as a success and result stays null.
						args.failed = false;
						args.resultCode = ResultCode.SUCCEED;
					}
				} else {
					// Status 2 drops the session for this secret and keeps the previous
					// resultCode; failed makes the next attempt call getSession again.
					if (response.header.status == 2) {
						args.failed = true;
						SdkManager.getSessionStore().invalidate(secret);
					} else {
						// Other statuses map to a ResultCode by value, e.g. 6002 becomes
						// NOT_ENOUGH; a code absent from the enum becomes UNKNOWN.
						args.resultCode = ResultCode.getInstance(response.header.status);
						args.failed = true;
					}
				}
			} catch (UnsupportedEncodingException e) {
				args.failed = true;
				args.resultCode = ResultCode.SERVER_ERROR;
				e.printStackTrace();
			} catch (JSONException e) {
				e.printStackTrace();
				args.failed = true;
				args.resultCode = ResultCode.ENCODE_ERROR;
			} catch (NetworkUnavailableException e) {
				e.printStackTrace();
				args.failed = true;
				args.resultCode = ResultCode.NET_DISCONNECT;
			} catch (ResponseParseException e) {
				e.printStackTrace();
				args.failed = true;
				args.resultCode = ResultCode.DECODE_ERROR;
			} catch (IOException e) {
				e.printStackTrace();
				args.failed = true;
				args.resultCode = ResultCode.NET_ERROR;
			}
		}

	}

	/**
	 * 通用的请求方法入口.
	 * 
	 */
	private static <T> void send(Context context, int apiId, byte encryptType,
			HashMap<String, Object> params, ResultCallback<T> callback,
			Object... progressInfo) {
		ApiRequest<T> args = new ApiRequest<T>();
		args.context = context;
		args.apiId = apiId;
		args.callback = callback;
		args.params = params;
		args.encryptType = encryptType;
		args.extraArgs = progressInfo;
		// The ApiRequest is passed as the first argument, which BaseRequest.doInBackground reads
		// as args[0].
		requestTask.execute(null, new Object[]{args});
	}

	/**
	 * 通用的请求方法入口.
	 * 
	 */
	private static <T> void send(Context context, int apiId,
			HashMap<String, Object> params, ResultCallback<T> callback,
			Object... progressInfo) {
		// 默认加密后Base64编码
		send(context, apiId, (byte) 2, params, callback,
				progressInfo);
	}

	// Api 2025
	public static void queryChannel(Context context, int applicationId,
			ResultCallback<ChannelInfo> callback) {
		HashMap<String, Object> params = new HashMap<String, Object>();
		// The parameter applicationId is sent under channel_id, replacing the channel_id taken
		// from AppInfo in the base JSON.
		params.put("channel_id", applicationId);
		send(context, 2025, params, callback);
	}

	// Api 2026
	public static void queryUserInfo(Context context, ResultCallback<UserInfo> callback) {
		HashMap<String, Object> params = new HashMap<String, Object>();
		send(context, 2026, params, callback);
	}
	
	// Api 2009
	public static void queryAppStatus(Context context, List<String> appList,
			ResultCallback<Object> callback) {
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("app_list", new JSONArray(appList));
		send(context, 2009, params, callback);
	}

	// Api 2023
	public static void queryActionItems(Context context, ResultCallback<List<ActionItem>> callback) {
		HashMap<String, Object> params = new HashMap<String, Object>();
		send(context, 2023, params, callback);
	}

	// Api 2024
	public static void queryAppItems(Context context, ResultCallback<List<AppItem>> callback) {
		HashMap<String, Object> params = new HashMap<String, Object>();
		send(context, 2024, params, callback);
	}

	// Api 2027
	public static void queryActionInfo(Context context, ResultCallback<ActionInfo> callback) {
		HashMap<String, Object> params = new HashMap<String, Object>();
		send(context, 2027, params, callback);
	}
	
	// Api 2003
	public static void reportInstall(Context context, int applicationId, ResultCallback<Object> callback) {
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("app_id", applicationId);
		// from_id is sent as the string "4" rather than a number, so it serialises with quotes.
		params.put("from_id", String.valueOf(4));
		send(context, 2003, params, callback);
	}
	
	// Api 2004
	public static void reportActivation(Context context, int applicationId,ResultCallback<Object> callback) {
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("app_id", applicationId);
		params.put("action", String.valueOf(1));
		params.put("from_id", String.valueOf(4));
		send(context, 2004, params, callback);
	}

	/**
	 * Scans only the interfaces the callback's own class declares and returns the first type
	 * argument of the one assignable to ResultCallback; a subclass of such a class gives null, and
	 * a raw ResultCallback fails the ParameterizedType cast.
	 */
	private static <T> Type getResultType(final ResultCallback<T> callback) {
		Type[] types = callback.getClass().getGenericInterfaces();
		Type resultType = null;
		for (int i = 0, length = types.length; i < length; i++) {
			if (ResultCallback.class.isAssignableFrom(JsonUtil.Types.getRawType(types[i]))) {
				resultType = ((ParameterizedType) types[i])
						.getActualTypeArguments()[0];
				break;
			}
		}
		return resultType;
	}

}
