package com.telvarex.app.util;

import java.io.Closeable;
import java.io.IOException;

public class IoUtils {
	/**
	 * Closes the stream, ignoring null and any IOException.
	 */
	public static void closeQuietly(Closeable closeable) {
		if (closeable != null) {
			try {
				// Only IOException is swallowed; other exceptions still propagate.
				closeable.close();
			} catch (IOException ignored) {
			}
		}
	}
}
