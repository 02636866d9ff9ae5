/*
 * Carries one call's inputs and mutable outcome from ApiService.send through the retry loop to
 * onPostExecute.
 */
package com.syvotix.request;

import android.content.Context;

import java.util.HashMap;

public class ApiRequest<T> {
    int apiId;
    HashMap<String, Object> params;
    Context context;
    T result;
    ResultCallback<T> callback;
    ResultCode resultCode = ResultCode.UNKNOWN;
    //运行请求程序 是否失败标志
    boolean failed;
    Object[] extraArgs;
    byte encryptType;
}
