package n.y.a.d.y.os;
import android.content.Context;
public class PointsManager {
	public static PointsManager getInstance(Context context) { return new PointsManager(); }
	public void setEnableEarnPointsToastTips(boolean enable) {}
	public void setEnableEarnPointsNotification(boolean enable) {}
	public int queryPoints() { return 0; }
	public boolean spendPoints(int points) { return false; }
}
