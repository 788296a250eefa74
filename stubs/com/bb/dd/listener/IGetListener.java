// Stand-in for the beiduo offer wall SDK: the callback of BeiduoPlatform.getMoney.
package com.bb.dd.listener;

public interface IGetListener {

	void getSuccess(int remaining, String unit);

	void getFailed(int error);
}
