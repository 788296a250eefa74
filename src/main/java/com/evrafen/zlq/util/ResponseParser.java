/*
 * Turns a raw server response into a JSONObject after FileDownloadUtil.getText restores its text,
 * and returns it only when its flag is "true" or "false".
 */
package com.evrafen.zlq.util;

import com.evrafen.zlq.api.net.FileDownloadUtil;
import com.evrafen.zlq.api.net.EncryptUtil;

import org.json.JSONObject;

/**
 * 解析服务器端的响应内容
 */
public final class ResponseParser {
	/**
	 * 解析服务器响应的内容
	 * @param result 服务器响应式内容
	 * @return JSONObject对象，flag不是true或false或解析失败时返回null
	 */
	public static JSONObject parseResult(String result){
		JSONObject jsonObject = null;
		if(result != null){
			//还原响应内容
			String responseStr=FileDownloadUtil.getText(result);
			try{
				jsonObject =new JSONObject(responseStr);
				String flag = jsonObject.getString("flag");
				if(EncryptUtil.isEmpty(flag)){
					System.out.println("fail1");
				}
				// Replies whose flag is "false" are still returned, so callers can read errorMsg.
				// Any other flag, a missing flag or bad JSON gives null.
				if(flag.equals("false") || flag.equals("true")){
					return jsonObject;
				}
			}catch(Exception e){
				e.printStackTrace();
			}
		}
		return null;
	}
}
