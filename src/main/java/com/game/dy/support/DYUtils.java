/*
 * Connects native game code to Android through static helpers. It reads device, locale, package
 * and network details through the activity returned by DYSupportActivity.getInstance(), and it
 * shows dialogs and changes window flags. Each UI request is packed into a Message and posted to
 * the shared handler. The handler's handleMessage dispatches on the message id to the matching
 * *Impl method, so init() must run before any request is made. Alert button clicks call back into
 * native code through JNI. Most getters catch any exception, print it and return a fallback
 * ("Unknown", 0, false or "") instead of throwing.
 */
package com.game.dy.support;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.Display;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import java.io.File;
import java.lang.reflect.Method;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

public class DYUtils {
	
	/**
	 * The one busy dialog that is tracked. Each show dismisses the previous dialog and replaces
	 * this field, and cancel dismisses it without clearing it. It is only touched from the
	 * handler's thread.
	 */
	private static ProgressDialog progressDialog;
	/**
	 * Stays null until init() runs. Every public UI request dereferences it, so calling one of
	 * them earlier throws a NullPointerException.
	 */
	private static Handler handler;
	
	// -------------------- Init --------------------
	private static String getDefaultUnknowValue(String value) {
		// Turns null or empty input into "Unknown" and passes anything else through unchanged, so
		// callers always get a non-empty string. For example, an empty Build.MODEL becomes
		// "Unknown".
		String res = "Unknown";
		if (value != null && value.length() > 0) {
			res = value;
		}

		return res;
	}

	// Do init work
	public static void init() {
		// UI work posted from other threads is dispatched here by message id
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				// Ids 1078 to 1082 match the ones sent by showAlertDialog, showActivityIndicator,
				// cancelActivityIndicator and setLockScreenDisable. Any other id is ignored.
				switch (msg.what) {
				case 1078:
					showAlertDialogImpl(msg.getData());
					break;
				case 1079:
					showActivityIndicatorImpl(msg.getData());
					break;
				case 1080:
					cancelActivityIndicatorImpl();
					break;
				case 1081:
					setLockScreenDisableImpl(true);
					break;
				case 1082:
					setLockScreenDisableImpl(false);
					break;
				}
			}
		};
	}

	// Check has class
	public static boolean checkHasClass(String className) {
		boolean res = false;
		// Class.forName also initializes the class, so its static initializers run here. A missing
		// class throws ClassNotFoundException, which is printed before false is returned.
		try {
			Class.forName(className);
			res = true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return res;
	}

	// JNI Functions
	public static native int nativeGetChannelCode();

	public static native String nativeGetChannelName();

	public static native int nativeGetVersionCode();

	/**
	 * Called from the positive-button listener built in showAlertDialogImpl, so it runs on the
	 * handler's thread. The negative-button counterpart below works the same way.
	 */
	public static native void nativeAlertDialogOnPositiveClick();

	public static native void nativeAlertDialogOnNegativeClick();

	// -------------------- Device Info --------------------
	// UUID
	public static String uuid() {
		String uuid = "Unknown";
		// The four parts each already fall back to "Unknown", so the concatenation never holds
		// null. nameUUIDFromBytes is an MD5-based, deterministic name UUID, so the same inputs
		// always give the same id. For example, two devices with no telephony, an unreadable MAC
		// and the same model hash the same string and share a UUID. getBytes uses the platform
		// default charset.
		try {
			String deviceInfo = IMEI() + IMSI() + macAddress() + device();
			uuid = UUID.nameUUIDFromBytes(deviceInfo.getBytes()).toString();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return getDefaultUnknowValue(uuid);
	}

	// ZS_CN
	public static boolean isPreferredLanguage_zh_CN() {
		boolean res = false;
		// Zh_Hans
		Locale defaultLocale = Locale.getDefault();
		// Locale.equals compares language, country and variant. CHINA, PRC and SIMPLIFIED_CHINESE
		// all equal zh_CN, and CHINESE is the bare zh. So zh_TW and zh_HK return false here.
		if (defaultLocale != null) {
			if (defaultLocale.equals(Locale.CHINA)
					|| defaultLocale.equals(Locale.CHINESE)
					|| defaultLocale.equals(Locale.PRC)
					|| defaultLocale.equals(Locale.SIMPLIFIED_CHINESE)) {
				res = true;
			} else {
				res = false;
			}
		}
		return res;
	}

	// ZT_TW
	public static boolean isPreferredLanguage_zh_TW() {
		boolean res = false;
		// Zh_Hant
		Locale defaultLocale = Locale.getDefault();
		// TAIWAN and TRADITIONAL_CHINESE both equal zh_TW, so zh_HK still returns false.
		if (defaultLocale != null) {
			if (defaultLocale.equals(Locale.TAIWAN)
					|| defaultLocale.equals(Locale.TRADITIONAL_CHINESE)) {
				res = true;
			} else {
				res = false;
			}
		}
		return res;
	}

	// en_US
	public static boolean isPreferredLanguage_en_US() {
		boolean res = false;
		// En
		Locale defaultLocale = Locale.getDefault();
		// Only en, en_GB and en_US match. A locale such as en_AU returns false.
		if (defaultLocale != null) {
			if (defaultLocale.equals(Locale.ENGLISH)
					|| defaultLocale.equals(Locale.UK)
					|| defaultLocale.equals(Locale.US)) {
				res = true;
			} else {
				res = false;
			}
		}
		return res;
	}

	// Vibrate
	public static boolean isVibrateSupported() {
		// Starts as true, so true is returned when the vibrator service is missing or the
		// reflective lookup fails. getMethod throws NoSuchMethodException rather than returning
		// null, and that exception is caught.
		boolean res = true;
		try {
			Vibrator vibrator = (Vibrator) DYSupportActivity.getInstance()
					.getSystemService(Context.VIBRATOR_SERVICE);
			if (vibrator != null) {
				Method method = vibrator.getClass().getMethod("hasVibrator");
				if (method != null) {
					Boolean hasVibrator = (Boolean) method.invoke(vibrator);
					res = hasVibrator;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return res;
	}

	// Vibrate
	public static void vibrate() {
		try {
			Vibrator vibrator = (Vibrator) DYSupportActivity.getInstance()
					.getSystemService(Context.VIBRATOR_SERVICE);
			if (vibrator != null) {
				// Android patterns start with an off delay, so this is 200 ms wait, 100 ms buzz,
				// 200 ms wait, 100 ms buzz, 600 ms in total. A repeat index of -1 plays the
				// pattern once.
				long[] pattern = { 200, 100, 200, 100 };
				vibrator.vibrate(pattern, -1);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// Is Rooted
	public static boolean isRoot() {
		boolean res = false;
		String[] suSearchPaths = { "/system/bin/", "/system/xbin/",
				"/system/sbin/", "/sbin/", "/vendor/bin/" };

		// The loop does not stop early. The result is true if a file named su exists in any of the
		// five directories.
		for (int i = 0; i < suSearchPaths.length; i++) {
			File file = new File(suSearchPaths[i] + "su");
			if (file != null && file.exists()) {
				res = true;
			}
		}
		return res;
	}

	// Device
	public static String device() {
		return getDefaultUnknowValue(Build.MODEL);
	}

	// Mac Address
	public static String macAddress() {
		String macAddr = "Unknown";
		try {
			WifiManager wifi = (WifiManager) DYSupportActivity.getInstance()
					.getSystemService(Context.WIFI_SERVICE);
			if (wifi != null) {
				WifiInfo info = wifi.getConnectionInfo();
				// A null connection info or MAC makes the next step throw. The catch then passes
				// null to getDefaultUnknowValue, which gives "Unknown".
				macAddr = info.getMacAddress();
				// Separators are removed and the letters are uppercased, so "aa:bb:cc:dd:ee:ff"
				// becomes "AABBCCDDEEFF".
				macAddr = macAddr.replaceAll(":", "");
				macAddr = macAddr.replaceAll("-", "");
				macAddr = macAddr.toUpperCase();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return getDefaultUnknowValue(macAddr);
	}

	// IMEI
	public static String IMEI() {
		String imei = "Unknown";
		try {
			TelephonyManager telephonyManager = (TelephonyManager) DYSupportActivity
					.getInstance().getSystemService(Context.TELEPHONY_SERVICE);
			if (telephonyManager != null) {
				// A SecurityException from a missing phone-state permission is caught, which
				// leaves "Unknown". That value then decides isPhone and isPad.
				String deviceID = telephonyManager.getDeviceId();
				if (deviceID != null) {
					imei = deviceID.toUpperCase();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return getDefaultUnknowValue(imei);
	}

	// IMSI
	public static String IMSI() {
		String imsi = "Unknown";
		try {
			TelephonyManager telephonyManager = (TelephonyManager) DYSupportActivity
					.getInstance().getSystemService(Context.TELEPHONY_SERVICE);
			if (telephonyManager != null) {
				// A null subscriber id passes straight through to getDefaultUnknowValue, which
				// turns it into "Unknown".
				imsi = telephonyManager.getSubscriberId();
				if (imsi != null) {
					imsi = imsi.toUpperCase();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return getDefaultUnknowValue(imsi);
	}

	// Carrier Name
	public static String carrierName() {
		String carrierName = "Unknown";
		try {
			TelephonyManager telephonyManager = (TelephonyManager) DYSupportActivity
					.getInstance().getSystemService(Context.TELEPHONY_SERVICE);
			if (telephonyManager != null) {
				// An empty operator name, common with no SIM, is turned into "Unknown" on return.
				carrierName = telephonyManager.getNetworkOperatorName();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return getDefaultUnknowValue(carrierName);
	}

	// OS Version
	public static String systemVersion() {
		String systemVersion = android.os.Build.VERSION.RELEASE;
		return getDefaultUnknowValue(systemVersion);
	}

	// Screen width
	public static int screenWidth() {
		int ret = 0;
		try {
			WindowManager wm = (WindowManager) DYSupportActivity.getInstance()
					.getSystemService(Context.WINDOW_SERVICE);
			Display display = wm.getDefaultDisplay();
			// Returns the width of the default display in pixels. It stays 0 if the window service
			// or display lookup throws.
			ret = display.getWidth();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return ret;
	}

	// Screen height
	@SuppressWarnings("deprecation")
	public static int screenHeight() {
		int ret = 0;
		try {
			WindowManager wm = (WindowManager) DYSupportActivity.getInstance()
					.getSystemService(Context.WINDOW_SERVICE);
			Display display = wm.getDefaultDisplay();
			ret = display.getHeight();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return ret;
	}

	// Is Simulator
	public static boolean isSimulator() {
		// Exact, case-sensitive matches on the model string only.
		return android.os.Build.MODEL.equals("sdk") || android.os.Build.MODEL.equals("google_sdk");
	}

	// Is Phone
	public static boolean isPhone() {
		// isPhone and isPad are exact opposites and depend only on whether IMEI() returned
		// "Unknown". A device whose IMEI cannot be read counts as a pad.
		return !"Unknown".equals(IMEI());
	}

	// Is Phone UI
	public static boolean isPhoneUI() {
		return false;
	}

	// Is Pad
	public static boolean isPad() {
		return "Unknown".equals(IMEI());
	}

	// Is Pad UI
	public static boolean isPadUI() {
		return false;
	}

	// -------------------- Operation --------------------
	// Lock Screen
	public static void setLockScreenDisable(boolean disable) {
		// Window flags must be changed on the UI thread, so this only posts id 1081 (keep the
		// screen on) or 1082 (allow it to sleep) to the handler.
		if (disable) {
			handler.sendEmptyMessage(1081);
		} else {
			handler.sendEmptyMessage(1082);
		}
	}

	public static void setLockScreenDisableImpl(boolean disable) {
		Context context = DYSupportActivity.getInstance();
		// Does nothing when there is no instance or it is not a DYSupportActivity.
		// FLAG_KEEP_SCREEN_ON holds the display awake only while this window is visible.
		if (context != null && context instanceof DYSupportActivity) {
			DYSupportActivity activity = (DYSupportActivity) context;
			Window window = activity.getWindow();
			if (disable) {
				window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
			} else {
				window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
			}
		}
	}

	// Open Wifi Setting
	public static void openWifiSetting() {
		try {
			Context context = DYSupportActivity.getInstance();
			// Failures such as no settings activity being available are caught and printed, and
			// nothing is returned to the caller.
			context.startActivity(new Intent(
					Settings.ACTION_WIFI_SETTINGS));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// Open Bluetooth Setting
	public static void openBluetoothSetting() {
		try {
			Context context = DYSupportActivity.getInstance();
			context.startActivity(new Intent(
					Settings.ACTION_BLUETOOTH_SETTINGS));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// Open Url
	public static boolean openURL(String url) {
		boolean res = false;
		try {
			// Returns true only when startActivity did not throw. A URL that no app can handle
			// throws ActivityNotFoundException, which gives false.
			Intent browserIntent = new Intent(Intent.ACTION_VIEW,
					Uri.parse(url));
			Context context = DYSupportActivity.getInstance();
			// NEW_TASK opens the viewer in its own task, and SINGLE_TOP reuses that activity if it
			// is already on top.
			browserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            browserIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			context.startActivity(browserIntent);
			res = true;
		} catch (Exception e) {
			e.printStackTrace();
		}

		return res;
	}

	// Alert Dialog
	public static void showAlertDialog(String title, String message,
			String okButtonTitle, String cancelButtonTitle,
			boolean canBeCancelled) {
		Message msg = new Message();
		Bundle bundle = new Bundle();
		
		// Null or empty strings are left out of the bundle, so the Impl reads null for them and
		// skips that part. For example, a cancelButtonTitle of "" means no negative button.
		if(title != null && title.length() > 0) {
			bundle.putString("alert_title", title);
		}
		if(message != null && message.length() > 0) {
			bundle.putString("alert_message", message);
		}
		if(okButtonTitle != null && okButtonTitle.length() > 0) {
			bundle.putString("alert_ok_title", okButtonTitle);
		}
		if(cancelButtonTitle != null && cancelButtonTitle.length() > 0) {
			bundle.putString("alert_cancel_title", cancelButtonTitle);
		}
		bundle.putBoolean("alert_cancel_able", canBeCancelled);

		msg.setData(bundle);
		msg.what = 1078;
		// Can be called from any thread, because the dialog is only built when the handler
		// processes id 1078.
		handler.sendMessage(msg);
	}

	private static void showAlertDialogImpl(Bundle data) {
		String title = data.getString("alert_title");
		String message = data.getString("alert_message");
		String okTitle = data.getString("alert_ok_title");
		String cancelTitle = data.getString("alert_cancel_title");
		// A missing key reads as false.
		boolean canBeCancelled = data.getBoolean("alert_cancel_able");
		Context context = DYSupportActivity.getInstance();
		final AlertDialog.Builder builder = new AlertDialog.Builder(context);
		// Cancelling with back or outside touch calls neither native callback, because only button
		// listeners are set. If both button titles are absent and canBeCancelled is false, the
		// user has no way to close the dialog.
		builder.setCancelable(canBeCancelled);

		if (title != null) {
			TextView titleView = new TextView(context);
			titleView.setText(title);
			titleView.setGravity(Gravity.CENTER_HORIZONTAL);
			// setTextSize(float) is in scaled pixels, so the title is 20sp and centred
			// horizontally.
			titleView.setTextSize(20);
			builder.setCustomTitle(titleView);
		}

		if (message != null) {
			builder.setMessage(message);
		}

		if (okTitle != null) {
			builder.setPositiveButton(okTitle,
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							nativeAlertDialogOnPositiveClick();
						}
					});
		}

		if (cancelTitle != null) {
			builder.setNegativeButton(cancelTitle,
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							nativeAlertDialogOnNegativeClick();
						}
					});
		}
		AlertDialog dialog = builder.create();
		dialog.show();
	}

	// Busy
	public static void showActivityIndicator(String title, String message,
			boolean canBeCancelled) {
		// Uses the same rule as showAlertDialog: empty or null strings are omitted and arrive in
		// the Impl as null.
		Bundle bundle = new Bundle();
		if(title != null && title.length() > 0) {
			bundle.putString("busy_title", title);
		}
		if(message != null && message.length() > 0) {
			bundle.putString("busy_message", message);
		}
		bundle.putBoolean("busy_cancel_able", canBeCancelled);
		
		Message msg = new Message();
		msg.setData(bundle);
		msg.what = 1079;
		handler.sendMessage(msg);
	}

	private static void showActivityIndicatorImpl(Bundle bundle) {
		String title = bundle.getString("busy_title");
		String message = bundle.getString("busy_message");
		boolean canBeCancelled = bundle.getBoolean("busy_cancel_able");

		// Dismissing the previous dialog first keeps at most one tracked busy dialog on screen.
		// Without this, the earlier one would lose its reference and could no longer be cancelled.
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
		// The fourth argument makes the dialog indeterminate, a spinner with no progress value.
		progressDialog = ProgressDialog.show(DYSupportActivity.getInstance(), title, message,
				true, canBeCancelled);
	}

	public static void cancelActivityIndicator() {
		handler.sendEmptyMessage(1080);
	}

	private static void cancelActivityIndicatorImpl() {
		// Leaves progressDialog pointing at the dismissed dialog, so a later show or cancel
		// dismisses it again.
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
	}

	// Close GPS
	public static void closeLocationProvider() {
		try {
			Context context = DYSupportActivity.getInstance();
			// Only writes the setting when GPS is currently on. Writing secure settings needs
			// WRITE_SECURE_SETTINGS, and without it the SecurityException is caught and printed.
			boolean gpsEnabled = Settings.Secure.isLocationProviderEnabled(
					context.getContentResolver(),
					LocationManager.GPS_PROVIDER);
			if (gpsEnabled) {
				Settings.Secure.setLocationProviderEnabled(
						context.getContentResolver(),
						LocationManager.GPS_PROVIDER, false);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	// -------------------- Bundle Info --------------------
	// Package Name
	public static String packageName() {
		Context context = DYSupportActivity.getInstance();
		// Not wrapped in a try block, so a null instance throws to the caller.
		return context.getApplicationContext().getPackageName();
	}

	// Has Install Package
	public static boolean hasInstallPackage(String packageName) {
		Context context = DYSupportActivity.getInstance();
		boolean res = false;
		// Also has no try block, unlike the other getters, so exceptions propagate. A null
		// packageName never equals an entry, which gives false.
		PackageManager pManager = context.getPackageManager();
		if (pManager != null) {
			List<ApplicationInfo> applicationList = pManager
					.getInstalledApplications(PackageManager.GET_META_DATA
							| PackageManager.GET_SHARED_LIBRARY_FILES);
			// Linear scan over every installed application that stops at the first exact
			// package-name match.
			for (ApplicationInfo info : applicationList) {
				if (info.packageName.equals(packageName)) {
					res = true;
					break;
				}
			}
		}

		return res;
	}

	// Bundle Version Code
	public static long bundleVersionCode() {
		Context context = DYSupportActivity.getInstance();
		long res = 0;
		try {
			// The int versionCode is widened to long. The result is 0 if the lookup throws.
			res = context.getPackageManager().getPackageInfo(
					context.getPackageName(), 0).versionCode;
		} catch (Exception e) {
			e.printStackTrace();
		}

		return res;
	}

	// Bundle Version Name
	public static String bundleVersionName() {
		Context context = DYSupportActivity.getInstance();
		String res = "";
		try {
			// Returns "" when the lookup throws.
			res = context.getPackageManager().getPackageInfo(
					context.getPackageName(), 0).versionName;
		} catch (Exception e) {
			e.printStackTrace();
		}

		return res;
	}

	// -------------------- Network --------------------
	public static boolean isWiFiEnable() {
		boolean res = false;
		try {
			NetworkInfo.State wifi = ((ConnectivityManager) DYSupportActivity
					.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE))
					.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState();

			// CONNECTING counts as enabled as well as CONNECTED.
			if (wifi == NetworkInfo.State.CONNECTED
					|| wifi == NetworkInfo.State.CONNECTING) {
				res = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return res;
	}

	public static boolean isNetworkReachable() {
		boolean res = false;
		try {
			NetworkInfo.State mobile = ((ConnectivityManager) DYSupportActivity
					.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE))
					.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState();
			// Checks mobile first, then falls back to Wi-Fi. No other network type is considered,
			// so a connection of another type gives false.
			if (mobile == NetworkInfo.State.CONNECTED
					|| mobile == NetworkInfo.State.CONNECTING) {
				res = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (res == false) {
			res = isWiFiEnable();
		}

		return res;
	}

	// -------------------- Cross App --------------------
	// Can Open Another App
	public static boolean canOpenApp(String packageName, String activityName) {
        // A null or empty activityName means "main". That is resolved to the package's launcher
        // activity class when one exists.
        if(activityName == null || "".equals(activityName)) {
            activityName = "main";
        }
        
		boolean res = false;
        
		try {
			Context context = DYSupportActivity.getInstance();

            if("main".equals(activityName)) {
                Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(packageName);
                if(launchIntent != null) {
                    // Without a launch intent the literal "main" stays, matches no activity name,
                    // and the method returns false.
                    activityName = launchIntent.getComponent().getClassName();
                }
            }
            
			PackageManager packageManager = context.getPackageManager();
			// An unknown package throws NameNotFoundException, and a package that declares no
			// activities leaves activities null. Both are caught and give false.
			PackageInfo packageInfo = packageManager.getPackageInfo(
					packageName, PackageManager.GET_ACTIVITIES);
			for (ActivityInfo activity : packageInfo.activities) {
				// ActivityInfo.name is a fully qualified class name, so a short name passed by the
				// caller will not match.
				if (activityName.equals(activity.name)) {
					res = true;
					break;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return res;
	}

	// Switch App
	public static void openApp(String packageName, String activityName) {
        // Resolves "main" exactly as canOpenApp does. If no launch intent exists, the literal
        // "main" is later used as the class name and startActivity throws, which is caught.
        if(activityName == null || "".equals(activityName)) {
            activityName = "main";
        }
		try {
			Context context = DYSupportActivity.getInstance();
            
            // if the activityName == "main", find the main activity first
            if("main".equals(activityName)) {
                Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(packageName);
                if(launchIntent != null) {
                    activityName = launchIntent.getComponent().getClassName();
                }
            }

            boolean isRunInBackground = false;
            int backgroundTaskID = -1;
            ActivityManager am = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
            // Matches only a task whose top activity is both the given package and the resolved
            // activity. The first match's task id is kept.
            List<ActivityManager.RunningTaskInfo> taskInfos = am.getRunningTasks(Integer.MAX_VALUE);
            for (ActivityManager.RunningTaskInfo taskInfo : taskInfos) {
                ComponentName componentInfo = taskInfo.topActivity;
                String curPackageName = componentInfo.getPackageName();
                String curActivityName = componentInfo.getClassName();
                
                if(packageName.equals(curPackageName) && activityName.equals(curActivityName)) {
                    isRunInBackground = true;
                    backgroundTaskID = taskInfo.id;
                    break;
                }
            }
            
            // if the program is still in the background, just move the program to the front
            if(isRunInBackground) {
                try {
                    Class<?> amClass = am.getClass();
                    // moveTaskToFront(int, int) is reached by reflection with flags 0. If that
                    // fails, the exception is printed and no launch is attempted as a fallback.
                    Method moveTaskToFrontMethod = amClass.getMethod("moveTaskToFront", int.class, int.class);
                    if(moveTaskToFrontMethod != null) {
                        moveTaskToFrontMethod.invoke(am, backgroundTaskID, 0);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            else {
                // start the program
                Intent launchIntent = new Intent();
                // NEW_TASK is set so the explicit component starts in its own task rather than
                // inside this app's task.
                launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                launchIntent.setComponent(new ComponentName(packageName, activityName));
                context.startActivity(launchIntent);
            }

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// Comment
	public static boolean canOpenComment(String packageName) {
        // Returns true without checking packageName or whether a store app is installed.
        return true;
	}

	public static boolean openComment(String packageName) {
		boolean res = false;
		try {
			Context context = DYSupportActivity.getInstance();
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.setData(Uri.parse("market://details?id=" + packageName));
			context.startActivity(intent);
			res = true;
		} catch (Exception e) {
			e.printStackTrace();
		}

		return res;
	}
}
