/*
 * Checkbox that plays a short scale-up animation whenever its checked state actually changes.
 */
package com.garbenia.moon.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckBox;

public class AnimateCheckBox extends CheckBox {

    public AnimateCheckBox(Context context) {
        super(context);

    }

    public AnimateCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    public AnimateCheckBox(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

    }


    @Override
    public void setChecked(boolean checked) {
        // The old state is read before super changes it, so a call that leaves the state unchanged
        // can return without animating.
        final boolean oldIsChecked = super.isChecked();
        super.setChecked(checked);
        if (oldIsChecked == checked) {
            return;
        }

        // 取消掉之前未执行的ViewPropertyAnimation
        animate().setListener(null);
        // The listener is cleared before cancel, so cancelling a pending animation does not call
        // back into the previous listener.
        animate().cancel();
        animate().setListener(new CheckBoxAnimatorListener(this));

        // Grows to 130% over 200 ms, and CheckBoxAnimatorListener receives this animation's
        // callbacks.
        animate().scaleX(1.3f).scaleY(1.3f).setDuration(200).start();
    }
}
