/*
 * Shows the password reset web page in an embedded WebViewEx and leaves the screen with
 * RESULT_CANCELED unless something else sets a result. onCreate inflates the layout, sets up the
 * web view with an OAuthWebViewClient that receives this activity, sends a report, then calls
 * loadResetPage. loadResetPage resumes the web view and loads a query built from the Google
 * account, package name, a random number and the locale. onPause and onDestroy pause, detach and
 * destroy the same view. showErrorDialog offers one button, handled by OAuthConfirmListener.
 */
package com.garbenia.moon.activity;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.cm.kinfoc.InfocReporter;
import com.cm.wizard.WebViewEx;
import com.keniu.security.util.MyAlertDialog;
import com.garbenia.moon.BloodMagicApplication;
import com.garbenia.moon.R;
import com.garbenia.moon.lock.SettingsHelper;
import com.garbenia.moon.widget.ColorPointMoveLoadingView;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Locale;
import java.util.Random;

public class AppLockOAuthActivity extends Activity implements View.OnClickListener {

  private static final String PINK_DAILY_NAME = "pinkdaily";
  private static final String TAG = "AppLockOAuthActivity";
  private static final String TOKEN_KEY = "token";
  /**
   * Read once when the class is loaded, from the application instance, and sent as the cid query
   * value.
   */
  private static final String packageName = BloodMagicApplication.getInstance().getPackageName();
  ColorPointMoveLoadingView loadingView = null;
  Handler mainHandler;
  boolean pageLoaded = false;
  private View closeButton;
  private View progressView;
  WebViewEx webView;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Set before anything can fail, so a layout failure or the close button still returns
    // RESULT_CANCELED to the caller.
    setResult(RESULT_CANCELED);
    // Any Throwable from inflation ends the screen at once; none of the views below are looked up,
    // so every view field stays null.
    try {
      setContentView(R.layout.activity_pinkdaily_oauth);
    } catch (Throwable e) {
      finish();
      return;
    }
    this.mainHandler = new Handler(getMainLooper());
    this.closeButton = findViewById(R.id.close_btn);
    ((TextView) findViewById(R.id.pinkdaily_title_text)).setText(R.string.reset_password);
    this.loadingView = (ColorPointMoveLoadingView) findViewById(R.id.loading);
    this.progressView = findViewById(R.id.loading_area);
    this.webView = (WebViewEx) findViewById(R.id.pay_webview);
    this.webView.setWebViewClient(new OAuthWebViewClient(this));
    WebSettings webSettings = this.webView.getWebSettings();
    webSettings.setLoadWithOverviewMode(true);
    // A NullPointerException here is swallowed and setup goes on without JavaScript enabled.
    try {
      webSettings.setJavaScriptEnabled(true);
    } catch (NullPointerException e2) {
    }
    webSettings.setUseWideViewPort(true);
    webSettings.setPluginState(WebSettings.PluginState.ON);
    // The web view keeps neither form entries nor passwords typed into the reset page.
    webSettings.setSaveFormData(false);
    webSettings.setSavePassword(false);
    this.closeButton.setOnClickListener(this);
    new InfocReporter("bmagic_forpa").put("path", 1).report();
    loadResetPage();
  }

  @Override
  protected void onPause() {
    super.onPause();
    // Reflection failures are ignored; below Honeycomb the view is not paused at all.
    if (this.webView != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
      // WebView.onPause is invoked reflectively
      try {
        WebView.class.getMethod("onPause", new Class[0]).invoke(this.webView, new Object[0]);
      } catch (Exception e) {
      }
    }
  }

  void loadResetPage() {
    // Resumes the web view first, matching the pause done in onPause.
    if (this.webView != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
      try {
        WebView.class.getMethod("onResume", new Class[0]).invoke(this.webView, new Object[0]);
      } catch (Exception e) {
      }
    }
    if (this.webView != null) {
      Locale curLoc;
      // Falls back to the JVM default locale if the configuration cannot be read; toString gives a
      // form such as en_US for the l value.
      try {
        curLoc = getResources().getConfiguration().locale;
      } catch (Exception e2) {
        curLoc = Locale.getDefault();
      }
      // The reset service's address is a setting (system property passreset.url), so a run can
      // point it at this machine.
      String url = System.getProperty("passreset.url", "https://ml.example")
          + "/PassReset/reset?email=" + encodeParam(SettingsHelper
          .getGoogleAccount(getApplicationContext())) + "&cid=" + packageName + "&rd=" + new Random()
          .nextInt(9999) + "&l=" + curLoc.toString();
      // The loading area is hidden before the load starts, not after the page finishes.
      this.progressView.setVisibility(View.GONE);
      this.webView.loadUrl(url);
    }
  }

  // Encodes a query value; null stays null so it is appended as before
  private static String encodeParam(String value) {
    // String concatenation in loadResetPage turns a null return into the four letters null in the
    // query.
    if (value == null) {
      return null;
    }
    try {
      return URLEncoder.encode(value, "UTF-8");
    } catch (UnsupportedEncodingException e) {
      return value;
    }
  }

  @Override
  protected void onResume() {
    super.onResume();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // The view is removed from its parent ScrollView before being destroyed; a parent of another
    // type throws ClassCastException, which is printed, and then destroy is skipped.
    if (this.webView != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
      try {
        ((ScrollView) this.webView.getParent()).removeAllViews();
        this.webView.destroy();
        this.webView = null;
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  }

  @Override
  public void onClick(View v) {
    // Only the close button is handled; other clicks do nothing.
    if (v == this.closeButton) {
      finish();
    }
  }

  @Override
  public boolean onKeyUp(int keyCode, KeyEvent event) {
    return super.onKeyUp(keyCode, event);
  }

  final void showErrorDialog() {
    com.keniu.security.util.AlertDialogBuilder builder = new com.keniu.security.util.AlertDialogBuilder(this);
    builder.setTitle(R.string.reset_password);
    builder.setMessage(R.string.reset_error);
    builder.setPositiveButton(R.string.cancel_btn, new OAuthConfirmListener(this));
    // Together with the next setting, neither back nor an outside touch closes the dialog, so the
    // button is the only way out.
    builder.setCancelable(false);
    MyAlertDialog alertDialog = builder.create();
    alertDialog.setCanceledOnTouchOutside(false);
    alertDialog.show();
  }
}
