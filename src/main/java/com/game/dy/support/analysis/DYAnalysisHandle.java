/*
 * Forwards startup and activity resume/pause to the TalkingData game analytics SDK. It uses the
 * shared DYSupportActivity instance as context and the channel name from native code. init
 * configures and starts the tracker. onResume and onPause pass the activity only when the shared
 * instance is a DYSupportActivity, and otherwise do nothing.
 */
package com.game.dy.support.analysis;

import android.app.Activity;
import android.content.Context;

import com.game.dy.support.DYSupportActivity;
import com.game.dy.support.DYUtils;
import com.tendcloud.tenddata.TalkingDataGA;

public class DYAnalysisHandle {
    public static final void init() {
        TalkingDataGA.sPlatformType = 1;
        TalkingDataGA.init(DYSupportActivity.getInstance(), "YOUR_TALKINGDATA_APP_ID", DYUtils.nativeGetChannelName());
    }
    
    public static final void onResume() {
        Context context = DYSupportActivity.getInstance();
        if (context != null && context instanceof DYSupportActivity) {
            Activity activity = (Activity)context;
            TalkingDataGA.onResume(activity);
        }
    }
    
    public static final void onPause() {
        Context context = DYSupportActivity.getInstance();
        if (context != null && context instanceof DYSupportActivity) {
            Activity activity = (Activity)context;
            TalkingDataGA.onPause(activity);
        }
    }
}
