/*
 * Dialog button handler that, whichever button was pressed, sets the owning AppLockOAuthActivity's
 * result to RESULT_OK and finishes that activity.
 */
package com.garbenia.moon.activity;

import android.app.Activity;
import android.content.DialogInterface;

class OAuthConfirmListener implements DialogInterface.OnClickListener {
    final AppLockOAuthActivity oauthActivity;
    
    OAuthConfirmListener(AppLockOAuthActivity oa) {
        oauthActivity = oa;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        oauthActivity.setResult(Activity.RESULT_OK);
        oauthActivity.finish();
    }
}
