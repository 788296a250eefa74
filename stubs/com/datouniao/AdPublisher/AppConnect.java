// Stand-in for the datouniao offer wall SDK: the amount is kept in memory, 0 at start; a test or
// run sets AppConnect.balance as if offers were done. ShowAdsOffers opens nothing; GetAmount and
// SpendAmount answer through the notifier at once.
package com.datouniao.AdPublisher;

public class AppConnect {

	public static float balance = 0;

	private static final AppConnect instance = new AppConnect();

	public static AppConnect getInstance(AppConfig config) {
		return instance;
	}

	public void ShowAdsOffers() {
	}

	public void GetAmount(GetAmountNotifier notifier) {
		notifier.GetAmountResponse("积分", balance);
	}

	/** Takes amount off and reports the amount left; more than the balance fails. */
	public void SpendAmount(float amount, SpendNotifier notifier) {
		if (amount > balance) {
			notifier.GetSpendResponseFailed("not enough amount");
			return;
		}
		balance -= amount;
		notifier.GetSpendResponse("积分", balance);
	}

	public void close() {
	}
}
