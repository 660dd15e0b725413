/*
 * Builds absolute paths under the app's cache directory or external storage by joining a base and
 * a relative part with a separator.
 */
package com.telvarex.app.util;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import java.io.File;

public class PathUtils {
	public static String getCachePath(Context context, String path) {
		String cacheDir = context.getCacheDir().getAbsolutePath();
		return joinPath(cacheDir, path);
	}

	public static String getExternalPath(String basePath, String path) {
		// basePath is appended as it is, so without a leading separator it joins straight onto the
		// storage directory name.
		String externalPath = new StringBuilder(Environment
				.getExternalStorageDirectory().getAbsolutePath()).append(basePath)
				.toString();
		return joinPath(externalPath, path);
	}

	protected static String joinPath(String basePath, String path) {
		// An empty part only drops one trailing separator from the base, so "/cache/" becomes
		// "/cache". Otherwise "/cache" plus "img" and "/cache/" plus "img" both give "/cache/img".
		if (TextUtils.isEmpty(path)) {
			if (basePath.endsWith(File.separator)) {
				basePath = basePath.substring(0, basePath.length() - 1);
			}
		} else {
			if (basePath.endsWith(File.separator)) {
				basePath = new StringBuilder(basePath).append(path).toString();
			} else {
				basePath = new StringBuilder(basePath).append(File.separator)
						.append(path).toString();
			}
		}
		return basePath;
	}
}
