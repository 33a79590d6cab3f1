/*
 * Toggles two views of WizardWebActivity from the page-load callbacks of the WebView it is
 * attached to.
 */
package com.cm.wizard;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Shows the loading animation while a page loads, and the placeholder layer when it fails.
 */
class WizardWebViewClient extends WebViewClient {

    /**
     * Reads loadingView and placeholderView straight from the activity, so both must be set before
     * the first page starts loading.
     */
    final WizardWebActivity activity;

    WizardWebViewClient(WizardWebActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        activity.loadingView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        activity.loadingView.setVisibility(View.GONE);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description,
                                String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        activity.loadingView.setVisibility(View.GONE);
        // Nothing in this class hides the placeholder again; a later page that loads only hides
        // the loading view.
        activity.placeholderView.setVisibility(View.VISIBLE);
    }
}
