/*
 * Lets InfocClient hand back a delay instead of scheduling its own next upload.
 */
package com.cm.kinfoc;

/**
 * Told by the core, after each InfocClient.uploadIfDue, how many milliseconds to wait before
 * calling it again.
 */
public interface UploadDelayListener {
	void onDelay(long delayMs);
}
