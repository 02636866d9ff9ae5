package net.dayugame.android.seek.wxapi;
import android.app.Activity;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
public class WXEntryActivity extends Activity {
	public static void setIWXAPIEventHandler(IWXAPIEventHandler handler) {}
}
