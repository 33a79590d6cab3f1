/*
 * Chrome client that holds its WizardWebActivity and ignores page-load progress by giving
 * onProgressChanged an empty body.
 */
package com.cm.wizard;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

class WizardWebChromeClient extends WebChromeClient {

    final WizardWebActivity activity;

    WizardWebChromeClient(WizardWebActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
    }

}
