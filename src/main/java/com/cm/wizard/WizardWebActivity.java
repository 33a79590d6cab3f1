/*
 * Shows a web page from a URL passed in the intent, with JavaScript enabled, custom chrome and
 * view clients, and a close button. Back steps through the page history before leaving the screen,
 * and the WebView is paused and resumed together with the activity.
 */
package com.cm.wizard;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.lang.reflect.Method;

import com.garbenia.moon.BaseLockFragmentActivity;
import com.garbenia.moon.widget.ColorPointMoveLoadingView;

public class WizardWebActivity extends BaseLockFragmentActivity implements
		View.OnClickListener {
	private static final long THREE_DAYS_MS = 3 * 24 * 60 * 60 * 1000l;
	public static final String EXTRA_URL = "extra_url";
	private static String TAG = WizardWebActivity.class.getName();
	WebViewEx webView = null;
	private View closeButton;
	private TextView titleView = null;
	private WebChromeClient.CustomViewCallback customViewCallback = null;
	View placeholderView;

	ColorPointMoveLoadingView loadingView = null;

	@Override
	public void onBackPressed() {
		// Back first walks the WebView history and leaves the activity only when there is no
		// earlier page or no WebView.
		if (null != webView) {
			if (webView.canGoBack()) {
				webView.goBack();
			} else {
				super.onBackPressed();
			}
		} else {
			super.onBackPressed();
		}
	}

	public static void start(Context context, String url) {
		// FLAG_ACTIVITY_NEW_TASK lets callers start this screen from a non-activity context such
		// as an application context.
		Intent intent = new Intent(context, WizardWebActivity.class);
		intent.putExtra(EXTRA_URL, url);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wizard_web);
		try {
			// Reading an extra makes the intent unparcel its extras; if that throws, the activity
			// closes before any view is set up.
			getIntent().getStringExtra("SecurityCheck");
		} catch (Exception e) {
			finish();
			return;
		}
		closeButton = findViewById(R.id.close_btn);
		((TextView) findViewById(R.id.top_title_text_view))
				.setText(R.string.recommend_app_title);

		loadingView = (ColorPointMoveLoadingView) findViewById(R.id.content_loading);
		webView = (WebViewEx) findViewById(R.id.web_view);
		try {
			// A failure while enabling JavaScript is ignored and the page still loads.
			WebSettings web = webView.getWebSettings();
			web.setJavaScriptEnabled(true);
		} catch (Exception e) {
		}
		webView.loadUrl(getIntent().getStringExtra(EXTRA_URL));

		placeholderView = findViewById(R.id.web_layer);
		placeholderView.setVisibility(View.GONE);
		webView.setWebChromeClient(new WizardWebChromeClient(this));
		webView.setWebViewClient(new WizardWebViewClient(this));

		closeButton.setOnClickListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		try {
			// WebView.onResume is looked up and invoked by reflection. Any failure, including a
			// null webView after onCreate returned early, is silently ignored.
			Class WebViewClass = Class.forName("android.webkit.WebView");
			Method onResume = WebViewClass.getMethod("onResume", new Class[] {});
			onResume.invoke(webView, new Object[] {});
		} catch (Exception e) {
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		try {
			// Mirrors onResume: the WebView is paused through reflection and any failure is
			// ignored.
			Class WebViewClass = Class.forName("android.webkit.WebView");
			Method onPause = WebViewClass.getMethod("onPause", new Class[] {});
			onPause.invoke(webView, new Object[] {});
		} catch (Exception e) {
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		// Only the close button finishes the screen; clicks on other views are ignored.
		if (closeButton == v) {
			finish();
		}
	}

	private LinearLayout contentLayout;
}
