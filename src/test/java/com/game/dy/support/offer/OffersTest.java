/*
 * Drives DYOfferManager's static offer calls for each offer kind against SDK classes whose static
 * balance fields the tests set. Each test then checks three things: the offerGotEarnPoint records
 * in GameHost.calls, the title of the latest dialog, and the balance left. Work the calls post
 * only happens once run() idles the main looper, so each check follows a run(). Kinds are the ids
 * GameHost.Offers returns: 2 YouMi, 7 DianLe, 12 Tapjoy, 13 4399.
 */
package com.game.dy.support.offer;

import static com.game.dy.support.offer.DYOfferManager.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;

import com.game.dy.support.DYSupportActivity;
import com.syvotix.Cigszv;
import com.tapjoy.TapjoyConnect;
import com.unionsy.sdk.offers.SsjjOffersManager;

import game.host.GameHost;

import java.util.Arrays;

import n.y.a.d.y.os.PointsManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class OffersTest {
	@Before
	public void start() {
		// GameHost.calls is a static list shared by every test in the class loader, so clearing it
		// keeps one test's records out of the next test's calls() check.
		GameHost.reset();
		Robolectric.buildActivity(DYSupportActivity.class).setup();
	}

	static void run() {
		// Runs every task queued on the main looper so far. Without it, the reports, dialogs and
		// balance changes the offer calls posted are not seen yet.
		ShadowLooper.idleMainLooper();
	}

	static String shown() {
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		return d == null ? null : shadowOf(d).getTitle().toString();
	}

	static void calls(String... expected) {
		// Compares the whole ordered list, so an extra or missing report fails. With no arguments
		// it asserts that nothing was recorded.
		assertEquals(Arrays.asList(expected), GameHost.calls);
	}

	@Test
	public void youMi() {
		assertTrue(isSupportCommonOffer(2) && isSupportPopupOffer(2));
		PointsManager.balance = 50;
		// One load with 50 pending yields one report of 50 and drains the YouMi balance to 0.
		loadOffer(2);
		run();
		calls("offerGotEarnPoint(2,50)");
		assertEquals(0, PointsManager.balance);
		openPopupOffer(2);
		run();
		assertEquals("YouMi spot ad", shown());
		openCommonOffer(2);
		run();
		assertEquals("YouMi offer wall", shown());
		calls("offerGotEarnPoint(2,50)"); // a zero balance is not reported
		PointsManager.balance = 30;
		spendOfferPoints(2, 20);
		spendOfferPoints(2, 20); // short: refused
		run();
		// 30 - 20 leaves 10. The second spend of 20 finds only 10 and changes nothing.
		assertEquals(10, PointsManager.balance);
	}

	@Test
	public void tapjoy() {
		assertTrue(isSupportCommonOffer(12) && isSupportPopupOffer(12));
		TapjoyConnect.balance = 40;
		TapjoyConnect.nextSpendError = "network";
		fetchOfferPoints(12); // the spend fails: nothing is credited, the points stay
		fetchOfferPoints(12);
		fetchOfferPoints(12);
		run();
		// Three fetches give two records: none for the failed first spend, 40 from the second and
		// 0 from the third. So the error hit one spend only, and for Tapjoy a fetch with nothing
		// left is still reported.
		calls("offerGotEarnPoint(12,40)", "offerGotEarnPoint(12,0)");
		loadOffer(12);
		openPopupOffer(12);
		run();
		assertEquals("Tapjoy full-screen ad", shown());
		openCommonOffer(12);
		run();
		assertEquals("Tapjoy offers", shown());
		TapjoyConnect.balance = 30;
		spendOfferPoints(12, 20);
		spendOfferPoints(12, 20);
		run();
		assertEquals(10, TapjoyConnect.balance);
	}

	@Test
	public void ad4399() {
		assertTrue(isSupportCommonOffer(13) && isSupportPopupOffer(13));
		SsjjOffersManager.balance = 50;
		fetchOfferPoints(13);
		fetchOfferPoints(13);
		run();
		// Two fetches give a single record: the first takes all 50, and the second, finding 0,
		// reports nothing.
		calls("offerGotEarnPoint(13,50)");
		assertEquals(0, SsjjOffersManager.balance);
		loadOffer(13);
		openPopupOffer(13);
		run();
		assertEquals("4399 pause screen", shown());
		openCommonOffer(13);
		run();
		assertEquals("4399 offer wall", shown());
		SsjjOffersManager.balance = 30;
		spendOfferPoints(13, 40); // short: fails, nothing changes
		run();
		assertEquals(30, SsjjOffersManager.balance);
		spendOfferPoints(13, 20); // the 10 left is reported and spent, as the handle says
		run();
		calls("offerGotEarnPoint(13,50)", "offerGotEarnPoint(13,10)");
		assertEquals(0, SsjjOffersManager.balance);
	}

	@Test
	public void dianLe() {
		assertTrue(isSupportCommonOffer(7));
		assertFalse(isSupportPopupOffer(7));
		Cigszv.balance = 40;
		Cigszv.nextSpendError = "network";
		fetchOfferPoints(7); // the spend fails: nothing is credited, the money stays
		openCommonOffer(7);
		run();
		assertEquals("DianLe offers", shown());
		// The 40 is reported and the balance reaches 0 only after the wall is opened and the
		// looper run, not on the failed fetch.
		calls("offerGotEarnPoint(7,40)");
		assertEquals(0, Cigszv.balance);
		fetchOfferPoints(7);
		run();
		calls("offerGotEarnPoint(7,40)", "offerGotEarnPoint(7,0)");
		Cigszv.balance = 30;
		spendOfferPoints(7, 20);
		spendOfferPoints(7, 20);
		run();
		assertEquals(10, Cigszv.balance);
	}

	@Test
	public void unknownKindDoesNothing() {
		// 3 is the id GameHost gives JuZi, which the manager reports as unsupported; 99 matches no
		// kind.
		for (int kind : new int[] {3, 99}) {
			assertFalse(isSupportCommonOffer(kind) || isSupportPopupOffer(kind));
			loadOffer(kind);
			openCommonOffer(kind);
			openPopupOffer(kind);
			fetchOfferPoints(kind);
			spendOfferPoints(kind, 5);
		}
		run();
		assertNull(shown());
		calls();
	}
}
