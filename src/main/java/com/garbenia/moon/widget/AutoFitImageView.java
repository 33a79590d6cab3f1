/*
 * ImageView that fills the width it is given and sets its height to keep the drawable's aspect
 * ratio.
 */
package com.garbenia.moon.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

public class AutoFitImageView extends ImageView {

    public AutoFitImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoFitImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        final int width_mode = MeasureSpec.getMode(widthMeasureSpec);
        final int width_size = MeasureSpec.getSize(widthMeasureSpec);

        final Drawable d = getDrawable();

        // Without a drawable or a usable width there is nothing to scale against, so normal
        // ImageView measuring applies.
        if (d == null
            || width_size <= 0
            || width_mode == MeasureSpec.UNSPECIFIED) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }

        int width = d.getIntrinsicWidth();
        int height = d.getIntrinsicHeight();
        // A zero or unknown intrinsic width would divide by zero below.
        if (width <= 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }


        // For example, a 200 × 100 drawable in a 600 px width gives a height of 100 × 600 / 200 =
        // 300, and integer division drops any remainder.
        height = height * width_size / width;

        width = width_size;


        // resolveSizeAndState still keeps both sizes within the limits of the measure specs.
        setMeasuredDimension(resolveSizeAndState(width, widthMeasureSpec, 0), resolveSizeAndState(height, heightMeasureSpec, 0));
    }
}
