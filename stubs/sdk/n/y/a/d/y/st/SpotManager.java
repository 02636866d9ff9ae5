package n.y.a.d.y.st;
import android.content.Context;
public class SpotManager {
	public static SpotManager getInstance(Context context) { return new SpotManager(); }
	public void setSpotTimeout(long timeout) {}
	public void setShowInterval(int seconds) {}
	public void loadSpotAds() {}
	public void showSpotAds(Context context) {}
}
