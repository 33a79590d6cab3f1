/*
 * Builds share and mail intents and passes each one to FacebookLauncher.startActivitySafely;
 * sendEmail returns that call's boolean. share wraps a plain-text send in a chooser. sendEmail
 * uses a mailto address so that only mail apps answer, and submitFeedback pairs it with the
 * subject from getEmailSubject.
 */
package com.garbenia.moon.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.garbenia.moon.R;

/**
 * Share and mail intents: the share row in settings, the translation mails and the feedback from
 * the rate guide. Nothing is sent by the app itself; each call hands an intent to another app.
 */
public class HelpUtils {

    /**
     * Offers the store link of this app as plain text through the share chooser.
     */
    public static void share(Activity activity) {
        if (activity == null) {
            return;
        }
        // The link is built from the running package name, so each build points to the store page
        // of its own application id.
        String link = "https://play.google.com/store/apps/details?id=" + activity.getPackageName();
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.app_name));
        intent.putExtra(Intent.EXTRA_TEXT, activity.getString(R.string.share_text, link));
        FacebookLauncher.startActivitySafely(activity,
                Intent.createChooser(intent, activity.getString(R.string.share_title)));
    }

    /**
     * The subject names the app and its version, for example "Moon 1.0 feedback".
     */
    public static String getEmailSubject(Context context) {
        String version = DeviceUtils.getAppVersionName(context);
        // A null version name becomes an empty string, so the formatted subject never contains the
        // word null.
        return context.getString(R.string.email_subject, context.getString(R.string.app_name),
                version == null ? "" : version);
    }

    /**
     * Opens the mail app on a message to the feedback address. Returns false when no mail app
     * takes it.
     */
    public static boolean sendEmail(Context context, String subject, String body) {
        Intent intent = new Intent(Intent.ACTION_SENDTO,
                Uri.parse("mailto:" + context.getString(R.string.feedback_email)));
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, body);
        // Android refuses to start an activity from a non-Activity context, such as the
        // application, unless the intent asks for a new task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return FacebookLauncher.startActivitySafely(context, intent);
    }

    /**
     * Mails the typed feedback text under the usual subject.
     */
    public static boolean submitFeedback(Activity activity, String text) {
        return sendEmail(activity, getEmailSubject(activity), text);
    }
}
