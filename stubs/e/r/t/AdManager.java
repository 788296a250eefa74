// Stand-in for the youmi offer wall SDK: its set-up entry; init has nothing to set up.
package e.r.t;

import android.content.Context;

public class AdManager {

	private static final AdManager instance = new AdManager();

	public static AdManager getInstance(Context context) {
		return instance;
	}

	public void init(String appId, String appSecret) {
	}
}
