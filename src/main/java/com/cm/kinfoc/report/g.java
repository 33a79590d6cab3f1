package com.cm.kinfoc.report;

/**
 * Tells the library which recommendation type the app is showing, answering through the callback.
 * The app registers one with a(g).
 */
public abstract class g {
	private static g instance = null;

	public static void a(g provider) {
		instance = provider;
	}

	public abstract void a(j callback);
}
