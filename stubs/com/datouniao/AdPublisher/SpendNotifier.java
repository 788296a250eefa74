// Stand-in for the datouniao offer wall SDK: the callback of AppConnect.SpendAmount.
package com.datouniao.AdPublisher;

public interface SpendNotifier {

	void GetSpendResponse(String unit, float left);

	void GetSpendResponseFailed(String error);
}
