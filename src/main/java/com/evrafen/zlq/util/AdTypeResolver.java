package com.evrafen.zlq.util;

import com.evrafen.zlq.model.AccountDetailBean;

/**
 * 广告类型判定
 * 根据广告的remark字段判断广告类型
 * mali返回0
 * waps返回1
 *
 */
public final class AdTypeResolver {
	/**
	 * 根据remark字段判断广告类型
	 * @param adBean 广告数据实体
	 * @return 广告类型编码，无法识别时返回null
	 */
	public static String getAdTypeCode(AccountDetailBean adBean) {
		String adType=null;
		// A null remark throws NullPointerException, and any text other than "waps" or "mali"
		// returns null.
		if(adBean.getRemark().equals("waps")) {
			adType = "1";
		} else if(adBean.getRemark().equals("mali")) {
			adType = "0";
		}
		return adType;
	}
}
