/*
 * Keeps the dialog settings in fields until create copies them into a new MyAlertDialog. The
 * builder keeps its values, so create or show can be called again for another dialog with the same
 * content.
 */
package com.keniu.security.util;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

/**
 * Collects a title, a message or a view, two buttons and the cancel settings, then makes a
 * MyAlertDialog from them. Each create makes a new dialog.
 */
public class AlertDialogBuilder {

    /**
     * Used to turn resource ids into text right away and to construct every dialog.
     */
    private final Context context;
    /**
     * Null means not set, and create then skips the matching setter.
     */
    private CharSequence title;
    private CharSequence message;
    private View view;
    private CharSequence positiveText;
    private DialogInterface.OnClickListener positiveListener;
    private CharSequence negativeText;
    private DialogInterface.OnClickListener negativeListener;
    private DialogInterface.OnCancelListener cancelListener;
    /**
     * Defaults to true, and create always passes it on, so a dialog can be cancelled unless told
     * otherwise.
     */
    private boolean cancelable = true;
    private boolean fillWidth;

    public AlertDialogBuilder(Context context) {
        this.context = context;
    }

    public AlertDialogBuilder setTitle(int titleId) {
        // The id is turned into text now, so later calls see the text, not the id.
        return setTitle(context.getText(titleId));
    }

    public AlertDialogBuilder setTitle(CharSequence title) {
        this.title = title;
        return this;
    }

    public AlertDialogBuilder setMessage(int messageId) {
        return setMessage(context.getText(messageId));
    }

    public AlertDialogBuilder setMessage(CharSequence message) {
        this.message = message;
        return this;
    }

    public AlertDialogBuilder setView(View view) {
        this.view = view;
        return this;
    }

    public AlertDialogBuilder setPositiveButton(int textId, DialogInterface.OnClickListener listener) {
        return setPositiveButton(context.getText(textId), listener);
    }

    /**
     * The listener may be null; the button is still added as long as its text is set.
     */
    public AlertDialogBuilder setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
        positiveText = text;
        positiveListener = listener;
        return this;
    }

    public AlertDialogBuilder setNegativeButton(int textId, DialogInterface.OnClickListener listener) {
        return setNegativeButton(context.getText(textId), listener);
    }

    public AlertDialogBuilder setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
        negativeText = text;
        negativeListener = listener;
        return this;
    }

    public AlertDialogBuilder setOnCancelListener(DialogInterface.OnCancelListener listener) {
        cancelListener = listener;
        return this;
    }

    /**
     * False keeps the back key from closing the dialog.
     */
    public AlertDialogBuilder setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    public AlertDialogBuilder setFillWidth(boolean fillWidth) {
        this.fillWidth = fillWidth;
        return this;
    }

    /**
     * Settings left null are not applied, so a dialog with no button texts gets no buttons.
     */
    public MyAlertDialog create() {
        MyAlertDialog dialog = new MyAlertDialog(context);
        if (title != null) {
            dialog.setTitle(title);
        }
        if (message != null) {
            dialog.setMessage(message);
        }
        if (view != null) {
            dialog.setView(view);
        }
        if (positiveText != null) {
            dialog.setButton(DialogInterface.BUTTON_POSITIVE, positiveText, positiveListener);
        }
        if (negativeText != null) {
            dialog.setButton(DialogInterface.BUTTON_NEGATIVE, negativeText, negativeListener);
        }
        // The cancel settings and the width are applied on every create, whether they were set or
        // not.
        dialog.setCancelable(cancelable);
        dialog.setOnCancelListener(cancelListener);
        dialog.setFillWidth(fillWidth);
        return dialog;
    }

    /**
     * Creates and shows the dialog; the argument says whether a touch outside closes it.
     */
    public MyAlertDialog show(boolean canceledOnTouchOutside) {
        MyAlertDialog dialog = create();
        // Set before show so that it is in effect from the moment the dialog appears.
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        dialog.show();
        return dialog;
    }
}
