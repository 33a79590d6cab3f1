/*
 * An AlertDialog whose window can be stretched to the full screen width. The flag is read only in
 * onStart, after the superclass has shown the window, so setFillWidth must be called before the
 * dialog starts for it to take effect.
 */
package com.keniu.security.util;

import android.app.AlertDialog;
import android.content.Context;
import android.view.ViewGroup;

/**
 * The app's alert dialog, made by AlertDialogBuilder. Its buttons call their listener and then
 * close the dialog.
 */
public class MyAlertDialog extends AlertDialog {

    private boolean fillWidth;

    protected MyAlertDialog(Context context) {
        super(context);
    }

    /**
     * Makes the window as wide as the screen instead of the theme's dialog width.
     */
    public void setFillWidth(boolean fillWidth) {
        this.fillWidth = fillWidth;
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (fillWidth && getWindow() != null) {
            // Full width with WRAP_CONTENT height, so the height still fits the content.
            getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }
}
