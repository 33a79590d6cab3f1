/*
 * A WebView whose only addition is getWebSettings, which returns getSettings; the constructors
 * pass straight to WebView.
 */
package com.cm.wizard;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebSettings;
import android.webkit.WebView;

/**
 * The WebView the wizard and password-reset pages are shown in.
 */
public class WebViewEx extends WebView {

    public WebViewEx(Context context) {
        super(context);
    }

    public WebViewEx(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WebViewEx(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public WebSettings getWebSettings() {
        return getSettings();
    }
}
