// Stand-in for the WeChat open SDK (share): the base of a request sent through IWXAPI.sendReq.
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {

	public String transaction;
}
