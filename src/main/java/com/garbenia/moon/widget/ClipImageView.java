/*
 * ImageView that hides the top part of its image, by default 30 percent of the view height, by
 * clipping the canvas before the normal draw.
 */
package com.garbenia.moon.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 按比例裁掉图片顶部的ImageView
 */
public class ClipImageView extends ImageView {

    /**
     * Percentage of the view height cut from the top; zero or less draws the whole image.
     */
    private int clipRate;

    public ClipImageView(Context context) {
        super(context);
        clipRate = 30;
    }

    public ClipImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        clipRate = 30;
    }

    public ClipImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        clipRate = 30;
    }

    /**
     * 设置裁剪比例（高度的百分比），顶部按该比例被裁掉
     */
    public void setClipRate(int rate) {
        clipRate = rate;
        // Redraws so the new rate shows at once.
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {

        if (clipRate > 0) {
            int width = getWidth();
            int height = getHeight();

            // Saved and restored around super.onDraw, so the clip affects only this image draw.
            canvas.save();

            Rect clipBound = new Rect();
            clipBound.left = 0;
            clipBound.right = width;
            clipBound.bottom = height;
            // Height 200 with rate 30 makes the clip start at 60, so rows 0 to 59 are not drawn; a
            // rate of 100 or more leaves nothing visible.
            clipBound.top = (int) (clipRate * height / 100.0f);
            canvas.clipRect(clipBound);

            super.onDraw(canvas);
            canvas.restore();
        } else {
            super.onDraw(canvas);
        }
    }
}
