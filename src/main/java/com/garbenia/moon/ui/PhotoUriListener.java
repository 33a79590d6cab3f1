/*
 * Single-method callback that receives one selected Uri.
 */
package com.garbenia.moon.ui;

import android.net.Uri;

public interface PhotoUriListener {

    void onUriSelected(Uri uri);
}
