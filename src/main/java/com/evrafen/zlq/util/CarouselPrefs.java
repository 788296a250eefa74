/*
 * Clears the lunbo_2 flag in the private config_lunbo3 preferences file.
 */
package com.evrafen.zlq.util;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

/**
 * 轮播图片偏好设置
 *
 */
public final class CarouselPrefs {
	/**
	 * 设置轮播图片偏好设置标识为false
	 * @param activity
	 */
	public static void resetCarouselFlag(Activity activity){
		// commit writes the value before returning.
		SharedPreferences settings= activity.getSharedPreferences("config_lunbo3", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		// Only this key is written; other values in the file stay as they are.
		editor.putBoolean("lunbo_2", false);
		editor.commit();
	}
}
