/*
 * Exercises DYUtils in a fully set-up activity under Robolectric: each test puts device, network
 * or package state into shadows, then reads it back through DYUtils. Calls whose effect is posted
 * to the UI thread are followed by idling the main looper before any check. The default locale is
 * restored after each test, because languages changes it for the whole JVM.
 */
package com.game.dy.support;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Application;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Vibrator;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.WindowManager;
import android.widget.TextView;

import java.io.File;
import java.util.Arrays;
import java.util.Locale;

import game.host.GameHost;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class DYUtilsTest {
	private DYSupportActivity activity;
	private final Locale locale = Locale.getDefault();

	@Before
	public void start() {
		GameHost.reset();
		activity = Robolectric.buildActivity(DYSupportActivity.class).setup().get();
	}

	@After
	public void restoreLocale() {
		Locale.setDefault(locale);
	}

	private Object service(String name) {
		return activity.getSystemService(name);
	}

	/**
	 * Idles the looper so posted starts have run, then takes the next start from the activity or
	 * else from the application. Each intent is consumed once, so successive calls match
	 * successive starts; null means nothing was started.
	 */
	private Intent nextStarted() {
		ShadowLooper.idleMainLooper();
		Intent intent = shadowOf(activity).getNextStartedActivity();
		return intent != null ? intent : shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	@Test
	public void deviceFacts() {
		WifiManager wifi = (WifiManager) service(Context.WIFI_SERVICE);
		// The MAC is set on the connection info, and the info is then stored back so the wifi
		// shadow returns this same object; the later MAC edits rely on that.
		shadowOf(wifi.getConnectionInfo()).setMacAddress("aa:bb:cc:dd:ee:ff");
		shadowOf(wifi).setConnectionInfo(wifi.getConnectionInfo());
		// Separators are dropped and letters upper-cased: aa:bb:cc:dd:ee:ff gives AABBCCDDEEFF,
		// and 11-22-33-44-55-66 gives 112233445566.
		assertEquals("AABBCCDDEEFF", DYUtils.macAddress());
		// uuid is expected to stay the same across calls but to change once the MAC changes.
		String uuid = DYUtils.uuid();
		assertEquals(uuid, DYUtils.uuid());
		shadowOf(wifi.getConnectionInfo()).setMacAddress("11-22-33-44-55-66");
		assertEquals("112233445566", DYUtils.macAddress());
		assertNotEquals(uuid, DYUtils.uuid());
		// A null MAC, like the unset IMEI and IMSI below, reads back as Unknown.
		shadowOf(wifi.getConnectionInfo()).setMacAddress(null);
		assertEquals("Unknown", DYUtils.macAddress());

		TelephonyManager phone = (TelephonyManager) service(Context.TELEPHONY_SERVICE);
		assertEquals("Unknown", DYUtils.IMEI());
		assertEquals("Unknown", DYUtils.IMSI());
		// With no phone ids set, the device counts as a pad; after the ids and the operator name
		// are set below, isPhone and isPad flip.
		assertFalse(DYUtils.isPhone());
		assertTrue(DYUtils.isPad());
		shadowOf(phone).setDeviceId("86a0");
		shadowOf(phone).setSubscriberId("46000x");
		shadowOf(phone).setNetworkOperatorName("");
		// Ids come back upper-cased, so 86a0 gives 86A0, and an empty operator name gives Unknown.
		assertEquals("86A0", DYUtils.IMEI());
		assertEquals("46000X", DYUtils.IMSI());
		assertEquals("Unknown", DYUtils.carrierName());
		shadowOf(phone).setNetworkOperatorName("CMCC");
		assertEquals("CMCC", DYUtils.carrierName());
		assertTrue(DYUtils.isPhone());
		assertFalse(DYUtils.isPad());

		// The model sdk marks a simulator while MI 2 does not; an empty release reads back as
		// Unknown.
		ShadowBuild.setModel("MI 2");
		assertEquals("MI 2", DYUtils.device());
		assertFalse(DYUtils.isSimulator());
		ShadowBuild.setModel("sdk");
		assertTrue(DYUtils.isSimulator());
		ShadowBuild.setVersionRelease("");
		assertEquals("Unknown", DYUtils.systemVersion());
		assertEquals(activity.getResources().getDisplayMetrics().widthPixels, DYUtils.screenWidth());
		assertEquals(activity.getResources().getDisplayMetrics().heightPixels, DYUtils.screenHeight());
		// isRoot is compared with the host's own file system: the expected value is whether su
		// exists in any of these five folders, so the check holds on any machine.
		boolean su = false;
		for (String dir : new String[] { "/system/bin/", "/system/xbin/", "/system/sbin/", "/sbin/", "/vendor/bin/" }) {
			su |= new File(dir + "su").exists();
		}
		assertEquals(su, DYUtils.isRoot());
		assertTrue(DYUtils.checkHasClass("com.game.dy.support.DYUtils"));
		assertFalse(DYUtils.checkHasClass("com.game.dy.support.NoSuchClass"));
	}

	@Test
	public void languages() {
		Locale.setDefault(Locale.SIMPLIFIED_CHINESE);
		assertEquals(Arrays.asList(true, false, false), languageChecks());
		Locale.setDefault(Locale.TAIWAN);
		assertEquals(Arrays.asList(false, true, false), languageChecks());
		Locale.setDefault(Locale.US);
		assertEquals(Arrays.asList(false, false, true), languageChecks());
		Locale.setDefault(Locale.FRANCE);
		assertEquals(Arrays.asList(false, false, false), languageChecks());
	}

	private java.util.List<Boolean> languageChecks() {
		return Arrays.asList(DYUtils.isPreferredLanguage_zh_CN(), DYUtils.isPreferredLanguage_zh_TW(),
				DYUtils.isPreferredLanguage_en_US());
	}

	@Test
	public void vibration() {
		Vibrator vibrator = (Vibrator) service(Context.VIBRATOR_SERVICE);
		shadowOf(vibrator).setHasVibrator(false);
		assertFalse(DYUtils.isVibrateSupported());
		shadowOf(vibrator).setHasVibrator(true);
		assertTrue(DYUtils.isVibrateSupported());
		DYUtils.vibrate();
		assertArrayEquals(new long[] { 200, 100, 200, 100 }, shadowOf(vibrator).getPattern());
		assertEquals(-1, shadowOf(vibrator).getRepeat());
	}

	@Test
	public void alertDialogCallsTheGameBack() {
		DYUtils.showAlertDialog("Title", "Message", "OK", "", false);
		ShadowLooper.idleMainLooper();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		// The title is read as a custom title view, so showAlertDialog is expected to set its own
		// TextView.
		assertEquals("Title", ((TextView) shadowOf(dialog).getCustomTitleView()).getText().toString());
		assertEquals("Message", shadowOf(dialog).getMessage().toString());
		assertEquals("OK", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
		assertEquals("", dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
		// Clicking positive on the first dialog and negative on the second should call the game
		// once each, in that order.
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();

		DYUtils.showAlertDialog(null, "Sure?", "Yes", "No", true);
		ShadowLooper.idleMainLooper();
		dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("No", dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertEquals(Arrays.asList("nativeAlertDialogOnPositiveClick()", "nativeAlertDialogOnNegativeClick()"),
				GameHost.calls);
	}

	@Test
	public void busyIndicatorShowsReplacesAndCancels() {
		DYUtils.showActivityIndicator("Wait", "Loading", false);
		ShadowLooper.idleMainLooper();
		ProgressDialog first = (ProgressDialog) ShadowDialog.getLatestDialog();
		assertTrue(first.isShowing());
		DYUtils.showActivityIndicator("", "Again", true);
		ShadowLooper.idleMainLooper();
		ProgressDialog second = (ProgressDialog) ShadowDialog.getLatestDialog();
		assertNotSame(first, second);
		assertFalse(first.isShowing());
		assertTrue(second.isShowing());
		DYUtils.cancelActivityIndicator();
		ShadowLooper.idleMainLooper();
		assertFalse(second.isShowing());
	}

	@Test
	public void keepScreenOn() {
		int flag = WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
		DYUtils.setLockScreenDisable(true);
		ShadowLooper.idleMainLooper();
		assertEquals(flag, activity.getWindow().getAttributes().flags & flag);
		DYUtils.setLockScreenDisable(false);
		ShadowLooper.idleMainLooper();
		assertEquals(0, activity.getWindow().getAttributes().flags & flag);
	}

	@Test
	public void settingsUrlMarketAndGps() {
		// Each open call is paired with the next started intent, so the checks must follow the
		// calls in order.
		DYUtils.openWifiSetting();
		assertEquals(Settings.ACTION_WIFI_SETTINGS, nextStarted().getAction());
		DYUtils.openBluetoothSetting();
		assertEquals(Settings.ACTION_BLUETOOTH_SETTINGS, nextStarted().getAction());
		assertTrue(DYUtils.openURL("http://www.example.com/a"));
		Intent view = nextStarted();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("http://www.example.com/a", view.getDataString());
		assertFalse(DYUtils.openURL(null));
		assertTrue(DYUtils.canOpenComment("net.other"));
		assertTrue(DYUtils.openComment("net.other"));
		assertEquals("market://details?id=net.other", nextStarted().getDataString());

		// GPS is switched on first, so the check proves that closeLocationProvider turned it off.
		Settings.Secure.setLocationProviderEnabled(activity.getContentResolver(), LocationManager.GPS_PROVIDER, true);
		DYUtils.closeLocationProvider();
		assertFalse(Settings.Secure.isLocationProviderEnabled(activity.getContentResolver(), LocationManager.GPS_PROVIDER));
	}

	@Test
	public void bundleFacts() {
		assertEquals("net.dayugame.android.seek", DYUtils.packageName());
		assertEquals(3, DYUtils.bundleVersionCode());
		assertEquals("1.2.0", DYUtils.bundleVersionName());
		// The package is registered with a launcher activity so hasInstallPackage sees it; an
		// unknown package or null gives false.
		installApp("net.other", "net.other.Main");
		assertTrue(DYUtils.hasInstallPackage("net.other"));
		assertFalse(DYUtils.hasInstallPackage("net.missing"));
		assertFalse(DYUtils.hasInstallPackage(null));
	}

	@Test
	public void networkState() {
		ConnectivityManager cm = (ConnectivityManager) service(Context.CONNECTIVITY_SERVICE);
		// Connectivity is set per type. A mobile link that is only connecting counts as reachable
		// but not as Wi-Fi, and connected Wi-Fi counts as both.
		setNetwork(cm, ConnectivityManager.TYPE_WIFI, NetworkInfo.State.DISCONNECTED);
		setNetwork(cm, ConnectivityManager.TYPE_MOBILE, NetworkInfo.State.DISCONNECTED);
		assertFalse(DYUtils.isWiFiEnable());
		assertFalse(DYUtils.isNetworkReachable());
		setNetwork(cm, ConnectivityManager.TYPE_MOBILE, NetworkInfo.State.CONNECTING);
		assertFalse(DYUtils.isWiFiEnable());
		assertTrue(DYUtils.isNetworkReachable());
		setNetwork(cm, ConnectivityManager.TYPE_MOBILE, NetworkInfo.State.DISCONNECTED);
		setNetwork(cm, ConnectivityManager.TYPE_WIFI, NetworkInfo.State.CONNECTED);
		assertTrue(DYUtils.isWiFiEnable());
		assertTrue(DYUtils.isNetworkReachable());
	}

	private void setNetwork(ConnectivityManager cm, int type, NetworkInfo.State state) {
		// The detailed state is chosen to match state: CONNECTED and CONNECTING keep their own
		// names, and any other state becomes DISCONNECTED. The true argument marks the info as
		// available.
		NetworkInfo.DetailedState detailed = state == NetworkInfo.State.CONNECTED ? NetworkInfo.DetailedState.CONNECTED
				: state == NetworkInfo.State.CONNECTING ? NetworkInfo.DetailedState.CONNECTING
						: NetworkInfo.DetailedState.DISCONNECTED;
		shadowOf(cm).setNetworkInfo(type, ShadowNetworkInfo.newInstance(detailed, type, 0, true, state));
	}

	private void installApp(String pkg, String main) {
		// Registers the activity and a MAIN/LAUNCHER filter for it, so launcher lookups for the
		// package find it.
		ComponentName component = new ComponentName(pkg, main);
		shadowOf(activity.getPackageManager()).addActivityIfNotPresent(component);
		IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
		filter.addCategory(Intent.CATEGORY_LAUNCHER);
		shadowOf(activity.getPackageManager()).addIntentFilterForActivity(component, filter);
	}

	@Test
	public void otherApps() throws Exception {
		installApp("net.other", "net.other.Main");
		// canOpenApp accepts the launcher class by name or an empty class, and refuses an
		// unregistered class or an uninstalled package.
		assertTrue(DYUtils.canOpenApp("net.other", "net.other.Main"));
		assertTrue(DYUtils.canOpenApp("net.other", ""));
		assertFalse(DYUtils.canOpenApp("net.other", "net.other.Settings"));
		assertFalse(DYUtils.canOpenApp("net.missing", null));

		// A null class should start the package's launcher activity in a new task.
		DYUtils.openApp("net.other", null);
		Intent started = nextStarted();
		assertEquals(new ComponentName("net.other", "net.other.Main"), started.getComponent());
		assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

		// With a task already showing net.other.Main on top, openApp should start nothing.
		ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
		task.id = 7;
		task.topActivity = new ComponentName("net.other", "net.other.Main");
		shadowOf((ActivityManager) service(Context.ACTIVITY_SERVICE)).setTasks(Arrays.asList(task));
		DYUtils.openApp("net.other", "net.other.Main");
		assertNull(nextStarted());
	}
}
