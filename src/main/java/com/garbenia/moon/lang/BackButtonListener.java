package com.garbenia.moon.lang;

import android.view.View;

import com.garbenia.moon.R;
import com.garbenia.moon.activity.TranslateHelpActivity;

class BackButtonListener implements View.OnClickListener {
    final SetLanguageActivity activity;

    BackButtonListener(SetLanguageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Only the back button and the translate row are handled; clicks from any other view are ignored.
        switch (v.getId()) {
        case R.id.ui_back_button:
            // Finishes without calling setResult, so the caller of start gets RESULT_CANCELED.
            activity.finish();
            break;
        case R.id.translate_help:
            TranslateHelpActivity.start(activity);
            break;

        default:
            break;
        }
    }
}
