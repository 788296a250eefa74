/*
 * Closes any Closeable, skipping null and printing an IOException instead of throwing it, so
 * finally blocks elsewhere can close streams without a nested try.
 */
package com.evrafen.zlq.api.net;

import java.io.Closeable;
import java.io.IOException;

/**
 * 安静地关闭流
 */
public final class StreamCloser {

	/**
	 * 关闭流，忽略null和关闭时的异常
	 */
	public static void close(Closeable closeable) {
		if (closeable != null) {
			try {
				closeable.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
}
