package com.garbenia.moon.ui;

import android.net.Uri;

/**
 * Single-method callback that hands a picked Uri to its implementer.
 */
public interface UriCallback {
	void onPicked(Uri uri);
}
