package com.cm.kinfoc;

/**
 * Told by the core, after each a(Context, j), how many milliseconds to wait before calling it
 * again.
 */
public interface j {
	void a(long delayMs);
}
