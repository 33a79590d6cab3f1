/*
 * Severity levels passed to AppLog.logWithLevel; fromName needs the exact constant name.
 */
package com.garbenia.moon.lock;

public enum LogLevel {
	INFO,
	DEBUG,
    ERROR,
	WARNNING;

	public static LogLevel fromName(String name) {
		return Enum.valueOf(LogLevel.class, name);
	}

	public static LogLevel[] copyValues() {
		return values().clone();
	}
}
