package n.y.a.d.y.os;
import android.content.Context;
public class OffersManager {
	public static OffersManager getInstance(Context context) { return new OffersManager(); }
	public void onAppLaunch() {}
	public void onAppExit() {}
	public void showOffersWall() {}
}
