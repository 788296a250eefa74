/*
 * Keeps bitmaps by key behind soft references in one synchronized static map, so the garbage
 * collector may free them when memory runs low.
 */
package com.evrafen.zlq.util;

import android.graphics.Bitmap;

import java.lang.ref.SoftReference;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * 图片缓存，以软引用保存图片，内存不足时图片可被回收
 *
 */
public final class BitmapCache {
	private static Map softCache=Collections.synchronizedMap(new HashMap());
	/**
	 * 获取缓存的图片
	 * @param key 缓存关键字
	 * @return 缓存的图片，不存在或已被回收时返回null
	 */
	public static Bitmap getBitmap(String key){
		Bitmap bmp=null;
		// A key can remain in the map after its bitmap has been collected; then null is returned,
		// just as for an unknown key.
		if(softCache.containsKey(key)){
			SoftReference reference=(SoftReference)softCache.get(key);
			bmp=(Bitmap)reference.get();
		}
		return bmp;
	}
	/**
	 * 缓存图片
	 * @param key 缓存关键字
	 * @param bitmap 图片，为null时不缓存
	 */
	public static void putBitmap(String key,Bitmap bitmap){
		if(bitmap!=null){
			softCache.put(key, new SoftReference(bitmap));
		}
	}
}
