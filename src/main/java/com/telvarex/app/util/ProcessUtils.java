/*
 * Identifies the current process and reads the app's version name through ActivityManager and
 * PackageManager. isMainProcess looks up the running-process entry whose pid matches this process.
 * It then compares that entry's name, ignoring case, with the package name, which is the default
 * name of an app's main process.
 */
package com.telvarex.app.util;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Process;
import android.text.TextUtils;
import android.util.Log;

public class ProcessUtils {
	private static final String TAG = ProcessUtils.class.getSimpleName();

	public static boolean isMainProcess(Context context) {
		String pName = getProcessName(context);
		String packName = context.getPackageName();

		// Logging is controlled by ProguardCheck.DEBUG, a mutable static flag that starts as
		// false.
		if (ProguardCheck.DEBUG) {
			Log.i(TAG, String.format("process name: %s, package name: %s", pName,
					packName));
		}

		// A null name means no running entry matched this pid, and that counts as not the main
		// process.
		if (null == pName || !pName.equalsIgnoreCase(packName)) {
			return false;
		}

		return true;
	}

	public static String getProcessName(Context context) {
		int pid = Process.myPid();
		ActivityManager activityManager = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);

		// The loop scans the processes of this app that ActivityManager reports and stops at the
		// first entry with this pid.
		for (RunningAppProcessInfo processInfo : activityManager
				.getRunningAppProcesses()) {

			if (processInfo.pid == pid) {
				return processInfo.processName;
			}
		}
		return null;
	}

	public static String getVersionName(Context context) {
		String packName = context.getPackageName();
		PackageManager packageManager = context.getPackageManager();
		try {
			PackageInfo pInfo = packageManager.getPackageInfo(packName, 0);
			// An empty version name, or a failed lookup after the stack trace is printed, yields
			// "" rather than null.
			if (!TextUtils.isEmpty(pInfo.versionName)) {
				return pInfo.versionName;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}
}
