// Stand-in for the beiduo offer wall SDK: the callback of BeiduoPlatform.reduceMoney.
package com.bb.dd.listener;

public interface IReduceListener {

	void reduceSuccess(int left);

	void reduceFailed(int error);
}
