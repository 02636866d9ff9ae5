/*
 * Runs an ApiRequest in a BaseTask: doInBackground retries runRequest, which initialises the SDK,
 * fetches the session, then calls the prepare and sendRequest hooks that subclasses override, and
 * onPostExecute turns the final resultCode into one callback call.
 */
package com.syvotix.request;

import android.content.Context;

import com.common.framework.http.error.NetworkUnavailableException;
import com.common.framework.task.BaseTask;
import com.syvotix.sdk.core.ApiErrors;
import com.syvotix.sdk.core.SdkManager;

import java.util.HashMap;

public abstract class BaseRequest extends BaseTask {

	@Override
	public Object doInBackground(final Object... args) {
		ApiRequest<?> request = (ApiRequest<?>) args[0];
		// 失败时最多尝试3次
		for (int i = 0; i < 3; i++) {
			request.failed = false;
			runRequest(request);
			if (!request.failed) {
				break;
			}
		}
		return request;
	}

	protected <T> void sendRequest(Context context, String secret,
			ApiRequest<T> args, HashMap<String, Object> params, int apiId,
			ResultCallback<T> callback) {
	}

	protected <T> void prepare(ApiRequest<T> args) {
	}

	@Override
	public void onPostExecute(final Object resultObj, String tag) {
		ApiRequest<?> request = (ApiRequest<?>) resultObj;
		final ResultCallback<?> callback = request.callback;
		if (callback != null) {
			// Only SUCCEED reaches onSuccess; every other code, including UNKNOWN left from an
			// attempt that never set one, goes to onFailure.
			if (request.resultCode == ResultCode.SUCCEED) {
				((ResultCallback) callback).onSuccess(request.result);
			} else {
				callback.onFailure(request.resultCode);
			}
		}
	}

	private <T> void runRequest(ApiRequest<T> args) {
		Context context = args.context;
		int apiId = args.apiId;
		HashMap<String, Object> params = args.params;
		ResultCallback<T> callback = args.callback;
		try {
			SdkManager.getInitializer().init(context);

			String secret = SdkManager.getSessionStore().getSession(context);

			prepare(args);

			sendRequest(context, secret, args, params, apiId, callback);
		} catch (NetworkUnavailableException e) {
			args.resultCode = ResultCode.NET_DISCONNECT;
			args.failed = true;
		} catch (ApiErrors.ApiErrorException e) {
			args.resultCode = ResultCode.getInstance(e.getErrorCode());
		} catch (Exception e) {
			e.printStackTrace();
			args.resultCode = ResultCode.UNKNOWN;
		}
	}
}
