/*
 * Static entry to the offer wall: initialize stores the app id and key, showOfferWall fetches the
 * app list and shows it in a dialog, and a picked row reports that app's activation. Failures of
 * both requests reach the listener as a code and a message. destory clears both the listener and
 * the stored key.
 */
package com.syvotix;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;

import com.syvotix.listener.syvotixAppActiveListener;
import com.syvotix.model.AppItem;
import com.syvotix.request.ApiService;
import com.syvotix.request.ResultCallback;
import com.syvotix.request.ResultCode;
import com.syvotix.sdk.core.SdkManager;

import java.util.List;

/**
 * 积分墙平台入口
 * 
 */
public class syvotixPlatform {

	/**
	 * Holds one listener at a time. Callbacks read it when they run, not when the request starts,
	 * so a later set or destory decides who hears the answer.
	 */
	private static syvotixAppActiveListener listener;

	public static void initialize(Context context, int appId, String appKey) {
		SdkManager.getDeviceParams().setApp(appId, appKey);
		Log.i("syvotixPlatform", "initialize " + appId);
	}

	// 本平台没有浮标, 无需隐藏
	public static void hideFloatView(Context context) {
	}

	public static void setAppActivedListener(syvotixAppActiveListener l) {
		listener = l;
	}

	public static void destory(Context context) {
		listener = null;
		SdkManager.getDeviceParams().setApp(0, null);
		Log.i("syvotixPlatform", "destory");
	}

	/** 加载积分墙, 以列表对话框展示应用与积分, 选中的应用上报激活 */
	public static void showOfferWall(final Context context) {
		ApiService.queryAppItems(context, new ResultCallback<List<AppItem>>() {
			@Override
			public void onSuccess(final List<AppItem> items) {
				String[] names = new String[items.size()];
				for (int i = 0; i < names.length; i++) {
					// Each row is the name, two spaces and +reward, e.g. Star Farm  +50.
					names[i] = items.get(i).name + "  +" + items.get(i).reward;
				}
				new AlertDialog.Builder(context).setItems(names, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						activate(context, items.get(which));
					}
				}).show();
			}

			@Override
			public void onFailure(ResultCode resultCode) {
				notifyError(resultCode);
			}
		});
	}

	private static void activate(Context context, final AppItem item) {
		ApiService.reportActivation(context, item.appId, new ResultCallback<Object>() {
			@Override
			public void onSuccess(Object result) {
				// The reward passed on is the one shown on the row, not a value taken from the
				// activation result.
				if (listener != null) {
					listener.onSuccess(item.reward);
				}
			}

			@Override
			public void onFailure(ResultCode resultCode) {
				notifyError(resultCode);
			}
		});
	}

	private static void notifyError(ResultCode resultCode) {
		if (listener != null) {
			listener.onError(resultCode.code, resultCode.message);
		}
	}
}
