/*
 * Directory path constants, with downloadDir nested one level under rootDir.
 */
package com.branoro.airquality;

import java.io.File;

public final class AppPaths {
	public static final String rootDir = File.separator + "MAirQuality";

	public static final String downloadDir = rootDir + File.separator
			+ "download";

}
