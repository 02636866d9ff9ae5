package com.tendcloud.tenddata;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

/**
 * Stand-in for TalkingData's game analytics SDK (no registry serves it): called members only,
 * each call logged under the tag "TalkingDataGA".
 */
public class TalkingDataGA {
	public static int sPlatformType;

	public static void init(Context context, String appId, String channelId) {
		Log.i("TalkingDataGA", "init " + appId + " channel " + channelId + " platform " + sPlatformType);
	}

	public static void onResume(Activity activity) {
		Log.i("TalkingDataGA", "onResume " + activity.getClass().getName());
	}

	public static void onPause(Activity activity) {
		Log.i("TalkingDataGA", "onPause " + activity.getClass().getName());
	}
}
