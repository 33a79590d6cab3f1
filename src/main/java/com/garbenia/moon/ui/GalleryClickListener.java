/*
 * Opens the system image picker over external media. It first marks the gallery as pick source 2
 * on the fragment, and the result comes back with request code 0.
 */
package com.garbenia.moon.ui;

import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;

class GalleryClickListener implements View.OnClickListener {

    final SettingsFragment settingsFragment;

    GalleryClickListener(SettingsFragment fragment) {
        settingsFragment = fragment;
    }

    @Override
    public void onClick(View view) {
        this.settingsFragment.pickSource = 2;
        // Starting the picker throws when no app handles the intent; the exception is printed and
        // the tap does nothing more.
        try {
            Intent photoPickerIntent = new Intent("android.intent.action.PICK", MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            settingsFragment.startActivityForResult(photoPickerIntent, 0);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }
}
