/*
 * Keeps one app-supplied provider in a static slot; register replaces any earlier one.
 */
package com.cm.kinfoc.report;

/**
 * Tells the library which recommendation type the app is showing, answering through the callback.
 * The app registers one with register.
 */
public abstract class RecommendTypeProvider {
	private static RecommendTypeProvider instance = null;

	public static void register(RecommendTypeProvider provider) {
		instance = provider;
	}

	public abstract void queryType(RecommendTypeCallback callback);
}
