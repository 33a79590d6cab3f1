/*
 * Each broadcast delivered here, whatever its action, asks the shared reporter to try uploading
 * crash files.
 */
package com.garbenia.moon.crash;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class CrashReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        CrashReporter.getInstance().uploadCrashes();
    }
}
