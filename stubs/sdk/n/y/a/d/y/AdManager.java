package n.y.a.d.y;
import android.content.Context;
public class AdManager {
	public static AdManager getInstance(Context context) { return new AdManager(); }
	public void init(String appId, String appSecret, boolean debug) {}
}
