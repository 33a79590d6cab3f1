/*
 * Shows a layout, inflated on demand, in a dialog with no title that a tap outside closes.
 * showLayout must come before setItemClickListener, because the item views are looked up in the
 * content that showLayout sets.
 */
package com.garbenia.moon.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;

/**
 * Untitled dialog that shows a given layout; its items close the dialog when tapped.
 */
public class MagicCustomDialog extends Dialog {

    public MagicCustomDialog(Context context) {
        super(context);
        // Must run before any content is set, which happens later in showLayout.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCanceledOnTouchOutside(true);
    }

    public void showLayout(Context context, int layoutId) {
        setContentView(View.inflate(context, layoutId, null));
        show();
    }

    /**
     * The view must be in the layout given to showLayout. The dialog is dismissed before the
     * listener runs.
     */
    public void setItemClickListener(int viewId, View.OnClickListener listener) {
        findViewById(viewId).setOnClickListener(new DismissClickListener(this, listener));
    }
}
