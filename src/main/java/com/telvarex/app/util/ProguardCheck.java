package com.telvarex.app.util;

public class ProguardCheck {
	public static final String TAG = ProguardCheck.class.getSimpleName();

	/**
	 * Public and mutable; ProcessUtils logs process and package names only while this is true.
	 */
	public static boolean DEBUG = false;

	// Prints a stack trace that runs through this class's methods.
	public static void checkProguard() {
		// The exception is always caught here, so callers never see it thrown.
		try {
			runCheck();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private static void runCheck() throws Exception {
		throwCheckException();
	}

	private static void throwCheckException() throws Exception {
		throw new Exception("check proguard..");
	}
}
