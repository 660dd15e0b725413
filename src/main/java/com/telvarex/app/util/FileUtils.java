/*
 * File-system helpers over java.io.File that create directories, test whether a file exists,
 * rename files and delete them.
 */
package com.telvarex.app.util;

import android.text.TextUtils;

import java.io.File;

public class FileUtils {
	public static void createDirectory(File dir) {
		if (!dir.exists()) {
			dir.mkdirs();
		}
	}

	public static boolean fileExists(String path) {
		// A null or empty path counts as not existing, so no File is built from it.
		return TextUtils.isEmpty(path) ? false : new File(path).exists();
	}

	public static boolean renameFile(String oldPath, String newPath) {
		if (!fileExists(oldPath)) {
			return false;
		}
		File oldFile = new File(oldPath);
		File newFile = new File(newPath);
		return oldFile.renameTo(newFile);
	}

	public static void createParentDirectory(File file) {
		File parent = file.getParentFile();
		if (!parent.exists()) {
			parent.mkdirs();
		}
	}

	public static void createPath(String pathOrFilePath) {
		// A trailing slash marks a directory to create. Any other path creates only its parent, so
		// "a/b/c.txt" creates "a/b".
		if (pathOrFilePath.endsWith("/")) {
			createDirectory(new File(pathOrFilePath));
		} else {
			createParentDirectory(new File(pathOrFilePath));
		}
	}

	public static void deleteFile(String path) {
		if (fileExists(path)) {
			new File(path).delete();
		}
	}
}
