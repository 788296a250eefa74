// Stand-in for the youmi offer wall SDK: the points are kept in memory, 0 at start; a test or run
// sets PointsManager.balance as if offers were done. Query and spend answer at once.
package e.r.t.os;

import android.content.Context;

public class PointsManager {

	public static int balance = 0;

	private static final PointsManager instance = new PointsManager();

	public static PointsManager getInstance(Context context) {
		return instance;
	}

	public int queryPoints() {
		return balance;
	}

	/** Takes amount off; false (nothing taken) when it is more than the balance. */
	public boolean spendPoints(int amount) {
		if (amount > balance) {
			return false;
		}
		balance -= amount;
		return true;
	}
}
