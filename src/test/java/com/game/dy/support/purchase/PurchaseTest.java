/*
 * Checks how DYPurchaseManager.openPayForChannel reports a payment to the game: each pay records
 * nativeWillPayProduct, then a success or fail record, in GameHost.calls. Channel 1 runs the
 * Alipay flow against an RSA key pair made fresh per test. Its public half goes into the pay info,
 * and its private half signs the answers paid() builds. Channel 2 runs the MM flow, with order ids
 * from GameHost's counter. Passing several channels first shows a picking dialog.
 */
package com.game.dy.support.purchase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.alipay.android.app.sdk.AliPay;
import com.game.dy.support.DYSupportActivity;

import game.host.GameHost;

import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;
import java.util.Base64;

import mm.purchasesdk.Purchase;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class PurchaseTest {
	private KeyPair keys;

	@Before
	public void start() throws Exception {
		GameHost.reset();
		Robolectric.buildActivity(DYSupportActivity.class).setup();
		KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
		generator.initialize(1024);
		keys = generator.generateKeyPair();
		// req_id A1 becomes the order id in the records. req_key is the X.509-encoded public key
		// in Base64, which the answer's sign must verify against.
		GameHost.aliPayInfo = new JSONObject().put("req_id", "A1")
				.put("req_key", Base64.getEncoder().encodeToString(keys.getPublic().getEncoded()))
				.put("req_info", "out_trade_no=\"A1\"").toString();
	}

	// A paid Alipay answer whose result carries content, signed over signedContent.
	private String paid(String content, String signedContent) throws Exception {
		Signature signature = Signature.getInstance("SHA1withRSA");
		signature.initSign(keys.getPrivate());
		signature.update(signedContent.getBytes("UTF-8"));
		return "resultStatus={9000};memo={};result={" + content + "&sign_type=\"RSA\"&sign=\""
				+ Base64.getEncoder().encodeToString(signature.sign()) + "\"}";
	}

	// Pays on the given channels and waits for the game to hear how it ended.
	private static String pay(int... channels) throws InterruptedException {
		GameHost.calls.clear();
		DYPurchaseManager.openPayForChannel(channels);
		return ended();
	}

	private static String ended() throws InterruptedException {
		// Polls up to 500 times at 10 ms, about 5 s, until a success or fail record appears. It
		// idles the main looper each round so callbacks posted from the pay run. On timeout it
		// returns the partial list, and the caller's assertion fails.
		for (int i = 0; i < 500 && !GameHost.calls.toString().contains("nativeDidPay"); i++) {
			Thread.sleep(10);
			ShadowLooper.idleMainLooper();
		}
		return GameHost.calls.toString();
	}

	@Test
	public void alipayAloneWithOrderFromPayInfoAndUnpaidFails() throws Exception {
		assertEquals("[nativeWillPayProduct(A1,1), nativeDidPayProductFail(A1,1,支付失败)]", pay(1));
	}

	@Test
	public void alipayChecksSignatureAndPayInfo() throws Exception {
		AliPay.setNextResult(paid("out_trade_no=\"A1\"", "out_trade_no=\"A1\""));
		assertEquals("[nativeWillPayProduct(A1,1), nativeDidPayProductSuccess(A1,1)]", pay(1));

		// total_fee is in the result but not in the signed text, so verification fails even though
		// the order matches.
		AliPay.setNextResult(paid("out_trade_no=\"A1\"&total_fee=\"9\"", "out_trade_no=\"A1\""));
		assertTrue(pay(1).endsWith("nativeDidPayProductFail(A1,1,验签失败)]"));

		GameHost.aliPayInfo = "";
		// With empty pay info there is no A1 order, so only the channel and message are checked.
		assertTrue(pay(1).endsWith(",1,支付失败)]"));
	}

	@Test
	public void dialogListsChannelsAndPickRunsMMFlow() throws Exception {
		DYPurchaseManager.openPayForChannel(new int[] {1, 2});
		ShadowLooper.idleMainLooper();
		ShadowAlertDialog dialog = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
		assertEquals(2, dialog.getItems().length);
		// Labels join GameHost's product name and price, 金币 and 6.0, in the order the channels
		// were passed.
		assertEquals("支付宝：金币 6.0元", dialog.getItems()[0]);
		assertEquals("话费支付：金币 6.0元", dialog.getItems()[1]);

		dialog.clickOnItem(1);
		// The back-reference \1 requires both records to carry the same id from GameHost's order
		// counter. Without setNextBillingCode, this MM pay fails.
		assertTrue(ended().matches("\\[nativeWillPayProduct\\((order\\d+),2\\), nativeDidPayProductFail\\(\\1,2,支付失败\\)\\]"));
	}

	@Test
	public void mmPaysOnSuccessCodeAndSendsNoOrderWithoutPayCode() throws Exception {
		Purchase.setNextBillingCode(102);
		assertTrue(pay(2).matches("\\[nativeWillPayProduct\\((order\\d+),2\\), nativeDidPayProductSuccess\\(\\1,2\\)\\]"));

		// Pay tasks run one after another, so the Alipay pay ends after the MM one without a pay code.
		GameHost.payCode = "";
		GameHost.calls.clear();
		DYPurchaseManager.openPayForChannel(new int[] {2});
		ShadowLooper.idleMainLooper();
		// Only the Alipay records appear, so the MM pay with an empty pay code recorded neither
		// its start nor its end.
		assertEquals("[nativeWillPayProduct(A1,1), nativeDidPayProductFail(A1,1,支付失败)]", pay(1));
	}
}
