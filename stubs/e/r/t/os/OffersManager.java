// Stand-in for the youmi offer wall SDK: the wall; showOffersWall opens nothing.
package e.r.t.os;

import android.content.Context;

public class OffersManager {

	private static final OffersManager instance = new OffersManager();

	public static OffersManager getInstance(Context context) {
		return instance;
	}

	public void showOffersWall() {
	}
}
