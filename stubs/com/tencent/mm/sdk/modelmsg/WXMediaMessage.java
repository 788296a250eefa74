// Stand-in for the WeChat open SDK (share): the message carried by SendMessageToWX.Req.
package com.tencent.mm.sdk.modelmsg;

public class WXMediaMessage {

	public WXWebpageObject mediaObject;
	public String title;
	public String description;
	public byte[] thumbData;

	public WXMediaMessage(WXWebpageObject mediaObject) {
		this.mediaObject = mediaObject;
	}
}
