// Stand-in for the diancai offer wall SDK: the callback of DianCai.queryMoney.
package com.dc.wall;

public interface IQueryMoneyNotifier {

	void querySuccess(int money, String symbol);

	void queryFailed(int errCode);
}
