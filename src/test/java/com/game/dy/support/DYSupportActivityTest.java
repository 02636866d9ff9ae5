/*
 * Builds DYSupportActivity under Robolectric and checks, through the log lines each part writes,
 * that creating it starts every support part. It also checks that resume, pause and destroy are
 * passed on to those parts.
 */
package com.game.dy.support;

import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class DYSupportActivityTest {
	/**
	 * Reads the captured log and then clears it, so each call returns only the lines written since
	 * the previous call.
	 */
	private static List<String> logged() {
		List<String> lines = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
			lines.add(item.tag + ": " + item.msg);
		}
		ShadowLog.clear();
		return lines;
	}

	@Test
	public void startsEveryPartAndForwardsTheLifecycle() {
		ShadowLog.clear();
		ActivityController<DYSupportActivity> controller = Robolectric.buildActivity(DYSupportActivity.class).create();
		// getInstance must hand back the activity just created, because other parts use it as
		// their Context.
		assertSame(controller.get(), DYSupportActivity.getInstance());
		// containsAll ignores order and extra lines, so only the presence of each start-up line is
		// checked; the line initialize 0 shows syvotixPlatform was started with app id 0.
		List<String> started = logged();
		assertTrue(started.toString(), started.containsAll(List.of(
				"TalkingDataGA: init YOUR_TALKINGDATA_APP_ID channel dayu platform 1",
				"YouMi: init YOUR_YOUMI_APP_ID", "YouMi: offer wall launched", "Tapjoy: connect YOUR_TAPJOY_APP_ID",
				"Ssjj: init YOUR_4399_APP_ID ad YOUR_4399_AD_ID", "DianLe: init YOUR_DIANLE_APP_KEY",
				"MMPurchase: init YOUR_MM_APP_ID ok", "syvotixPlatform: initialize 0")));

		controller.start().resume();
		assertTrue(logged().containsAll(List.of("TalkingDataGA: onResume " + DYSupportActivity.class.getName(), "Tapjoy: resume")));
		controller.pause();
		assertTrue(logged().containsAll(List.of("TalkingDataGA: onPause " + DYSupportActivity.class.getName(), "Tapjoy: pause")));
		controller.stop().destroy();
		assertTrue(logged().containsAll(List.of("YouMi: offer wall exited", "syvotixPlatform: destory")));
	}
}
