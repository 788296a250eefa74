// Stand-in for the zhongyi offer wall SDK: the callback of SDKInit.checkIntegral/minusIntegral.
package com.zy.phone.net;

public interface Integral {

	void retCheckIntegral(String status, String points);
}
