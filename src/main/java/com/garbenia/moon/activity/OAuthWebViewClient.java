/*
 * Watches the WebView of AppLockOAuthActivity. A page start shows the loading view, and a finish
 * or error hides it. Navigation to the "pinkdaily" scheme is intercepted: its token query
 * parameter is passed to OAuthClient.verifyToken with the stored Google account, and the outcome
 * goes to OAuthLoginCallback.
 */
package com.garbenia.moon.activity;

import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import auth.sdk.core.oauth.client.OAuthClient;

import com.garbenia.moon.lock.SettingsHelper;

// WEB VIEW CLIENT
class OAuthWebViewClient extends WebViewClient {
    /**
     * Field for holding the enclosing OAuth activity.
     */
    final AppLockOAuthActivity activity;

    /**
     * Constructs an instance of the web view client.
     *
     * @param activity the enclosing OAuth activity
     */
    OAuthWebViewClient(final AppLockOAuthActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(final WebView view, final String url) {
        boolean result = false;
        // handle login callback
        Uri uri = Uri.parse(url);

        // Any other scheme falls back to the default WebViewClient decision.
        if (!"pinkdaily".equals(uri.getScheme())) {
            result = super.shouldOverrideUrlLoading(view, url);
        } else {
            // get token
            String token = uri.getQueryParameter("token");
            // With a missing or empty token, nothing is verified, no callback follows, and the
            // screen stays as it is.
            if (!TextUtils.isEmpty(token)) {
                OAuthClient.getInstance().verifyToken(token, SettingsHelper.getGoogleAccount(activity.getApplicationContext()), new OAuthLoginCallback(this));
            }

            // The custom scheme is always reported as handled, with or without a token, so the
            // WebView never tries to load it.
            result = true;
        }

        return result;
    }

    @Override
    public void onPageFinished(final WebView view, final String url) {
        super.onPageFinished(view, url);
        // onPageStarted shows this view again for each new page, so it is visible only while a
        // load is in progress.
        activity.loadingView.setVisibility(View.GONE);
        Log.e("onPageFinished", url);
    }

    @Override
    public void onReceivedError(final WebView view, final int errorCode, final String description,
                                final String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        Log.e("onReceivedError", failingUrl);
        activity.loadingView.setVisibility(View.GONE);
    }

    @Override
    public void onPageStarted(final WebView view, final String url, final Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        Log.e("onPageStarted", url);
        activity.loadingView.setVisibility(View.VISIBLE);
    }
}
