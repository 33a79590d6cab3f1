/*
 * Builds a GuideLayout for the activity and shows it when run, so the guide can be posted to
 * appear later.
 */
package com.garbenia.moon.ui;

import android.app.Activity;

import com.mivevel.guide.GuideLayout;

final class ShowGuideRunnable implements Runnable {
    final Activity activity;

    ShowGuideRunnable(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        GuideLayout layout = new GuideLayout(this.activity);
        layout.show();
    }
}
