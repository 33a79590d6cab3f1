/*
 * Supplies a keypad with its views, keypad bitmaps, background, drawables looked up by name,
 * title, and interactive and animating state, plus a refresh hook.
 */
package com.garbenia.moon.lock;

import android.graphics.drawable.Drawable;
import android.view.View;

public interface ViewHost {
	int getCount();
	View getChildAt(View view, int index);
	KeypadBitmaps getConfig();
    Drawable getBackground();
    Drawable getDrawableByName(String name);
    View getContentView();
    View getHeaderView();
    boolean isInteractive();
    boolean isAnimating();
    String getTitle();
    void refresh();
}
