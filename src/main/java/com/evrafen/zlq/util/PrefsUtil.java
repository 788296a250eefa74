package com.evrafen.zlq.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.preference.PreferenceManager;

/**
 * 辅助类来保存或读取整型、字符串、布尔型的SharedPreferences
 *
 */
public final class PrefsUtil {
	/**
	 * 获取整型首选项
	 * @param context 上下文环境 
	 * @param key 关键字
	 * @return 整型值
	 */
	public static int getIntPref(Context context,String key) {
		//1.获取默认的SharedPreferences
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		//2.取出值
		return prefs.getInt(key,0);
	}
	/**
	 * 获取字符串首选项
	 * @param context 上下文环境 
	 * @param key 关键字
	 * @return 字符串值
	 */
	public static String getStringPref(Context context,String key,String defaultValue) {
		//1.获取默认的SharedPreferences
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		//2.取出值
		return prefs.getString(key,defaultValue);
	}
	/**
	 * 保存整型首选项
	 * @param context 上下文环境 
	 * @param key 关键字
	 * @param value 值
	 */
	public static void setIntPref(Context context,String key, int value){
		//1.获取默认的SharedPreferences
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		//2.返回一个Editor对象，并存储数据
		Editor editor=prefs.edit();
		//3.编辑器对象编辑
		editor.putInt(key,value);
		//4.进行提交
		editor.commit();
	}
	/**
	 * 获取Boolean首选项
	 * @param context 上下文环境
	 * @param key 关键字
	 * @param defaultValue 默认值
	 * @return true  or  false
	 */
	public static boolean getBooleanPref(Context context,String key, boolean defaultValue) {
		//1.获取默认的SharedPreferences
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		//2.取出值
		return prefs.getBoolean(key, defaultValue);
	}
	/**
	 * 保存字符串首选项
	 * @param context 上下文环境 
	 * @param key 关键字
	 * @param value 值
	 */
	public static void setStringPref(Context context,String key, String value){
		//1.获取默认的SharedPreferences
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		//2.返回一个Editor对象，并存储数据
		Editor editor=prefs.edit();
		//3.编辑器对象编辑
		editor.putString(key,value);
		//4.进行提交
		editor.commit();
	}
	/**
	 * 保存Boolean首选项
	 * @param context 上下文环境
	 * @param key 关键字
	 * @param value 值
	 */
	public static void setBooleanPref(Context context,String key, boolean value) {
		//1.获取默认的SharedPreferences
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		//2.返回一个Editor对象，并存储数据
		Editor editor = prefs.edit();
		//3.编辑器对象编辑
		editor.putBoolean(key, value);
		//4.进行提交
		editor.commit();
	}
}
