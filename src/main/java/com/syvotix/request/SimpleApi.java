/*
 * Runs a request with API id 0 and no params whose prepare hook sets SUCCEED and sends nothing, so
 * the callback gets onSuccess(null) unless SDK init or getSession throws first.
 */
package com.syvotix.request;

import android.content.Context;

public class SimpleApi {

    public static void sendEmpty(Context c, ResultCallback<Object> callback) {
        ApiRequest<Object> args = new ApiRequest<Object>();
        args.context = c;
        args.callback = callback;
        args.encryptType = 0;
        new SimpleRequest().execute(null, new Object[]{args});
    }

    public static class SimpleRequest extends BaseRequest {
        @Override
        protected <T> void prepare(ApiRequest<T> args) {
            args.resultCode = ResultCode.SUCCEED;
        }
    }
}
