// Stand-in for the diancai offer wall SDK: the callback of DianCai.reduceMoney.
package com.dc.wall;

public interface IReduceMoneyNotifier {

	void reduceSuccess(int left);

	void reduceFailed(int errCode);
}
