/*
 * Encodes a bitmap as PNG bytes in memory. The quality value 100 has no effect because PNG is
 * lossless.
 */
package com.evrafen.zlq.util;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

/**
 * 分享缩略图
 */
public final class ThumbUtil {

	/**
	 * 把图片压缩为PNG字节
	 */
	public static byte[] bitmapToThumbData(Bitmap bitmap) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		return out.toByteArray();
	}
}
