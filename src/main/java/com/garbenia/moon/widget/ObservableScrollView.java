/*
 * Passes every change of scroll offset on to a single listener and reports how far the content can
 * scroll, so a caller can relate the current scroll to its end.
 */
package com.garbenia.moon.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * ScrollView that reports every scroll change to one OnScrollChangedListener.
 */
public class ObservableScrollView extends ScrollView {

    /**
     * Only one listener is kept: setting another replaces it, and null stops the reports.
     */
    private OnScrollChangedListener scrollListener;

    public ObservableScrollView(Context context) {
        super(context);
    }

    public ObservableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ObservableScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setOnScrollListener(OnScrollChangedListener listener) {
        scrollListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // The listener runs after the ScrollView has applied the change.
        if (scrollListener != null) {
            scrollListener.onScrolled(this, l, t, oldl, oldt);
        }
    }

    /**
     * The furthest the content can scroll: child height less the view's inner height. 0 or less
     * when everything fits.
     */
    public int getScrollThreshold() {
        if (getChildCount() == 0) {
            return 0;
        }
        // Example: a 2000 px child in an 800 px view with no padding gives 1200.
        return getChildAt(0).getHeight() - (getHeight() - getPaddingTop() - getPaddingBottom());
    }
}
