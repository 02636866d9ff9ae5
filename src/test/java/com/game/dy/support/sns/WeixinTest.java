/*
 * Tests DYWeixinHandle's shares by installing a package named com.tencent.mm at a chosen version
 * code and reading the intent the activity is then asked to start. At or above SUPPORTED, a share
 * first shows a dialog whose positive button sends to scene 1 and negative to scene 0. Below it,
 * the share goes straight to scene 0 with no dialog. WXEntryActivity's passing of an answer to the
 * game is checked too.
 */
package com.game.dy.support.sns;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.game.dy.support.DYFileHandle;
import com.game.dy.support.DYSupportActivity;

import game.host.GameHost;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import net.dayugame.android.seek.wxapi.WXEntryActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class WeixinTest {
	/**
	 * Lowest version code for which isWXAppSupportApi returns true. The tests use it and the code
	 * one below it.
	 */
	static final int SUPPORTED = 0x21020001;
	Activity activity;

	@Before
	public void start() {
		activity = Robolectric.buildActivity(DYSupportActivity.class).setup().get();
	}

	/**
	 * Only packageName and versionCode are filled in. Calling it again with another code is how a
	 * test moves the installed version.
	 */
	void install(int versionCode) {
		PackageInfo info = new PackageInfo();
		info.packageName = "com.tencent.mm";
		info.versionCode = versionCode;
		shadowOf(activity.getPackageManager()).installPackage(info);
	}

	// Runs the posted share, clicks the dialog's button when one shows, and returns what was started.
	Intent sent(int button) {
		ShadowLooper.idleMainLooper();
		// 0 means no dialog is expected. Otherwise the button is clicked and the looper idled
		// again to run its handler.
		if (button != 0) {
			ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
			ShadowLooper.idleMainLooper();
		}
		// Takes the next started intent off the queue, or null when nothing was started.
		return shadowOf(activity).getNextStartedActivity();
	}

	@Test
	public void shareTextGoesStraightToChatBelowSupportLevel() {
		DYWeixinHandle.shareText("hello");
		// Without the package installed, the share starts nothing.
		assertNull(sent(0));
		install(SUPPORTED - 1);
		assertFalse(DYWeixinHandle.isWXAppSupportApi());
		DYWeixinHandle.shareText("hello");
		Intent intent = sent(0);
		assertEquals("com.tencent.mm", intent.getPackage());
		assertEquals(0, intent.getIntExtra("scene", -1));
		assertEquals("hello", intent.getStringExtra("text"));
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void shareWebpageOffersTimelineOrFriend() throws Exception {
		install(SUPPORTED);
		assertTrue(DYWeixinHandle.isWXAppSupportApi());
		DYWeixinHandle.shareWebpage("title", "desc", "share.png", "http://example.com/");
		Intent intent = sent(AlertDialog.BUTTON_POSITIVE);
		assertEquals(1, intent.getIntExtra("scene", -1));
		assertEquals("http://example.com/", intent.getStringExtra("url"));
		byte[] thumb = intent.getByteArrayExtra("thumbData");
		// The asset named as thumbnail is sent as bytes that decode to an image 320 pixels wide.
		assertEquals(320, BitmapFactory.decodeByteArray(thumb, 0, thumb.length).getWidth());

		File file = new File(activity.getCacheDir(), "thumb.png");
		// Copying the asset to a cache file shows that the thumbnail source may also be an
		// absolute file path, not only an asset name.
		Files.copy(activity.getAssets().open("share.png"), file.toPath(), StandardCopyOption.REPLACE_EXISTING);
		DYWeixinHandle.shareWebpage("title", "desc", file.getAbsolutePath(), "http://example.com/");
		intent = sent(AlertDialog.BUTTON_NEGATIVE);
		assertEquals(0, intent.getIntExtra("scene", -1));
		assertNotNull(intent.getByteArrayExtra("thumbData"));
	}

	@Test
	public void shareMediaWritesScaledImage() {
		install(SUPPORTED);
		DYWeixinHandle.shareMedia("title", "desc", null, "share.png");
		Intent intent = sent(AlertDialog.BUTTON_POSITIVE);
		assertEquals("com.tencent.mm.ui.tools.ShareToTimeLineUI", intent.getComponent().getClassName());
		File image = new File(DYFileHandle.getExternalAbsolutePath(), "weixin.jpg");
		// At the support level, the image is written as weixin.jpg under the external path at 800
		// by 400 and passed as a file Uri.
		assertEquals(Uri.fromFile(image), intent.getParcelableExtra(Intent.EXTRA_STREAM));
		Bitmap written = BitmapFactory.decodeFile(image.getPath());
		assertEquals(800, written.getWidth());
		assertEquals(400, written.getHeight());

		install(SUPPORTED - 1);
		DYWeixinHandle.shareMedia("title", "desc", null, "share.png");
		// Below the level, the share targets ShareImgUI and shows no dialog.
		assertEquals("com.tencent.mm.ui.tools.ShareImgUI", sent(0).getComponent().getClassName());
	}

	@Test
	public void openWXAppStartsWeixin() {
		install(SUPPORTED);
		ComponentName launcher = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
		IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
		filter.addCategory(Intent.CATEGORY_LAUNCHER);
		// Registers a MAIN/LAUNCHER activity for the package, so openWXApp has a launcher to
		// start; the started intent must name it.
		shadowOf(activity.getPackageManager()).addActivityIfNotPresent(launcher);
		shadowOf(activity.getPackageManager()).addIntentFilterForActivity(launcher, filter);
		DYWeixinHandle.openWXApp();
		assertEquals(launcher, sent(0).getComponent());
	}

	@Test
	public void answerReachesGame() {
		Intent answer = new Intent().putExtra("errCode", -2).putExtra("errStr", "cancelled");
		// WXEntryActivity reads errCode and errStr from its intent and finishes during setup, and
		// the game receives them as onResponse(-2,cancelled).
		assertTrue(Robolectric.buildActivity(WXEntryActivity.class, answer).setup().get().isFinishing());
		assertEquals("[onResponse(-2,cancelled)]", GameHost.calls.toString());
	}
}
