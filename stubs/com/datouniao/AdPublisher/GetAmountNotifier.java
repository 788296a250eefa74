// Stand-in for the datouniao offer wall SDK: the callback of AppConnect.GetAmount.
package com.datouniao.AdPublisher;

public interface GetAmountNotifier {

	void GetAmountResponse(String unit, float amount);

	void GetAmountResponseFailed(String error);
}
