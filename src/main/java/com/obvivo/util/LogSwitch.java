/*
 * Routes debug, info and error logging through one static switch. The three-argument forms prefix
 * the message with the method name, e.g. method init and message ok give "init: ok".
 */
package com.obvivo.util;

import android.util.Log;

/**
 * 日志开关: isOpen 为 true 时写入 android.util.Log
 */
public class LogSwitch {
	/**
	 * Public and mutable, so any code can silence all logs by setting it false.
	 */
	public static boolean isOpen = true;

	public static void d(String tag, String msg) {
		if (isOpen) Log.d(tag, msg);
	}

	public static void d(String tag, String method, String msg) {
		d(tag, method + ": " + msg);
	}

	public static void i(String tag, String msg) {
		if (isOpen) Log.i(tag, msg);
	}

	public static void i(String tag, String method, String msg) {
		i(tag, method + ": " + msg);
	}

	public static void e(String tag, String msg) {
		if (isOpen) Log.e(tag, msg);
	}

	public static void e(String tag, String method, String msg) {
		e(tag, method + ": " + msg);
	}

	public static void e(String tag, Throwable tr) {
		if (isOpen) Log.e(tag, String.valueOf(tr), tr);
	}

	public static void e(String tag, String method, Throwable tr) {
		if (isOpen) Log.e(tag, method, tr);
	}
}
