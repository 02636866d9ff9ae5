package n.y.a.d.y.os;

import android.content.Context;

/**
 * Stand-in for YouMi's points manager (no registry serves it): called members only. The user's
 * balance is the static field balance; a run credits earned points there, as YouMi's server would.
 */
public class PointsManager {
	public static int balance = 0;
	private static PointsManager instance;

	public static synchronized PointsManager getInstance(Context context) {
		if (instance == null) {
			instance = new PointsManager();
		}
		return instance;
	}

	// Earned-points toasts and notifications are taken and not acted on: this stand-in shows neither.
	public void setEnableEarnPointsToastTips(boolean enable) {
	}

	public void setEnableEarnPointsNotification(boolean enable) {
	}

	public synchronized int queryPoints() {
		return balance;
	}

	// True when the balance covers a positive amount, which is then taken from it.
	public synchronized boolean spendPoints(int points) {
		if (points <= 0 || points > balance) {
			return false;
		}
		balance -= points;
		return true;
	}
}
