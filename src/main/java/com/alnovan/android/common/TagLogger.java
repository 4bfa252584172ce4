/*
 * Logs to Android's Log with a tag built from "uyao_", the class's simple name, "_" and a per-call
 * suffix. Each level method sends its message to one shared private method.
 */
package com.alnovan.android.common;

import android.util.Log;

/**
 * Simple Android {@link Log} wrapper.
 * @see Log
 */
public class TagLogger {
	private String tag;
	/**
	 * Starts true, and nothing in this class changes it, so every call reaches Log.println.
	 */
	private boolean enabled = true;

	private TagLogger(String clsName) {
		StringBuffer sb = new StringBuffer();
		// For a class named Foo and the suffix "load", the final tag is "uyao_Foo_load".
		sb.append("uyao").append("_").append(clsName).append("_");
		this.tag = sb.toString();
	}

	public static TagLogger forClass(Class<?> c) {
		return new TagLogger(c.getSimpleName());
	}

	private void log(int logLevel, String suffix, String message) {
		if (!enabled) {
			return;
		}
		Log.println(logLevel, tag + suffix, message);
	}

	/**
	 * Logs at DEBUG level, the same as debug.
	 */
	public void log(String suffix, String message) {
		log(Log.DEBUG, suffix, message);
	}

	public void error(String suffix, String message) {
		log(Log.ERROR, suffix, message);
	}

	public void info(String suffix, String message) {
		log(Log.INFO, suffix, message);
	}

	public void debug(String suffix, String message) {
		log(Log.DEBUG, suffix, message);
	}

	public void verbose(String suffix, String message) {
		log(Log.VERBOSE, suffix, message);
	}

}
