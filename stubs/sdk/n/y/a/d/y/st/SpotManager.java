package n.y.a.d.y.st;

import android.app.AlertDialog;
import android.content.Context;

/**
 * Stand-in for YouMi's spot (interstitial) ads (no registry serves it): called members only. A
 * spot ad is a plain dialog titled "YouMi spot ad", shown once loadSpotAds has run.
 */
public class SpotManager {
	private static SpotManager instance;
	private boolean loaded = false;

	public static synchronized SpotManager getInstance(Context context) {
		if (instance == null) {
			instance = new SpotManager();
		}
		return instance;
	}

	// The timeout and show interval are taken and not acted on: spot ads load at once.
	public void setSpotTimeout(long timeout) {
	}

	public void setShowInterval(int seconds) {
	}

	public void loadSpotAds() {
		loaded = true;
	}

	public void showSpotAds(Context context) {
		if (loaded) {
			new AlertDialog.Builder(context).setTitle("YouMi spot ad")
					.setPositiveButton(android.R.string.ok, null).show();
		}
	}
}
