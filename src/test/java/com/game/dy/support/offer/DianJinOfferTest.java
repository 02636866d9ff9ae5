/*
 * Drives the offer wall end to end against PlatformServer. The wall lists two apps, and picking
 * the first pays 50 into the game once. A repeat pick yields error 4000 with no payment, and after
 * destory the wall is not shown and the cleared key comes back as UNINIT_APPKEY. open and pick
 * poll, sleeping and idling the main looper, because the answers arrive asynchronously.
 */
package com.game.dy.support.offer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;

import com.game.dy.support.DYSupportActivity;
import com.syvotix.listener.syvotixAppActiveListener;
import com.syvotix.syvotixPlatform;

import game.host.GameHost;
import game.host.PlatformServer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class DianJinOfferTest {
	private final List<Integer> errors = new ArrayList<>();
	// Records errors, then hands each answer on to the handle that the start registered.
	private final syvotixAppActiveListener listener = new syvotixAppActiveListener() {
		public void onError(int error, String msg) { errors.add(error); DianJinOfferHandle.getInstance().onError(error, msg); }
		public void onSuccess(long amount) { DianJinOfferHandle.getInstance().onSuccess(amount); }
	};

	/** Opens the wall as the game does; waits for it or for an error and returns it, if shown. */
	private AlertDialog open() throws InterruptedException {
		// The wait ends on a shown dialog or a new error; 1000 rounds of 10 ms cap it at about ten
		// seconds.
		int n = errors.size();
		ShadowAlertDialog.reset();
		DYOfferManager.openCommonOffer(1);
		for (int i = 0; i < 1000 && ShadowAlertDialog.getLatestAlertDialog() == null && errors.size() == n; i++) {
			Thread.sleep(10);
			ShadowLooper.idleMainLooper();
		}
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	/** Picks the first app; waits until the game has been called back calls times or an error arrives. */
	private void pick(AlertDialog wall, int calls) throws InterruptedException {
		int n = errors.size();
		shadowOf(wall).clickOnItem(0);
		// Reaching the game-call target ends the wait early, so the second pick passes 2 while one
		// call exists, and therefore waits for the error instead.
		for (int i = 0; i < 1000 && GameHost.calls.size() < calls && errors.size() == n; i++) {
			Thread.sleep(10);
			ShadowLooper.idleMainLooper();
		}
	}

	@Test
	public void wallPaysRewardOnce() throws Exception {
		GameHost.reset();
		PlatformServer.start("YOUR_DIANJIN_APP_KEY");
		Activity activity = Robolectric.buildActivity(DYSupportActivity.class).setup().get();
		// Set after setup, this replaces any listener the start set; it still forwards to the same
		// handle.
		syvotixPlatform.setAppActivedListener(listener);
		AlertDialog wall = open();
		assertArrayEquals(new CharSequence[] {"Star Farm  +50", "Word Quest  +120"}, shadowOf(wall).getItems());
		pick(wall, 1);
		assertEquals(Arrays.asList("offerGotEarnPoint(1,50)"), GameHost.calls);

		pick(open(), 2);
		assertEquals(Arrays.asList(4000), errors);
		assertEquals(1, GameHost.calls.size());

		syvotixPlatform.destory(activity);
		// destory also dropped the listener, so it is set again to catch the next error.
		syvotixPlatform.setAppActivedListener(listener);
		assertEquals(null, open());
		assertEquals(Arrays.asList(4000, -1000), errors);
		assertEquals(1, GameHost.calls.size());
	}
}
