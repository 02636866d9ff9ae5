package n.y.a.d.y;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for YouMi's ad SDK (no registry serves it): called members only. init logs the app;
 * os.OffersManager, os.PointsManager and st.SpotManager do the offer wall, points and spot ads.
 */
public class AdManager {
	private static AdManager instance;

	public static synchronized AdManager getInstance(Context context) {
		if (instance == null) {
			instance = new AdManager();
		}
		return instance;
	}

	public void init(String appId, String appSecret, boolean debug) {
		Log.i("YouMi", "init " + appId + (debug ? " (debug)" : ""));
	}
}
