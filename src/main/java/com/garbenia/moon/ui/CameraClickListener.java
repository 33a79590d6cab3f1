/*
 * Launches the camera app to capture a photo into a fixed file under the external cache's head
 * folder. Before launching with request code 2, it records on the SettingsFragment the file's Uri
 * and a pick source of 1.
 */
package com.garbenia.moon.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import java.io.File;

class CameraClickListener implements View.OnClickListener {

    final SettingsFragment settingsFragment;

    CameraClickListener(SettingsFragment fragment) {
        settingsFragment = fragment;
    }

    @Override
    public void onClick(View arg0) {
        Intent cameraIntent = new Intent("android.media.action.IMAGE_CAPTURE");
        String path = this.settingsFragment.getActivity().getExternalCacheDir().getAbsolutePath() +
                "/head";
        File headDir = new File(path);
        // mkdirs also creates any missing parent folders.
        if (!headDir.exists())
            headDir.mkdirs();
        settingsFragment.pickSource = 1;
        File pictureFile = new File(headDir, "user_head.jpg");
        settingsFragment.cameraImageUri = Uri.fromFile(pictureFile);
        // The "output" extra tells the camera where to write the full-size image, so each capture
        // overwrites the same user_head.jpg.
        cameraIntent.putExtra("output", settingsFragment.cameraImageUri);
        settingsFragment.startActivityForResult(cameraIntent, 2);
    }
}
