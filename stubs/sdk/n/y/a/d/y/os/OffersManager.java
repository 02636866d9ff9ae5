package n.y.a.d.y.os;

import android.app.AlertDialog;
import android.content.Context;
import android.util.Log;

/**
 * Stand-in for YouMi's offer wall (no registry serves it): called members only. The wall is a
 * plain dialog titled "YouMi offer wall" that shows the balance PointsManager keeps.
 */
public class OffersManager {
	private static OffersManager instance;
	private Context context;

	public static synchronized OffersManager getInstance(Context context) {
		if (instance == null) {
			instance = new OffersManager();
		}
		instance.context = context;
		return instance;
	}

	public void onAppLaunch() {
		Log.i("YouMi", "offer wall launched");
	}

	public void onAppExit() {
		Log.i("YouMi", "offer wall exited");
	}

	public void showOffersWall() {
		new AlertDialog.Builder(context).setTitle("YouMi offer wall")
				.setMessage("Points: " + PointsManager.balance)
				.setPositiveButton(android.R.string.ok, null).show();
	}
}
