/*
 * Single-method callback that hands one selected Uri to its implementer.
 */
package com.garbenia.moon.ui;

import android.net.Uri;

public interface AvatarUriListener {

    void onUriSelected(Uri uri);
}
